/*
 * Tests the Settings tab's account row in MainActivity under Robolectric. Each test opens the tab
 * through openSettingsTab, signs in by handing GoogleLoginHandler.handleSignIn a hand-built Google
 * ID token, then drives the row by clicks and waits through idleUntil until the subtitle shows a
 * last-sync time or the sync-failed text. FirebaseStorage is pointed by a system property at a
 * per-test temporary folder, so the backup is a file at user_data/<uid>/remote_backup.json; tests
 * read that file directly and replace it through the storage API. setUp signs out and picks a
 * fresh uid, and tearDown destroys the activity and clears the property.
 */
package fensaza.bloodsugartracking.diabetesapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.lg.GoogleLoginHandler;
import androidx.core.lg.LoginSp;
import androidx.core.lg.sync.SyncStatus;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.PasswordCredential;

import com.google.android.gms.tasks.Task;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.zaldadex.database.local.Dao;
import com.zaldadex.database.local.UserRecord;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.setting.account.AccountRowView;
import app.setting.account.LoginEventCallback;
import app.setting.account.UserRecordJson;
import app.settings.UnitSettings;
import fensaza.bloodsugartracking.diabetesapp.records.RecordSteps;
import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.MainActivity;
import fensaza.bloodsugartracking.diabetesapp.fragment.HomeFragment;
import fensaza.bloodsugartracking.diabetesapp.fragment.MainFragment;

