/*
 * Places a loaded banner view into the container given at construction, on top of
 * ClickLimitAdListener's click handling. It records each load in BannerManager.lastLoadTime, which
 * BannerManager.loadBanner compares with the expiry setting, and resets it to 0 once the view is
 * attached.
 */
package ads.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import ads.core.ClickLimitAdListener;

import kotlin.jvm.internal.Intrinsics;

public final class BannerAdListener extends ClickLimitAdListener {
    /**
     * A null container leaves every loaded view unattached; the same container is reused when a
     * click limit triggers a reload.
     */
    public final ViewGroup viewGroup;

    public BannerAdListener(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public void onAdLoad(Context context, View view) {
        // Stamped before any check, so a load whose view is never attached still counts as fresh.
        BannerManager.lastLoadTime = System.currentTimeMillis();
        if (context instanceof Activity && view != null) {
            ViewGroup viewGroup = this.viewGroup;
            Activity activity = (Activity) context;
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(view, "view");
            if (viewGroup != null) {
                Resources resources = activity.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "activity.resources");
                // Same 400-pixel width threshold as loadBanner, so narrower screens show no
                // banner.
                if (resources.getDisplayMetrics().widthPixels >= 400) {
                    try {
                        viewGroup.setVisibility(View.VISIBLE);
                        viewGroup.removeAllViews();
                        // Detach the ad view from any previous container before adding it
                        ViewGroup parent = (ViewGroup) view.getParent();
                        if (parent != null) {
                            parent.removeAllViews();
                        }
                        viewGroup.addView(view);
                        // With 0 here, the next loadBanner measures elapsed time from the epoch,
                        // so it destroys the current loader unless the expiry setting exceeds the
                        // clock value.
                        BannerManager.lastLoadTime = 0L;
                    } catch (Exception e) {
                        // A failure here is only logged; the container may already be visible and
                        // emptied.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
