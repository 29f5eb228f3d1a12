/*
 * Robolectric tests for the Facebook sign-in path and for the dialogs and find-data screen shown
 * for Facebook backups. Each step goes through the shared Screens helper, which starts screens and
 * drains queued work. The sign-in test calls LoginManager.INSTANCE.login on MainActivity, then
 * feeds MainActivity.onActivityResult a result under the Facebook request code. It then checks
 * what the listener got and what FirebaseAuth and LoginSp hold. The dialog tests show each dialog,
 * press its buttons through click, and count how often the passed callbacks run. Opened screens
 * and the signed-in user outlive a test, so tearDown resets both after every test.
 */
package fensaza.bloodsugartracking.diabetesapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.lg.LoginException;
import androidx.core.lg.LoginListener;
import androidx.core.lg.LoginManager;
import androidx.core.lg.LoginSp;
import androidx.core.lg.LoginType;
import androidx.core.lg.helper.FacebookWebLogin;
import androidx.core.lg.view.BackupRestoreDialog;
import androidx.core.lg.view.FacebookFindDataActivity;
import androidx.core.lg.view.FacebookNoDataDialog;
import androidx.core.lg.view.FacebookSyncDialog;
import androidx.core.lg.view.FacebookSyncErrorDialog;
import androidx.core.lg.view.FacebookSyncSuccessDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.MainActivity;
import fensaza.bloodsugartracking.diabetesapp.settings.Screens;
import fensaza.bloodsugartracking.diabetesapp.utils.setting.GotoLoginListener;

