/*
 * Kotlin one-argument function that opens the duplicate-record dialog for a stored UserRecord,
 * using the activity held by a SaveRecordHandler. Kinds 0 and 1 behave the same; other kinds
 * throw.
 */
package unnamed;

import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity;

import com.zaldadex.database.local.UserRecord;

import app.splash.SaveRecordHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DuplicateRecordLambda extends Lambda<Unit> implements Function1<EditRecordActivity, Unit> {

  public final int kind;
  public final Object handler;
  public final Object record;

  public DuplicateRecordLambda(int kind, Object handler, Object record) {
    super(1);
    this.kind = kind;
    this.handler = handler;
    this.record = record;
  }

  @Override
  public final Unit invoke(EditRecordActivity activity) {
    int kind = this.kind;
    if (kind != 0) {
      if (kind == 1) {
        // The EditRecordActivity passed to invoke is ignored. The dialog is shown on the handler's
        // activity field instead, so handler must be a SaveRecordHandler and record a UserRecord.
        EditRecordActivity.showDuplicateRecordDialog(((SaveRecordHandler) this.handler).activity, (UserRecord) this.record);
        return Unit.INSTANCE;
      }
      throw null;
    }
    EditRecordActivity.showDuplicateRecordDialog(((SaveRecordHandler) this.handler).activity, (UserRecord) this.record);
    return Unit.INSTANCE;
  }
}
