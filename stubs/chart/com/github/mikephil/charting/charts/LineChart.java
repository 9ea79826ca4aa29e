// Stand-in for MPAndroidChart's LineChart, which no registry reachable here serves. The app only
// binds the chart and hides it, so a plain View does that work.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bare View that draws nothing, unlike MPAndroidChart's LineChart, which plots data.
 */
public class LineChart extends View {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
