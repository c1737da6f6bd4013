/*
 * Base activity for course screens that wraps every subclass layout in a shared frame with a
 * toolbar, a title view, a back control and a share button. Subclasses call setContentView as
 * usual. The override inflates their layout with the inflater saved in onCreate and adds it into
 * the frame's content container, and toolbar, titleView and shareButton are assigned only at that
 * point. It also offers keyboard hiding, course sharing through the course service and a loading
 * dialog.
 */
package sina.com.cn.courseplugin.ui.baseCommon;

import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;

import sina.com.cn.courseplugin.LcsCourseHelper;
import sina.com.cn.courseplugin.R;

/**
 * Description: 课程模块基类Activity，提供统一的标题栏
 */
@NBSInstrumented
abstract public class CourseBaseActivity extends AppCompatActivity {

    public Toolbar toolbar;
    protected LayoutInflater inflater;
    public View contentLayout;
    protected TextView titleView;
    /**
     * Read once when the class is initialised and shared by all instances, so the course service
     * must be available by then.
     */
    private static boolean isTJ = LcsCourseHelper.getInstance().getCourseService().isTjapp();
    protected ImageView shareButton;

    public Context getContext() {
        return CourseBaseActivity.this;
    }

    /**
     * shareButton is assigned in setContentView, so this method and setTitle may only run after a
     * layout has been set.
     */
    public void hideShareButton() {
        shareButton.setVisibility(View.GONE);
    }

    public void shareCourse(String shareUrl, String title, String description, String bannerUrl, String courseType, String isFree) {
        // Appends with "&", so shareUrl is expected to carry a query already: "x?id=1" with
        // courseType "2" and isFree "1" becomes "x?id=1&course_type=2&is_free=1".
        shareUrl += "&course_type=" + courseType + "&is_free=" + isFree;
        LcsCourseHelper.getInstance().getCourseService().turnToShareTransParentActivity(CourseBaseActivity.this, shareUrl, title, description, bannerUrl);
    }

    /**
     * Hides the soft keyboard only when some view has focus; any exception is printed and
     * swallowed.
     */
    public void hiddenKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) CourseBaseActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = CourseBaseActivity.this.getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved here because setContentView(int) uses it, so subclasses must call super.onCreate
        // before setting their layout.
        inflater = getLayoutInflater();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // The home item hides the keyboard, closes the screen and returns true; the tracking exit
        // hooks run on both return paths.
        if (item.getItemId() == android.R.id.home) {
            hiddenKeyboard();
            finish();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so layout attributes on the layout's root are dropped and the
        // container's defaults apply when it is added.
        View view = inflater.inflate(layoutResID, null);
        setContentView(view);
    }

    /**
     * A null title is ignored and the current text stays.
     */
    public void setTitle(String title) {
        if (title != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setContentView(View view) {
        // Sets the shared frame first; the subclass view is added into its content container only
        // at the end.
        super.setContentView(R.layout.lcs_course_course_base_activity);
        toolbar = findViewById(R.id.course_toolbar);
        shareButton = findViewById(R.id.course_toolbar_share);
        titleView = findViewById(R.id.course_toolbar_title);

        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new
                    ColorDrawable(Color.WHITE));
            // The built-in up arrow and title are off because the frame's own back view and
            // titleView provide them.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        StatusBarUtil.setCommonUI(CourseBaseActivity.this, true);
        StatusBarUtil.setStatusBarColor(CourseBaseActivity.this, Color.WHITE);

        findViewById(R.id.main_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Back goes through onBackPressed, so a subclass that overrides it also controls
                // this view.
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        contentLayout = findViewById(R.id.base_content_layout);
        ((ViewGroup) contentLayout).addView(view);
    }

    public void showProgressBar() {
        ProgressDialogUtil.showLoading(this);
    }

    public void dismissProgressBar() {
        ProgressDialogUtil.dismiss(this);
    }
}
