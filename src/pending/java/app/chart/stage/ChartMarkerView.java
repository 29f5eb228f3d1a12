package app.chart.stage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ads.core.AppUtils;
import fensaza.bloodsugartracking.diabetesapp.R;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

/**
 * Marker that shows the highlighted entry's value as text above the point.
 */
@SuppressLint("ViewConstructor")
public final class ChartMarkerView
  extends q.e.a.a.c.h {

    public float lastEntryX;

  @Override
  public void a(Entry e, q.e.a.a.f.d highlight) {
    Float f = null;

    if (e instanceof CandleEntry) {
        // A CandleEntry shows "0.0" and leaves lastEntryX unchanged.
        f = 0.0F;
    } else {
        // lastEntryX stays -1 until the first non-candle entry is highlighted.
        lastEntryX = e.b();
        f = e.a();
    }
    if (f == null) {
        contentText.setText("");
    } else {
        contentText.setText("" + f.floatValue());
    }
    super.a(e, highlight);
  }


  @Override
  public q.e.a.a.l.e_2 getOffset() {
    Object pool = q.e.a.a.l.e_2.q_3;
    // Centers the marker horizontally with its bottom 5dp above the point. For example, a 100x40
    // view gives (-50, -40 - 5dp).
    float offsetX = -(this.getWidth() / 2.0F);
    float offsetY = (float)(-this.getHeight());
    Context context = this.getContext();
    offsetY -= AppUtils.Companion.dpToPx(context, 5.0F);
    // Builds a new object on each call rather than taking one from pool.
    return new q.e.a.a.l.e_2(offsetX, offsetY);
  }

  public final float getLastEntryX() {
        return lastEntryX;
  }

  public final TextView contentText;
  public ChartMarkerView(Context context,  int markerView) {
      super(context, markerView);
      View content = this.findViewById( R.id.tvContent);
      this.contentText = (TextView) content;
      this.lastEntryX = -1.0F;
  }


}
