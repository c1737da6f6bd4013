/*
 * Opens CircleIntroduceEditActivity with an intent built by its own newIntentInstance, carrying a
 * previous introduction. It triggers the save action directly through onOptionsItemSelected with a
 * fake menu item and reads the latest toast to see which rule refused the text. Leaving is checked
 * with onBackPressed: a showing dialog while the activity is not finishing means it asked before
 * closing.
 */
package com.sina.licaishicircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.android.uilib.view.WrapperEditText;
import com.sina.licaishicircle.sections.circlesetting.CircleIntroduceEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The circle introduction editor's rules: what it refuses to save, and when leaving asks first. */
@RunWith(RobolectricTestRunner.class)
public class CircleIntroduceRulesTest {

    /**
     * The previous introduction may be null or empty; both are used below.
     */
    private static CircleIntroduceEditActivity open(String previous) {
        Intent intent = CircleIntroduceEditActivity.newIntentInstance(
                RuntimeEnvironment.getApplication(), previous, "1");
        return Robolectric.buildActivity(CircleIntroduceEditActivity.class, intent).setup().get();
    }

    private static void save(CircleIntroduceEditActivity activity) {
        // A RoboMenuItem carries only the id that the activity checks; idling the looper
        // afterwards lets any posted toast or work run.
        activity.onOptionsItemSelected(new RoboMenuItem(58));
        ShadowLooper.idleMainLooper();
    }

    private static String repeat(String s, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(s);
        }
        return b.toString();
    }

    @Test
    public void anEmptyOrTooLongIntroductionIsRefusedCountingAsciiAsHalf() {
        CircleIntroduceEditActivity activity = open(null);
        WrapperEditText box = activity.findViewById(R.id.et_send_introduce_content);

        // A null previous introduction and an untouched box give the empty-text toast.
        save(activity);
        assertEquals("圈子介绍不能为空", ShadowToast.getTextOfLatestToast());

        // 201 Chinese characters count as 201, one over the limit.
        box.setText(repeat("圈", 201));
        save(activity);
        assertEquals("圈子介绍不能超过200字", ShadowToast.getTextOfLatestToast());

        // 400 ASCII letters count as 200: accepted, so no new toast.
        ShadowToast.reset();
        // Exactly 400 ASCII letters sit at the limit and are accepted, so the bound is inclusive.
        box.setText(repeat("a", 400));
        save(activity);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWithTextAsksFirstAndLeavingEmptyClosesAtOnce() {
        CircleIntroduceEditActivity withText = open("已有的介绍");
        withText.onBackPressed();
        // getLatestDialog returns the last dialog created; it must be showing while the activity
        // stays open.
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked != null && asked.isShowing());
        assertFalse(withText.isFinishing());

        // An empty previous introduction closes the editor at once, with no dialog.
        CircleIntroduceEditActivity empty = open("");
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
    }
}
