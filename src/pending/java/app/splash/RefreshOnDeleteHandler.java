package app.splash;

import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Runs after SaveRecordConfirm's job has stored the record and closes the edit screen, passing 3
 * as a direct save does.
 */
public final class RefreshOnDeleteHandler extends Lambda implements Function1<SaveRecordConfirm, Unit> {
   public final SaveRecordConfirm.SaveRecordJob job;

   public RefreshOnDeleteHandler(SaveRecordConfirm.SaveRecordJob job) {
      super(1);
      this.job = job;
   }

   @Override
   public final Unit invoke(SaveRecordConfirm it) {
      EditRecordActivity.exitActivity(this.job.confirm.activity, false, false, 3);
      return Unit.INSTANCE;
   }
}
