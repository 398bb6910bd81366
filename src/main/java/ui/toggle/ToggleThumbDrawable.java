/*
 * Draws a square toggle thumb over a rounded track that is shaded from top to bottom. The
 * constructor derives every rectangle, the corner radius and all six paints from one side length
 * and a base color. draw then picks which of them to paint from the checked and enabled flags. The
 * intrinsic size reported to layout is that side length.
 */
package ui.toggle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.example.metronome.UtilsKt;

import drawing.PaintUtils;

public final class ToggleThumbDrawable extends Drawable {
    public final float radius;
    public final Paint trackPaint;
    public final Paint thumbPaint;
    public final Paint thumbCheckedPaint;
    public final Paint shadowPaint;
    public final Paint strokePaint;
    public final Paint disabledPaint;

    public final RectF trackRect;
    public final RectF thumbRect;
    public final RectF thumbInnerRect;
    public final RectF thumbTravelRect;

    public boolean checked;
    public boolean enabled = true;

    public float thumbTravel;

    public int width;
    public int height;

    public ToggleThumbDrawable(int size, int offAddColor, Integer trackStart, Integer trackEnd) {
        // Radius and insets scale with size: for size 100 the radius is about 16.7, padding 10,
        // shadow drop 5 and shadow spread 2.
        radius = size / 6f;

        width = size;
        height = size;

        float padding = size / 10f;
        float verticalPadding = size / 20f;
        float shadowSpread = size / 50f;

        trackRect = new RectF(
                0f,
                0f,
                size + 0f,
                size + 0f
        );

        // Shadow behind the thumb: a little wider and shifted down
        thumbRect = new RectF(
                padding - shadowSpread,
                padding + verticalPadding,
                size - padding + shadowSpread,
                size - padding + verticalPadding
        );

        // For size 100 this is (10, 10, 90, 90), and the shadow rect above is (8, 15, 92, 95).
        thumbInnerRect = new RectF(
                padding,
                padding,
                size - padding,
                size - padding
        );

        float thumbTravelPadding = 4f;

        // Built 4 px inside the inner thumb on every side, from its left and right edges; for size
        // 100 it is (14, 14, 86, 86).
        thumbTravelRect = new RectF(
                thumbInnerRect.left + thumbTravelPadding,
                thumbInnerRect.left + thumbTravelPadding,
                thumbInnerRect.right - thumbTravelPadding,
                thumbInnerRect.right - thumbTravelPadding
        );

        // For size 100 this is 86 - 14 - 8 = 64.
        thumbTravel = thumbTravelRect.right - thumbTravelRect.left - 2 * thumbTravelPadding;
        final int strokeWidth = 4;

        // A null track color falls back to the base color scaled by 0.5 at the top or by 1.45 at
        // the bottom.
        int trackStartColor = (trackStart == null) ? UtilsKt.scaleColor(offAddColor, 0.5f) : trackStart;
        int trackEndColor = (trackEnd == null) ? UtilsKt.scaleColor(offAddColor, 1.45f) : trackEnd;

        int shadowColor = Color.argb(150, 26, 26, 26);
        // The gradient runs straight down the full height, and CLAMP keeps the end colors beyond
        // it.
        Shader trackShader = new LinearGradient(
                0f,
                0f,
                0f,
                size + 0f,
                trackStartColor,
                trackEndColor,
                Shader.TileMode.CLAMP
        );

        Paint trackP = new Paint();

        trackP.setShader(trackShader);
        trackP.setAntiAlias(true);
        trackPaint = trackP;

        Paint thumbP = new Paint();

        thumbP.setColor(offAddColor);
        PaintUtils.configure(thumbP, Paint.Style.FILL_AND_STROKE, true, strokeWidth);
        thumbPaint = thumbP;

        Paint checkedP = new Paint();
        checkedP.setColor(UtilsKt.scaleColor(offAddColor, 0.5f));
        PaintUtils.configure(checkedP, Paint.Style.FILL_AND_STROKE, true, strokeWidth);
        thumbCheckedPaint = checkedP;

        Paint shadow = new Paint();
        shadow.setColor(shadowColor);
        shadow.setAntiAlias(true);
        shadowPaint = shadow;

        Paint stroke = new Paint();
        stroke.setColor(Color.BLACK);
        PaintUtils.configure(stroke, Paint.Style.STROKE, true, strokeWidth);
        strokePaint = stroke;

        Paint disabledP = new Paint();

        disabledP.setColor(Color.BLACK);
        // Alpha 50 of 255 gives a faint outline, which is all that is drawn while disabled.
        disabledP.setAlpha(50);
        PaintUtils.configure(disabledP, Paint.Style.STROKE, true, strokeWidth);
        disabledPaint = disabledP;
    }

    public final void setChecked(boolean checked) {
        // Setting the same state again causes no redraw.
        if(checked != this.checked) {
            this.checked = checked;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Bounds are reset to the stored size on every draw.
        setBounds(0, 0, width, height);

        if(enabled) {

            canvas.drawRoundRect(trackRect, radius, radius, trackPaint);

            if(!checked) {
                // In the unchecked state the shadow goes first, then the fill, then the black
                // outline, each layer covering the one before.
                canvas.drawRoundRect(thumbRect, radius, radius, shadowPaint);
                canvas.drawRoundRect(thumbInnerRect, radius, radius, thumbPaint);
                canvas.drawRoundRect(thumbInnerRect, radius, radius, strokePaint);

            } else {
                // In the checked state the smaller travel rect is drawn with no shadow.
                canvas.drawRoundRect(thumbTravelRect, radius, radius, thumbCheckedPaint);
                canvas.drawRoundRect(thumbTravelRect, radius, radius, strokePaint);
            }

        } else {
            // Neither the track nor a fill is drawn here, only the outline of the inner thumb.
            canvas.drawRoundRect(thumbInnerRect, radius, radius, disabledPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {}

    @Override
    public void setColorFilter(ColorFilter colorFilter) {}

    @Override
    public int getOpacity() {
        // The shadow and the disabled outline are partly transparent, and the rounded corners
        // leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }
}
