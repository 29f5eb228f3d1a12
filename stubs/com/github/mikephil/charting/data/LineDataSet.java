// Stand-in for MPAndroidChart written for this app, not the library: a list of entries sorted by
// x, plus how its line, fill, circles, values and highlight are drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {

    /** How consecutive points are joined. */
    public enum Mode {
        LINEAR,
        /** Curves that leave and reach each point horizontally. */
        HORIZONTAL_BEZIER
    }

    private final List<Entry> mEntries;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private boolean mHighlightEnabled = true;
    private boolean mDrawValues = true;
    private int mColor = Color.rgb(140, 234, 255);
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private float mLineWidth = Utils.convertDpToPixel(2.5f);
    private boolean mDrawFilled;
    private Drawable mFillDrawable;
    private Mode mMode = Mode.LINEAR;
    private float mCubicIntensity = 0.2f;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private List<Integer> mCircleColors = new ArrayList<>();
    private int mCircleHoleColor = Color.WHITE;
    private float mCircleRadius = Utils.convertDpToPixel(8f);
    private float mCircleHoleRadius = Utils.convertDpToPixel(4f);

    /**
     * Keeps the given list itself (not a copy); its entries must be in ascending x order. The
     * label is not shown: this stand-in draws no legend.
     */
    public LineDataSet(List<Entry> entries, String label) {
        mEntries = entries == null ? new ArrayList<Entry>() : entries;
        mCircleColors.add(Color.rgb(140, 234, 255));
    }

    public List<Entry> getEntries() {
        return mEntries;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public Entry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (Entry e : mEntries) {
            min = Math.min(min, e.getX());
        }
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (Entry e : mEntries) {
            max = Math.max(max, e.getX());
        }
        return max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (Entry e : mEntries) {
            min = Math.min(min, e.getY());
        }
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (Entry e : mEntries) {
            max = Math.max(max, e.getY());
        }
        return max;
    }

    /** Index of the entry whose x is closest to xValue (binary search), -1 when empty. */
    public int getEntryIndexClosestToX(float xValue) {
        if (mEntries.isEmpty()) {
            return -1;
        }
        int low = 0;
        int high = mEntries.size() - 1;
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (mEntries.get(mid).getX() < xValue) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        // low is the first entry with x >= xValue (or the last entry); its left neighbour may be
        // closer.
        if (low > 0 && Math.abs(mEntries.get(low - 1).getX() - xValue)
                <= Math.abs(mEntries.get(low).getX() - xValue)) {
            low--;
        }
        return low;
    }

    @Override
    public Entry getEntryForXValue(float xValue, float closestToY) {
        int index = getEntryIndexClosestToX(xValue);
        if (index < 0) {
            return null;
        }
        float x = mEntries.get(index).getX();
        // Entries sharing this x sit next to each other; go to the first of them.
        while (index > 0 && mEntries.get(index - 1).getX() == x) {
            index--;
        }
        Entry best = mEntries.get(index);
        if (!Float.isNaN(closestToY)) {
            for (int i = index + 1; i < mEntries.size() && mEntries.get(i).getX() == x; i++) {
                Entry e = mEntries.get(i);
                if (Math.abs(e.getY() - closestToY) < Math.abs(best.getY() - closestToY)) {
                    best = e;
                }
            }
        }
        return best;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public int getColor() {
        return mColor;
    }

    /** The color of the line (and of the drawn values). */
    public void setColor(int color) {
        mColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    /** The color of the cross lines drawn through a highlighted entry. */
    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    /** Line width in dp. */
    public void setLineWidth(float width) {
        mLineWidth = Utils.convertDpToPixel(width);
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    /** Fills the area between the line and the bottom of the y axis. */
    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public Drawable getFillDrawable() {
        return mFillDrawable;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public float getCubicIntensity() {
        return mCubicIntensity;
    }

    /** How far (0.05 to 1) the curve's control points reach towards the neighbouring point. */
    public void setCubicIntensity(float intensity) {
        mCubicIntensity = Math.max(0.05f, Math.min(1f, intensity));
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    /** Circle colors are used in turn, entry by entry. */
    @Override
    public int getCircleColor(int index) {
        return mCircleColors.get(index % mCircleColors.size());
    }

    /** One color for every circle. */
    public void setCircleColor(int color) {
        mCircleColors.clear();
        mCircleColors.add(color);
    }

    public int getCircleHoleColor() {
        return mCircleHoleColor;
    }

    public float getCircleRadius() {
        return mCircleRadius;
    }

    /** Circle radius in dp. */
    public void setCircleRadius(float radius) {
        mCircleRadius = Utils.convertDpToPixel(radius);
    }

    public float getCircleHoleRadius() {
        return mCircleHoleRadius;
    }

    /** Hole radius in dp. */
    public void setCircleHoleRadius(float radius) {
        mCircleHoleRadius = Utils.convertDpToPixel(radius);
    }
}
