/*
 * Keeps final references to a feedback layout's views, filled once by the constructor and read as
 * fields. feedbackInput is typed as the app's MyEditText, so its own methods need no cast. getRoot
 * returns the root ConstraintLayout.
 */
package fensaza.bloodsugartracking.diabetesapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fensaza.bloodsugartracking.diabetesapp.views.MyEditText;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MyEditText feedbackInput;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView submitText;

  /**
   * headerLayout and contentLayout are both ConstraintLayout and sit next to each other in the
   * parameters, so reordering them still compiles but stores each in the wrong field.
   */
  public ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull MyEditText feedbackInput, @NonNull ImageView iconImage,
      @NonNull ScrollView scrollView, @NonNull TextView submitText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.feedbackInput = feedbackInput;
    this.iconImage = iconImage;
    this.scrollView = scrollView;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
