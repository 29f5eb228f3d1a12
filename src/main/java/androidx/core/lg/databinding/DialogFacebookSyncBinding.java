/*
 * Binds the dialog_facebook_sync layout's two views, a Lottie animation view and a title text, to
 * typed fields. Both inflate overloads end in bind, which needs both views and a LinearLayout
 * root, and throws naming the first view it cannot find.
 */
package androidx.core.lg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.lg.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class DialogFacebookSyncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView syncLoadingView;

  @NonNull
  public final TextView tvTitle;

  private DialogFacebookSyncBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView syncLoadingView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.syncLoadingView = syncLoadingView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFacebookSyncBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFacebookSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_facebook_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFacebookSyncBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.sync_loading_view;
      // If the view with this id is not a LottieAnimationView, the generic lookup fails here with
      // ClassCastException instead of the missing-view error.
      LottieAnimationView syncLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (syncLoadingView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogFacebookSyncBinding((LinearLayout) rootView, syncLoadingView, tvTitle);
    }
    // Example: with sync_loading_view present and tv_title absent, id is tv_title's, and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
