/*
 * One-argument Kotlin function for a view click that marks a condition as selected in a
 * ConditionSelectAdapter and redraws the list. Kinds 0 and 1 behave the same; other kinds throw.
 */
package unnamed;

import android.view.View;

import app.history.model.ConditionType;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.ConditionSelectAdapter;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConditionClickLambda extends Lambda<Unit> implements Function1<View, Unit> {

  public final int kind;
  public final Object adapter;
  public final Object pair;

  public ConditionClickLambda(int kind, Object adapter, Object pair) {
    super(1);
    this.kind = kind;
    this.adapter = adapter;
    this.pair = pair;
  }

  @Override
  public final Unit invoke(View view) {
    int kind = this.kind;
    // selectedPosition becomes the ordinal of the ConditionType in the pair's first slot; for
    // example, the third enum constant gives 2. notifyDataSetChanged then rebinds every row, not
    // only the newly selected one.
    if (kind != 0) {
      if (kind == 1) {
        ((ConditionSelectAdapter) this.adapter).selectedPosition = ((ConditionType) ((Pair) this.pair).getFirst()).ordinal();
        ((ConditionSelectAdapter) this.adapter).notifyDataSetChanged();
        return Unit.INSTANCE;
      }
      throw null;
    }
    ((ConditionSelectAdapter) this.adapter).selectedPosition = ((ConditionType) ((Pair) this.pair).getFirst()).ordinal();
    ((ConditionSelectAdapter) this.adapter).notifyDataSetChanged();
    return Unit.INSTANCE;
  }
}
