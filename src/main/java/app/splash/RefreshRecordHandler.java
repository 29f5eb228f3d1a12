package app.splash;

import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * After a direct save, closes the edit screen through exitActivity: the condition is kept as the
 * last one and the result is RESULT_OK, so the lists reload.
 */
public final class RefreshRecordHandler extends Lambda<Unit> implements Function1<EditRecordActivity, Unit> {
   public final SaveRecordHandler owner;

   public RefreshRecordHandler(SaveRecordHandler owner) {
      super(1);
      this.owner = owner;
   }

   @Override
   public final Unit invoke(EditRecordActivity it) {
      EditRecordActivity.exitActivity(this.owner.activity, true, true);
      return Unit.INSTANCE;
   }
}
