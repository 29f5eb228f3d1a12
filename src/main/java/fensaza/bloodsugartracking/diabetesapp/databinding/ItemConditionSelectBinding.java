/*
 * Implements ViewBinding with no stored views and no constructor, so it exposes no widget fields
 * to callers.
 */
package fensaza.bloodsugartracking.diabetesapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemConditionSelectBinding implements ViewBinding {

    @Override
    @NonNull
    public View getRoot() {
        return null;
    }
}
