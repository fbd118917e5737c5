/*
 * Reads and sets brightness on a 0–255 scale. The window stores it as a 0–1 fraction, so both
 * methods convert between the two scales.
 */
package com.branovia.m.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 播放页的屏幕亮度（0–255），只改当前窗口，不改系统设置
 */
public class LightnessController {

    /**
     * The window's own brightness when one is set, otherwise the system brightness.
     */
    public static int getLightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative screenBrightness means the window sets no brightness of its own and follows
        // the system.
        if (brightness >= 0) {
            // For example 0.5 becomes (int) 127.5 = 127.
            return (int) (brightness * 255);
        }
        // Falls back to 255 when the setting cannot be read.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    public static void setLightness(Activity activity, int lightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamps to 0–255 before dividing, so 300 gives 1.0, -5 gives 0 and 128 gives about 0.502.
        lp.screenBrightness = Math.max(0, Math.min(lightness, 255)) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
