/*
 * Lays a row of title TextViews over a TabLayout bound to a ViewPager, so the titles share the
 * width and the tab indicator sits under them. The constructor inflates the containers and reads
 * titles, colors, text size and indicator sizes from attributes. It then builds one weighted
 * TextView per title and hides the TabLayout indicator. When an indicator width is set, reflex is
 * posted to give each tab view side margins and then restore the indicator height.
 * setupWithViewPager turns title clicks into page changes and page changes into the titles'
 * selected state.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.quotation.R;

import java.lang.reflect.Field;

/**
 * 等分tablayout
 */
public class FixedIndicatorTabLayout extends FrameLayout {

    private TabLayout tabLayout; // 实际的TabLayout；
    private ViewPager viewPager; // 实际的ViewPager
    private FrameLayout tabContainer; // TabLayout的容器
    private LinearLayout titlesContainer; // 用来显示TabLayout标题的View

    /**
     * Replaced in the constructor by the attribute array, which may be null when the attribute is
     * absent; initTitlesContainer skips null or empty arrays.
     */
    private CharSequence[] titles = new CharSequence[0]; // tab标题
    private ColorStateList colorSelectResourece;//字体选中颜色
    private boolean isBold;//字体是否加粗
    private Drawable background = null; // tab的背景色
    /**
     * Pixels; also the default passed when reading the attribute.
     */
    private int textSize = 30; // tab文字的大小
    /**
     * -1 means unset; reflex restores the indicator only when this is positive.
     */
    private int indicatorHeight = -1; // indicator的高
    /**
     * -1 means unset; tab margins are applied only when this is positive.
     */
    private int indicatorWidth = -1; // indicator的宽

