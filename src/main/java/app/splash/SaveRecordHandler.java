/*
 * Save step of the edit-record screen, run with an Anko async context. It builds a new UserRecord
 * from the calendar picker's date, the current record's blood sugar and condition, and any pending
 * notes JSON. When editing, it keeps the original insert-time id. A clashing record goes to
 * DuplicateRecordLambda on the UI thread; any other record is stored through Dao and the screen is
 * closed via RefreshRecordHandler.
 */
package app.splash;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity;
import fensaza.bloodsugartracking.diabetesapp.views.picker.CalendarPickerView;

import com.zaldadex.database.local.Dao;
import com.zaldadex.database.local.UserRecord;

import unnamed.DuplicateRecordLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

public final class SaveRecordHandler extends Lambda<Unit> implements Function1<AnkoAsyncContext<EditRecordActivity>, Unit> {
   public final EditRecordActivity activity;

   public SaveRecordHandler(EditRecordActivity activity) {
      super(1);
      this.activity = activity;
   }

   @Override
   public final Unit invoke(AnkoAsyncContext<EditRecordActivity> receiver) {
      // The cast assumes the cpv view exists in the layout.
      Long date = ((CalendarPickerView)this.activity._$_findCachedViewById(R.id.cpv)).getCurrentPickedDate();
      double bloodSugar = this.activity.userRecord.getBloodSugar();
      final UserRecord newRecord = new UserRecord(date, bloodSugar, this.activity.userRecord.getCondition());
      String notesJson = this.activity.notesJson;
      // A null notesJson leaves temp1 text at whatever the UserRecord constructor set.
      if (notesJson != null) {
         newRecord.setTemp1Text(notesJson);
      }

      if (this.activity.isEditing) {
         // The copied insert-time id is what the edit branch below checks with
         // hasSingleRecordById.
         newRecord.setIdByInsertTime(this.activity.userRecord.getIdByInsertTime());
      }

      // A new record that clashes, or an edit that matches by id, goes to DuplicateRecordLambda with
      // kind 0 or 1 and is not stored here.
      if (!this.activity.isEditing && Dao.hasSingleRecord(newRecord)) {
         AsyncKt.uiThread(receiver, new DuplicateRecordLambda(0, this, newRecord));
      } else if (this.activity.isEditing && Dao.hasSingleRecordById(newRecord)) {
         AsyncKt.uiThread(receiver, new DuplicateRecordLambda(1, this, newRecord));
      } else {
         // Only this branch writes to the database here; both duplicate branches leave the record
         // unsaved in this method.
         Dao.insertOrReplaceRecord(newRecord);
         AsyncKt.uiThread(receiver, new RefreshRecordHandler(this));
      }

      return Unit.INSTANCE;
   }
}
