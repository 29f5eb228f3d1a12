/*
 * Row factory for the settings list. For a SyncUserDataJob descriptor it builds an AccountRowView
 * on the settings fragment's activity; for any other descriptor it returns null.
 */
package app.fragment;

import android.app.Activity;

import app.setting.account.AccountRowView;
import app.setting.account.SyncUserDataJob;

import fensaza.bloodsugartracking.diabetesapp.fragment.SettingFragment;

import com.peppa.widget.setting.base.BaseRowView;

import com.jobs.core.base.model.BaseJob;
import lib.widget.setting.core.view.factory.RowViewFactory;

public final class SettingRowFactory implements RowViewFactory {
    public final SettingFragment settingFragment;

    @Override
    public final BaseRowView<BaseJob> createRow(BaseJob descriptor) {
        if (descriptor instanceof SyncUserDataJob) {
            SettingFragment fragment = settingFragment;
            Activity activity = fragment.getMActivity();
            return (BaseRowView<BaseJob>) (BaseRowView) new AccountRowView(activity, null, 0, 6);
        }
        // This covers every other descriptor type and also a null descriptor, since instanceof is
        // false for null.
        return null;
    }

    public SettingRowFactory(SettingFragment fragment) {
        this.settingFragment = fragment;
    }
}