/**
 * The Settings tab's account row: sign in (up to the credential step, then through the Firebase
 * Auth stand-in as GoogleLoginHandler does with a Google ID token), sync with the file-backed
 * cloud-store stand-in, the merge of a stored backup, a failed sync, and sign out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSyncTest {

    /**
     * TemporaryFolder makes a new directory for each test and deletes it afterwards, so a backup
     * written in one test never reaches another.
     */
    @Rule
    public TemporaryFolder storageRoot = new TemporaryFolder();

    /**
     * Static, so it keeps growing across the tests of a run; with nanoTime it makes each uid
     * distinct, e.g. google-user-3-<nanos>, and with it each backup path.
     */
    private static int userCount;
    private String uid;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Sets the property that FirebaseStorage names to this test's folder; storedBackup
        // resolves backupPath against the same root.
        System.setProperty(FirebaseStorage.ROOT_PROPERTY, storageRoot.getRoot().getAbsolutePath());
        // The auth stand-in and LoginSp are process-wide; each test signs in as a new user.
        FirebaseAuth.getInstance().signOut();
        uid = "google-user-" + (++userCount) + "-" + System.nanoTime();
        // LoginSp lives for the whole process, so the backup generation stored by an earlier test
        // is cleared before this user's first sync.
        LoginSp.INSTANCE.setSyncGeneration("");
        // currentTab is static, so a tab left by an earlier test would otherwise carry over.
        MainFragment.currentTab = 0;
    }

    @After
    public void tearDown() {
        // controller is null when a test never opened the tab or already destroyed the activity
        // itself, so tearDown does not destroy it twice.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        FirebaseAuth.getInstance().signOut();
        System.clearProperty(FirebaseStorage.ROOT_PROPERTY);
    }

    @Test
    public void signedOutRowShowsTheBackupTitleAndHintAndATapAsksGoogle() {
        openSettingsTab();
        // The title carries four trailing spaces, both signed out and signed in.
        assertEquals(text(R.string.set_backup) + "    ", title());
        assertEquals(text(R.string.sign_in_tips), subTitle());

        // The tap starts the Google credential step behind a progress dialog. That step does not
        // complete under Robolectric, so nobody is signed in.
        row().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(text(R.string.sign_in_tips), subTitle());
    }

    @Test
    public void signingInShowsTheUserAndTheFirstSyncUploadsReadingsAndSettings() throws Exception {
        UserRecord reading = new UserRecord(1_700_000_000_000L, 135.0, 2);
        Dao.insertOrReplaceRecord(reading);
        UnitSettings.instance.setUnit(1);
        openSettingsTab();

        signIn("Ann Lee");

        assertEquals("Ann Lee    ", title());
        assertEquals(View.VISIBLE, row().findViewById(R.id.iv_account).getVisibility());
        assertTrue(subTitle(), subTitle().startsWith(text(R.string.last_sync, "")));

        // The backup is a JSON array of strings: index 0 holds an object whose USER_RECORD_LIST is
        // itself a JSON string of the readings, and index 2 holds the settings, where Unit is
        // [update time, value as text].
        JSONArray backup = new JSONArray(storedBackup());
        JSONArray records = new JSONArray(new JSONObject(backup.getString(0)).getString("USER_RECORD_LIST"));
        assertEquals(1, records.length());
        JSONObject uploaded = new JSONObject(records.getString(0));
        assertEquals(reading.getIdByInsertTime().longValue(), uploaded.getLong("idByInsertTime"));
        assertEquals(135.0, uploaded.getDouble("bloodSugar"), 0.001);
        JSONArray unit = new JSONObject(backup.getString(2)).getJSONArray("Unit");
        // setUnit(1) above is stored as the text "1", together with the time UnitSettings recorded
        // for the unit key.
        assertEquals("1", unit.getString(1));
        assertEquals(UnitSettings.instance.getUpdateTime("unit"), unit.getLong(0));
    }

    @Test
    public void aSyncMergesTheStoredBackupIntoTheListsAndSettings() throws Exception {
        long now = System.currentTimeMillis();
        UserRecord keptLocal = new UserRecord(now - 3_000_000L, 100.0, 1);
        UserRecord replacedLocal = new UserRecord(now - 2_000_000L, 110.0, 1);
        Dao.insertOrReplaceRecord(keptLocal);
        Dao.insertOrReplaceRecord(replacedLocal);
        openSettingsTab();
        signIn("Ann Lee");

        // Another device stores a backup: a reading this device lacks, a newer version of one
        // reading and an older version of the other, and a newer unit setting.
        UserRecord fromCloud = new UserRecord(now - 1_000_000L, 222.0, 3);
        // newerRemote shares replacedLocal's id and changed a minute after now, so the merge
        // should take its 150.0; olderRemote shares keptLocal's id but changed a minute before
        // keptLocal, so the local 100.0 should stay.
        UserRecord newerRemote = new UserRecord(replacedLocal);
        newerRemote.setBloodSugar(150.0);
        newerRemote.setDataChangesTime(now + 60_000L);
        UserRecord olderRemote = new UserRecord(keptLocal);
        olderRemote.setBloodSugar(99.0);
        olderRemote.setDataChangesTime(keptLocal.getDataChangesTime() - 60_000L);
        JSONArray backup = new JSONArray()
                .put(UserRecordJson.toJson(Arrays.asList(fromCloud, newerRemote, olderRemote)))
                .put("")
                .put(new JSONObject().put("Unit", new JSONArray().put(now + 60_000L).put("1")).toString());
        putBackupFromAnotherDevice(backup.toString());

        row().performClick();
        awaitSyncEnd();

        assertTrue(subTitle(), subTitle().startsWith(text(R.string.last_sync, "")));
        // The Home list is filled after the sync ends, so the test waits again until the
        // cloud-only reading is there before it checks the values.
        idleUntil(() -> sugarOf(homeRecords(), fromCloud) != null);
        List<UserRecord> shown = homeRecords();
        // Three readings: the two local ones plus fromCloud; the other two cloud entries share ids
        // with local readings, so they replace them or lose to them and add none.
        assertEquals(3, shown.size());
        assertEquals(222.0, sugarOf(shown, fromCloud), 0.001);
        assertEquals(150.0, sugarOf(shown, replacedLocal), 0.001);
        assertEquals(100.0, sugarOf(shown, keptLocal), 0.001);
        // The cloud's Unit entry is newer (now + 60 s), so its "1" is taken.
        assertEquals(1, UnitSettings.instance.getUnit());
        // The merged set goes back to the store.
        JSONArray stored = new JSONArray(storedBackup());
        assertEquals(3, new JSONArray(new JSONObject(stored.getString(0)).getString("USER_RECORD_LIST")).length());
    }

    @Test
    public void aSyncThatCannotReadTheBackupShowsSyncFailed() throws Exception {
        openSettingsTab();
        signIn("Ann Lee");
        putBackupFromAnotherDevice("not a backup");

        row().performClick();
        awaitSyncEnd();

        assertEquals(3, LoginSp.INSTANCE.getSyncStatus().getStatus());
        assertEquals(text(R.string.sync_failed), subTitle());
        // The backup that could not be read is still in the store unchanged, so the failed sync
        // did not write over it.
        assertEquals("not a backup", storedBackup());
    }

    @Test
    public void signingOutReturnsTheRowToTheHint() {
        openSettingsTab();
        signIn("Ann Lee");

        // Sign-out takes three taps: the row's background opens a sheet, its logout item opens a
        // confirmation, and the positive button signs out; the idle after each tap lets the next
        // dialog appear.
        row().findViewById(R.id.view_account_click_bg).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.tv_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(text(R.string.set_backup) + "    ", title());
        assertEquals(text(R.string.sign_in_tips), subTitle());
    }

    @Test
    public void theSyncSpinStopsWhenTheScreenCloses() {
        openSettingsTab();
        AccountRowView row = row();
        // Calls updateSyncStatus directly with status 1, which the row shows as syncing while it
        // spins iv_sync, with no real sync running.
        row.updateSyncStatus(row.findViewById(R.id.tv_account_sub_title), row.findViewById(R.id.iv_sync), new SyncStatus(1, 0));
        assertEquals(text(R.string.drive_syncing_data), subTitle());
        assertTrue(row.rotationAnimator.isRunning());

        controller.pause().stop().destroy();
        // Set to null so tearDown does not destroy the activity a second time.
        controller = null;
        assertFalse(row.rotationAnimator.isRunning());
    }

    @Test
    public void signInRefusesCredentialsThatAreNotAGoogleIdToken() {
        openSettingsTab();

        GoogleLoginHandler handler = handler();
        // A password credential is not a Google ID token, so this call signs nobody in.
        handler.handleSignIn(new GetCredentialResponse(new PasswordCredential("ann", "secret")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // A token without a subject is refused by the auth step.
        handler.handleSignIn(new GetCredentialResponse(googleCredential(jwt(new JSONObjectBuilder().put("name", "Ann").json))));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(text(R.string.set_backup) + "    ", title());
        assertEquals(text(R.string.sign_in_tips), subTitle());
    }

    // ---- helpers ----

    private void openSettingsTab() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentByTag("MainFragment");
        main.getMBottomBar().tabs.get(MainFragment.SETTING_TAB).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(row());
    }

    /** The account row; the settings list rebuilds its rows after each sync, so look it up anew. */
    private AccountRowView row() {
        return activity.findViewById(R.id.setting_account);
    }

    /**
     * What GoogleLoginHandler does once the credential step returns a Google ID token: the token
     * goes to Firebase Auth and the row's listener hears the result.
     */
    private void signIn(String name) {
        // sub carries this test's uid, which the assertion below expects Firebase Auth to report
        // as the signed-in user's id.
        JSONObjectBuilder claims = new JSONObjectBuilder().put("sub", uid).put("name", name)
                .put("email", "ann@example.com").put("picture", "file:///nonexistent/s96-c/photo.jpg");
        handler().handleSignIn(new GetCredentialResponse(googleCredential(jwt(claims.json))));
        // Signing in starts the first sync, and waiting for its end keeps that sync from
        // overlapping the test's later steps.
        awaitSyncEnd();
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    private GoogleLoginHandler handler() {
        // A new handler for each call; it needs the activity and a listener set before
        // handleSignIn runs.
        GoogleLoginHandler handler = new GoogleLoginHandler();
        handler.setMActivity(activity);
        handler.setMListener(new LoginEventCallback());
        return handler;
    }

    private static GoogleIdTokenCredential googleCredential(String idToken) {
        return new GoogleIdTokenCredential.Builder().setId("ann@example.com").setIdToken(idToken).build();
    }

    /**
     * Builds header.claims.signature with URL-safe Base64 without padding; e.g. the claims
     * {"sub":"x"} become eyJzdWIiOiJ4In0. The third part is the fixed text sig, not a real
     * signature.
     */
    private static String jwt(JSONObject claims) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".sig";
    }

    /**
     * org.json's put declares a checked JSONException; wrapping it in AssertionError lets the
     * calls chain inside expressions and fails the test on a bad value.
     */
    private static final class JSONObjectBuilder {
        final JSONObject json = new JSONObject();

        JSONObjectBuilder put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return this;
        }
    }

    private String backupPath() {
        return "user_data/" + uid + "/remote_backup.json";
    }

    private String storedBackup() throws Exception {
        return new String(Files.readAllBytes(new File(storageRoot.getRoot(), backupPath()).toPath()), StandardCharsets.UTF_8);
    }

    /** Another device's upload, through the store, so the object gets a new generation. */
    private void putBackupFromAnotherDevice(String content) throws Exception {
        File file = storageRoot.newFile();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        Task<?> upload = FirebaseStorage.getInstance().getReference().child(backupPath()).putFile(Uri.fromFile(file));
        // Waits until the upload task completes, then fails the test if it did not succeed.
        idleUntil(upload::isComplete);
        assertTrue(upload.isSuccessful());
    }

    /** Until the row shows the end of the sync: the last sync time or "sync failed". */
    private void awaitSyncEnd() {
        // last_sync formatted with an empty argument gives its fixed leading text, so startsWith
        // matches whatever sync time is shown after it.
        idleUntil(() -> subTitle().startsWith(text(R.string.last_sync, ""))
                || subTitle().equals(text(R.string.sync_failed)));
    }

    private List<UserRecord> homeRecords() {
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentByTag("MainFragment");
        // Tab fragment 0 is Home; its list is copied so that work the looper runs later does not
        // change what the test is checking.
        return new ArrayList<>(((HomeFragment) main.mFragments[0]).records);
    }

    /**
     * Matches by idByInsertTime, which copies made with the UserRecord copy constructor share with
     * their source, and gives null when the list lacks the reading, which the wait at the merge
     * test treats as not yet.
     */
    private static Double sugarOf(List<UserRecord> records, UserRecord key) {
        for (UserRecord record : records) {
            if (record.getIdByInsertTime().equals(key.getIdByInsertTime())) {
                return record.getBloodSugar();
            }
        }
        return null;
    }

    private static void idleUntil(BooleanSupplier done) {
        // Every wait in this class goes through RecordSteps.waitUntil under the label the sync.
        RecordSteps.waitUntil("the sync", done);
    }

    private String text(int id, Object... args) {
        return activity.getString(id, args);
    }

    private String title() {
        return ((TextView) row().findViewById(R.id.tv_account_name)).getText().toString();
    }

    private String subTitle() {
        return ((TextView) row().findViewById(R.id.tv_account_sub_title)).getText().toString();
    }
}
