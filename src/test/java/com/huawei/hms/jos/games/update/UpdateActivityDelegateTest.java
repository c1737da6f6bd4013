/*
 * Opens a test activity with the given intent, lets UpdateActivityDelegate build its dialog on it,
 * and returns the dialog's message text.
 */
package com.huawei.hms.jos.games.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The update dialog names the download size in MB, or says the check failed when the size is unknown. */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityDelegateTest {

    private static String dialogFor(Intent intent) {
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        new UpdateActivityDelegate().onBridgeActivityCreate(activity);
        // The most recently shown dialog is the one this call's activity just opened, so each call
        // reads its own message.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void sizeInMegabytesOrFailure() {
        // 1572864 bytes is 1.5 × 1048576 and 5242880 is 5 × 1048576, so the size is shown as bytes
        // divided by 1024², to two decimals.
        assertTrue(dialogFor(new Intent().putExtra("app_assistant_apk_size", 1572864)).contains("1.50"));
        assertTrue(dialogFor(new Intent().putExtra("app_assistant_apk_size", 5242880)).contains("5.00"));
        assertEquals("检查更新失败，请稍后重试。", dialogFor(new Intent()));
    }
}
