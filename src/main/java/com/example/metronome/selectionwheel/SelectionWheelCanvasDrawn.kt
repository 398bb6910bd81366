package com.example.metronome.selectionwheel

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import drawable.WheelDrawable
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.hypot
import kotlin.math.sign
import app.metronome.support.ThemeAttrs

/** A wheel-like view able to change values. */
class SelectionWheelCanvasDrawn(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {

  /** An observable integer representing the amount that the user has changed the value.  */
  val changeValue: LiveData<Int>
    get() = mutableChangeValue
  // The observable this view writes the changes to.
  private val mutableChangeValue: MutableLiveData<Int>
  // keep the previous x position
  private var previousX = 0f
  // keep the previous y position
  private var previousY = 0f
  // Keeps track of the cumulative angle turned by the user.
  private var accumulatedAngle = 0f
  // The angle in degrees the wheel has to turn for one change of the value.
  private var valuesPerTurn = 0
  // Whether the wheel is drawn with a single color
  private val isMonochrome: Boolean
  // The colors used to draw this view
  private val primaryColor: Int
  private val secondaryColor: Int
  private val tertiaryColor: Int
  // The drawable used to draw the view
  private val wheelDrawable: WheelDrawable
  // The center of the wheel, so that we can get x,y relative to the center.
  private var centerOffset = 0
  // Whether the touch has been released.
  private var isTouchReleased: Boolean

  init {
    val theme = context.theme
    val array = theme.obtainStyledAttributes(attrs, ThemeAttrs.colorAttrs, 0, 0)
    try {
      valuesPerTurn = array.getInteger(0, 5)
      isMonochrome = array.getBoolean(1, true)
      primaryColor = array.getColor(3, Color.GRAY)
      secondaryColor = array.getColor(4, Color.DKGRAY)
      tertiaryColor = array.getColor(2, Color.LTGRAY)
    } finally {
      array.recycle()
    }
    wheelDrawable = if (!isMonochrome) {
      WheelDrawable(
          primaryColor,
          secondaryColor,
          tertiaryColor
      )
    } else WheelDrawable(
        primaryColor,
        null,
        null
    )
    mutableChangeValue = MutableLiveData(0)
    centerOffset = wheelDrawable.size.toInt() / 2
    setImageDrawable(wheelDrawable)
    isTouchReleased = true
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // The center is taken from half the measured width and used for both x and y, so the wheel is
    // assumed to be square.
    centerOffset = View.MeasureSpec.getSize(widthMeasureSpec) / 2
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    val x: Float = event.x - centerOffset
    val y: Float = event.y - centerOffset
    if (!isTouchReleased) {
      when (event.action) {
        MotionEvent.ACTION_MOVE -> {

          /*
            Take the vectors from the center to the 'old' and the 'new' point
            and calculate the angle between them.
            The angle from the arcsine is always positive, so the sign of the
            cross product gives the direction of the turn.
           */
          val vectorProductTwoVectors: Float = previousX * y - x * previousY
          // The product of both vector lengths is zero when either point sits exactly on the
          // center, and the division below would then be undefined, so that move counts as no
          // turn.
          val magnitudeProductTwoVectors: Float = hypot(previousX.toDouble(), previousY.toDouble()).toFloat() *
              hypot(x.toDouble(), y.toDouble()).toFloat()
          val angle = if (magnitudeProductTwoVectors > 0) {
            // The ratio is the sine of the turn, so the arcsine only yields 0 to 90 degrees; a
            // single move covering more than a quarter turn is under-counted.
            val angleRad: Float = asin((abs(vectorProductTwoVectors) / magnitudeProductTwoVectors)).toFloat()
            angleRad * sign(vectorProductTwoVectors.toDouble()).toFloat()
          } else 0f
          // Radians to degrees, so the threshold below compares against valuesPerTurn in degrees;
          // for example 0.1 rad is about 5.7 degrees.
          val degrees = (angle * 180 / Math.PI).toFloat()
          accumulatedAngle += degrees
          // Each time the accumulated angle passes the threshold,
          // report the change of the value.
          if (accumulatedAngle >= valuesPerTurn) {
            // The reported value is the whole number of steps covered since the last report, for
            // example 11 degrees with a threshold of 5 gives 2, and any remainder is dropped when
            // the angle is reset.
            mutableChangeValue.setValue((accumulatedAngle / valuesPerTurn.toFloat()).toInt())
            accumulatedAngle = 0f
          }
          // The same rule mirrored for turning the other way, which reports a negative count.
          if (accumulatedAngle <= -valuesPerTurn) {
            mutableChangeValue
                .setValue((accumulatedAngle / valuesPerTurn.toFloat()).toInt())
            accumulatedAngle = 0f
          }
          // The drawing rotates by every move, even those that did not reach the threshold, so the
          // picture and the reported value can drift apart.
          wheelDrawable.rotation += degrees
          wheelDrawable.invalidateSelf()
        }
      }
    }
    if (event.action == MotionEvent.ACTION_UP) {
      isTouchReleased = true
    }
    // The pressed state is switched after the move handling, so the down event itself is never
    // treated as a turn, while previousX and previousY are still updated with its point below.
    if (event.action == MotionEvent.ACTION_DOWN) {
      isTouchReleased = false
    }
    // Saved on every event, including down, so the first move of a new touch is measured from
    // where the finger landed.
    previousX = x
    previousY = y
    return true
  }
}