/**
 * Issue 17: the Facebook sign-in handler and the Facebook data screens. The Facebook SDK and the web
 * sign-in are plain stand-ins: a login never completes by itself; a token handed back as the
 * sign-in screen's result signs in through the Firebase Auth stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    @After
    public void tearDown() {
        // Both calls clear state that would otherwise reach the next test: the screens opened
        // through Screens, and the FirebaseAuth user that the sign-in test creates.
        Screens.closeAll();
        FirebaseAuth.getInstance().signOut();
    }

    private static String text(View root, int id) {
        // The cast throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        // Running Screens.idle after the click lets any dismissal, screen start or callback posted
        // by the click happen before the caller asserts.
        root.findViewById(id).performClick();
        Screens.idle();
    }

    private static Intent loginResult(String token) {
        // The token sits under the SDK's own EXTRA_ACCESS_TOKEN key; a null token still adds the
        // key, but with no token in it.
        return new Intent().putExtra(com.facebook.login.LoginManager.EXTRA_ACCESS_TOKEN, token);
    }

    @Test
    public void facebookLoginWaitsForItsResultAndATokenInItSignsIn() {
        MainActivity main = Screens.startMain();
        // Signing out after startMain makes the login begin with no current user, whatever the
        // start-up left signed in.
        FirebaseAuth.getInstance().signOut();
        // Each callback stores what it receives (the user, the string "cancel" or the exception),
        // so the test can check both how many callbacks fired and which one.
        List<Object> outcomes = new ArrayList<>();
        LoginListener recorder = new LoginListener() {
            @Override public void onSuccess(FirebaseUser user) { outcomes.add(user); }
            @Override public void onCancel() { outcomes.add("cancel"); }
            @Override public void onError(Exception error) { outcomes.add(error); }
        };

        LoginManager.INSTANCE.login(main, LoginType.FACEBOOK, recorder);
        Screens.idle();
        // Idling first shows that the login call posts no callback on its own; only the activity
        // result below completes it.
        assertTrue("the SDK step does not complete by itself", outcomes.isEmpty());
        // A result without a token is an error and signs nobody in.
        main.onActivityResult(com.facebook.login.LoginManager.REQUEST_CODE, Activity.RESULT_OK, loginResult(null));
        Screens.idle();
        // Exactly one entry: the error path must not also report success or cancel.
        assertEquals(1, outcomes.size());
        assertTrue(outcomes.get(0) instanceof LoginException);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // The Settings screen hands the sign-in result on to the handler, which signs in.
        LoginManager.INSTANCE.login(main, LoginType.FACEBOOK, new GotoLoginListener());
        // The same request code, now with a token; MainActivity passes the result to the handler
        // that login registered with GotoLoginListener.
        main.onActivityResult(com.facebook.login.LoginManager.REQUEST_CODE, Activity.RESULT_OK, loginResult("fb-token"));
        Screens.idle();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // The user's first provider entry must be facebook.com. LoginSp must store both the login
        // type name and this same uid.
        assertEquals("facebook.com", user.getProviderData().get(0).getProviderId());
        assertEquals("FACEBOOK", LoginSp.INSTANCE.getLoginType());
        assertEquals(user.getUid(), LoginSp.INSTANCE.getFirebaseUserId());
    }

    @Test
    public void backupDialogOffersGoogleAndLeadsToTheFindDataScreen() {
        MainActivity main = Screens.startMain();
        int[] google = {0};
        // The Google callback counts into a one-element array because a lambda can only capture an
        // effectively final local.
        BackupRestoreDialog dialog = new BackupRestoreDialog(main, () -> google[0]++);
        dialog.show();
        Screens.idle();
        // getRootView climbs to the dialog window's top view, so views outside btn_others' own
        // parent can be found from it.
        View root = dialog.findViewById(R.id.btn_others).getRootView();
        // The Facebook section starts GONE. btn_others shows it and makes tv_others INVISIBLE,
        // which keeps that view's space rather than collapsing it.
        assertEquals(View.GONE, root.findViewById(R.id.layout_facebook).getVisibility());
        click(root, R.id.btn_others);
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_facebook).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.tv_others).getVisibility());
        // Only the end of tv_not_support is checked, so the view may hold text before the
        // no-longer-supported message.
        assertTrue(text(root, R.id.tv_not_support).endsWith(main.getString(R.string.facebook_no_longer_supported)));
        assertEquals(main.getString(R.string.find_your_data_back), text(root, R.id.tv_find_data));

        // Tapping find-data dismisses the dialog and records the tap in LoginSp. The find-data
        // screen is then brought up through Screens.start to check its text and close icon.
        click(root, R.id.tv_find_data);
        assertFalse(dialog.isShowing());
        assertTrue(LoginSp.INSTANCE.getHasClickedFindData());
        FacebookFindDataActivity findData = Screens.start(main, FacebookFindDataActivity.class).get();
        // The expected text breaks onto two lines with a newline.
        assertEquals("Facebook sync\nis no longer supported", text(findData.getWindow().getDecorView(), R.id.tv_fb_not_support));
        click(findData.getWindow().getDecorView(), R.id.iv_close);
        assertTrue(findData.isFinishing());

        // A fresh dialog is needed because the first one is already dismissed. Its Google button
        // closes it and runs the callback once.
        BackupRestoreDialog again = new BackupRestoreDialog(main, () -> google[0]++);
        again.show();
        Screens.idle();
        click(again.findViewById(R.id.btn_login_google).getRootView(), R.id.btn_login_google);
        assertFalse(again.isShowing());
        assertEquals(1, google[0]);
    }

    @Test
    public void findDataButtonLaunchesTheWebSignInAndTheScreenClosesOnReturn() {
        // Building the screen directly leaves the test holding its controller, which
        // Screens.leaveAndReturn takes to move the screen away and back.
        ActivityController<FacebookFindDataActivity> controller = Screens.track(
                org.robolectric.Robolectric.buildActivity(FacebookFindDataActivity.class).setup());
        FacebookFindDataActivity screen = controller.get();
        assertFalse(FacebookWebLogin.INSTANCE.hasLaunched());
        click(screen.getWindow().getDecorView(), R.id.btn_positive);
        // hasLaunched is false before the tap and true after, so btn_positive is what starts the
        // web sign-in.
        assertTrue(FacebookWebLogin.INSTANCE.hasLaunched());
        // Launching alone does not finish the screen; it finishes only once it has been left and
        // returned to.
        assertFalse(screen.isFinishing());
        Screens.leaveAndReturn(controller);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void restoreDialogsShowTheirTextsAndCallWhatTheyAreGiven() {
        MainActivity main = Screens.startMain();
        int[] google = {0};
        int[] retries = {0};

        FacebookSyncDialog sync = new FacebookSyncDialog(main, "Sugar");
        sync.show();
        Screens.idle();
        View syncRoot = sync.findViewById(R.id.tv_title).getRootView();
        // The name passed to the constructor fills the restoring_data_to format string.
        assertEquals(main.getString(R.string.restoring_data_to, "Sugar"), text(syncRoot, R.id.tv_title));
        // The dialog's cancelable flag must be false, so neither back nor a tap outside can close
        // the progress.
        assertFalse("only code closes the restore progress", shadowOf(sync).isCancelable());

        FacebookNoDataDialog noData = new FacebookNoDataDialog(main, "Sugar", "ann@example.com", () -> google[0]++);
        noData.show();
        Screens.idle();
        View noDataRoot = noData.findViewById(R.id.tv_fail_des).getRootView();
        // The expected tip is trimmed, so the view must hold the formatted text without leading or
        // trailing whitespace.
        assertEquals(main.getString(R.string.data_restore_failed_tip, "Sugar").trim(), text(noDataRoot, R.id.tv_fail_des));
        assertEquals(View.VISIBLE, noDataRoot.findViewById(R.id.tv_fail_email).getVisibility());
        assertEquals("ann@example.com", text(noDataRoot, R.id.tv_fail_email));
        // The positive button both dismisses the dialog and runs the Google callback, taking the
        // count from 0 to 1.
        click(noDataRoot, R.id.btn_positive);
        assertFalse(noData.isShowing());
        assertEquals(1, google[0]);

        FacebookSyncErrorDialog error = new FacebookSyncErrorDialog(main, () -> retries[0]++);
        error.show();
        Screens.idle();
        // The error dialog's positive button runs the retry callback exactly once and closes.
        click(error.findViewById(R.id.btn_positive).getRootView(), R.id.btn_positive);
        assertFalse(error.isShowing());
        assertEquals(1, retries[0]);

        FacebookSyncSuccessDialog success = new FacebookSyncSuccessDialog(main, () -> google[0]++);
        success.show();
        Screens.idle();
        View successRoot = success.findViewById(R.id.btn_negative).getRootView();
        click(successRoot, R.id.btn_negative);
        assertFalse(success.isShowing());
        // The count stays at 1 from the no-data dialog, so the negative button dismissed the
        // dialog without running its callback.
        assertEquals("the negative button only closes it", 1, google[0]);
        // A new dialog again, since the first is dismissed; its positive button runs the callback,
        // taking the count from 1 to 2.
        Dialog successAgain = new FacebookSyncSuccessDialog(main, () -> google[0]++);
        successAgain.show();
        Screens.idle();
        click(successAgain.findViewById(R.id.btn_positive).getRootView(), R.id.btn_positive);
        assertEquals(2, google[0]);
    }
}