    public FixedIndicatorTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public FixedIndicatorTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedIndicatorTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before initView so the containers and the TabLayout already exist.
        createView(context); // 加载title容器和TabLayout
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.lcs_quotation_FixedIndicatorTabLayout);
        titles = a.getTextArray(R.styleable.lcs_quotation_FixedIndicatorTabLayout_lcs_quotation_indicatorFixTitles);
        background = a.getDrawable(R.styleable.lcs_quotation_FixedIndicatorTabLayout_lcs_quotation_indicatorFixBackground);
        colorSelectResourece = a.getColorStateList(R.styleable.lcs_quotation_FixedIndicatorTabLayout_lcs_quotation_indicatorFixSelectTextColor);
        isBold = a.getBoolean(R.styleable.lcs_quotation_FixedIndicatorTabLayout_lcs_quotation_isBold, false);
        textSize = a.getDimensionPixelSize(R.styleable.lcs_quotation_FixedIndicatorTabLayout_lcs_quotation_indicatorFixTextSize, textSize);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.lcs_quotation_FixedIndicatorTabLayout_lcs_quotation_indicatorFixHeight, indicatorHeight);
        indicatorWidth = a.getDimensionPixelSize(R.styleable.lcs_quotation_FixedIndicatorTabLayout_lcs_quotation_indicatorFixWidth, indicatorWidth);
        a.recycle();
        initView();
    }

    private void createView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lcs_quotation_fixed_indicator_layout, this, true);
        tabContainer = findViewById(R.id.tab_container);
        titlesContainer = findViewById(R.id.ll_titles_container);
        tabLayout = findViewById(R.id.tl);
    }

    private void initTabLayout() {
        tabLayout.setSelectedTabIndicatorHeight(0);
        // The indicator stays hidden unless a width is set and titles were added.
        if (indicatorWidth > 0 && tabLayout != null && titlesContainer.getChildCount() > 0) {
            WindowManager manager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
            if (manager == null) {
                return;
            }
            Display display = manager.getDefaultDisplay();
            // Uses the full display width, not this view's width.
            int screenWidth = display.getWidth();
            // Splits the screen width left over after n indicators into 2n equal side margins.
            // Example: screen 1080, width 60 and 3 titles give (1080 - 180) / 6 = 150, and 3 x (60
            // + 150 + 150) = 1080.
            int margin = (screenWidth - indicatorWidth * titlesContainer.getChildCount()) / (titlesContainer.getChildCount() * 2);
            reflex(tabLayout, margin, margin);
        }
    }

    private void initTitlesContainer() {

        if (titles == null || titles.length == 0 || titlesContainer == null) {
            return;
        }
        if (background != null) {
            tabContainer.setBackground(background);
        }
        for (int i=0; i<titles.length; i++) {
            TextView textView = new TextView(getContext());
            textView.setText(titles[i]);
            // Weight 1 on each title splits the row's spare width among them.
            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tvParams.weight = 1;
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(tvParams);
            if (colorSelectResourece != null) {
                // A state list here lets setSelected switch a title between its normal and
                // selected colors.
                textView.setTextColor(colorSelectResourece);
            }
            if (isBold) {
                textView.getPaint().setFakeBoldText(true);
            }
            textView.setBackgroundColor(Color.parseColor("#00000000"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // The tag holds the title's index, which the click handler uses as the ViewPager page.
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem((Integer) textView.getTag(), true);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            titlesContainer.addView(textView);
        }
        if (titlesContainer.getChildCount() != 0) {
            // The first title starts selected.
            titlesContainer.getChildAt(0).setSelected(true);
        }
    }

    /**
     * 对viewPager和底部的tablayout进行关联
     * @param viewPager
     */
    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (tabLayout != null && viewPager != null) {
            // The TabLayout takes its tabs and indicator position from the pager; the listener
            // added below keeps the title views in step.
            tabLayout.setupWithViewPager(viewPager);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int positon, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    NBSActionInstrumentation.onPageSelectedEnter(position, this);
                    // A position with no title view leaves the selection unchanged.
                    if (titlesContainer != null && titlesContainer.getChildAt(position) != null) {
                        View select = titlesContainer.getChildAt(position);
                        select.setSelected(true);
                        // Clears the selected state on every other title, so only the current
                        // page's title is marked.
                        for (int i=0; i<titlesContainer.getChildCount(); i++) {
                            if (i != position && titlesContainer.getChildAt(i) != null) {
                                View unSelect = titlesContainer.getChildAt(i);
                                unSelect.setSelected(false);
                            }
                        }
                    }
                    NBSActionInstrumentation.onPageSelectedExit();
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        initTitlesContainer();
        initTabLayout();
    }

    //反射拿到textView 并修改每个tab的padding和margin
    public void reflex(final TabLayout tabLayout, final int leftDip, final int rightDip) {
        //拿到tabLayout的第一个子View（tab容器）
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after tabLayout has laid out its children. For each tab view:
                // padding cleared, side margins set. A tab view class without "textView" throws
                // NoSuchFieldException, which skips the remaining tabs and the indicator height.
                try {
                    // The first child is cast to LinearLayout as the strip that holds one view per
                    // tab.
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的textView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        tabView.setPadding(0,0,0,0);
                        // The strip is a LinearLayout, so each tab view's params are
                        // LinearLayout.LayoutParams.
                        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        llp.leftMargin = leftDip;
                        llp.rightMargin = rightDip;
                        tabView.setLayoutParams(llp);
                        tabView.invalidate();

                    }
                    // Restores the indicator that initTabLayout hid, once the margins are in
                    // place.
                    if (indicatorHeight > 0 && tabLayout != null) {
                        tabLayout.setSelectedTabIndicatorHeight(indicatorHeight);
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * initView replaces the views in titlesContainer with a TextView per title and posts reflex
     * again.
     */
    public void showTitls(CharSequence[] titles) {
        this.titles = titles;
        if (titlesContainer != null) {
            // Without clearing, the new titles would be appended after the old ones, and their
            // index tags would no longer match child positions.
            titlesContainer.removeAllViews();
        }
        initView();
    }


}
