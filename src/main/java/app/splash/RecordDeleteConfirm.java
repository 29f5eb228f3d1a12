/*
 * Confirmation callback for deleting EditRecordActivity's userRecord. A true state starts
 * DeleteRecordJob through Anko's doAsync, and a false state does nothing. The job hands off to
 * DeleteRecordDoneHandler, which runs on the UI thread.
 */
package app.splash;

import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity;

import com.zaldadex.database.local.Dao;

import app.glucose.dialog.StateCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

public final class RecordDeleteConfirm implements StateCallback {
   public final EditRecordActivity activity;

   public RecordDeleteConfirm(EditRecordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onStateChanged(boolean state) {
      if (state) {
         // doAsync gets null as its exception handler, so if the delete throws, the uiThread step
         // is never reached and the screen stays open.
         AsyncKt.doAsync(this, null, new RecordDeleteConfirm.DeleteRecordJob());
      }

   }

   // Deletes the current record in the background, then closes the screen on the UI thread.
   final class DeleteRecordJob extends Lambda<Unit> implements Function1<AnkoAsyncContext<RecordDeleteConfirm>, Unit> {
      final RecordDeleteConfirm confirm;

      @Override
      public Unit invoke(AnkoAsyncContext<RecordDeleteConfirm> receiver) {
         Dao.deleteSingleRecord(activity.userRecord);
         AsyncKt.uiThread(receiver, new DeleteRecordDoneHandler(this));
         return Unit.INSTANCE;
      }

      DeleteRecordJob() {
         super(1);
         // confirm is what DeleteRecordDoneHandler uses to reach the activity through the job.
         this.confirm = RecordDeleteConfirm.this;
      }
   }
}
