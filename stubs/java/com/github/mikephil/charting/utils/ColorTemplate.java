// Stand-in for MPAndroidChart 2.x's ColorTemplate: ready-made sets of colours for data sets.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /** Five soft colours, taken in turn by the bars. */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(0xb4, 0xe0, 0x9a), Color.rgb(0xff, 0xf1, 0x9e), Color.rgb(0xff, 0xcf, 0x9e),
            Color.rgb(0x9e, 0xd8, 0xf0), Color.rgb(0xf4, 0xa8, 0xa8)
    };
}
