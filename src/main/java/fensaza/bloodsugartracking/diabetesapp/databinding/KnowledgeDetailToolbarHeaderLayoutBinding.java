/*
 * Pairs an outer ConstraintLayout with a FitTopBottomImageView header image, both set once in the
 * constructor. getRoot returns the layout, so callers attach that and reach the image through
 * headerImage.
 */
package fensaza.bloodsugartracking.diabetesapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fensaza.bloodsugartracking.diabetesapp.views.FitTopBottomImageView;

public final class KnowledgeDetailToolbarHeaderLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * headerImage is typed as a view class from the app's own views package rather than a platform
     * image view.
     */
    @NonNull
    public final FitTopBottomImageView headerImage;

    public KnowledgeDetailToolbarHeaderLayoutBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull FitTopBottomImageView headerImage) {
        this.rootLayout = rootLayout;
        this.headerImage = headerImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
