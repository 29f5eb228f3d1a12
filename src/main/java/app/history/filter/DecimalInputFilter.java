package app.history.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a number field to at most integerDigits digits before the point and decimalDigits after
 * it (no point when decimalDigits is 0). A maxValue above 0 also refuses larger values; a leading
 * "-" needs allowNegative, and a zero followed by another digit needs allowLeadingZeros. An edit
 * that would break a rule is dropped and the field keeps its text.
 */
public final class DecimalInputFilter implements InputFilter {
    public final double maxValue;
    public final int decimalDigits;
    public final int integerDigits;
    public final boolean allowNegative;
    public final boolean allowLeadingZeros;

    public DecimalInputFilter(double maxValue, int decimalDigits, int integerDigits,
                              boolean allowNegative, boolean allowLeadingZeros) {
        this.maxValue = maxValue;
        this.decimalDigits = decimalDigits;
        this.integerDigits = integerDigits;
        this.allowNegative = allowNegative;
        this.allowLeadingZeros = allowLeadingZeros;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // null keeps the edit as typed, "" drops the inserted text.
        return isValid(result) ? null : "";
    }

    private boolean isValid(String text) {
        int i = 0;
        if (allowNegative && text.startsWith("-")) {
            i = 1;
        }
        int point = text.indexOf('.', i);
        String integerPart = point < 0 ? text.substring(i) : text.substring(i, point);
        String decimalPart = point < 0 ? "" : text.substring(point + 1);
        if (point >= 0 && decimalDigits <= 0) {
            return false;
        }
        if (!isDigits(integerPart) || !isDigits(decimalPart)) {
            return false;
        }
        if (integerPart.length() > integerDigits || decimalPart.length() > decimalDigits) {
            return false;
        }
        if (!allowLeadingZeros && integerPart.length() > 1 && integerPart.charAt(0) == '0') {
            return false;
        }
        if (maxValue > 0 && !integerPart.isEmpty()) {
            return Double.parseDouble(integerPart + (decimalPart.isEmpty() ? "" : "." + decimalPart)) <= maxValue;
        }
        return true;
    }

    private static boolean isDigits(String part) {
        for (int k = 0; k < part.length(); k++) {
            char c = part.charAt(k);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
