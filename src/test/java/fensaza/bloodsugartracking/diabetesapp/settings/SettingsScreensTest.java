/*
 * Robolectric tests that walk from the main screen to the Settings tab and follow each of its
 * outward rows: the language list, the share intent, the feedback screen and its mail intent, the
 * privacy page, and the rating prompt with its feedback dialog. Each test starts at Splash through
 * Screens.startMain and reaches rows with the SettingsTabTest helpers. It then checks the intents
 * the activities record rather than launching other apps. Messages shown after a return are read
 * from the Settings fragment's view with Screens.toastText. Screens.closeAll in tearDown destroys
 * every activity a test opened and resets the chosen locale.
 */
package fensaza.bloodsugartracking.diabetesapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.locale.LanguageItem;
import app.locale.Languages;
import app.settings.ConfigFlags;
import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.FeedbackActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.LanguageSetActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.MainActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.MyPolicyActivity;
import fensaza.bloodsugartracking.diabetesapp.fragment.MainFragment;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.LanguageAdapter;

/** Issue 10: the language list, share, feedback, privacy page and rating prompt of the Settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Appended after a newline to whichever share text the app picks; the test accepts either text
     * variant followed by this suffix.
     */
    private static final String STORE_LINK = "\nhttps://play.google.com/store/apps/details?id=fensaza.bloodsugartracking.diabetesapp";

    /**
     * Runs after each test, a failed one included, so no activity from one test is still alive
     * when the next one starts.
     */
    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /**
     * The Settings fragment's root view, where the app's message toast is added once the user
     * comes back to the main screen.
     */
    private static View settingsRoot(MainActivity main) {
        return Screens.mainFragment(main).mFragments[MainFragment.SETTING_TAB].getView();
    }

    @Test
    public void languageListShowsTheLanguagesWithTheSavedOneChecked() {
        // The saved index points into recentLanguages, so French is found by its position there
        // and stored before the app starts and reads it.
        int french = Languages.recentLanguages.indexOf(Languages.french);
        ConfigFlags.INSTANCE.setLanguageIndex(french);
        MainActivity main = Screens.startMain();
        SettingsTabTest.settingsRows(main);
        SettingsTabTest.click(main, R.id.me_language);
        LanguageSetActivity screen = Screens.start(main, LanguageSetActivity.class).get();

        RecyclerView list = screen.findViewById(R.id.rv_language);
        LanguageAdapter adapter = (LanguageAdapter) list.getAdapter();
        // The adapter holds the whole language list in its order, 32 entries, but only rows laid
        // out on screen exist as child views.
        assertEquals(Languages.recentLanguages, adapter.getData());
        assertEquals(32, adapter.getData().size());
        List<Integer> checked = new ArrayList<>();
        // Only laid-out rows are children, so the loop checks names and ticks for those alone; the
        // French row must be among them and be the only one ticked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int position = list.getChildAdapterPosition(row);
            LanguageItem item = Languages.recentLanguages.get(position);
            assertEquals(item.name, ((TextView) row.findViewById(R.id.tvLanguage)).getText().toString());
            if (((CompoundButton) row.findViewById(R.id.checkBox)).isChecked()) {
                checked.add(position);
            }
        }
        assertEquals(Arrays.asList(french), checked);
        // The saved index also set the current locale during start-up.
        assertEquals(Languages.french.locale, Languages.currentLocale);

        // A tap on the language already chosen changes nothing and restarts nothing.
        list.findViewHolderForAdapterPosition(french).itemView.findViewById(R.id.cl_root).performClick();
        // With queued work run, the screen is still open, has started nothing, and the saved index
        // is still the French one.
        Screens.idle();
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(french, (int) ConfigFlags.INSTANCE.getLanguageIndex());
    }

    @Test
    public void shareStartsItsIntentWithTheAppTextAndThanksOnReturn() {
        MainActivity main = Screens.startMain();
        SettingsTabTest.settingsRows(main);
        SettingsTabTest.click(main, R.id.me_share);
        // The share row starts its intent on MainActivity itself, so the recorded intent is read
        // there rather than through Screens.start, which would also build an activity.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(main.getString(R.string.share_email_title, main.getString(R.string.blood_sugar)),
                share.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The message is one of two strings plus the store link; the assertion message prints the
        // actual text when neither matches.
        assertTrue(text, text.equals(main.getString(R.string.bs_share_text_1) + STORE_LINK)
                || text.equals(main.getString(R.string.bs_share_text_2) + STORE_LINK));

        // Pausing and stopping MainActivity, then resuming it, stands for coming back from the
        // share app; the thanks toast is expected only after that return.
        Screens.leaveAndReturn(Screens.controllerOf(main));
        assertEquals(main.getString(R.string.thanks_for_sharing), Screens.toastText(settingsRoot(main)));
    }

    @Test
    public void feedbackMailsTheTextAndShowsItsToastOnReturn() {
        MainActivity main = Screens.startMain();
        SettingsTabTest.settingsRows(main);
        SettingsTabTest.click(main, R.id.me_feedback);
        FeedbackActivity feedback = Screens.start(main, FeedbackActivity.class).get();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("  The chart is great  ");
        // The typed text has spaces at both ends; the mail body must begin with it trimmed,
        // followed by a blank line.
        feedback.findViewById(R.id.cl_send).performClick();
        Screens.idle();

        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        // With no mail app registered in the package manager, the intent names no package, which
        // leaves the choice to the system.
        assertNull("no mail app installed: the system picks", mail.getPackage());
        assertEquals(Arrays.asList("contact@mailbox.example"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals(feedback.getString(R.string.td_feedback_email_title, feedback.getString(R.string.blood_sugar)),
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("The chart is great\n\n"));
        // After the text comes app details that contain the version string.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("(App v1.0"));
        // Sending also closes the feedback screen.
        assertTrue(feedback.isFinishing());

        Screens.leaveAndReturn(Screens.controllerOf(main));
        // The expected toast is the feedback string formatted with an empty argument.
        assertEquals(main.getString(R.string.toast_feedback_text, ""), Screens.toastText(settingsRoot(main)));
    }

    @Test
    public void privacyPageOpensWithItsUrlAndTitle() {
        MainActivity main = Screens.startMain();
        SettingsTabTest.settingsRows(main);
        SettingsTabTest.click(main, R.id.me_privacy);
        // nextStarted checks that the intent names MyPolicyActivity without creating it, so its
        // extras can be checked first.
        Intent intent = Screens.nextStarted(main, MyPolicyActivity.class);
        String url = intent.getStringExtra("url");
        assertTrue(url, url.startsWith("https://vendor.example/") && url.contains("privacypolicy.html"));
        assertEquals("feedback@vendor.example", intent.getStringExtra("email"));
        assertEquals(main.getString(R.string.privacy_policy), intent.getStringExtra("title"));

        // The page is then built from that same intent and tracked so closeAll destroys it; its
        // WebView must have loaded exactly the URL from the extra, and the toolbar must show the
        // title extra.
        MyPolicyActivity page = Screens.track(org.robolectric.Robolectric.buildActivity(MyPolicyActivity.class, intent).setup()).get();
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(main.getString(R.string.privacy_policy), ((Toolbar) page.findViewById(R.id.my_toolbar)).getTitle().toString());
    }

    @Test
    public void ratingPromptShowsAndItsFeedbackChoiceOpensTheFeedbackDialog() {
        MainActivity main = Screens.startMain();
        SettingsTabTest.settingsRows(main);
        SettingsTabTest.click(main, R.id.me_rate_us);
        // The rate row shows a dialog rather than starting an activity, and it records that the
        // rating prompt was shown.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue("rating prompt shown", prompt.isShowing());
        assertTrue(ConfigFlags.INSTANCE.getRatingShown());

        // Two stars: the prompt closes and the feedback dialog opens.
        View twoStars = findByDescription(prompt.getWindow().getDecorView(), "2 stars");
        // The star is found by its content description by walking the prompt window's whole view
        // tree.
        twoStars.performClick();
        Screens.idle();
        assertFalse(prompt.isShowing());
        // The dialog shown most recently is now the feedback one, recognised by its edit field.
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        EditText text = feedback.findViewById(R.id.edit_text);
        assertNotNull("feedback dialog", text);

        // Its Send mails the text, to Gmail when it is installed.
        installGmail(main);
        // Because the mail app is registered just before Send, the mail intent is addressed to
        // that app's package, unlike the feedback screen's intent above, which names no package.
        text.setText("More charts please");
        feedback.findViewById(R.id.rate_3_send).performClick();
        Screens.idle();
        assertFalse(feedback.isShowing());
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("com.google.android.gm", mail.getPackage());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("More charts please\n\n"));
    }

    /**
     * Registers the mail app with the shadow package manager in two ways: as the resolve result
     * for a launcher intent limited to its package, and as a known component.
     */
    private static void installGmail(MainActivity main) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.google.android.gm";
        info.activityInfo.name = "com.google.android.gm.ConversationListActivityGmail";
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.google.android.gm");
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(launcher, info);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail"));
    }

    /**
     * Depth-first search from root that returns the first view whose content description equals
     * the text, visiting children in index order. A null description becomes the string "null"
     * through String.valueOf, so the comparison never throws.
     */
    private static View findByDescription(View root, String description) {
        if (description.contentEquals(String.valueOf(root.getContentDescription()))) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByDescription(group.getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        // No view in this subtree matched.
        return null;
    }
}
