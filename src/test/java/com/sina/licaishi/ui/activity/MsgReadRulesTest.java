/*
 * Checks what deleting a kind from the message centre does, reusing the `MsgJobTest` helpers and
 * back end. The user and a second user each get one unread service notice. The delete control in
 * the service-notice row is clicked. Then unread counts and a reloaded list are checked: only this
 * user's notices turn read, and only that kind leaves the list.
 */
package com.sina.licaishi.ui.activity;

import static com.sina.licaishi.ui.activity.MsgJobTest.NOTICES;
import static com.sina.licaishi.ui.activity.MsgJobTest.notice;
import static com.sina.licaishi.ui.activity.MsgJobTest.row;
import static com.sina.licaishi.ui.activity.MsgJobTest.settle;
import static com.sina.licaishi.ui.activity.MsgJobTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sina.licaishi.AppSession;
import com.sina.licaishi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.app.AppHttp;
import backend.app.AppStore;
import backend.app.MsgHttp;

/** Message read state: what deleting a kind from the message centre marks read, and which kind goes. */
@RunWith(RobolectricTestRunner.class)
public class MsgReadRulesTest {

    /**
     * Depth-first search for the first `TextView` whose text equals the delete label; unlike
     * `texts`, it does not look at visibility. It returns null when the subtree has no such view.
     */
    private static View deleteButton(View view) {
        if (view instanceof TextView && "删除".contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = deleteButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void deletingAnUnreadKindMarksItReadAndHidesThatKindOnly() throws Exception {
        AppSession.start();
        AppSession.signIn("13900050000");
        AppStore.User user = AppHttp.store().userByPhone("13900050000");
        AppStore.User other = MsgJobTest.user("13900050001");
        long now = System.currentTimeMillis();
        notice(user, "王投顾开播了", now - 30_000);
        notice(other, "王投顾开播了", now - 30_000);
        // Taken before anything is deleted, so the check below compares the other user's count
        // against its own starting value, whatever earlier tests left.
        int othersUnread = MsgHttp.unread(other, NOTICES);

        ActivityController<MsgActivity> controller = Robolectric.buildActivity(MsgActivity.class).setup();
        MsgActivity centre = controller.get();
        ((ViewPager) centre.findViewById(R.id.mViewPager)).setCurrentItem(1);
        settle();
        // The delete control is looked up inside the service-notice row itself, so no other kind's
        // row is touched.
        deleteButton(row(centre, "服务通知")).performClick();
        settle();
        assertEquals(0, MsgHttp.unread(user, NOTICES));
        assertEquals(othersUnread, MsgHttp.unread(other, NOTICES));

        // the next load keeps the deleted kind out, and only that one
        controller.pause().resume();
        // The resume triggers a fresh load of the kinds, which needs the looper run before the
        // list is read.
        settle();
        View list = centre.findViewById(R.id.swipe_recyclerview);
        assertFalse(texts(list).contains("服务通知"));
        // The failure message prints the whole list, so the surviving kinds can be seen when the
        // comment kind is missing.
        assertTrue(texts(list).toString(), texts(list).contains("我的评论"));
    }
}
