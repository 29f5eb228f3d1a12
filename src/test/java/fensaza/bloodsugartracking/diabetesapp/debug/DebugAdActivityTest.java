package fensaza.bloodsugartracking.diabetesapp.debug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import fensaza.bloodsugartracking.diabetesapp.activity.DebugAdActivity;

/**
 * DebugAdActivity (issue 13) checks slices of the app's signature before it shows anything. No
 * key exists for this build, so the check fails and the guard ends the process (under Robolectric
 * ShadowProcess only records the kill).
 */
@RunWith(RobolectricTestRunner.class)
public class DebugAdActivityTest {

    @Test
    public void signatureCheckFailsAndEndsTheProcess() {
        ShadowProcess.clearKilledProcesses();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        Robolectric.buildActivity(DebugAdActivity.class).setup();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
