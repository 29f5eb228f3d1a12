/*
 * Holds typed references to the views of the Facebook sync error dialog: a ConstraintLayout root
 * with two text buttons, a vertical guideline, a Facebook icon, a status icon, a failure
 * description and a title. inflate builds the layout and hands it to bind. bind looks up each
 * required child by id and throws as soon as one is absent. Callers then read the public fields
 * and show getRoot().
 */
package androidx.core.lg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.lg.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogFacebookSyncErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final Guideline guideCenterVertical;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivSyncStatus;

  @NonNull
  public final TextView tvFailDes;

  @NonNull
  public final TextView tvTitle;

  private DialogFacebookSyncErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnNegative, @NonNull TextView btnPositive,
      @NonNull Guideline guideCenterVertical, @NonNull ImageView ivFacebook,
      @NonNull ImageView ivSyncStatus, @NonNull TextView tvFailDes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.guideCenterVertical = guideCenterVertical;
    this.ivFacebook = ivFacebook;
    this.ivSyncStatus = ivSyncStatus;
    this.tvFailDes = tvFailDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFacebookSyncErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params from a container are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFacebookSyncErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is done by hand
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_facebook_sync_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFacebookSyncErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so on a break it already names the view that was not found.
    // Views are checked in the order listed, and the first gap ends the search.
    missingId: {
      id = R.id.btn_negative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.guide_center_vertical;
      Guideline guideCenterVertical = ViewBindings.findChildViewById(rootView, id);
      if (guideCenterVertical == null) {
        break missingId;
      }

      id = R.id.iv_facebook;
      ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.iv_sync_status;
      ImageView ivSyncStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSyncStatus == null) {
        break missingId;
      }

      id = R.id.tv_fail_des;
      TextView tvFailDes = ViewBindings.findChildViewById(rootView, id);
      if (tvFailDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind expects a view whose top element is of that
      // type.
      return new DialogFacebookSyncErrorBinding((ConstraintLayout) rootView, btnNegative, btnPositive,
          guideCenterVertical, ivFacebook, ivSyncStatus, tvFailDes, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as package:id/tv_title, so a layout missing
    // one view reports which one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
