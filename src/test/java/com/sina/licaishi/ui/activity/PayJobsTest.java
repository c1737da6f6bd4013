package com.sina.licaishi.ui.activity;

import static com.sina.licaishi.ui.activity.PayScreens.await;
import static com.sina.licaishi.ui.activity.PayScreens.click;
import static com.sina.licaishi.ui.activity.PayScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.kotlin.PayConfirmNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.app.PayStore;
import backend.course.CourseStore;

/** Jobs 24 and 34: buying a course on the pay screens, and the wallet, on the back end's data. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /** Job 24: an infinity-card course bought from its page, paid from the wallet's balance. */
    @Test
    public void anInfinityCardCoursePaidFromTheWalletOpens() throws Exception {
        PayStore store = PayScreens.start(120);
        CourseStore.Course course = PayScreens.course("读懂财报");
        Activity page = PayScreens.route("/course/infinity/page", "course_id", course.id, "type", "5");
        await(() -> text(page, sina.com.cn.courseplugin.R.id.text_price).length() > 0);
        click(page, sina.com.cn.courseplugin.R.id.btn_pay);
        PayConfirmNewActivity pay = PayScreens.opened(page, PayConfirmNewActivity.class);
        await(() -> !"0".equals(text(pay, R.id.tv_pay_money)));
        System.out.println("ORDERS " + backend.course.CourseHttp.store().orders(PayScreens.token).size() + " toast " + ShadowToast.getTextOfLatestToast() + " extras " + shadowOf(page).getNextStartedActivity());
        System.out.println("PAY " + text(pay, R.id.tv_title) + " | " + text(pay, R.id.tv_price) + " | " + text(pay, R.id.tv_pay_money) + " | " + text(pay, R.id.tv_virtual));
        click(pay, R.id.lay_virtual);
        click(pay, R.id.cb_check);
        click(pay, R.id.btn_sure);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        PaySuccActivity done = PayScreens.opened(pay, PaySuccActivity.class);
        assertTrue(PayScreens.owns(course));
        assertEquals(120 - course.price, store.balance(PayScreens.token));
    }
}
