/*
 * Binds the dialog_facebook_no_data layout's four required views, two button texts and two message
 * texts, to typed fields. Both inflate overloads end in bind, which checks the views in field
 * order and throws a NullPointerException naming the first one missing. Otherwise it casts the
 * root to LinearLayout and returns the binding.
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

public final class DialogFacebookNoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final TextView tvFailDes;

  @NonNull
  public final TextView tvFailEmail;

  private DialogFacebookNoDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnNegative, @NonNull TextView btnPositive, @NonNull TextView tvFailDes,
      @NonNull TextView tvFailEmail) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.tvFailDes = tvFailDes;
    this.tvFailEmail = tvFailEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFacebookNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root stays unattached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFacebookNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for its layout params; when attachToParent is true, parent must
    // be non-null, as the root is added to it by hand.
    View root = inflater.inflate(R.layout.dialog_facebook_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFacebookNoDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_negative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      // btn_negative must be present before btn_positive is even looked up, so if both are missing
      // the message names btn_negative.
      id = R.id.btn_positive;
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.tv_fail_des;
      TextView tvFailDes = ViewBindings.findChildViewById(rootView, id);
      if (tvFailDes == null) {
        break missingId;
      }

      id = R.id.tv_fail_email;
      TextView tvFailEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvFailEmail == null) {
        break missingId;
      }

      return new DialogFacebookNoDataBinding((LinearLayout) rootView, btnNegative, btnPositive,
          tvFailDes, tvFailEmail);
    }
    // getResourceName turns the int id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
