package app.chart.stage;

import java.util.ArrayList;

/**
 * sampleStep starts at 0, which is not 1, so the first onChartScale(...) call sends all points.
 */
public final class SamplingState {
    public int sampleStep;
    public final ArrayList<MarkedPoint> points = new ArrayList<>();
}
