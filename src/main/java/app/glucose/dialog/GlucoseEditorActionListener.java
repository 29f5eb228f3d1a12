/*
 * Validates a glucose field on keyboard Next, Done or Enter. validateInput first replaces empty,
 * non-numeric, dotted or out-of-range text. The callback then receives the field's text parsed,
 * rounded by roundGlucoseValueDefault and turned back into a string, or null when there is no
 * field. Next returns false, so the keyboard's default handling still runs. Done and Enter return
 * true, consuming the action. Any other action is left alone and returns false.
 */
package app.glucose.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import ads.core.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GlucoseEditorActionListener implements TextView.OnEditorActionListener {

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            GlucoseInputHelper.validateInput(GlucoseInputHelper.instance, activity,
                    view, text, value);
            // Parsing comes after validation, which has already replaced empty, non-numeric or
            // out-of-range text.
            listener.invoke(text != null && text.getText() != null ?
                    String.valueOf(AppUtils.roundGlucoseValueDefault(Double.parseDouble(text.getText().toString()), 0, 1)) :
                    null);
            // Returning false keeps the default Next behaviour of moving focus onward. The focus
            // listener bindInputListeners installs on the same field then validates again on focus
            // loss.
            return false;
        } else {
            // A hardware Enter arrives with an action other than Done but with a KeyEvent whose
            // key code is ENTER, and is treated as Done. A null event with any other action is
            // ignored.
            if (actionId != EditorInfo.IME_ACTION_DONE && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                return false;
            }
            GlucoseInputHelper.validateInput(GlucoseInputHelper.instance, activity,
                    view, text, value);
            listener.invoke(text != null && text.getText() != null ?
                    String.valueOf(AppUtils.roundGlucoseValueDefault(Double.parseDouble(text.getText().toString()), 0, 1)) :
                    null);
            return true;
        }
    }

    public GlucoseEditorActionListener(Activity activity, View view, AppCompatEditText text,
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
