/*
 * Keeps the views of a knowledge screen that shows both a RecyclerView of articles and a
 * ViewPager2, under a title inside a content layout. Each view is set once in the constructor to a
 * final field, and getRoot returns the outer layout.
 */
package fensaza.bloodsugartracking.diabetesapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class FragmentKnowledgeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView articleList;

    /**
     * The pager and the article list are independent fields; nothing here ties their positions or
     * contents together.
     */
    @NonNull
    public final ViewPager2 pager;

    public FragmentKnowledgeBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatTextView titleText,
            @NonNull ConstraintLayout contentLayout,
            @NonNull RecyclerView articleList,
            @NonNull ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.articleList = articleList;
        this.pager = pager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
