package com.sina.licaishi_discover.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.home.EmptyActivity;
import com.sina.licaishi_discover.DiscoverStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** The mine tab's screens as the program joins them, on the test back end. */
final class MineScreens {

    private MineScreens() {
    }

    /** Starts the app with a new phone user signed in (null: nobody); gives the user's access token. */
    static String start(boolean signIn) throws Exception {
        return DiscoverStart.start(signIn);
    }

    /** The mine tab (UserMineFragment) in the app's host of fragment pages, EmptyActivity (the app's main screen holds no mine tab). */
    static ActivityController<EmptyActivity> openMine() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class)
                .putExtra(EmptyActivity.FRAG_NAME, UserMineFragment.class.getName());
        return Robolectric.buildActivity(EmptyActivity.class, intent).setup();
    }

    static <T extends Activity> ActivityController<T> open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup();
    }

    /** Opens the screen that the activity started last. */
    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main looper until the condition holds (the back end answers on other threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row at a position, laid out as on a 720 px wide screen. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
