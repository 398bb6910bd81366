package indicators

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.example.metronome.BeatAccent

/**
 * A row of up to 16 beat indicators. Each of the first beatCount beats gets an equal slot of the
 * width; its bar is filled from the bottom by its accent (SILENT empty, NORMAL a third, ACCENT two
 * thirds, ACCENT2 full), and the active beat is drawn in the highlight colour.
 */
class MetronomeDrawable : Drawable() {
    /**
     * Only a change of state redraws. Changing active or the geometry needs a separate
     * invalidateSelf or layout call.
     */
    inner class Beat {
        var state: BeatAccent = BeatAccent.NORMAL
            set(value) {
                field = value
                invalidateSelf()
            }
        var active = false
        var left = 0f
        var top = 0f
        var width = 0f
        var height = 0f
    }

    /**
     * There are always 16 slots, all laid out. beatCount decides how many of them are drawn.
     */
    val beats = Array(16) { Beat() }
    var beatCount = 4
    var width = 0
    var height = 0
    /** Height of one indicator over its width. */
    var heightToWidthRatio = 1.0

    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.GRAY
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val rect = RectF()
    private var paintAlpha = 255

    /** Lays the beats out across [width] pixels. */
    fun layout(width: Int) {
        this.width = width
        // The count is clamped to at least 1, so a beatCount of 0 or less cannot divide by zero.
        val count = beatCount.coerceIn(1, 16)
        val slot = width.toFloat() / count
        val gap = slot * 0.1f
        // For example, a width of 400 with 4 beats gives a slot of 100, a gap of 10 each side and
        // a bar width of 80. A ratio of 1.0 gives a height of 80.
        val beatWidth = slot - 2 * gap
        val beatHeight = (beatWidth * heightToWidthRatio).toFloat()
        // Rounding up lets the intrinsic height cover a fractional bar height.
        height = Math.ceil(beatHeight.toDouble()).toInt()
        // The outline is 1/20 of the bar width and at least 1 px. An 80 px bar gets a 4 px
        // outline.
        outlinePaint.strokeWidth = Math.max(1f, beatWidth / 20f)
        for (i in beats.indices) {
            val beat = beats[i]
            // Slots at or past count land beyond width. They are placed but not drawn.
            beat.left = i * slot + gap
            beat.top = 0f
            beat.width = beatWidth
            beat.height = beatHeight
        }
        // Lets the hosting ImageView pick up the new intrinsic size (it skips drawing at 0x0).
        invalidateSelf()
    }

    /** Lays the beats out again after beatCount changed, keeping the width. */
    fun rebuild() {
        layout(width)
    }

    override fun draw(canvas: Canvas) {
        // The stroke is centred on its rect, so insetting by half keeps the outline inside the
        // bar.
        val stroke = outlinePaint.strokeWidth / 2
        // Here the lower bound is 0, so a beatCount of 0 draws nothing.
        for (i in 0 until beatCount.coerceIn(0, 16)) {
            val beat = beats[i]
            // A state value of 3 fills the whole bar and 1 fills its bottom third. A value of 0 or
            // less draws no fill.
            val level = beat.state.value / 3f
            fillPaint.color = if (beat.active) ACTIVE_COLOR else FILL_COLOR
            outlinePaint.color = if (beat.active) ACTIVE_COLOR else OUTLINE_COLOR
            // Setting a colour also sets the paint's alpha, so the stored alpha has to be applied
            // after each colour change.
            fillPaint.alpha = paintAlpha
            outlinePaint.alpha = paintAlpha
            if (level > 0f) {
                rect.set(beat.left, beat.top + beat.height * (1 - level), beat.left + beat.width, beat.top + beat.height)
                canvas.drawRect(rect, fillPaint)
            }
            rect.set(beat.left + stroke, beat.top + stroke, beat.left + beat.width - stroke, beat.top + beat.height - stroke)
            canvas.drawRect(rect, outlinePaint)
        }
    }

    override fun getIntrinsicWidth(): Int = width

    override fun getIntrinsicHeight(): Int = height

    override fun setAlpha(alpha: Int) {
        // The alpha is only stored here, because draw resets both colours and would overwrite an
        // alpha set on the paints.
        paintAlpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        outlinePaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        val FILL_COLOR = Color.rgb(158, 158, 158)
        val OUTLINE_COLOR = Color.rgb(117, 117, 117)
        val ACTIVE_COLOR = Color.rgb(255, 152, 0)
    }
}
