/*
 * Builds BottomBottomDialogLogic from JSON strings, shows its dialog on a real fragment manager
 * and inspects the CurrencyBottomButtonDialog's views. Every tap reaches one shared listener that
 * records "value/type/clickType" in clicks, so assertions index that list in the order the taps
 * happened within a test. Looper idling after showing and after taps lets the fragment
 * transactions run before views or the added state are read.
 */
package com.sina.licaishilibrary.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom-button dialog built from the server's JSON: which parts show, the texts and defaults
 * it takes, and what each tap reports before the dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyDialogLogicTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * Shared by every dialog shown in one test; with a right tap, a close and a left tap, entries
     * 0, 1 and 2 belong to them in that order.
     */
    private final List<String> clicks = new ArrayList<>();

    /**
     * Creates the logic, attaches the recording listener, shows the dialog and drains the main
     * looper so the dialog fragment is added and its views exist before the caller reads them.
     */
    private BottomBottomDialogLogic show(String json) {
        BottomBottomDialogLogic logic = new BottomBottomDialogLogic(json);
        logic.setBottomButtonClickeListenser((jsonObject, value, type, clickType) ->
                clicks.add(value + "/" + type + "/" + clickType));
        logic.showDialog(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        return logic;
    }

    @Test
    public void oneButtonHidesTheRightOneAndItsTapReportsTheLeftTargetThenCloses() {
        BottomBottomDialogLogic logic = show("{\"title\":\"T\",\"summary\":\"S\",\"btn_num\":1,"
                + "\"btn_l\":\"Go\",\"btn_l_type\":\"url\",\"btn_l_value\":\"http://x.example\",\"btn_r\":\"No\"}");
        // The dialog is read from the logic's field directly.
        CurrencyBottomButtonDialog dialog = (CurrencyBottomButtonDialog) logic.dialog;

        assertEquals("T", dialog.getTitleTV().getText().toString());
        assertEquals("S", dialog.getContentTV().getText().toString());
        assertEquals("Go", dialog.getLeftButton().getText().toString());
        // btn_num 1 hides the right button and its split line even though btn_r is present; the
        // top image stays hidden with no image key in the JSON.
        assertEquals(View.GONE, dialog.getRightButton().getVisibility());
        assertEquals(View.GONE, dialog.getSplitLine().getVisibility());
        assertEquals(View.GONE, dialog.getTopImageLayout().getVisibility());

        dialog.getLeftButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://x.example/url/" + CurrencyDialogLogic.LEFT_BT, clicks.get(0));
        // Only after the looper runs is the fragment removed, so the tap both reports and closes
        // the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void missingKeysReadAsEmptyAndClosingReportsACancel() {
        BottomBottomDialogLogic logic = show("{\"btn_num\":2,\"btn_l\":\"Later\"}");
        CurrencyBottomButtonDialog dialog = (CurrencyBottomButtonDialog) logic.dialog;

        assertEquals(View.VISIBLE, dialog.getRightButton().getVisibility());
        // A missing btn_r reads as empty text rather than failing.
        assertEquals("", dialog.getRightButton().getText().toString());
        assertEquals("", dialog.getTitleTV().getText().toString());
        dialog.getRightButton().performClick();
        // Missing btn_r_value and btn_r_type also read as empty strings, so the record is "" + "/"
        // + "" + "/" + RIGHT_BT.
        assertEquals("//" + CurrencyDialogLogic.RIGHT_BT, clicks.get(0));

        BottomBottomDialogLogic again = show("{\"btn_num\":2}");
        CurrencyBottomButtonDialog second = (CurrencyBottomButtonDialog) again.dialog;
        assertTrue(second.isAdded());
        second.getCloseIV().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The close icon reports a null value and the type "cancel", unlike missing keys, which
        // read as empty strings.
        assertEquals("null/cancel/" + CurrencyDialogLogic.CLOSE, clicks.get(1));
        assertFalse(second.isAdded());

        // Without a button count no text is set, but the dialog shows and its left tap reports.
        BottomBottomDialogLogic plain = show("{\"title\":\"T\"}");
        CurrencyBottomButtonDialog third = (CurrencyBottomButtonDialog) plain.dialog;
        assertEquals("T", third.getTitleTV().getText().toString());
        third.getLeftButton().performClick();
        // Entry 2 follows the right tap and the close recorded earlier in this test, and the left
        // value and type read as empty.
        assertEquals("//" + CurrencyDialogLogic.LEFT_BT, clicks.get(2));
    }
}
