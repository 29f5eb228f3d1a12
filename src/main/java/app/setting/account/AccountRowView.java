/*
 * Shows the account and cloud-backup row on the settings screen. bindData chooses between two
 * layouts using FirebaseUtils.isLogined(). When signed in, the row shows the user name with a
 * Google icon and an arrow, the avatar loaded through Glide, and the job's sync state. When signed
 * out, it shows a backup title and has one row-wide click handler. Both paths end in
 * updateSyncStatus, which builds one endless rotation animator on first use, reuses it on later
 * calls, and starts or cancels it by status. onDetachedFromWindow cancels that animator, and
 * RotationAnimatorListener then finishes the partial turn.
 */
package app.setting.account;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.ui.base.event.EventManager;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import androidx.core.lg.FirebaseUtils;
import androidx.core.lg.LoginManager;
import androidx.core.lg.LoginType;
import androidx.core.lg.sync.SyncStatus;
import androidx.core.lg.view.CenterAlignImageSpan;
import app.locale.Languages;
import app.locale.LocaleUtils;
import ads.core.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.AccountClickListener;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.utils.setting.LogoutUIDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jobs.core.base.model.BaseJob;
import com.peppa.widget.CircleImageView;
import com.peppa.widget.setting.base.BaseRowView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public final class AccountRowView extends BaseRowView {
    /**
     * Maps a view id to the view found for it, filled lazily by getCachedView. A lookup that found
     * nothing is stored as null, so it is searched again on the next call.
     */
    public HashMap _$_findViewCache;

    public final Activity activity;

    /**
     * Built on the first updateSyncStatus call and bound to the ImageView passed in that call.
     * Later calls reuse it even if they pass a different view. Only status 1 starts it; statuses
     * 0, 2 and 3 cancel it.
     */
    public ObjectAnimator rotationAnimator;

    /**
     * Bit 4 of mask replaces defStyleAttr with 0: a mask of 4 gives style 0, and a mask of 0
     * passes defStyleAttr through. The AttributeSet is never handed to super, which always gets
     * null.
     */
    public AccountRowView(Activity activity, AttributeSet attributeSet, int defStyleAttr, int mask) {
        super(activity, null, (mask & 4) != 0 ? 0 : defStyleAttr);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    /**
     * Static entry point for an account tap. A signed-in user gets the logout dialog. Anyone else
     * starts a Google login through LoginManager, and LoginEventCallback receives the result. A
     * null row throws before anything is shown.
     */
    public static final void handleAccountClick(AccountRowView accountRowView) {
        Objects.requireNonNull(accountRowView);
        if (FirebaseUtils.isLogined()) {
            new LogoutUIDialog(accountRowView.activity).show();
            return;
        }
        LoginManager loginManager = LoginManager.INSTANCE;
        Activity activity = accountRowView.activity;
        LoginType loginType = LoginType.GOOGLE;
        LoginEventCallback loginEventCallback = new LoginEventCallback();
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(loginType, "type");
        loginManager.login(activity, loginType, loginEventCallback);
    }

    @Override
    public void initView() {
        // Inflating with this row as root attaches the layout's children directly to the row.
        // Every getCachedView id lookup depends on this having run first.
        LayoutInflater.from(context).inflate(R.layout.layout_setting_account_row, this);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void bindData(BaseJob model) {
        // The model must be a SyncUserDataJob or null; any other BaseJob throws
        // ClassCastException. descriptor is assigned before the null check, so a null model still
        // replaces the stored one.
        SyncUserDataJob syncUserDataJob = (SyncUserDataJob) model;
        descriptor = syncUserDataJob;
        if (syncUserDataJob == null) {
            return;
        }
        if (FirebaseUtils.isLogined()) {
            // While signed in, a tap on the row goes to SyncClickListener, and the separate click
            // background gets AccountClickListener with mode 0.
            setOnClickListener(new SyncClickListener(syncUserDataJob, this));
            View clickBackground = getCachedView(R.id.view_account_click_bg);
            if (clickBackground != null) {
                AccountClickListener clickListener = new AccountClickListener(0, this);
                clickBackground.setOnClickListener(clickListener);
            }
            AppCompatTextView nameView = (AppCompatTextView) getCachedView(R.id.tv_account_name);
            if (nameView != null) {
                nameView.setText(buildTitleWithIcon(syncUserDataJob.getUserName(), true));
            }
            String avatarUrl = syncUserDataJob.getAvatarUrl();
            // An empty avatarUrl hides the avatar (8 is GONE). Otherwise the avatar is shown (0 is
            // VISIBLE) and loaded into it.
            if (avatarUrl == null || avatarUrl.length() == 0) {
                CircleImageView avatarView = (CircleImageView) getCachedView(R.id.iv_account);
                if (avatarView != null) {
                    avatarView.setVisibility(View.GONE);
                }
            } else {
                CircleImageView avatarView = (CircleImageView) getCachedView(R.id.iv_account);
                if (avatarView != null) {
                    avatarView.setVisibility(View.VISIBLE);
                }
                Activity activity = this.activity;
                // The avatar URL from FirebaseUtils is what gets loaded; the job's avatarUrl only
                // decides visibility. The job's resource serves as the placeholder, every cache
                // level is used, and dontAnimate skips the transition when the image arrives.
                RequestBuilder<Drawable> request = Glide.with(activity).load(FirebaseUtils.getUserAvatarUrl());
                request = request.placeholder(syncUserDataJob.getAvatarResId());
                request = request.diskCacheStrategy(DiskCacheStrategy.ALL);
                request = request.dontAnimate();
                request.into((CircleImageView) getCachedView(R.id.iv_account));
            }
            updateSyncStatus((TextView) getCachedView(R.id.tv_account_sub_title), (ImageView) getCachedView(R.id.iv_sync), syncUserDataJob.getSyncState());
            return;
        }
        // While signed out, the sync icon and the click background stop taking taps, so every tap
        // reaches the row's AccountClickListener with mode 1.
        ImageView syncIcon = (ImageView) getCachedView(R.id.iv_sync);
        if (syncIcon != null) {
            syncIcon.setClickable(false);
        }
        View clickBackground = getCachedView(R.id.view_account_click_bg);
        if (clickBackground != null) {
            clickBackground.setClickable(false);
        }
        setOnClickListener(new AccountClickListener(1, this));
        CircleImageView avatarView = (CircleImageView) getCachedView(R.id.iv_account);
        if (avatarView != null) {
            avatarView.setVisibility(View.GONE);
        }
        AppCompatTextView backupTitleView = (AppCompatTextView) getCachedView(R.id.tv_account_name);
        if (backupTitleView != null) {
            backupTitleView.setText(buildTitleWithIcon(context.getString(R.string.set_backup), false));
        }
        // A fresh SyncStatus is passed here instead of anything from the job, so the signed-out
        // row never shows the job's sync state.
        updateSyncStatus((TextView) getCachedView(R.id.tv_account_sub_title), (ImageView) getCachedView(R.id.iv_sync), new SyncStatus());
    }

    public final Activity getActivity() {
        return this.activity;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A row taken off the screen (closed, or replaced when the list is rebuilt) stops its
        // endless sync spin, which would otherwise keep running and hold the view.
        if (this.rotationAnimator != null) {
            this.rotationAnimator.cancel();
        }
    }

    /**
     * Appends four spaces to the title and draws images over two of them, leaving the others as
     * gaps. For "Ann" the text is "Ann    " (length 7). The Google icon covers index 4 and the
     * optional arrow covers index 6, while indexes 3 and 5 stay as spaces.
     */
    public final CharSequence buildTitleWithIcon(String title, boolean withArrow) {
        int iconSize = getResources().getDimensionPixelSize(R.dimen.dp_20);
        Drawable googleIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_setting_google_b, null);
        Intrinsics.checkNotNull(googleIcon);
        googleIcon.setBounds(0, 0, iconSize, iconSize);
        String text = title + "    ";
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new CenterAlignImageSpan(googleIcon), text.length() - 3, text.length() - 2, 1);
        if (withArrow) {
            Drawable arrowIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_login_rectdown, null);
            Intrinsics.checkNotNull(arrowIcon);
            // The arrow is a flattened box derived from the icon size. If dp_20 resolves to 40 px,
            // the arrow is 26 by 16 px, because both divisions truncate.
            arrowIcon.setBounds(0, 0, (int) (iconSize / 1.5d), (int) (iconSize / 2.5d));
            spannableString.setSpan(new CenterAlignImageSpan(arrowIcon), text.length() - 1, text.length(), 1);
        }
        return spannableString;
    }

    public final void updateSyncStatus(TextView textView, ImageView imageView, SyncStatus syncState) {
        String statusText;
        // The animator is created only once. It uses linear timing at 1000 ms per full turn and
        // repeats forever. Android calls the end listener on cancel as well, so every cancel below
        // also lets RotationAnimatorListener bring the icon back upright.
        if (this.rotationAnimator == null) {
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(imageView, "rotation", 0.0f, 360.0f);
            this.rotationAnimator = ofFloat;
            if (ofFloat != null) {
                ofFloat.setInterpolator(new LinearInterpolator());
            }
            ObjectAnimator objectAnimator = this.rotationAnimator;
            if (objectAnimator != null) {
                objectAnimator.setDuration(1000L);
            }
            ObjectAnimator objectAnimator2 = this.rotationAnimator;
            if (objectAnimator2 != null) {
                objectAnimator2.setRepeatCount(ValueAnimator.INFINITE);
            }
            ObjectAnimator objectAnimator3 = this.rotationAnimator;
            if (objectAnimator3 != null) {
                objectAnimator3.addListener(new RotationAnimatorListener(imageView));
            }
        }
        // Status 0 shows the sign-in tip, 1 syncing, 2 the last sync time, and 3 failure. Any
        // other value only clears the text and leaves the icons and animator as they were.
        int status = syncState.getStatus();
        if (status == 0) {
            statusText = this.activity.getString(R.string.sign_in_tips);
            Intrinsics.checkNotNullExpressionValue(statusText, "activity.getString(R.string.sign_in_tips)");
            if (textView != null) {
                textView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
            }
            ObjectAnimator objectAnimator4 = this.rotationAnimator;
            if (objectAnimator4 != null) {
                objectAnimator4.cancel();
            }
            if (imageView != null) {
                imageView.setImageResource(R.drawable.icon_login_backup);
            }
        } else if (status == 1) {
            // Cancelling before starting makes a repeated status 1 restart the spin from 0 degrees
            // instead of calling start on an animator that is already running.
            ObjectAnimator objectAnimator5 = this.rotationAnimator;
            if (objectAnimator5 != null) {
                objectAnimator5.cancel();
            }
            statusText = this.activity.getString(R.string.drive_syncing_data);
            Intrinsics.checkNotNullExpressionValue(statusText, "activity.getString(R.string.drive_syncing_data)");
            Drawable syncingIcon = ContextCompat.getDrawable(this.activity, R.drawable.icon_login_synchronizing);
            if (syncingIcon != null) {
                // Uses a 13 dp square with explicit bounds, because setCompoundDrawables does not
                // size the drawable. The icon goes on the right side for right-to-left languages
                // and on the left otherwise.
                syncingIcon.setBounds(0, 0, AppUtils.dpToPx(this.activity, 13.0f), AppUtils.dpToPx(this.activity, 13.0f));
                if (LocaleUtils.isRtlLanguage(this.activity)) {
                    if (textView != null) {
                        textView.setCompoundDrawables((Drawable) null, (Drawable) null, syncingIcon, (Drawable) null);
                    }
                }
                else if (textView != null) {
                    textView.setCompoundDrawables(syncingIcon, (Drawable) null, (Drawable) null, (Drawable) null);
                }
            }
            if (imageView != null) {
                imageView.setImageResource(R.drawable.icon_login_backup);
            }
            ObjectAnimator objectAnimator6 = this.rotationAnimator;
            if (objectAnimator6 != null) {
                objectAnimator6.start();
            }
        } else if (status == 2) {
            Activity activity = this.activity;
            long time = syncState.getTime();
            Intrinsics.checkNotNullParameter(activity, "context");
            long currentTimeMillis = System.currentTimeMillis();
            // Label the last sync as a time today, "yesterday", a weekday this week, a date this year, or a full date
            String lastTime;
            // Tiers are checked from newest to oldest, and the first match wins. A sync at or
            // after midnight today shows as a clock time such as "9:05AM".
            if (time >= AppUtils.startOfDayMillis(currentTimeMillis)) {
                lastTime = new SimpleDateFormat("h:mma", Languages.currentLocale).format(new Date(time));
                Intrinsics.checkNotNullExpressionValue(lastTime, "sdf.format(Date(this))");
            } else {
                Calendar calendar = Calendar.getInstance();
                Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
                calendar.setTimeInMillis(AppUtils.startOfDayMillis(currentTimeMillis));
                // Stepping one day back from today's midnight gives yesterday's midnight. If it is
                // Wednesday 15:00, a sync on Tuesday at 09:00 shows the "yesterday" string.
                calendar.add(Calendar.DAY_OF_WEEK, -1);
                if (time >= calendar.getTimeInMillis()) {
                    lastTime = activity.getString(R.string.yesterday);
                    Intrinsics.checkNotNullExpressionValue(lastTime, "context.getString(R.string.yesterday)");
                } else {
                    Calendar weekStart = Calendar.getInstance();
                    Intrinsics.checkNotNullExpressionValue(weekStart, "calendar");
                    weekStart.setTimeInMillis(currentTimeMillis);
                    // DAY_OF_WEEK is 1 for Sunday, so this moves back to Sunday. On Wednesday (4)
                    // it adds -3 days, and the lines below clear the time to midnight. On a Sunday
                    // a sync from Saturday already matched "yesterday", so anything earlier falls
                    // through to the date tiers.
                    weekStart.add(Calendar.DAY_OF_MONTH, 1 - weekStart.get(Calendar.DAY_OF_WEEK));
                    weekStart.set(Calendar.HOUR_OF_DAY, 0);
                    weekStart.set(Calendar.MINUTE, 0);
                    weekStart.set(Calendar.SECOND, 0);
                    weekStart.set(Calendar.MILLISECOND, 0);
                    if (time >= weekStart.getTimeInMillis()) {
                        // "E" gives the short weekday name in the app's current locale for syncs
                        // earlier in this week.
                        lastTime = new SimpleDateFormat("E", Languages.currentLocale).format(new Date(time));
                        Intrinsics.checkNotNullExpressionValue(lastTime, "sdf.format(Date(this))");
                    } else if (time >= AppUtils.startOfYearMillis(currentTimeMillis)) {
                        // Syncs before this week but within the current year drop the year. Older
                        // ones use a two-digit year below.
                        lastTime = new SimpleDateFormat("MM.dd", Languages.currentLocale).format(new Date(time));
                        Intrinsics.checkNotNullExpressionValue(lastTime, "sdf.format(Date(this))");
                    } else {
                        lastTime = new SimpleDateFormat("yy.MM.dd", Languages.currentLocale).format(new Date(time));
                        Intrinsics.checkNotNullExpressionValue(lastTime, "sdf.format(Date(this))");
                    }
                }
            }
            // The chosen label is inserted into the last_sync string, and that string becomes the
            // subtitle.
            String lastSyncText = activity.getString(R.string.last_sync, new Object[]{lastTime});
            Intrinsics.checkNotNullExpressionValue(lastSyncText, "activity.getString(R.str\u2026LastTimeFormat(activity))");
            if (textView != null) {
                textView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
            }
            ObjectAnimator objectAnimator7 = this.rotationAnimator;
            if (objectAnimator7 != null) {
                objectAnimator7.cancel();
            }
            if (imageView != null) {
                imageView.setImageResource(R.drawable.icon_login_backup);
            }
            // Every status-2 update, including a plain rebind, sends "refresh_home" through
            // EventManager.
            EventManager.Companion.getInstance().notify("refresh_home");
            statusText = lastSyncText;
        }
        else if (status != 3) {
            statusText = "";
        } else {
            statusText = this.activity.getString(R.string.sync_failed);
            Intrinsics.checkNotNullExpressionValue(statusText, "activity.getString(R.string.sync_failed)");
            if (textView != null) {
                textView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
            }
            ObjectAnimator objectAnimator8 = this.rotationAnimator;
            if (objectAnimator8 != null) {
                objectAnimator8.cancel();
            }
            if (imageView != null) {
                // Failure is the only status that swaps the sync icon for the problem drawable.
                // Statuses 0, 1 and 2 restore the backup icon.
                imageView.setImageResource(R.drawable.ic_sync_problem);
            }
        }
        // Both views are null-checked in every branch, so a layout without a subtitle still
        // updates the icon and animator.
        if (textView != null) {
            textView.setText(statusText);
        }
    }

    /**
     * Memoizes findViewById. The map is created on the first call, so lookups work before any
     * binding.
     */
    public View getCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }
}
