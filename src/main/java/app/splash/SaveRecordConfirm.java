/*
 * Callback that stores the given UserRecord for either state it receives. Each call starts a
 * SaveRecordJob through Anko's doAsync. A true state first deletes the stored record with the same
 * record time. The job then inserts or replaces the record through Dao and runs
 * SaveRecordDoneHandler on the UI thread, which closes the edit screen.
 */
package app.splash;

import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity;

import com.zaldadex.database.local.Dao;
import com.zaldadex.database.local.UserRecord;

import app.glucose.dialog.StateCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

public final class SaveRecordConfirm implements StateCallback {
   public final EditRecordActivity activity;
   public final UserRecord record;

   @Override
   public void onStateChanged(boolean state) {
      // Unlike RecordDeleteConfirm, false does not cancel here; it only skips the delete by time.
      AsyncKt.doAsync(this, null, new SaveRecordConfirm.SaveRecordJob(state));
   }

   public SaveRecordConfirm(EditRecordActivity activity, UserRecord record) {
      this.activity = activity;
      this.record = record;
   }

   // Stores the record in the background, first removing the one at the same time if asked to.
   final class SaveRecordJob extends Lambda<Unit> implements Function1<AnkoAsyncContext<SaveRecordConfirm>, Unit> {
      final boolean replaceExisting;
      final SaveRecordConfirm confirm;

      @Override
      public Unit invoke(AnkoAsyncContext<SaveRecordConfirm> receiver) {
         if (this.replaceExisting) {
            // The delete runs before the insert, so the record being saved is not removed along
            // with the old one at that time.
            Dao.deleteRecordByTime(SaveRecordConfirm.this.record.getRecordTime());
         }

         Dao.insertOrReplaceRecord(SaveRecordConfirm.this.record);
         // If either Dao call throws, this line is not reached and the screen stays open.
         AsyncKt.uiThread(receiver, new SaveRecordDoneHandler(this));
         return Unit.INSTANCE;
      }

      SaveRecordJob(boolean replaceExisting) {
         super(1);
         this.replaceExisting = replaceExisting;
         // confirm is what SaveRecordDoneHandler uses to reach the activity through the job.
         this.confirm = SaveRecordConfirm.this;
      }
   }
}
