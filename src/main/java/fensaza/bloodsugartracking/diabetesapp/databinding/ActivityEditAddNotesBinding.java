/*
 * Holds final, typed references to the views of one activity layout, so callers read them as
 * fields instead of looking each up by id. The public constructor is the only way to fill them: it
 * takes every view, already located, and stores each unchanged. getRoot returns the
 * ConstraintLayout passed as rootView.
 */
package fensaza.bloodsugartracking.diabetesapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityEditAddNotesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final RecyclerView notesList;

  @NonNull
  public final View divider;

  /**
   * The non-null marks are only annotations; nothing here checks them, so a null argument is
   * stored as it is in its field.
   */
  public ActivityEditAddNotesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatButton saveButton,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout emptyLayout,
      @NonNull RecyclerView notesList, @NonNull View divider) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.saveButton = saveButton;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.notesList = notesList;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
