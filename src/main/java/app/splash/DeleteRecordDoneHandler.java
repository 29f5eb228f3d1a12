package app.splash;

import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Runs after the record is deleted and closes the edit screen with RESULT_OK, so the lists reload;
 * unlike a save it does not keep the condition as the last one.
 */
public final class DeleteRecordDoneHandler extends Lambda<Unit> implements Function1<RecordDeleteConfirm, Unit> {
   public final RecordDeleteConfirm.DeleteRecordJob job;

   public DeleteRecordDoneHandler(RecordDeleteConfirm.DeleteRecordJob job) {
      super(1);
      this.job = job;
   }

   @Override
   public final Unit invoke(RecordDeleteConfirm it) {
      EditRecordActivity.exitActivity(this.job.confirm.activity, false, true);
      return Unit.INSTANCE;
   }
}
