/*
 * Builds a row of tabs from children tagged "tab" and keeps one of them selected with an indicator
 * bar under it. Each onSizeChanged rebuilds the tabs list from the children and wires them to one
 * shared click listener; if nothing is selected yet, it then clicks the initial tab after a short
 * delay. Selection can come from a click (onClickTab), from code (performSelectTab) or from a
 * bound ViewPager page change. Each path updates the selected state, currentTab,
 * lastSelectPosition and the anim target offset. Only the click path moves the pager and fires
 * OnClickTabCallback, and anim asks for redraws through its InvalidateListener and is painted from
 * onDraw and dispatchDraw.
 */
package sina.com.cn.courseplugin.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.widget.indicator.InvalidateListener;
import sina.com.cn.courseplugin.widget.indicator.TabIndicator2;

/**
 * <p>
 * A tab layout that draws an animated underline indicator below the selected tab.
 * </p>
 * <p>
 * Put several tabs into it, each of them marked "tab" by setTag. For a common case, they are TextViews, but they can
 * be pictures or any view. Then bind the callback onClickTab() and click a tab, the tab listener will move the
 * indicator automatically.
 * </p>
 */
public class CustomTabLayout extends LinearLayout {

    /**
     * Created in the constructor with the red color and two dp sizes converted to pixels; its
     * getBarWidth feeds getTabIndicatorOffset.
     */
    TabIndicator2 anim;

    // Pager kept in sync with the selected tab
    private ViewPager viewPager;

    // Currently selected tab
    View currentTab;

    /**
     * Stays -1 until the first selection. performSelectTab uses it to skip repeats. onClickTab,
     * performSelectTab and the page listener update it.
     */
    private int lastSelectPosition = -1;

    /**
     * Called only from onClickTab, so performSelectTab and page swipes change the selection
     * without notifying it.
     */
    private OnClickTabCallback onClickTabCallback;

    /**
     * Filled in child order by onSizeChanged; a view's index here is the position passed to the
     * ViewPager and the callback. It is empty until the first size change, so performSelectTab
     * ignores every position before that.
     */
    ArrayList<View> tabs;

	/**
	 * Read from the init_position attribute; a value at or past the tab count falls back to tab 0.
	 */
	int initPosition = 0;

    private OnClickListener onClickTabListener;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public void addCommonTab(String name, int horizontalPadding) {
        addCommonTab(name, horizontalPadding, 0, 0);
    }

    /**
     * Returns -1 while nothing is selected, and indexOf also yields -1 if currentTab is no longer
     * among the rebuilt tabs.
     */
    public int curSelectedPosition() {
        if (currentTab == null)
            return -1;
        return tabs.indexOf(currentTab);
    }

    /**
     * A ViewGroup skips onDraw unless it has a background or drawing is enabled, so painting here
     * makes the indicator appear either way, above the children; when onDraw also runs, the bar is
     * painted twice.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        anim.draw(this, canvas);
    }

    public int getTabSize() {
        return tabs.size();
    }

    /**
     * Centers the bar under the tab: left 100, width 80 and bar width 40 give 100 + (40 >> 1) =
     * 120. The shift rounds toward negative infinity when the tab is narrower than the bar.
     */
    int getTabIndicatorOffset(View view) {
        return view.getLeft() + ((view.getWidth() - anim.getBarWidth()) >> 1);
    }

    /**
     * A click on the already selected tab returns early, so the callback fires only on a change.
     */
    public void onClickTab(View view) {
        if (view == currentTab)
            return;
        view.setSelected(true);
        if (currentTab != null)
            currentTab.setSelected(false);
        currentTab = view;
        anim.animateTo(getTabIndicatorOffset(view));
        int index = tabs.indexOf(view);
        lastSelectPosition = index;

        // currentTab is already updated, so the page listener's onPageSelected sees the same view
        // and returns without animating a second time.
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }

