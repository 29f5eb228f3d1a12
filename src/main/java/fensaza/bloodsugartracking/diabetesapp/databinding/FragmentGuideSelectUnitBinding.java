/*
 * Carries the views of a guide step that offers two text options and a confirm button, below a
 * title and subtitle inside a content layout. The seven views arrive once through the constructor
 * and stay in final fields, and getRoot returns the outer layout.
 */
package fensaza.bloodsugartracking.diabetesapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class FragmentGuideSelectUnitBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MaterialButton confirmButton;

    /**
     * The two option views are plain text views of one type; this class keeps no record of which
     * one is chosen.
     */
    @NonNull
    public final AppCompatTextView optionOneText;

    @NonNull
    public final AppCompatTextView optionTwoText;

    /**
     * Four parameters share AppCompatTextView, so argument order alone decides which field becomes
     * the title, the subtitle or an option.
     */
    public FragmentGuideSelectUnitBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText,
            @NonNull ConstraintLayout contentLayout,
            @NonNull MaterialButton confirmButton,
            @NonNull AppCompatTextView optionOneText,
            @NonNull AppCompatTextView optionTwoText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.confirmButton = confirmButton;
        this.optionOneText = optionOneText;
        this.optionTwoText = optionTwoText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
