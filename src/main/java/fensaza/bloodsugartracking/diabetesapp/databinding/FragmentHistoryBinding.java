/*
 * Holds the views of a history screen: a title, a summary line, a content layout, an ImageView
 * named emptyImage and a RecyclerView of entries. The constructor stores each one in a final
 * field, and getRoot returns the outer layout.
 */
package fensaza.bloodsugartracking.diabetesapp.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentHistoryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView summaryText;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * emptyImage is a plain ImageView, unlike the AppCompat views around it, and this class does
     * not switch its visibility against the list.
     */
    @NonNull
    public final ImageView emptyImage;

    @NonNull
    public final RecyclerView historyList;

    public FragmentHistoryBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView summaryText,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView emptyImage,
            @NonNull RecyclerView historyList) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.summaryText = summaryText;
        this.contentLayout = contentLayout;
        this.emptyImage = emptyImage;
        this.historyList = historyList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
