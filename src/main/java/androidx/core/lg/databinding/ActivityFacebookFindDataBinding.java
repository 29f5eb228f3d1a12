/*
 * Binds the activity_facebook_find_data layout's views to typed fields. Both inflate overloads end
 * in bind, which looks up each required view by id in field order and builds the binding, or
 * throws naming the first one it cannot find. topView is the only optional view and may stay null.
 * The root must be a LinearLayout, as bind casts it to that type.
 */
package androidx.core.lg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.lg.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityFacebookFindDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFacebook;

  /**
   * Check for null before use: bind leaves it null when the inflated layout has no top_view.
   */
  @Nullable
  public final FrameLayout topView;

  @NonNull
  public final TextView tvFbNotSupport;

  @NonNull
  public final TextView tvSafeTip;

  private ActivityFacebookFindDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnPositive, @NonNull ImageView ivClose, @NonNull ImageView ivFacebook,
      @Nullable FrameLayout topView, @NonNull TextView tvFbNotSupport,
      @NonNull TextView tvSafeTip) {
    this.rootView = rootView;
    this.btnPositive = btnPositive;
    this.ivClose = ivClose;
    this.ivFacebook = ivFacebook;
    this.topView = topView;
    this.tvFbNotSupport = tvFbNotSupport;
    this.tvSafeTip = tvSafeTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFacebookFindDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a parent and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFacebookFindDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets the root take layout params from
    // parent; attachToParent true needs a non-null parent, since the root is then added to it by
    // hand.
    View root = inflater.inflate(R.layout.activity_facebook_find_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFacebookFindDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_positive;
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_facebook;
      ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      // May be absent, so it is not required.
      FrameLayout topView = ViewBindings.findChildViewById(rootView, R.id.top_view);

      id = R.id.tv_fb_not_support;
      TextView tvFbNotSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvFbNotSupport == null) {
        break missingId;
      }

      id = R.id.tv_safe_tip;
      TextView tvSafeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSafeTip == null) {
        break missingId;
      }

      // All required views were found; the cast throws ClassCastException if the root view is not
      // a LinearLayout.
      return new ActivityFacebookFindDataBinding((LinearLayout) rootView, btnPositive, ivClose,
          ivFacebook, topView, tvFbNotSupport, tvSafeTip);
    }
    // id holds the first missing required view, and its resource name, in package:id/name form,
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
