package app.metronome.support;

public final class ThemeAttrs {
    public static final int[] colorAttrs;
    public static final int[] themeAttrs;

    static {
        // These are raw resource attribute ids, so they must match the generated R values of this
        // build.
        themeAttrs = new int[] {2130968706, 2130968712, 2130968713, 2130968721, 2130968724, 2130969026, 2130969027,
                2130969028, 2130969120, 2130969615};
        colorAttrs = new int[] {2130969667, 2130969668, 2130969669, 2130969670, 2130969671};
    }
}
