package app.splash;

import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Runs after SaveRecordConfirm's job has stored the record and closes the edit screen as a direct
 * save does: the condition is kept as the last one and the result is RESULT_OK, so the lists
 * reload.
 */
public final class SaveRecordDoneHandler extends Lambda<Unit> implements Function1<SaveRecordConfirm, Unit> {
   public final SaveRecordConfirm.SaveRecordJob job;

   public SaveRecordDoneHandler(SaveRecordConfirm.SaveRecordJob job) {
      super(1);
      this.job = job;
   }

   @Override
   public final Unit invoke(SaveRecordConfirm it) {
      EditRecordActivity.exitActivity(this.job.confirm.activity, true, true);
      return Unit.INSTANCE;
   }
}
