package fensaza.bloodsugartracking.diabetesapp.debug;

import static fensaza.bloodsugartracking.diabetesapp.debug.DebugTestSupport.runSplash;
import static fensaza.bloodsugartracking.diabetesapp.debug.DebugTestSupport.startDebug;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.core.base.model.AdEntry;
import ads.manager.InterstitialManager;
import app.glucose.dialog.DebugAdsDialogHelper;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.DebugActivity;

/**
 * The debug ads dialog (issue 13): the network list opens a network's ad types, whose switches
 * store the chosen types in DebugSettings' debug_config; the interstitial order of the next
 * launch is built from that choice.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugAdsDialogTest {

    /** The row views of the debug ads dialog on screen. */
    private static List<View> rows() {
        AlertDialog dialog = DebugAdsDialogHelper.debugDialog;
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = dialog.findViewById(R.id.rv_debug_ads);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    private static SwitchCompat toggle(View row) {
        return row.findViewById(R.id.sc_ad_type);
    }

    /** Opens a network's ad types from the debug screen: cl_debug_ads, then the network's name. */
    private static List<View> openNetwork(DebugActivity debug, int network) {
        debug.findViewById(R.id.cl_debug_ads).performClick();
        rows().get(network).findViewById(R.id.tv_name).performClick();
        return rows();
    }

    private static String debugConfig() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("debug", Context.MODE_PRIVATE)
                .getString("debug_config", "");
    }

    /** The interstitial candidates the splash requested, in order, as "adapter-tag". */
    private static List<String> splashInterstitialOrder() {
        runSplash();
        List<String> order = new ArrayList<>();
        for (AdEntry e : InterstitialManager.interstitialAd.requestList) {
            order.add(e.adapter + "-" + e.type);
        }
        return order;
    }

    @Test
    public void chosenAdTypesAreStoredAndTheAdOrderFollowsThem() {
        DebugActivity debug = startDebug();
        debug.findViewById(R.id.cl_debug_ads).performClick();
        List<View> networks = rows();
        assertEquals(4, networks.size());
        assertEquals("AdMob", name(networks.get(0)));
        assertEquals("Facebook", name(networks.get(1)));
        assertEquals(View.GONE, toggle(networks.get(0)).getVisibility());

        // AdMob: Banner, Interstitial; choose Interstitial.
        List<View> types = openNetwork(debug, 0);
        assertEquals("Banner", name(types.get(0)));
        assertEquals("Interstitial", name(types.get(1)));
        assertFalse(toggle(types.get(1)).isChecked());
        toggle(types.get(1)).performClick();
        assertEquals("{\"AdMob\":\"Interstitial\"}", debugConfig());
        assertEquals(List.of("a-i-h", "a-i-m", "a-i-r"), splashInterstitialOrder());

        // Facebook Interstitial too: the order follows the networks as chosen.
        toggle(openNetwork(debug, 1).get(1)).performClick();
        assertEquals("{\"AdMob\":\"Interstitial\",\"Facebook\":\"Interstitial\"}", debugConfig());
        assertEquals(List.of("a-i-h", "a-i-m", "a-i-r", "f-i-h"), splashInterstitialOrder());

        // Reopened, the AdMob switch shows the stored choice; switching it off leaves Facebook only.
        types = openNetwork(debug, 0);
        assertTrue(toggle(types.get(1)).isChecked());
        assertFalse(toggle(types.get(0)).isChecked());
        toggle(types.get(1)).performClick();
        assertEquals("{\"Facebook\":\"Interstitial\"}", debugConfig());
        assertEquals(List.of("f-i-h"), splashInterstitialOrder());
    }
}
