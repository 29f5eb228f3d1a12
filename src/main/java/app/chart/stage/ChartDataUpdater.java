/*
 * A one-argument function that replaces the controller renderer's limit lines with the given list
 * and reinstalls that renderer on the chart's x axis.
 */
package app.chart.stage;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChartDataUpdater extends Lambda<Unit> implements Function1<ArrayList<MarkedPoint>, Unit> {

    public ChartDataUpdater(ChartController outer) {
        super(1);
        controller = outer;
    }

    public final ChartController controller;

    @Override
    public Unit invoke(ArrayList<MarkedPoint> it) {
        // Clearing first leaves exactly the new points, with nothing carried over.
        controller.renderer.limitLines.clear();
        controller.renderer.limitLines.addAll(it);
        controller.chart.setXAxisRenderer(controller.renderer);
        return Unit.INSTANCE;
    }
}
