package app.chart.stage;

public final class ValueAxisFormatter extends q.e.a.a.e.d {

    @Override
    public String c(float value) {
        // Plain Float text with no rounding or units, e.g. 5 becomes "5.0".
        return String.valueOf(value);
    }
}
