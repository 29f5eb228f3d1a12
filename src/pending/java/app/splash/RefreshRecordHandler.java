package app.splash;

import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * After a direct save, closes the edit screen through exitActivity, passing 3 as the last
 * argument.
 */
public final class RefreshRecordHandler extends Lambda implements Function1<EditRecordActivity, Unit> {
   public final SaveRecordHandler owner;

   public RefreshRecordHandler(SaveRecordHandler owner) {
      super(1);
      this.owner = owner;
   }

   @Override
   public final Unit invoke(EditRecordActivity it) {
      EditRecordActivity.exitActivity(this.owner.activity, false, false, 3);
      return Unit.INSTANCE;
   }
}
