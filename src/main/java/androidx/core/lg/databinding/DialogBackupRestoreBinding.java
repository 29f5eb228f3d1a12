/*
 * Binds the dialog_backup_restore layout's views to typed fields: a Google login text, a close
 * icon, a ConstraintLayout btnOthers with its icon and label, an ExpandableLayout and two more
 * texts. Both inflate overloads end in bind, which checks all eight views in field order and
 * throws naming the first one missing. No view here is optional, and the root is cast to
 * ConstraintLayout.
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
import androidx.core.lg.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class DialogBackupRestoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLoginGoogle;

  @NonNull
  public final ConstraintLayout btnOthers;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivOthers;

  @NonNull
  public final ExpandableLayout layoutFacebook;

  @NonNull
  public final TextView tvFindData;

  @NonNull
  public final TextView tvNotSupport;

  @NonNull
  public final TextView tvOthers;

  private DialogBackupRestoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnLoginGoogle, @NonNull ConstraintLayout btnOthers,
      @NonNull ImageView ivClose, @NonNull ImageView ivOthers,
      @NonNull ExpandableLayout layoutFacebook, @NonNull TextView tvFindData,
      @NonNull TextView tvNotSupport, @NonNull TextView tvOthers) {
    this.rootView = rootView;
    this.btnLoginGoogle = btnLoginGoogle;
    this.btnOthers = btnOthers;
    this.ivClose = ivClose;
    this.ivOthers = ivOthers;
    this.layoutFacebook = layoutFacebook;
    this.tvFindData = tvFindData;
    this.tvNotSupport = tvNotSupport;
    this.tvOthers = tvOthers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackupRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached and gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackupRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root even when not attached; the root is added by hand
    // afterwards, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_backup_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackupRestoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_login_google;
      TextView btnLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginGoogle == null) {
        break missingId;
      }

      id = R.id.btn_others;
      ConstraintLayout btnOthers = ViewBindings.findChildViewById(rootView, id);
      if (btnOthers == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_others;
      ImageView ivOthers = ViewBindings.findChildViewById(rootView, id);
      if (ivOthers == null) {
        break missingId;
      }

      id = R.id.layout_facebook;
      // If the view with this id is not an ExpandableLayout, the generic lookup fails here with
      // ClassCastException instead of the missing-view error.
      ExpandableLayout layoutFacebook = ViewBindings.findChildViewById(rootView, id);
      if (layoutFacebook == null) {
        break missingId;
      }

      id = R.id.tv_find_data;
      TextView tvFindData = ViewBindings.findChildViewById(rootView, id);
      if (tvFindData == null) {
        break missingId;
      }

      id = R.id.tv_not_support;
      TextView tvNotSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSupport == null) {
        break missingId;
      }

      id = R.id.tv_others;
      TextView tvOthers = ViewBindings.findChildViewById(rootView, id);
      if (tvOthers == null) {
        break missingId;
      }

      // All eight required views were found; the cast throws ClassCastException for a root that is
      // not a ConstraintLayout.
      return new DialogBackupRestoreBinding((ConstraintLayout) rootView, btnLoginGoogle, btnOthers,
          ivClose, ivOthers, layoutFacebook, tvFindData, tvNotSupport, tvOthers);
    }
    // Example: if only tv_others is missing, every earlier check passes and the message ends with
    // that id's full resource name, such as package:id/tv_others.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
