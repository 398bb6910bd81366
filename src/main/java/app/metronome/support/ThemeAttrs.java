package app.metronome.support;

import com.metroapps.modernmetronome.R;

public final class ThemeAttrs {
    public static final int[] colorAttrs;
    public static final int[] themeAttrs;
    /** The CustomButton styleable of this build, in the order CustomButton reads it. */
    public static final int[] CUSTOM_BUTTON = R.styleable.CustomButton;

    static {
        // These are raw resource attribute ids, so they must match the generated R values of this
        // build.
        themeAttrs = new int[] {2130968706, 2130968712, 2130968713, 2130968721, 2130968724, 2130969026, 2130969027,
                2130969028, 2130969120, 2130969615};
        colorAttrs = R.styleable.SelectionWheel;
    }
}
