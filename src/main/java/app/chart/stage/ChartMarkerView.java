/*
 * A chart marker that shows the highlighted entry's y value in a text view, placed centered above
 * the point. refreshContent writes the text and records the entry's x before the base-class
 * refresh; getOffset then positions the view.
 */
package app.chart.stage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ads.core.AppUtils;
import fensaza.bloodsugartracking.diabetesapp.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

@SuppressLint("ViewConstructor")
public final class ChartMarkerView
  extends MarkerView {

    /**
     * Stays -1 until a non-candle entry is shown; candle entries leave it unchanged.
     */
    public float lastEntryX;

  @Override
  public void refreshContent(Entry e, Highlight highlight) {
    Float value = null;

    if (e instanceof CandleEntry) {
        // Candle entries always show 0.0.
        value = 0.0F;
    } else {
        lastEntryX = e.getX();
        value = e.getY();
    }
    if (value == null) {
        contentText.setText("");
    } else {
        // A y of 5.5 shows as "5.5"; a whole 120 shows as "120.0".
        contentText.setText("" + value.floatValue());
    }
    super.refreshContent(e, highlight);
  }


  @Override
  public MPPointF getOffset() {
    // Moving half the width left and the full height up puts the marker's bottom center on the
    // point, and 5 dp more lifts it clear of the point.
    float offsetX = -(this.getWidth() / 2.0F);
    float offsetY = (float)(-this.getHeight());
    Context context = this.getContext();
    offsetY -= AppUtils.dpToPx(context, 5.0F);
    // Builds a new object on each call rather than taking one from MPPointF's pool.
    return new MPPointF(offsetX, offsetY);
  }

  public final float getLastEntryX() {
        return lastEntryX;
  }

  public final TextView contentText;
  public ChartMarkerView(Context context,  int layoutResource) {
      super(context, layoutResource);
      // The layout must hold a TextView with id tvContent, which refreshContent writes to.
      View content = this.findViewById( R.id.tvContent);
      this.contentText = (TextView) content;
      this.lastEntryX = -1.0F;
  }


}
