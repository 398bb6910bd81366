/*
 * Paints a compound button's background, icon and label itself. The init block reads styled
 * attributes by index and loads the icon; onMeasure then builds a ToggleThumbDrawable sized to the
 * measured width, installs it as background and takes its thumbTravel as the width the label must
 * fit, after which updateTextPaint sizes the label. onDraw pushes the pressed or checked look into
 * both drawables only when the icon's state array changes, then draws the icon and label centred.
 * In toggleMode a checked button looks pressed.
 */
package com.example.metronome.custombutton

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import ui.toggle.ToggleThumbDrawable
import app.metronome.support.ThemeAttrs

class CustomButton(context: Context, attrs: AttributeSet?) : CompoundButton(context, attrs, 0, 0) {
    private var buttonDrawable: ToggleThumbDrawable? = null
    private var textPaint: TextPaint = TextPaint()
    private var textBounds = Rect()
    private var textScale = 1.0f
    private var textHeight = 0
    private var buttonWidth = 0f
    private var text: String? = null
    private var textOverride: String? = null
    private var drawableResId: Int = 0
    /**
     * Fraction of the view width the icon spans; its height follows the icon's aspect ratio.
     */
    @JvmField var iconScale: Float = 0f
    private var tintColor: Int = 0
    private var toggleMode = false
    private var useCustomColors = false
    private var defaultColor = 0
    private var pressedColor = 0
    private var disabledColor = 0
    private var stateDrawable: Drawable? = null
    /**
     * Alpha out of 255 applied to both the icon and the label colour while disabled.
     */
    private val disabledAlpha = 140
    private val enabledAlpha = 255
    /**
     * Kept so the background drawable rebuilt on each measure starts with the last enabled value.
     */
    private var enabledState = true

    /**
     * Compared by content with the icon's current state so the drawables are only updated on a
     * change.
     */
    private val pressedStateArray = intArrayOf(android.R.attr.state_pressed)
    private val enabledStateArray = intArrayOf(android.R.attr.state_enabled)

    init {
        val a: TypedArray =
            context.theme.obtainStyledAttributes(attrs, ThemeAttrs.CUSTOM_BUTTON, 0, 0)

        // The finally block recycles the attribute array even if a read throws.
        try {
            text = a.getString(3)
            textOverride = a.getString(8)
            drawableResId = a.getResourceId(5, -1)
            iconScale = a.getFloat(6, 1.0f)
            tintColor = a.getColor(7, Color.BLACK)
            toggleMode = a.getBoolean(9, false)
            useCustomColors = a.getBoolean(0, true)
            defaultColor = a.getColor(2, Color.GRAY)
            pressedColor = a.getColor(4, Color.DKGRAY)
            disabledColor = a.getColor(1, Color.LTGRAY)
        } finally {
            a.recycle()
        }

        // The -1 default means no icon was given, leaving stateDrawable null.
        if (drawableResId != -1) {
            stateDrawable = drawableResId.let { ContextCompat.getDrawable(context, it) }
        }
    }

