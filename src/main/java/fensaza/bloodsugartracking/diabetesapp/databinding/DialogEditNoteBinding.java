/*
 * Holds direct references to the four views of a dialog layout, so callers reach the button, icon
 * and list without searching the view tree by id. The constructor stores each view once in a final
 * field, and getRoot hands back the outer ConstraintLayout, which is the view a caller attaches or
 * shows.
 */
package fensaza.bloodsugartracking.diabetesapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogEditNoteBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Every argument is marked non-null, and the fields are final, so a view cannot be swapped out
     * after construction.
     */
    public DialogEditNoteBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatButton actionButton,
            @NonNull AppCompatImageView iconView,
            @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
