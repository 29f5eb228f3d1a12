/*
 * Supplies the per-entry inner color and both circle radii, in pixels, for HighlightRenderer.
 */
package app.chart.stage;

import com.github.mikephil.charting.data.Entry;

public interface HighlightStyle {
  int getColor(Entry entry);

  int getInnerRadius();

  int getOuterRadius();
}
