package drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A round wheel of [size] pixels with grip marks on its rim, turned by [rotation] degrees. With
 * only the primary colour (monochrome) it is drawn as outlines; otherwise the disc is filled with
 * the primary colour, the grip marks use the secondary one and the hub the tertiary one.
 */
class WheelDrawable(primary: Int, secondary: Int?, tertiary: Int?) : Drawable() {
    /**
     * Size is fixed at 600 px and also gives the intrinsic size. Every stroke is size / 60 = 10 px
     * wide.
     */
    val size = 600f
    /** Rotation of the grip marks, in degrees. */
    var rotation = 0f

    /**
     * If either optional colour is null, all three paints fall back to the primary colour and the
     * disc and hub are outlined.
     */
    private val monochrome = secondary == null || tertiary == null
    private val discPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = primary
        style = if (monochrome) Paint.Style.STROKE else Paint.Style.FILL
        strokeWidth = size / 60f
    }
    private val gripPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = secondary ?: primary
        style = Paint.Style.STROKE
        strokeWidth = size / 60f
        strokeCap = Paint.Cap.ROUND
    }
    private val hubPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = tertiary ?: primary
        style = if (monochrome) Paint.Style.STROKE else Paint.Style.FILL
        strokeWidth = size / 60f
    }

    override fun draw(canvas: Canvas) {
        val center = size / 2
        // The stroke straddles the circle, so with radius 300 − 10 = 290 its outer edge reaches
        // 295 and stays inside the 600 px box.
        val radius = center - discPaint.strokeWidth
        canvas.drawCircle(center, center, radius, discPaint)
        // Only the grip marks turn. Restoring before the hub keeps later drawing unrotated.
        canvas.save()
        canvas.rotate(rotation, center, center)
        for (i in 0 until GRIP_COUNT) {
            // Each mark runs from 0.92 to 0.72 of the radius, which is about 267 to 209 px from
            // the centre.
            canvas.drawLine(center, center - radius * 0.92f, center, center - radius * 0.72f, gripPaint)
            // With 24 marks the canvas turns 15° per mark.
            canvas.rotate(360f / GRIP_COUNT, center, center)
        }
        canvas.restore()
        // The hub radius is 0.3 × 290 = 87 px.
        canvas.drawCircle(center, center, radius * 0.3f, hubPaint)
    }

    override fun getIntrinsicWidth(): Int = size.toInt()

    override fun getIntrinsicHeight(): Int = size.toInt()

    override fun setAlpha(alpha: Int) {
        discPaint.alpha = alpha
        gripPaint.alpha = alpha
        hubPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        discPaint.colorFilter = colorFilter
        gripPaint.colorFilter = colorFilter
        hubPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        const val GRIP_COUNT = 24
    }
}
