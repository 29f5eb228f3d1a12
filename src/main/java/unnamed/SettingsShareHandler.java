/*
 * Settings-row click handler for feedback and sharing, guarded by the fragment's hasNavigated
 * flag: once it is true, later taps do nothing. Kind 1 opens FeedbackActivity. Kind 0 builds a
 * plain-text ACTION_SEND intent whose subject is share_email_title filled with the blood_sugar
 * string and whose body comes from ShareHelper.getShareText.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.FeedbackActivity;
import fensaza.bloodsugartracking.diabetesapp.fragment.SettingFragment;

import app.bloodsugar.share.ShareHelper;

import widget.settings.row.item.click.OnRowClickListener;
import widget.settings.row.item.click.RowItem;

public final class SettingsShareHandler implements OnRowClickListener {
  public final int kind;
  public final Object fragment;

  public SettingsShareHandler(int kind, Object fragment) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void onSelect(RowItem it) {
    int kind = this.kind;
    if (kind != 0) {
      if (kind == 1) {
        SettingFragment settingFragment = (SettingFragment) this.fragment;
        if (!settingFragment.hasNavigated) {
          // The flag is set before the activity starts, so a quick second tap finds it true and is
          // ignored.
          settingFragment.hasNavigated = true;
          Context activity = settingFragment.getMActivity();
          activity.startActivity(new Intent(activity, FeedbackActivity.class));
        }
        return;
      }
      throw null;
    }
    SettingFragment settingFragment = (SettingFragment) this.fragment;
    if (!settingFragment.hasNavigated) {
      settingFragment.hasNavigated = true;
      ShareHelper shareHelper = ShareHelper.INSTANCE;
      Context activity = settingFragment.getMActivity();
      String bloodSugar = settingFragment.getString(R.string.blood_sugar);
      // Only ActivityNotFoundException is caught: when no app accepts the intent, the stack trace
      // is printed and hasNavigated stays true.
      try {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.share_email_title, bloodSugar));
        intent.putExtra("android.intent.extra.TEXT", shareHelper.getShareText(activity));
        activity.startActivity(intent);
        // cachedFlag is set only when startActivity does not throw.
        ShareHelper.cachedFlag = true;
      } catch (ActivityNotFoundException e) {
        e.printStackTrace();
      }
    }
  }
}
