/*
 * Exercises the common dialogs and the number keyboard on a Robolectric activity: the alert from
 * DialogUtil, the self-closing group notice, the limited edit dialog, and NumberSoftKeyboard with
 * its key layout. Each test builds its dialog through DialogUtil, finds views by id or by their
 * text with withText, clicks them, and then checks which callbacks ran and whether the dialog is
 * still showing. The notice test moves the main looper's clock forward in two steps to reach the
 * notice's timeout.
 */
package com.sina.licaishi.commonuilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.licaishi.commonuilib.dialog.AutoDismissDialog;
import com.sina.licaishi.commonuilib.dialog.CenterEditLimitDialog;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;
import com.sina.licaishi.commonuilib.keyboard.InputFilter;
import com.sina.licaishi.commonuilib.keyboard.NumberSoftKeyboard;
import com.sina.licaishi.commonuilib.keyboard.NumberSoftKeyboardLayout;
import com.sina.licaishi.commonuilib.keyboard.OnInputChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The common dialogs' rules: which parts show, who closes them, and what input they take. */
@RunWith(RobolectricTestRunner.class)
public class DialogRulesTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity, and no
     * dialog from an earlier test carries over.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * exactly, looking at children in index order, or null if none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anAlertShowsOnlyTheGivenPartsAndClosesBeforeTellingTheCaller() {
        final List<String> calls = new ArrayList<>();
        DialogUtil.showAlertDailog(activity, "Title", "Message", "OK", null, new DialogUtil.DialogCallBack() {
            @Override
            public void onConfirm(View confirm) {
                // Records whether the dialog was still showing when confirm ran, so the assertion
                // below proves it was dismissed before the caller was told.
                calls.add("confirm while showing=" + ShadowDialog.getLatestDialog().isShowing());
            }

            @Override
            public void onCancel(View cancel) {
                calls.add("cancel");
            }
        });
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(withText(root, "Title") != null && withText(root, "Message") != null);
        // With null negative text, the cancel label must not be found anywhere in the dialog's
        // views.
        assertNull("no negative text, no second button", withText(root, "取消"));
        withText(root, "OK").performClick();
        assertEquals(List.of("confirm while showing=false"), calls);
    }

    @Test
    public void theGroupNoticeClosesItselfAfterSixSecondsOrWhenTheGroupIsChanged() {
        final List<String> picked = new ArrayList<>();
        AutoDismissDialog notice = DialogUtil.showAutoDismissDialog(activity, "g1", "Tech", new DialogUtil.OnUpdateGroupListener() {
            @Override
            public void onClick(String groupId, String groupName) {
                picked.add(groupId + "/" + groupName);
            }
        });
        // 5900 ms in, the notice is still up; another 200 ms makes 6100 ms and it must be gone,
        // which brackets the timeout at about six seconds.
        ShadowLooper.idleMainLooper(5900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(notice.isShowing());
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(notice.isShowing());

        AutoDismissDialog again = DialogUtil.showAutoDismissDialog(activity, "g2", "Banks", new DialogUtil.OnUpdateGroupListener() {
            @Override
            public void onClick(String groupId, String groupName) {
                picked.add(groupId + "/" + groupName);
            }
        });
        // Clicking update_group hands the notice's group id and name to the listener and closes
        // the notice without waiting for the timeout.
        again.findViewById(R.id.update_group).performClick();
        assertEquals(List.of("g2/Banks"), picked);
        assertFalse(again.isShowing());
    }

    @Test
    public void theLimitedEditDialogHandsItsTextToTheCallerWhoClosesIt() {
        final List<Object> got = new ArrayList<>();
        CenterEditLimitDialog dialog = DialogUtil.showCenterLimitedEditDialog(activity, "新建分组", "最多输入10个字", "old", 10,
                new DialogUtil.EditLimitDialogCallback() {
                    @Override
                    public void sure(CenterEditLimitDialog d, EditText editText, View confirm, String content) {
                        got.add(d);
                        got.add(content);
                    }

                    @Override
                    public void cancel(View cancel) {
                        got.add("cancel");
                    }
                });
        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText("Banks");
        dialog.findViewById(R.id.dialog_sure).performClick();
        assertEquals(dialog, got.get(0));
        assertEquals("Banks", got.get(1));
        // Unlike the alert, sure leaves the dialog open; it passes the dialog to the callback, so
        // the caller can dismiss it once the text is accepted.
        assertTrue("the caller decides when it closes", dialog.isShowing());
        // Cancel, by contrast, both reports to the callback and closes the dialog itself.
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertEquals("cancel", got.get(2));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theNumberKeyboardKeepsRefusedKeysOutAndReportsTheWholeText() {
        // At most six digits, as for a stock code.
        NumberSoftKeyboard keyboard = new NumberSoftKeyboard(new InputFilter() {
            @Override
            public boolean allowToAppend(String orginalText, int appendNum) {
                // A digit may be appended only while the text is shorter than six characters.
                return orginalText.length() < 6;
            }

            @Override
            public boolean allowToAppend(String orginalText, char appendNum) {
                // Every character append, such as '.', is refused.
                return false;
            }
        });
        // 6, 0, 0, 5, 1 and 9 build "600519"; the 8 arrives when the length is already 6, so it is
        // dropped.
        for (int d : new int[]{6, 0, 0, 5, 1, 9, 8}) {
            keyboard.onInput(d);
        }
        assertEquals("600519", keyboard.getText());
        // A refused character still returns the whole current text, unchanged.
        assertEquals("600519", keyboard.onInput('.'));
        assertEquals("60051", keyboard.onDelete());
        // Deleting on an empty keyboard gives an empty string rather than failing, and a keyboard
        // built with a null filter can still delete.
        assertEquals("", new NumberSoftKeyboard(null).onDelete());

        NumberSoftKeyboardLayout keys = new NumberSoftKeyboardLayout(activity);
        final List<String> heard = new ArrayList<>();
        keys.setOnInputListener(new OnInputChangeListener() {
            @Override
            public void onInput(String changeText, int num) {
                heard.add(changeText);
            }

            @Override
            public void onInput(String changeText, char c) {
            }

            @Override
            public void onDelete(String changeText) {
                heard.add("del:" + changeText);
            }
        });
        // The listener gets the whole text after each key rather than just the key pressed: "3",
        // then "37", then the text left after deleting, "3".
        keys.findViewById(R.id.tv3).performClick();
        keys.findViewById(R.id.tv7).performClick();
        keys.findViewById(R.id.iv_delete).performClick();
        assertEquals(List.of("3", "37", "del:3"), heard);
    }
}
