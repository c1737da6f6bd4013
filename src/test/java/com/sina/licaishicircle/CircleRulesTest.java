/*
 * Robolectric tests of two circle rules. One drives the notice screen through its send menu item
 * and checks the toast and the circle's stored notice list. The other opens circle pages for a
 * signed-in non-member and checks what their chat shows. The sign-in, page-opening, text-lookup
 * and polling helpers come from CircleJobsTest, and every user and circle lives in the store
 * reached through CircleHttp.store().
 */
package com.sina.licaishicircle;

import static com.sina.licaishicircle.CircleJobsTest.await;
import static com.sina.licaishicircle.CircleJobsTest.circlePage;
import static com.sina.licaishicircle.CircleJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.uilib.view.WrapperEditText;
import com.pelrezo.framework.util.ClickThrottle;
import com.sina.licaishicircle.sections.notice.activity.SendNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.circle.CircleHttp;
import backend.circle.CircleStore;

/** The circle's rules: what a notice may be and who keeps it, what someone outside a priced circle sees. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CircleRulesTest {

    /**
     * Joins n copies of s, and gives an empty string when n is 0 or less; the notice test uses n =
     * 201 to get exactly one character over the 200 limit.
     */
    private static String repeat(String s, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(s);
        }
        return b.toString();
    }

    @Test
    public void aNoticeIsRefusedEmptyOrOver200AndOtherwiseKeptByTheCircle() throws Exception {
        CircleStore.User planner = CircleJobsTest.signIn("13800000082");
        CircleStore store = CircleHttp.store();
        // A new circle gives the notice test its own list; the count taken next lets the
        // assertions compare against it rather than against a fixed number.
        CircleStore.Circle circle = store.addCircle("201", "答疑圈", "收盘答疑", planner.uid, planner.name, 0, "f201", System.currentTimeMillis());
        int before = circle.notices.size();
        SendNoticeActivity page = Robolectric.buildActivity(SendNoticeActivity.class,
                SendNoticeActivity.newIntentInstance(RuntimeEnvironment.getApplication(), circle.id)).setup().get();
        WrapperEditText box = page.findViewById(R.id.et_save_group_notice_content);
        RoboMenuItem send = new RoboMenuItem(R.id.menu_circle_action);

        // The box is still empty, so this first send must be refused with the empty-content toast.
        page.onOptionsItemSelected(send);
        assertEquals("公告内容不能为空", ShadowToast.getTextOfLatestToast());
        box.setText(repeat("圈", 201));
        page.onOptionsItemSelected(send);
        assertEquals("公告内容不能超过200字", ShadowToast.getTextOfLatestToast());
        // Neither refused send may add a notice to the circle.
        assertEquals(before, circle.notices.size());

        box.setText("周五收盘后答疑");
        // The fast-click guard keeps the last tap of any screen on Robolectric's clock, which
        // each test starts again; a tap of an earlier test is no tap here.
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastCallTime", 0L);
        page.onOptionsItemSelected(send);
        // The accepted send finishes the page only later, so the test polls until it is finishing
        // before it checks the store.
        await(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(before + 1, circle.notices.size());
        // The new notice is appended, so it is the last entry of the list.
        assertEquals("周五收盘后答疑", circle.notices.get(circle.notices.size() - 1).content);
    }

    @Test
    public void someoneOutsideAPricedCircleNeitherReadsItsChatNorJoinsByOpeningIt() throws Exception {
        CircleStore.User me = CircleJobsTest.signIn("13800000083");
        CircleStore store = CircleHttp.store();
        Activity page = circlePage("103");
        // The wait gives the chat as long as the post could take to appear, so its absence
        // afterwards is not just a page that is still loading.
        await(() -> shows(page, "本周策略已更新"));
        assertFalse(shows(page, "本周策略已更新"));
        // Opening a priced circle's page must not make the viewer a member.
        assertFalse(store.isMember(me, store.circle("103")));

        // A free circle shown to the same user is the contrast: its welcome post must appear.
        Activity free = circlePage("101");
        await(() -> shows(free, "欢迎来到价值投资圈"));
        assertTrue(shows(free, "欢迎来到价值投资圈"));
    }
}
