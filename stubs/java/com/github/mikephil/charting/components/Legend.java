// Stand-in for MPAndroidChart 2.x's Legend: the key of a chart's data sets (the plain charts draw
// none).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
