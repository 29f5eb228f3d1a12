/*
 * Implements ViewBinding with no stored views; getRoot is the class's only member.
 */
package fensaza.bloodsugartracking.diabetesapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MyToolbarBinding implements ViewBinding {

    @Override
    @NonNull
    public View getRoot() {
        return null;
    }
}
