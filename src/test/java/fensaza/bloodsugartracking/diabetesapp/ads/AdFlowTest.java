/*
 * Robolectric tests of the app's ad and analytics flows: the splash and guide exits, tab switches,
 * the article and history banners, the parsing of the ad order, the banner click limit, the
 * analytics gating and the update prompt. The ad managers, AdConfig and AnalyticsLogger keep their
 * state in static fields. So setUp clears those fields and switches ads on in AdPrefs before each
 * test, and the tests read the same fields back to see what was requested and released. Screens
 * are built through start, which records each controller so tearDown can take it down. The helpers
 * read banner slots, ad entry names, logged analytics events and the toolbar's navigation button.
 */
package fensaza.bloodsugartracking.diabetesapp.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.analytics.AnalyticsLogger;
import ads.config.AdConfig;
import ads.core.BannerLocation;
import ads.core.ClickLimitAdListener;
import ads.core.base.model.AdEntry;
import ads.core.base.prefs.AdPrefs;
import ads.dialog.AdUpdateDialog;
import ads.manager.BannerManager;
import ads.manager.InterstitialManager;
import ads.sdk.ad.BannerAdLoader;
import ads.sdk.ad.InterstitialAdLoader;
import analytics.EventLogger;
import app.history.model.KnowledgeTopic;
import app.common.CommonSettings;
import app.settings.ConfigFlags;
import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.GuideActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.HistoryActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.KnowledgeDetailActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.MainActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.SplashActivity;
import fensaza.bloodsugartracking.diabetesapp.fragment.MainFragment;
import fensaza.bloodsugartracking.diabetesapp.fragment.guide.GuideLatestFragment;

