/*
 * Handles the same glucose field as GlucoseEditorActionListener. On focus loss it runs the same
 * validation and hands the rounded value to the callback, so leaving the field and pressing Done
 * give the same result. On focus gain it moves the cursor to the end of the text.
 */
package app.glucose.dialog;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import ads.core.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GlucoseFocusListener implements View.OnFocusChangeListener {

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            GlucoseInputHelper.validateInput(GlucoseInputHelper.instance, activity,
                    this.view, text, value);
            listener.invoke(text != null && text.getText() != null ?
                    String.valueOf(AppUtils.roundGlucoseValueDefault(Double.parseDouble(text.getText().toString()), 0, 1)) :
                    null);
        } else if (text != null) {
            // Null text puts the cursor at position 0, and so does empty text.
            text.setSelection(text.getText() != null ? text.getText().length() : 0);
        }
    }

    public GlucoseFocusListener(Activity activity, View view, AppCompatEditText text,
                                String value, Function1<? super String, Unit> listener) {
        this.activity = activity;
        this.view = view;
        this.text = text;
        this.value = value;
        this.listener = listener;
    }

    public final Activity activity;
    public final View view;
    public final AppCompatEditText text;
    public final String value;
    public final Function1<? super String, Unit> listener;
}
