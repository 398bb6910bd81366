/*
 * Draws a row of beat indicators through a MetronomeDrawable hosted in an image view and lets a
 * tap step a beat's accent. onMeasure lays the drawable out to the offered width, picks the view
 * size from the measure modes, then updateScale derives one factor that maps view touch points
 * back into drawable coordinates. onTouchEvent hit-tests beats with that factor and publishes the
 * 1-based index of the tapped beat through a LiveData. Touch mapping relies on onMeasure having
 * run, since both scale fields start at 0.
 */
package com.example.metronome.beatsindicator

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.example.metronome.BeatAccent
import indicators.MetronomeDrawable

class BeatsIndicators(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {
    private lateinit var drawable: MetronomeDrawable
    private var measuredWidth = 0f
    private var measuredHeight = 0f
    private var scaleX = 0f
    private var scaleY = 0f

    private val lastBeatIndicatorChanged = MutableLiveData<Int>()

    init {
        drawable = MetronomeDrawable()
        setImageDrawable(drawable)
        scaleType = ScaleType.FIT_START
    }

    /**
     * Picks one uniform factor, matching FIT_START's uniform scaling: with a drawable of 400x200
     * in a 200x200 view, scaleX is 2 and scaleY is 1, layoutRatio 1 is below viewRatio 2, so both
     * become 2.
     */
    private fun updateScale() {
        scaleX = drawable.width.toFloat() / measuredWidth.toFloat()
        scaleY = drawable.height.toFloat() / measuredHeight.toFloat()
        val layoutRatio = measuredWidth / measuredHeight
        val viewRatio = drawable.width / drawable.height.toFloat()
        if (layoutRatio >= viewRatio) scaleX = scaleY else scaleY = scaleX
    }

    /**
     * Beat indices are 1-based here, so an index below 1 or past the beats store throws.
     */
    fun setState(index:Int, state: BeatAccent){
        drawable.beats[index-1].state = state
    }

    fun getBeatState(index: Int): BeatAccent = drawable.beats[index - 1].state

    fun getLastBeatIndicatorChanged(): LiveData<Int> {
        return lastBeatIndicatorChanged
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // Laid out first so the drawable's width and height below reflect the offered width.
        drawable.layout(widthSize)

        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize.toFloat()
        }
        if (heightMode == MeasureSpec.UNSPECIFIED) measuredHeight = drawable.height.toFloat()
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize.toFloat()
        }
        // AT_MOST takes the drawable's size capped by the spec: offered 500 with a drawable 400
        // wide gives 400. An UNSPECIFIED width keeps whatever measuredWidth already held.
        if (widthMode == MeasureSpec.AT_MOST) {
            measuredWidth = if (drawable.width <= widthSize) {
                drawable.width.toFloat()
            } else {
                widthSize.toFloat()
            }
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            measuredHeight = if (drawable.height <= heightSize) {
                drawable.height.toFloat()
            } else {
                heightSize.toFloat()
            }
        }
        setMeasuredDimension(measuredWidth.toInt(), measuredHeight.toInt())
        // Must follow the size choice, as the touch factor depends on the final measured size.
        updateScale()
    }

    @SuppressLint("ClickableViewAccessibility", "NullSafeMutableLiveData")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) {
            val x = e.x * scaleX
            val y = e.y * scaleY

            var clickedBeatIndicator = 0
            // Tests use half-open rectangles in drawable space; if beats overlapped, each hit beat
            // would change and the highest index would be reported.
            repeat(drawable.beatCount) {
                val beat = drawable.beats[it]
                if (x >= beat.left && x < beat.left + beat.width &&
                    y >= beat.top && y < beat.top + beat.height
                ) {
                    clickedBeatIndicator = it + 1
                    // The next state is chosen by the ordinal of the current one
                    beat.state = when (beat.state.ordinal) {
                        // A tap moves ordinal 0 to NORMAL, 1 to ACCENT, 2 to ACCENT2 and any
                        // higher ordinal to SILENT, so the cycle follows BeatAccent's declaration
                        // order.
                        0 -> BeatAccent.NORMAL
                        1 -> BeatAccent.ACCENT
                        2 -> BeatAccent.ACCENT2
                        else -> BeatAccent.SILENT
                    }
                    drawable.invalidateSelf()
                }
            }
            if (clickedBeatIndicator != 0)
                // Set only when a beat was hit; LiveData notifies observers even when the same
                // index is tapped twice.
                lastBeatIndicatorChanged.value = clickedBeatIndicator
        }
        // Returning true for every event keeps the gesture stream coming to this view.
        return true
    }

    fun setActiveBeatValue(value: Int) {
        val beatCount = drawable.beatCount
        repeat(beatCount) {
            val beat = drawable.beats[it]
            // Value is 1-based; 0 or any number outside the count leaves every beat inactive.
            if (value == it + 1) {
                beat.active = true
            } else {
                beat.active = false
            }
        }
        drawable.invalidateSelf()
    }

    fun setHeightToWidthRatio(ratio: Double) {
        drawable.heightToWidthRatio = ratio
        drawable.layout(drawable.width)
        // Only the drawable and touch factor change here; the view's own size waits for the next
        // measure.
        updateScale()
    }

    // Indicators from the new count up to the 16th are reset to NORMAL
    fun setNumberOfIndicators(count: Int) {
        var numToUpdate = count
        // Expects the beats store to hold at least 16 entries; a count of 16 or more skips the
        // reset.
        for (index in numToUpdate until 16) {
            drawable.beats[index].state = BeatAccent.NORMAL
        }
        drawable.beatCount = count
        drawable.rebuild()
        // Remeasuring re-lays out the drawable and recomputes the touch factor for the new count.
        requestLayout()
    }
}