        if (onClickTabCallback != null) {
            onClickTabCallback.onClickTab(index, view);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        anim.draw(this, canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Rebuilt on every size change, so views added by addCommonTab become clickable tabs only
        // after the next one.
        tabs.clear();
        for (int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            if ("tab".equals(view.getTag())) {
                tabs.add(view);
                view.setOnClickListener(onClickTabListener);
            }
        }

        // If onSizeChanged runs again before the posted click, another click is posted; it reaches
        // onClickTab with the already selected tab and returns. performClick goes through
        // onClickTabListener, so the pager and callback also learn the initial position.
        if (!tabs.isEmpty() && currentTab == null) {
            // Select the initial tab shortly after the tabs have been laid out.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With initPosition 3 and two tabs, tab 0 is clicked.
                    tabs.get(initPosition < tabs.size() ? initPosition : 0).performClick();
                }
            }, 200L);

        }
    }

    /**
     * Selects a tab from code: out-of-range or already selected positions are ignored, and neither
     * the pager nor the callback is told.
     */
    public void performSelectTab(int position) {
        if (position < 0 || position >= tabs.size())
            return;

        if (lastSelectPosition == position)
            return;

        View view = tabs.get(position);
        view.setSelected(true);
        if (currentTab != null && currentTab != view)
            currentTab.setSelected(false);
        currentTab = view;
        lastSelectPosition = position;
        anim.animateTo(getTabIndicatorOffset(view));
    }

    public void setIndicatorPaddingBottom(int paddingBottom) {
        anim.setBottomMargin(paddingBottom);
    }

    public void setOnClickTabCallback(OnClickTabCallback callback) {
        onClickTabCallback = callback;
    }

    /**
     * Each call adds another listener to the pager. Page positions map directly to tab indexes,
     * and positions with no tab are ignored.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                if (position >= 0 && position < tabs.size()) {
                    View view = tabs.get(position);
                    if (view == currentTab) {
                        NBSActionInstrumentation.onPageSelectedExit();
                        return;
                    }

                    view.setSelected(true);
                    anim.animateTo(getTabIndicatorOffset(view));
                    if (currentTab != null)
                        currentTab.setSelected(false);
                    currentTab = view;
                    lastSelectPosition = position;
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    public CustomTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds a TextView tab. The dp paddings are truncated to whole pixels, so 12 dp at density
     * 2.625 gives 31 px rather than 31.5.
     */
    public void addCommonTab(String name, int horizontalPadding, int paddingTop, int paddingBottom) {
        TextView view = new TextView(getContext());
        view.setTag("tab");
        view.setText(name);
        // The first matching state set wins, so selected tabs get the darker color and the empty
        // set is the fallback for all others.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{},
                },
                new int[]{Color.parseColor("#333333"),
                        Color.parseColor("#666666")
                }
        );
        view.setTextColor(colorStateList);
        view.setTextSize(17);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        int sidePadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, (float) horizontalPadding, getResources()
                .getDisplayMetrics());
        int topPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, (float) paddingTop, getResources()
                .getDisplayMetrics());
        int bottomPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, (float) paddingBottom, getResources()
                .getDisplayMetrics());
        view.setPadding(
                sidePadding,
                topPadding,
                sidePadding,
                bottomPadding);

        addView(view);
    }

    /**
     * The other constructors chain here, so tabs, anim and the click listener exist before any
     * layout.
     */
    public CustomTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTabLayout);
        initPosition = a.getInt( R.styleable.CustomTabLayout_init_position, 0);
        // The attribute is read before recycle, since the TypedArray must not be used after it.
        a.recycle();


        tabs = new ArrayList<>();
        anim = new TabIndicator2(Color.parseColor("#F74143"), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()), 200L,
                new InvalidateListener() {
                    @Override
                    public void notifyInvalidate() {
                        invalidate();
                    }
                });

        // Wraps onClickTab in the analytics enter and exit calls and click tracking.
        onClickTabListener = new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onClickTab(v);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * position is the view's index in tabs.
     */
    public interface OnClickTabCallback {
        void onClickTab(int position, View view);
    }
}
