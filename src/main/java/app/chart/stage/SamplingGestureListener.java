/*
 * Responds to a scale gesture on a chart by resetting a shared SamplingState to step 1 and passing
 * a sampled copy of its points to onSelect. Because the step is set to 1 before sampling, every
 * point is passed. Once the step is 1, later scale gestures do nothing until sampleStep is set to
 * another value.
 */
package app.chart.stage;

import android.view.MotionEvent;

import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Gesture listener where only onChartScale(...) acts; every other callback is a no-op.
 */
public final class SamplingGestureListener implements OnChartGestureListener {

    public final SamplingState state;
    public final Function1 onSelect;

    public SamplingGestureListener(SamplingState state, Function1 onSelect) {
        this.state = state;
        this.onSelect = onSelect;

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        SamplingState state = this.state;
        if (1 != state.sampleStep) {
            // Setting the step before the loop makes the copy hold all points, and it also makes
            // the check above skip later calls.
            state.sampleStep = 1;
            Function1 onSelect = this.onSelect;
            Objects.requireNonNull(state);
            // Keep every sampleStep-th point
            ArrayList<MarkedPoint> sampling = new ArrayList<>();
            Iterator<MarkedPoint> iterator = state.points.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                MarkedPoint point = iterator.next();
                int next = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // With sampleStep 1, every index passes: 5 points give 5.
                if (index % state.sampleStep == 0) {
                    sampling.add(point);
                }
                index = next;
            }
            // onSelect is an untyped Function1 and receives an ArrayList of MarkedPoint.
            onSelect.invoke(sampling);
        }


    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) { }

    @Override
    public void onChartLongPressed(MotionEvent me) { }

    @Override
    public void onChartDoubleTapped(MotionEvent me) { }

    @Override
    public void onChartSingleTapped(MotionEvent me) { }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {  }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture gesture) { }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture gesture) { }
}
