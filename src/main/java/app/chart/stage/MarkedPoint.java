/*
 * A marker at chart x value x, with a red line color, a black label color and an empty label,
 * which draws no text.
 */
package app.chart.stage;

import android.graphics.Color;

public class MarkedPoint {
    public int x;
    public int color;
    public String label;
    public int highlightColor;

    public MarkedPoint(int x) {
        this.x = -1;
        color = Color.rgb(237, 91, 91);
        highlightColor = Color.BLACK;
        label = "";
        this.x = x;
    }
}