    private fun updateTextPaint() {
        // Does nothing while there is no text.
        text?.let { txt ->
            // The override text, if set, is only used to size the label
            val sizingText = textOverride ?: txt

            textPaint.textSize = this.textSize

            textPaint.color = if (this.isEnabled) {
                this.currentTextColor
            } else {
                ColorUtils.setAlphaComponent(this.currentTextColor, disabledAlpha)
            }

            textPaint.getTextBounds(sizingText, 0, sizingText.length, textBounds)
            val textWidth = (textBounds.right - textBounds.left).toFloat()
            val margin = 2 * 0.05f
            // With an override, scaling always applies and may enlarge: buttonWidth 200 and a
            // measured width of 250 give 200 × 0.9 / 250 = 0.72, so size 40 becomes 28.8, while a
            // width of 100 gives 1.8.
            if (textWidth > buttonWidth || textOverride != null) {
                textScale = (buttonWidth) * (1 - margin) / textWidth
                textPaint.textSize *= textScale
                textPaint.getTextBounds(sizingText, 0, sizingText.length, textBounds)
            }
            // onDraw centres on this height, so the drawn label uses the override's size and
            // vertical offset.
            textHeight = textBounds.bottom - textBounds.top
            textPaint.textAlign = Paint.Align.CENTER
            textPaint.isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        val viewWidth = measuredWidth.toFloat()
        val viewHeight = measuredHeight.toFloat()

        if (isPressed || (toggleMode && isChecked)) {
            // After a measure rebuilds the background, this check can skip the new thumb because
            // the icon already holds the pressed array; onMeasure sets it for that case.
            if (!stateDrawable?.state.contentEquals(pressedStateArray)) {
                buttonDrawable?.setChecked(true)
                stateDrawable?.state = pressedStateArray
            }
        } else {
            if (!stateDrawable?.state.contentEquals(enabledStateArray)) {
                buttonDrawable?.setChecked(false)
                stateDrawable?.state = enabledStateArray
            }
        }

        canvas?.let { canvas ->
            stateDrawable?.let { drawable ->
                drawable.setTint(tintColor)

                drawable.alpha = if (this.isEnabled) {
                    enabledAlpha
                } else {
                    disabledAlpha
                }

                // Icon 24x12 in a 100-wide view with iconScale 0.5 gives 50x25 bounds, shifted by
                // 25 horizontally and by half the leftover height.
                val iconAspect = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight
                val scaledDrawableWidth = viewWidth * iconScale
                val scaledDrawableHeight = (viewWidth / iconAspect) * iconScale
                drawable.setBounds(0, 0, scaledDrawableWidth.toInt(), scaledDrawableHeight.toInt())
                // Save and restore keep the translation from shifting the label drawn next.
                canvas.save()
                canvas.translate(
                    (viewWidth - scaledDrawableWidth) / 2, (viewHeight - scaledDrawableHeight) / 2
                )
                drawable.draw(canvas)
                canvas.restore()
            }
        }
        if (text != null && canvas != null) {
            canvas.drawText(
                text.toString(), viewWidth / 2, (viewHeight + textHeight) / 2, textPaint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Pressed and disabled colors are passed only when useCustomColors is true.
        buttonDrawable = if (useCustomColors) {
            // A new background is built on every measure.
            ToggleThumbDrawable(measuredWidth, defaultColor, pressedColor, disabledColor)
        } else {
            ToggleThumbDrawable(measuredWidth, defaultColor, null, null)
        }

        buttonDrawable?.enabled = enabledState
        buttonDrawable?.invalidateSelf()

        setBackground(buttonDrawable)

        buttonWidth = buttonDrawable?.thumbTravel
            ?: throw NullPointerException("buttonDrawable is null, and it shouldn't.")

        // Needed because onDraw's change check would not reach the new thumb while the icon's
        // state is already pressed.
        if (isPressed || (toggleMode && isChecked)) {
            buttonDrawable?.setChecked(true)
            stateDrawable?.state = pressedStateArray
        }


        // Runs last because it reads the buttonWidth just taken from the thumb.
        updateTextPaint()
    }

    fun setButtonText(newText: String) {
        this@CustomButton.text = newText
        // Resizes the label against the current buttonWidth without remeasuring.
        updateTextPaint()
        invalidate()
    }

    override fun setEnabled(enabled: Boolean) {
        enabledState = enabled
        buttonDrawable?.enabled = enabled
        buttonDrawable?.invalidateSelf()
        super.setEnabled(enabled)
        // Runs after super so isEnabled already holds the new value when the text colour is
        // chosen.
        updateTextPaint()
        invalidate()
    }

    fun setForegroundDrawableLevel(level: Int) {
        // What a level shows depends on the icon drawable that receives it.
        stateDrawable?.level = level
        invalidate()
    }

    // The icon and its colour, as the practice state sets them on the tap button.
    fun setIcon(icon: Drawable?) {
        // Neither this nor setIconColor invalidates; the new icon picks up the pressed or enabled
        // array at the next draw, unless its state already matches that array.
        stateDrawable = icon
    }

    fun setIconColor(color: Int) {
        tintColor = color
    }
}
