package fensaza.bloodsugartracking.diabetesapp.views.picker;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.locale.Languages;
import fensaza.bloodsugartracking.diabetesapp.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows a date and a time side by side; tapping either opens the system picker for it. The picked
 * moment is kept to the minute (seconds and milliseconds are 0), so two readings entered for the
 * same minute share one time.
 */
public class CalendarPickerView extends LinearLayout {
    private final Calendar calendar = Calendar.getInstance();
    private final TextView dateView;
    private final TextView timeView;
    private Long minDate;
    private Long maxDate;
    private Function1<? super Long, Unit> onPicked;
    // Read by the save job off the main thread, so it is kept apart from the calendar.
    private volatile long pickedMillis;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        dateView = addField(context);
        timeView = addField(context);
        dateView.setOnClickListener(v -> showDatePicker());
        timeView.setOnClickListener(v -> new TimePickerDialog(getContext(), (picker, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            commit();
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show());
        applyPickedDate(null, null, null, null);
    }

    private void showDatePicker() {
        DatePickerDialog dialog = new DatePickerDialog(getContext(), (picker, year, month, day) -> {
            calendar.set(year, month, day);
            commit();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate);
        }
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate);
        }
        dialog.show();
    }

    private TextView addField(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundResource(R.drawable.buttons_ripple_guide_unit_white);
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        params.setMarginStart(padding / 3);
        params.setMarginEnd(padding / 3);
        addView(view, params);
        return view;
    }

    /**
     * Sets the shown moment (now when date is null), the bounds the pickers allow (null for none)
     * and a callback told of each later pick with its time in millis.
     */
    public void applyPickedDate(Long date, Long minDate, Long maxDate, Function1<? super Long, Unit> onPicked) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.onPicked = onPicked;
        calendar.setTimeInMillis(date != null ? date : System.currentTimeMillis());
        clampAndShow();
    }

    /** The picked moment in millis, to the minute. */
    public Long getCurrentPickedDate() {
        return pickedMillis;
    }

    private void commit() {
        clampAndShow();
        if (onPicked != null) {
            onPicked.invoke(pickedMillis);
        }
    }

    private void clampAndShow() {
        if (minDate != null && calendar.getTimeInMillis() < minDate) {
            calendar.setTimeInMillis(minDate);
        }
        if (maxDate != null && calendar.getTimeInMillis() > maxDate) {
            calendar.setTimeInMillis(maxDate);
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Locale locale = Languages.currentLocale != null ? Languages.currentLocale : Locale.getDefault();
        Date time = calendar.getTime();
        pickedMillis = time.getTime();
        dateView.setText(new SimpleDateFormat("MMM d, yyyy", locale).format(time));
        timeView.setText(new SimpleDateFormat("HH:mm", locale).format(time));
    }
}
