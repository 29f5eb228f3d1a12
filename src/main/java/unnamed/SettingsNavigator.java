/*
 * Settings-row click handler that opens a screen from the SettingFragment's activity and waits for
 * its result. Kind 0 opens EditTargetRangeActivity with request code 333, kind 1 opens
 * GlucoseUnitActivity with 555, and other kinds throw.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.ui.base.BaseFragment;

import fensaza.bloodsugartracking.diabetesapp.activity.EditTargetRangeActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.GlucoseUnitActivity;
import fensaza.bloodsugartracking.diabetesapp.fragment.SettingFragment;

import widget.settings.row.item.click.OnRowClickListener;
import widget.settings.row.item.click.RowItem;

public final class SettingsNavigator implements OnRowClickListener {

  public final int kind;
  public final Object fragment;

  public SettingsNavigator(int kind, Object fragment) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void onSelect(RowItem it) {
    int kind = this.kind;
    if (kind != 0) {
      if (kind == 1) {
        BaseFragment settingFragment = (SettingFragment) this.fragment;
        Activity activity = settingFragment.getMActivity();
        // The request is started on the activity, not the fragment, so the result with code 555
        // arrives in that activity's onActivityResult.
        activity.startActivityForResult(new Intent(activity, GlucoseUnitActivity.class), 555);
        return;
      }
      throw null;
    }
    BaseFragment settingFragment = (SettingFragment) this.fragment;
    Activity activity = settingFragment.getMActivity();
    activity.startActivityForResult(new Intent(activity, EditTargetRangeActivity.class), 333);
  }
}
