/*
 * Checks the agreement dialog MainActivity shows at launch: refusing it finishes the activity,
 * accepting it lets the activity run, and once it is accepted a later launch opens no new dialog.
 */
package com.cc.camera_detect.activity;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cc.camera_detect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsScanScreenAndAgreementUntilAgreed() {
        MainActivity first = Launcher.start().get();
        assertEquals(View.VISIBLE, first.findViewById(R.id.find_camera).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.radar_view).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.progressBar).getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the click queued before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());

        MainActivity second = Launcher.start().get();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isFinishing());

        Launcher.start();
        // The latest dialog is still the accepted one, so the third launch opened none; the
        // acceptance outlives the activity instance.
        assertSame(again, ShadowDialog.getLatestDialog());
    }
}
