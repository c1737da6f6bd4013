/*
 * Opens MyWelfareActivity directly, first for a visitor and then for a new user with nothing
 * claimed, and checks the empty page through the visibility of the empty text's parent. The second
 * test recreates the screen, as turning the phone does, then counts views with the list's id
 * across the whole window, so a doubled list shows up as 2. lists walks the view tree depth first.
 */
package com.sina.licaishi_discover.mine;

import static com.sina.licaishi_discover.mine.MineScreens.await;
import static com.sina.licaishi_discover.mine.MineScreens.count;
import static com.sina.licaishi_discover.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.sections.ui.activity.MyWelfareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The welfare page's states: a visitor and a user without welfare get its empty page, once after a turn. */
@RunWith(RobolectricTestRunner.class)
public class WelfareStatesTest {

    @Test
    public void visitorAndUserWithoutWelfareSeeTheEmptyPage() throws Exception {
        // start(false) signs out and gives no token, so the page has no user to ask about.
        MineScreens.start(false);
        Activity visitor = MineScreens.open(MyWelfareActivity.class).get();
        View empty = visitor.findViewById(R.id.tv_empty_view);
        // a visitor asks nothing: the empty page is there at once
        assertEquals(View.VISIBLE, ((View) empty.getParent()).getVisibility());
        assertEquals("暂无福利", text(empty));

        // A new user is signed in on the same app; with no gift claimed the list must stay empty.
        MineScreens.start(true);
        Activity user = MineScreens.open(MyWelfareActivity.class).get();
        View userEmpty = user.findViewById(R.id.tv_empty_view);
        RecyclerView list = user.findViewById(R.id.rv);
        // Unlike the visitor's page, this one waits on the back end's answer before its empty view
        // shows.
        await(() -> ((View) userEmpty.getParent()).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, ((View) userEmpty.getParent()).getVisibility());
        assertEquals(0, count(list));
    }

    @Test
    public void turningThePhoneKeepsOneWelfareList() throws Exception {
        MineScreens.start(true);
        ActivityController<MyWelfareActivity> welfare = MineScreens.open(MyWelfareActivity.class);
        // recreate takes the activity through a configuration change; get then returns the new
        // instance.
        welfare.recreate();
        assertEquals(1, lists(welfare.get().getWindow().getDecorView()));
    }

    private static int lists(View view) {
        // The view itself counts, then every descendant is added, so lists nested at any depth are
        // counted.
        int found = view.getId() == R.id.rv ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += lists(((ViewGroup) view).getChildAt(i));
            }
        }
        return found;
    }
}
