// Stand-in for the MagicIndicator library (not served here): the colour blend the title views use.
package net.lucode.hackware.magicindicator.buildins;

public final class ArgbEvaluatorHolder {

    private ArgbEvaluatorHolder() {
    }

    /**
     * Blends two ARGB colours channel by channel: fraction 0 gives startValue, 1 gives endValue.
     */
    public static int eval(float fraction, int startValue, int endValue) {
        // This stub clamps fraction and rounds each channel; the library does neither and
        // truncates each channel.
        fraction = Math.max(0f, Math.min(1f, fraction));
        int a = blend(fraction, startValue >>> 24, endValue >>> 24);
        int r = blend(fraction, (startValue >> 16) & 0xff, (endValue >> 16) & 0xff);
        int g = blend(fraction, (startValue >> 8) & 0xff, (endValue >> 8) & 0xff);
        int b = blend(fraction, startValue & 0xff, endValue & 0xff);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int blend(float fraction, int start, int end) {
        return Math.round(start + (end - start) * fraction);
    }
}
