/*
 * Keeps twelve view references: the outer layout plus an input field, an icon, five text views,
 * three card layouts and a continue button. The constructor takes them in that order and assigns
 * each to a final field, and getRoot returns the outermost ConstraintLayout. Callers read these
 * fields or attach listeners to them directly instead of searching the view tree.
 */
package fensaza.bloodsugartracking.diabetesapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class FragmentGuideLatestBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * inputField is the only editable text view among these fields, so it is the one view here
     * through which the user can type.
     */
    @NonNull
    public final AppCompatEditText inputField;

    @NonNull
    public final AppCompatImageView iconView;

    /**
     * Five text views of the same type follow one another in the constructor, so swapping two
     * arguments compiles but wires the wrong text into a field.
     */
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView descriptionText;

    @NonNull
    public final AppCompatTextView captionText;

    @NonNull
    public final AppCompatTextView footerText;

    /**
     * The three card layouts share their type with the root, so their positions in the constructor
     * call alone decide which field gets which view.
     */
    @NonNull
    public final ConstraintLayout firstCardLayout;

    @NonNull
    public final ConstraintLayout secondCardLayout;

    @NonNull
    public final ConstraintLayout thirdCardLayout;

    @NonNull
    public final MaterialButton continueButton;

    public FragmentGuideLatestBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatEditText inputField,
            @NonNull AppCompatImageView iconView,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatTextView descriptionText,
            @NonNull AppCompatTextView captionText,
            @NonNull AppCompatTextView footerText,
            @NonNull ConstraintLayout firstCardLayout,
            @NonNull ConstraintLayout secondCardLayout,
            @NonNull ConstraintLayout thirdCardLayout,
            @NonNull MaterialButton continueButton) {
        this.rootLayout = rootLayout;
        this.inputField = inputField;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.captionText = captionText;
        this.footerText = footerText;
        this.firstCardLayout = firstCardLayout;
        this.secondCardLayout = secondCardLayout;
        this.thirdCardLayout = thirdCardLayout;
        this.continueButton = continueButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
