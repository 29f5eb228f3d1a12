/*
 * Implements ViewBinding but declares no view fields, so there is nothing to wire up.
 */
package fensaza.bloodsugartracking.diabetesapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LibRateDialogBinding implements ViewBinding {

    @Override
    @NonNull
    public View getRoot() {
        return null;
    }
}
