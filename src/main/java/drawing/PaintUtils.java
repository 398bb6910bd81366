package drawing;

import android.graphics.Paint;

public final class PaintUtils {
    private PaintUtils() {}

    /** Sets the style, anti-aliasing and stroke width of a paint in one call. */
    public static void configure(Paint paint, Paint.Style style, boolean antiAlias, int strokeWidth) {
        paint.setStyle(style);
        paint.setAntiAlias(antiAlias);
        // Only whole pixel widths can be passed, and Paint keeps them as a float.
        paint.setStrokeWidth(strokeWidth);
    }
}
