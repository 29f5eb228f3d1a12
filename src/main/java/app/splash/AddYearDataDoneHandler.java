/*
 * Completion step for AddYearDataTask that sends the refresh_home event through EventManager and
 * then shows a short toast. It uses the parent task's activity as the toast context and ignores
 * the DebugActivity passed to invoke.
 */
package app.splash;

import android.widget.Toast;

import androidx.appcompat.ui.base.event.EventManager;

import fensaza.bloodsugartracking.diabetesapp.activity.DebugActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AddYearDataDoneHandler extends Lambda<Unit> implements Function1<DebugActivity, Unit> {
   public final AddYearDataTask parent;

   public AddYearDataDoneHandler(AddYearDataTask task) {
      super(1);
      this.parent = task;
   }

   @Override
   public final Unit invoke(DebugActivity it) {
      EventManager.Companion.getInstance().notify("refresh_home");
      Toast.makeText(this.parent.activity, "Add one years data: OK", Toast.LENGTH_SHORT).show();
      return Unit.INSTANCE;
   }
}
