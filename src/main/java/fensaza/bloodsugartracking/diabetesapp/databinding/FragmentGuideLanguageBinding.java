/*
 * Groups the views of a language-choosing guide screen: a title, an inner content layout, a next
 * button and a RecyclerView for the language entries. All five are passed in once through the
 * constructor and kept in final fields, and getRoot returns the outer layout.
 */
package fensaza.bloodsugartracking.diabetesapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class FragmentGuideLanguageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MaterialButton nextButton;

    @NonNull
    public final RecyclerView languageList;

    /**
     * The root and the inner content layout are both ConstraintLayout, so a call that swaps them
     * still compiles; the argument order must match the parameter list.
     */
    public FragmentGuideLanguageBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatTextView titleText,
            @NonNull ConstraintLayout contentLayout,
            @NonNull MaterialButton nextButton,
            @NonNull RecyclerView languageList) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.nextButton = nextButton;
        this.languageList = languageList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
