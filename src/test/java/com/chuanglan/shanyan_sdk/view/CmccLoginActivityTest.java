/*
 * Drives CmccLoginActivity under Robolectric after storing the "pstyle" and "first_launch" values
 * in SpStorage. It then checks the privacy check box, the privacy dialog and the back key. Each
 * case builds a fresh activity through open.
 */
package com.chuanglan.shanyan_sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.chuanglan.shanyan_sdk.SdkState;
import com.chuanglan.shanyan_sdk.utils.SpStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sign-in page: the saved terms style decides the check box and the terms dialog; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class CmccLoginActivityTest {

    /**
     * Both values are stored before setup() runs the activity's creation, so the page built there
     * sees them.
     */
    private static CmccLoginActivity open(String style, String firstLaunch) {
        SpStorage.put(RuntimeEnvironment.getApplication(), "pstyle", style);
        SpStorage.put(RuntimeEnvironment.getApplication(), "first_launch", firstLaunch);
        return Robolectric.buildActivity(CmccLoginActivity.class).setup().get();
    }

    @Test
    public void termsStyleDecidesCheckBoxAndDialog() {
        // Style "2" with first_launch "0" leaves the box unchecked and shows the terms dialog.
        CmccLoginActivity page = open("2", "0");
        assertFalse(page.privacyCheckBox.isChecked());
        assertEquals(View.VISIBLE, page.privacyDialog.getVisibility());

        // Style "1" checks the box and hides the dialog, while style "3" hides the dialog but
        // leaves the box unchecked.
        page = open("1", "1");
        assertTrue(page.privacyCheckBox.isChecked());
        assertEquals(View.GONE, page.privacyDialog.getVisibility());

        page = open("3", "1");
        assertFalse(page.privacyCheckBox.isChecked());
        assertEquals(View.GONE, page.privacyDialog.getVisibility());
    }

    @Test
    public void backClosesThePage() {
        CmccLoginActivity page = open("0", "0");
        assertTrue(SdkState.authPageShown);
        // onKeyDown returns true for back, which marks the key as handled, and the page is then
        // finishing.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(page.isFinishing());
    }
}
