/*
 * Kotlin callback that turns typed text into a formatted glucose value, stores it in a shared Ref
 * holder, shows it in an optional text view and refreshes the range indicators. The three kinds
 * differ only in where this value goes among the three strings passed to updateRangeIndicators,
 * with first and second filling the other two places. Other kinds throw.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import app.history.model.ConditionType;
import ads.core.AppUtils;
import app.glucose.dialog.GlucoseInputHelper;

public final class ConditionInputCallback extends Lambda<Unit> implements Function1<String, Unit> {

  public final int kind;
  public final Object holder;
  public final Object valueView;
  public final Object activity;
  public final Object anchorView;
  public final Object first;
  public final Object second;
  public final Object condition;

  public ConditionInputCallback(int kind, Object holder, Object valueView, Object activity, Object anchorView, Object first, Object second, Object condition) {
    super(1);
    this.kind = kind;
    this.holder = holder;
    this.valueView = valueView;
    this.activity = activity;
    this.anchorView = anchorView;
    this.first = first;
    this.second = second;
    this.condition = condition;
  }

  @Override
  public final Unit invoke(String input) {
    // d stays 0.0 when the input is null, empty or not a number, so typing "abc" still stores and
    // shows formatGlucose(0.0, 0, 1).
    double d = 0.0d;
    int kind = this.kind;
    if (kind != 0) {
      if (kind == 1) {
        Ref.ObjectRef valueRef = (Ref.ObjectRef) this.holder;
        if (input != null) {
          Double parsed = StringsKt.toDoubleOrNull(input);
          if (parsed != null) {
            d = parsed;
          }
        }
        // The result goes into the holder ref and is read back from it for the text and the
        // indicator call, so any other code holding that ref sees the new value.
        valueRef.element = AppUtils.formatGlucose(d, 0, 1);
        TextView textView = (AppCompatTextView) this.valueView;
        // valueView may be null; the stored value and the indicator update still happen.
        if (textView != null) {
          textView.setText((String) ((Ref.ObjectRef) this.holder).element);
        }
        // Kind 1 passes this value in the middle, between first and second.
        GlucoseInputHelper.instance.updateRangeIndicators((Activity) this.activity, (View) this.anchorView, (String) ((Ref.ObjectRef) this.first).element, (String) ((Ref.ObjectRef) this.holder).element, (String) ((Ref.ObjectRef) this.second).element, (ConditionType) this.condition);
        return Unit.INSTANCE;
      } else if (kind == 2) {
        Ref.ObjectRef valueRef = (Ref.ObjectRef) this.holder;
        if (input != null) {
          Double parsed = StringsKt.toDoubleOrNull(input);
          if (parsed != null) {
            d = parsed;
          }
        }
        valueRef.element = AppUtils.formatGlucose(d, 0, 1);
        TextView textView = (AppCompatTextView) this.valueView;
        if (textView != null) {
          textView.setText((String) ((Ref.ObjectRef) this.holder).element);
        }
        // Kind 2 passes this value last, after first and second.
        GlucoseInputHelper.instance.updateRangeIndicators((Activity) this.activity, (View) this.anchorView, (String) ((Ref.ObjectRef) this.first).element, (String) ((Ref.ObjectRef) this.second).element, (String) ((Ref.ObjectRef) this.holder).element, (ConditionType) this.condition);
        return Unit.INSTANCE;
      } else {
        throw null;
      }
    } else {
      Ref.ObjectRef valueRef = (Ref.ObjectRef) this.holder;
      if (input != null) {
        Double parsed = StringsKt.toDoubleOrNull(input);
        if (parsed != null) {
          d = parsed;
        }
      }
      valueRef.element = AppUtils.formatGlucose(d, 0, 1);
      TextView textView = (AppCompatTextView) this.valueView;
      if (textView != null) {
        textView.setText((String) ((Ref.ObjectRef) this.holder).element);
      }
      // Kind 0 passes this value first, ahead of first and second.
      GlucoseInputHelper.instance.updateRangeIndicators((Activity) this.activity, (View) this.anchorView, (String) ((Ref.ObjectRef) this.holder).element, (String) ((Ref.ObjectRef) this.first).element, (String) ((Ref.ObjectRef) this.second).element, (ConditionType) this.condition);
      return Unit.INSTANCE;
    }
  }
}
