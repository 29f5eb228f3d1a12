/*
 * Implements ViewBinding with no widget fields and no constructor, so callers get nothing to bind.
 */
package fensaza.bloodsugartracking.diabetesapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutSettingAccountRowBinding implements ViewBinding {

    @Override
    @NonNull
    public View getRoot() {
        return null;
    }
}
