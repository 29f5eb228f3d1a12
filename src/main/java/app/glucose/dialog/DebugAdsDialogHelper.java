/*
 * Builds the debug ads dialog and keeps the one open dialog in the static debugDialog, which
 * DismissDialogClickListener also reads and clears. createDebugAdsDialog first closes any earlier
 * dialog, then inflates the layout and makes a background tap dismiss it. It then fills the
 * RecyclerView with network names for an empty ad type, or ad type names otherwise, and stores the
 * created dialog. Row clicks go through DebugAdItemClickListener, which calls back into
 * createDebugAdsDialog with the chosen network name to open the second level.
 */
package app.glucose.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import ads.core.AdNetwork;
import ads.core.AdType;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.DebugAdsDialogAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class DebugAdsDialogHelper {

    public static final DebugAdsDialogHelper instance = new DebugAdsDialogHelper();

    /**
     * Holds at most one dialog and is reset to null after dismissal, so a later dismiss never acts
     * on a closed dialog.
     */
    public static AlertDialog debugDialog;

    public final void dismissDialog() {
        if (debugDialog != null) {
            debugDialog.dismiss();
        }
        debugDialog = null;
    }

    public final AlertDialog createDebugAdsDialog(Context context, String adType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adType, "adType");
        // Without this step an earlier dialog would stay on screen after debugDialog is
        // overwritten, with nothing left to close it.
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_debug_ads, null);

        View background = dialogView != null ? dialogView.findViewById(R.id.v_bg) : null;
        if (background != null) {
            background.setOnClickListener(DismissDialogClickListener.instance);
        }

        RecyclerView recyclerView = dialogView != null ? (RecyclerView) dialogView.findViewById(R.id.rv_debug_ads) : null;

        // An empty ad type lists the networks, otherwise the ad types of a network
        List<String> items;
        if (adType.length() == 0) {
            AdNetwork[] networks = AdNetwork.values();
            ArrayList<String> names = new ArrayList<>(4);
            // Takes the first four constants in declaration order; the second level below takes
            // the first two AdType constants the same way.
            for (int i = 0; i < 4; i++) {
                names.add(networks[i].name());
            }
            items = CollectionsKt.toList(names);
        } else {
            AdType[] types = AdType.values();
            ArrayList<String> names = new ArrayList<>(2);
            for (int i = 0; i < 2; i++) {
                names.add(types[i].name());
            }
            items = CollectionsKt.toList(names);
        }

        if (recyclerView != null) {
            DebugAdsDialogAdapter adapter = new DebugAdsDialogAdapter(context, adType, items);
            // The adapter and the click listener get the same items list, so a clicked position
            // maps to the name shown on that row.
            adapter.setOnItemChildClickListener(new DebugAdItemClickListener(adType, context, items));
            recyclerView.setAdapter(adapter);
        }

        builder.setView(dialogView);
        debugDialog = builder.create();
        if (debugDialog != null) {
            Window window = debugDialog.getWindow();
            if (window != null) {
                // A transparent window lets the layout's own background view fill the area instead
                // of the default dialog frame.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        // The dialog is returned unshown; the caller decides when to call show().
        return debugDialog;
    }
}