/**
 * The app's ad layer on the stand-in SDK, which answers every request with "no fill": the flows
 * that show an interstitial go on, banner slots stay empty, the stored ad order picks the
 * candidates, the click limit reloads the banner, and the analytics settings gate the events.
 * The screen is 822 px wide, so banners are requested (none below 400 px).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AdFlowTest {

    /**
     * Holds the controller of every screen a test starts, so tearDown can end each one.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        // Destroyed screens leave the app's event bus, so they cannot react in later tests.
        for (ActivityController<?> controller : started) {
            // Taking each screen through pause, stop and destroy in lifecycle order lets it run
            // its own teardown.
            controller.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() {
        // The ad managers and caches are process-wide.
        InterstitialManager.interstitialAd = null;
        InterstitialManager.adListener = null;
        InterstitialManager.lastRequestTime = 0;
        InterstitialManager.adShown = false;
        BannerManager.currentAd = null;
        BannerManager.location = null;
        BannerManager.lastLoadTime = 0;
        // The tests that change is_enable_ad or enable_analytics set the matching field back to
        // these same values afterwards, before calling the ad or analytics code again.
        AdConfig.adEnabledState = 0;
        AnalyticsLogger.analyticsEnabled = -1;
        // Every test starts on the first tab.
        MainFragment.currentTab = 0;
        // commit writes synchronously, so the ad switch is stored before any screen under test
        // reads it.
        prefs().edit().putBoolean("is_enable_ad", true).commit();
    }

    @Test
    public void splashRequestsItsInterstitialAndGoesOnToMainAfterNoFill() {
        // A later launch: the guide was completed.
        CommonSettings.instance.setNewUser(false);
        // With the guide marked done and the user not new, the splash goes straight towards
        // MainActivity instead of the guide.
        ConfigFlags.INSTANCE.setGuideDone(true);
        SplashActivity splash = start(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        // After 400 ms the request list holds four candidates, the same count as the default
        // interstitial order, and the error message names the first of them failing with no fill.
        assertEquals(4, InterstitialManager.interstitialAd.requestList.size());
        assertTrue(InterstitialManager.interstitialAd.errorMessage.contains("a-i-h: no fill"));

        // Three more seconds let the splash's wait run out; with no ad to show, it starts
        // MainActivity and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theGuidesEndGoesOnToMainWithoutAnAd() {
        GuideActivity guide = start(GuideActivity.class, null);
        Fragment pages = guide.getSupportFragmentManager().findFragmentByTag("GuidePageFragment");
        ((ViewPager2) pages.requireView().findViewById(R.id.vp2_guide)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        GuideLatestFragment last = null;
        for (Fragment fragment : pages.getChildFragmentManager().getFragments()) {
            if (fragment instanceof GuideLatestFragment) {
                last = (GuideLatestFragment) fragment;
            }
        }
        assertNotNull(last);

        // Pressing cl_forget on the last page must leave the guide for MainActivity even though no
        // ad is shown.
        last.requireView().findViewById(R.id.cl_forget).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void everyTabChangeShowsTheChosenTabAfterNoAd() {
        MainActivity activity = start(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentByTag("MainFragment");

        // The loop ends on tab 0, which also checks switching back to the first tab after visiting
        // the others.
        for (int tab : new int[]{MainFragment.TRACKER_TAB, MainFragment.KNOWLEDGE_TAB, MainFragment.SETTING_TAB, 0}) {
            main.getMBottomBar().tabs.get(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < main.mFragments.length; i++) {
                // isHidden must be true for every fragment except the chosen tab's.
                assertEquals("tab " + i + " after choosing " + tab, i != tab, main.mFragments[i].isHidden());
            }
        }
    }

    @Test
    public void theArticleKeepsAnEmptyBannerSlotAndItsExitFinishesAfterNoAd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeDetailActivity.class)
                .putExtra("knowledge", KnowledgeTopic.KNOWLEDGE_1);
        KnowledgeDetailActivity article = start(KnowledgeDetailActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();

        assertEmptyBannerSlot(article, BannerLocation.KNOWLEDGE_DETAIL);
        assertTrue(InterstitialManager.interstitialAd.errorMessage.contains("no fill"));

        // A second article within the request interval replaces the first one's unloaded ad,
        // which is released.
        InterstitialAdLoader first = InterstitialManager.interstitialAd;
        // The second article is started straight away, so it falls inside the request interval of
        // the first.
        start(KnowledgeDetailActivity.class, intent);
        assertNotSame(first, InterstitialManager.interstitialAd);
        // A null listener on the old loader is how the test sees that it was released.
        assertNull(first.listener);

        // The toolbar's navigation button finishes the article even though the no-fill left no
        // interstitial to show.
        navigationButton(article.findViewById(R.id.my_toolbar)).performClick();
        assertTrue(article.isFinishing());
    }

    @Test
    public void historyKeepsAnEmptyBannerSlot() {
        HistoryActivity history = start(HistoryActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEmptyBannerSlot(history, BannerLocation.ALL_HISTORY);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    public void noBannerIsRequestedOnAScreenUnder400Px() {
        // At mdpi one dp is one pixel, so the 320dp width is 320 px. No banner is requested,
        // currentAd stays as setUp left it, and the slot gets no child.
        HistoryActivity history = start(HistoryActivity.class, null);

        assertNull(BannerManager.currentAd);
        assertEquals(0, ((ViewGroup) history.findViewById(R.id.banner_layout)).getChildCount());
    }

    @Test
    public void theStoredAdOrderDecidesTheInterstitialCandidates() {
        Context context = RuntimeEnvironment.getApplication();
        // The default order yields four candidates, named adapter-type, with an empty string as
        // the second argument.
        assertEquals(List.of("a-i-h", "f-i-h", "a-i-m", "a-i-r"), names(AdConfig.getInterstitialAds(context, "")));

        // Entries are taken in the stored order; "name:percent" is kept with that chance (0 never,
        // 100 always); a position without its own entry uses AD_INTERSTITIAL's.
        prefs().edit().putString("ad_order_config",
                "{\"AD_INTERSTITIAL\":\"[\\\"a-i-r\\\",\\\"a-i-m:0\\\",\\\"a-i-h:100\\\"]\"}").commit();
        // The value under AD_INTERSTITIAL is itself a JSON array encoded as a string, hence the
        // doubled escapes. Traced: a-i-r has no percent and is kept, a-i-m:0 is dropped, and
        // a-i-h:100 is kept, giving the two names in stored order.
        assertEquals(List.of("a-i-r", "a-i-h"), names(AdConfig.getInterstitialAds(context, "")));

        // Ads switched off: no candidates at all.
        prefs().edit().putBoolean("is_enable_ad", false).commit();
        // Reset after the preference change, so getInterstitialAds sees ads switched off and
        // returns an empty list.
        AdConfig.adEnabledState = 0;
        assertEquals(List.of(), names(AdConfig.getInterstitialAds(context, "")));
    }

    @Test
    public void theSecondBannerClickReloadsTheBannerOnlyWhenTheClickLimitIsOn() {
        HistoryActivity history = start(HistoryActivity.class, null);
        BannerAdLoader loaded = BannerManager.currentAd;
        // The banner's request list carries a ClickLimitAdListener, which the test calls directly
        // to stand for ad clicks.
        ClickLimitAdListener listener = (ClickLimitAdListener) loaded.requestList.listener;

        // The limit flag is stored as the string "true", not as a boolean.
        prefs().edit().putString("ad_limited_click_enable", "true").commit();
        listener.onAdClick(history);
        assertSame("first click", loaded, BannerManager.currentAd);
        // The second click swaps in a new loader for the same location and releases the old one.
        // The new loader also fails with no fill, so the slot stays empty.
        listener.onAdClick(history);
        BannerAdLoader reloaded = BannerManager.currentAd;
        assertNotSame(loaded, reloaded);
        assertNull("the replaced banner was released", loaded.listener);
        assertEquals(BannerLocation.ALL_HISTORY, BannerManager.location);
        assertTrue(reloaded.errorMessage.contains("no fill"));
        assertEquals(0, ((ViewGroup) history.findViewById(R.id.banner_layout)).getChildCount());

        prefs().edit().putString("ad_limited_click_enable", "false").commit();
        // With the limit stored as "false", two clicks on the reloaded banner's own listener leave
        // that same loader in place.
        ClickLimitAdListener next = (ClickLimitAdListener) reloaded.requestList.listener;
        next.onAdClick(history);
        next.onAdClick(history);
        assertSame("limit off", reloaded, BannerManager.currentAd);
    }

    @Test
    public void analyticsEventsAreSentUnlessConsentOrTheSettingSaysNo() {
        Context context = RuntimeEnvironment.getApplication();
        EventLogger.logEvent(context, "event_default", "d");
        // With no analytics preferences stored, events are sent.
        assertTrue(sent("event_default"));

        // enable_analytics set to 0 turns events off.
        prefs().edit().putInt("enable_analytics", 0).commit();
        AnalyticsLogger.analyticsEnabled = -1;
        EventLogger.logEvent(context, "event_disabled", "d");
        assertFalse(sent("event_disabled"));

        // Analytics switched on is not enough when the consent status is NON_PERSONALIZED; the
        // event is still held back.
        prefs().edit().putInt("enable_analytics", 1).putString("consent_status", "NON_PERSONALIZED").commit();
        AnalyticsLogger.analyticsEnabled = -1;
        EventLogger.logEvent(context, "event_no_consent", "d");
        assertFalse(sent("event_no_consent"));

        // Only the consent status changes here, without resetting analyticsEnabled, and the event
        // is then sent.
        prefs().edit().putString("consent_status", "PERSONALIZED").commit();
        EventLogger.logEvent(context, "event_consent", "d");
        assertTrue(sent("event_consent"));
    }

    // ---- helpers ----

    @Test
    public void updatePromptShowsItsTextsAndItsUpdateButtonKeepsTheVersionAndOpensTheStore() {
        MainActivity main = start(MainActivity.class, null);
        // The prompt is shown for version 7; the version passed in is what a tap on update stores.
        new AdUpdateDialog().showUpdateDialog(main, "market://details?id=app", null, "A new version", 7, false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.ad_tip), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("A new version", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(main.getString(R.string.ad_update), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Tapping update stores version 7, sets update_dialog_action to 0, and starts an
        // ACTION_VIEW intent aimed at the store's package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, prefs().getInt("update_version", 0));
        assertEquals(0, prefs().getInt("update_dialog_action", -1));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());

        // Without the store app or any other handler of the link, the tap keeps the choice.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Clearing the preferences first means version 8 and action 0 can only come from this
        // second tap.
        prefs().edit().clear().commit();
        new AdUpdateDialog().showUpdateDialog(main, "market://details?id=app", null, "A new version", 8, false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checking is switched off again so it does not reach later starts in this test class.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertEquals(8, prefs().getInt("update_version", 0));
        assertEquals(0, prefs().getInt("update_dialog_action", -1));
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume and makes it visible. The
        // controller is kept for tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static android.content.SharedPreferences prefs() {
        // The same AdPrefs store that the ad code reads, so values written here steer the code
        // under test.
        return AdPrefs.getPreferences(RuntimeEnvironment.getApplication());
    }

    private static void assertEmptyBannerSlot(Activity activity, BannerLocation location) {
        assertEquals(location, BannerManager.location);
        // The failed banner load must name the a-n-h candidate, and the slot must have no
        // children.
        assertTrue(BannerManager.currentAd.errorMessage.contains("a-n-h: no fill"));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.banner_layout)).getChildCount());
    }

    private static List<String> names(List<?> entries) {
        List<String> names = new ArrayList<>();
        for (Object entry : entries) {
            // Each entry becomes its adapter and type joined by a hyphen. An element that is not
            // an AdEntry throws ClassCastException.
            names.add(((AdEntry) entry).adapter + "-" + ((AdEntry) entry).type);
        }
        return names;
    }

    /** Whether the analytics stand-in was handed the event (it writes each one to logcat). */
    private static boolean sent(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // The trailing space after the name keeps "event_default" from matching a longer event
            // that begins with it.
            if (item.msg.startsWith("event " + event + " ")) {
                return true;
            }
        }
        return false;
    }

    private static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Returns the first ImageButton child of the toolbar; if there is none, the
            // AssertionError fails the calling test with a clear message.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
