/*
 * Bottom sheet showing the signed-in account: the name with a trailing Google icon, an avatar, an
 * e-mail subtitle, and logout and cancel rows. All view setup lives in the overridden
 * setContentView, which the constructor calls, so the Firebase account state is read at that
 * moment. The logout row hands off to LogoutClickAction kind 0, which asks for confirmation; the
 * cancel row uses kind 1, which dismisses.
 */
package fensaza.bloodsugartracking.diabetesapp.utils.setting;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import fensaza.bloodsugartracking.diabetesapp.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.peppa.widget.CircleImageView;

import ads.core.AppUtils;

import androidx.core.lg.FirebaseUtils;
import androidx.core.lg.view.CenterAlignImageSpan;

import java.util.Iterator;

public final class LogoutUIDialog extends BottomSheetDialog {
    public final Activity activity;

    public LogoutUIDialog(Activity host) {
        super(host, R.style.Dialog);
        // activity must be set before setContentView, because the override calls
        // activity.getResources() and would hit a null field otherwise.
        activity = host;
        setContentView(R.layout.layout_logout_dialog);
        // Tapping outside the sheet dismisses it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        ViewGroup group = (ConstraintLayout) findViewById(R.id.ly_logout);
        group.setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.iv_close_logout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LogoutUIDialog.this.dismiss();
            }
        });
        TextView accountView = (TextView) findViewById(R.id.tv_account);
        // Stays empty when no user is logged in, which hides the subtitle below.
        String email = "";
        String accountText = FirebaseUtils.getUserName("");
        int iconSize = activity.getResources().getDimensionPixelSize(R.dimen.dp_20);
        Drawable drawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.icon_setting_google_b, null);
        // The icon is drawn as a square whose side is dp_20 in pixels.
        drawable.setBounds(0, 0, iconSize, iconSize);
        // The last of the two trailing spaces is replaced by the account icon
        String label = accountText + "  ";
        SpannableString spannable = new SpannableString(label);
        // For the name "Ann" the label is "Ann  " with length 5, so the image covers index 4 to 5
        // and one plain space separates the name from the icon.
        spannable.setSpan(new CenterAlignImageSpan(drawable), label.length() - 1, label.length(), 1);
        accountView.setText(spannable);
        // Loads the avatar URL into the round image, shows icon_user_default until it arrives,
        // caches with DiskCacheStrategy.ALL and skips animation.
        RequestBuilder<Drawable> request = Glide.with(getContext()).load(FirebaseUtils.getUserAvatarUrl());
        request = request.placeholder(R.drawable.icon_user_default);
        request = request.diskCacheStrategy(DiskCacheStrategy.ALL);
        request = request.dontAnimate();
        request.into((CircleImageView) findViewById(R.id.iv_account_logout));
        // Use the account e-mail, or the first non-empty provider e-mail when the account has none
        l1: {
            if (FirebaseUtils.isLogined()) {
                FirebaseAuth firebaseAuth = FirebaseUtils.ensureFirebaseAuth();
                FirebaseUser currentUser = firebaseAuth.getCurrentUser();
                String userEmail;
                if (currentUser != null) {
                    userEmail = currentUser.getEmail();
                } else {
                    userEmail = null;
                }
                l2: {
                    // Entered when the account e-mail is null or empty; the current user is
                    // fetched again and its provider list is searched.
                    if ((userEmail != null && userEmail.length() != 0 ? 0 : 1) != 0) {
                        FirebaseUser user = firebaseAuth.getCurrentUser();
                        Iterator<? extends UserInfo> iterator = user.getProviderData().iterator();
                        do {
                            if (!iterator.hasNext()) {
                                // No provider had an e-mail, so control falls through to use the
                                // account's own null or empty value.
                                break l2;
                            }
                            UserInfo provider = iterator.next();
                            if (provider == null || (email = provider.getEmail()) == null) {
                                email = "";
                            }
                        } while ((email.length() > 0 ? 1 : 0) == 0);
                        // A provider e-mail was found, so it is kept and the account e-mail
                        // assignment below is skipped.
                        break l1;
                    }
                }
                email = userEmail;
            }
        }
        // A null or empty email hides the subtitle.
        if ((email != null && email.length() != 0 ? 0 : 1) != 0) {
            TextView subTitle = (TextView) findViewById(R.id.tv_sub_title);
            subTitle.setVisibility(View.GONE);
        } else {
            TextView subTitle = (TextView) findViewById(R.id.tv_sub_title);
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(email);
        }
        AppUtils.setDebouncedClickListener((TextView) findViewById(R.id.tv_logout), 0L, new LogoutClickAction(0, this), 1);
        AppUtils.setDebouncedClickListener((TextView) findViewById(R.id.tv_cancel), 0L, new LogoutClickAction(1, this), 1);
    }
}
