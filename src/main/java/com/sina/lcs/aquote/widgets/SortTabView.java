/*
 * A header bar for a stock list, made of a left edit/cancel-sort cell and a row of sortable column
 * titles. setGroupId reads the group's header config, keeps the selected titles and fills or trims
 * the title row with MyStockTitleView children that report clicks back to this view. onItemClick
 * then resets the other titles, switches the cell label and passes the sort to OnSortCallback.
 * setShowType switches between the normal mode and isLandscape == 1, where the cell is hidden and
 * inert. The item width is recomputed on each switch but read only when a title view is created,
 * so calling setShowType before setGroupId changes the width of new columns.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.MyStockConstantsKt;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.HeaderFields;
import com.sina.lcs.quotation.optional.view.MyStockTitleView;
import com.sina.lcs.quotation.optional.constant.OptEventConstant;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.util.ScreenUtil;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SortTabView extends FrameLayout implements View.OnClickListener, MyStockTitleView.OnSortItemCallback {

    /**
     * Base width in pixels for the cell and for each newly created title, set by
     * updateSortTabViewUI.
     */
    private int itemTitleWidth;
    private LinearLayout llTitlesContainer;
    private OnSortCallback onSortCallback;
    private View llOptionalView;
    private TextView tvOptional;
    private ImageView ivOptional;
    private LinearLayout bg;
    private Drawable bgDefault;
    private String curSortTitle;
    /**
     * Value 1 selects the mode with the hidden, inert cell; any other value is the normal mode.
     */
    private int isLandscape = 0;
    private String mGroupId;
    private Context mContext;
    /**
     * Divisor for the item width, from the visibleTitleNum attribute (default 4); a zero attribute
     * value would make the division fail.
     */
    private int visibleTitleNum;
    /**
     * Titles currently shown, in column order, as rebuilt by setGroupId.
     */
    public List<String> showTitleList = new ArrayList<>();

    public SortTabView(@NonNull Context context) {
        this(context, null);
    }

    public SortTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.quote_fragment_selected_stock_header, this, true);
        // The attributes are read and the TypedArray is recycled before any view lookup, so
        // nothing else reads it afterwards.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SortTabView);
        visibleTitleNum = typedArray.getInteger(R.styleable.SortTabView_visibleTitleNum, 4);
        typedArray.recycle();
        tvOptional = (TextView) findViewById(R.id.tv_optional_stock);
        ivOptional = (ImageView) findViewById(R.id.iv_optional_stock);
        bg = (LinearLayout) findViewById(R.id.lay_sort_head);
        // Kept so the normal mode can restore the layout's own background after the other mode
        // replaced it with plain white.
        bgDefault = bg.getBackground();
        llTitlesContainer = findViewById(R.id.llTitlesContainer);
        llOptionalView = findViewById(R.id.ll_optional);
        // Runs with isLandscape still 0, so a new view starts in the normal mode with a clickable
        // cell.
        updateSortTabViewUI();

    }

    /**
     * sortType 0 means no active sort: the cell shows the edit label and its icon; any other value
     * shows the cancel-sort label and hides the icon. In mode 1 the cell is left unchanged.
     */
    private void changeTvOptional(int sortType) {
        if (isLandscape == 1) {
            return;
        }
        if (sortType == 0) {
            if (tvOptional != null) {
                tvOptional.setText("编辑");
            }
            ivOptional.setVisibility(View.VISIBLE);
        } else {
            if (tvOptional != null) {
                tvOptional.setText("取消排序");
            }
            ivOptional.setVisibility(View.GONE);
        }
    }

    private void updateSortTabViewUI() {
        if (isLandscape == 1) {
            // The 71dp subtracted here leaves room on the screen that the 7dp of the normal branch
            // does not. The mContext cast assumes the view was created with a FragmentActivity.
            itemTitleWidth = (int) ((ScreenUtil.getScreenWidth((FragmentActivity) mContext) - ScreenUtil.dip2px(mContext, 71F)) / visibleTitleNum);
            llOptionalView.setVisibility(View.INVISIBLE);
            llOptionalView.setOnClickListener(null);
            bg.setBackground(null);
            bg.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            // Example: on a 1080px screen at density 3, 7dp is 21px, so (1080 - 21) / 4 gives a
            // width of about 264px.
            itemTitleWidth = (int) ((ScreenUtil.getScreenWidth((FragmentActivity) mContext) - ScreenUtil.dip2px(mContext, 7F)) / visibleTitleNum);
            llOptionalView.setVisibility(View.VISIBLE);
            llOptionalView.setOnClickListener(this);
            bg.setBackground(bgDefault);
        }
        // The cell is given the same width as a column, so it lines up with the titles.
        llOptionalView.setLayoutParams(new LinearLayout.LayoutParams(itemTitleWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ViewGroup getTitlesContainer() {
        return llTitlesContainer;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.ll_optional) {
            // In mode 1 the instrumentation exit calls still run before the early return, so the
            // enter and exit calls stay paired.
            if (isLandscape == 1) {//收缩的时候 点击不需要响应
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The action depends on the label text that changeTvOptional set: edit opens the sort
            // screen through the callback, and cancel-sort posts a reset-order event on the
            // default EventBus.
            if ("编辑".equals(tvOptional.getText())) {
                if (onSortCallback != null) {
                    onSortCallback.onSortActivity();
                }

            } else if ("取消排序".equals(tvOptional.getText())) {
                EventBus.getDefault().post(new ApiEvent(OptEventConstant.OPTION_RESET_ORDER, null));//取消排序
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(View view, @Nullable String sortTitle, int sortType) {
        changeTvOptional(sortType);
        if (!TextUtils.equals(sortTitle, curSortTitle)) {//切换了Title
            curSortTitle = sortTitle;

            for (int i = 0; i < llTitlesContainer.getChildCount(); i++) {
                View childView = llTitlesContainer.getChildAt(i);
                // The clicked view is skipped so it keeps its new sort state while the previously
                // sorted columns go back to neutral.
                if (childView != view && childView instanceof MyStockTitleView) {
                    ((MyStockTitleView) childView).resetTitle();
                }
            }
        }

        // Passes curSortTitle, which by now equals sortTitle in both branches, together with the
        // sort type.
        if (onSortCallback != null) {
            onSortCallback.onSort(curSortTitle, sortType);
        }
    }


    /**
     * Puts the header back to the unsorted state: edit label and every title reset, with no
     * callback fired.
     */
    public void resetTvOptional() {
        changeTvOptional(0);
        for (int i = 0; i < llTitlesContainer.getChildCount(); i++) {
            View childView = llTitlesContainer.getChildAt(i);
            if (childView instanceof MyStockTitleView) {
                ((MyStockTitleView) childView).resetTitle();
            }
        }
    }


    /**
     * Returns how many titles are shown, which is never zero because the default titles fill an
     * empty list.
     */
    public int setGroupId(String group_id) {
        mGroupId = group_id;
        List<String> titles = new ArrayList<>();
        List<HeaderFields> headerFieldsList = null;
        // Parse failures are swallowed, leaving the list null so the default titles are used
        // below.
        try {
            headerFieldsList = JSON.parseArray(MyStockConstantsKt.getMyStockGroupTitleJson(getContext(), mGroupId), HeaderFields.class);
        } catch (Exception e) {
        }
        if (headerFieldsList != null && headerFieldsList.size() > 0) {
            titles = new ArrayList<>();
            for (int i = 0; i < headerFieldsList.size(); i++) {
                // Only entries with is_selected == 1 become columns, in config order.
                if (headerFieldsList.get(i).getIs_selected() == 1) {
                    titles.add(headerFieldsList.get(i).getName());
                }
            }
        }

        if (titles == null) {
            titles = new ArrayList<>();
        }
        if (titles == null || titles.size() == 0) {
            titles.addAll(MyStockConstantsKt.getMyStockDefaultTitles());
        }

        // Replaces whatever showTitleList already holds.
        showTitleList.clear();
        showTitleList.addAll(titles);

        // Existing child views are reused by index and only retitled, so a column created earlier
        // keeps the width it was given then.
        int childCount = llTitlesContainer.getChildCount();
        if (childCount < titles.size()) {//需要新加
            for (int i = 0; i < titles.size(); i++) {
                if (i < childCount) {
                    View childView = llTitlesContainer.getChildAt(i);
                    if (childView instanceof MyStockTitleView) {
                        ((MyStockTitleView) childView).setTitle(titles.get(i), this);
                    }
                } else {
                    int width = itemTitleWidth;
                    String title = titles.get(i);
                    // Titles longer than 6 characters get 10dp more per extra character; an
                    // 8-character title gets width + 2 * dip2px(10).
                    if (!TextUtils.isEmpty(title) && 6 < title.length()) {
                        width = (int) (width + (title.length() - 6) * ScreenUtil.dip2px(getContext(), 10));
                    }
                    MyStockTitleView titleView = new MyStockTitleView(getContext());
                    titleView.setTitle(title, this);
                    titleView.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
                    llTitlesContainer.addView(titleView);
                }
            }

        } else if (titles.size() < childCount) {//少了，需要删除
            // k starts at the last child and moves down, so each extra index removes the current
            // last view, trimming the row from its end.
            int k = childCount - 1;
            for (int i = 0; i < childCount; i++) {
                if (i < titles.size()) {
                    View childView = llTitlesContainer.getChildAt(i);
                    if (childView instanceof MyStockTitleView) {
                        ((MyStockTitleView) childView).setTitle(titles.get(i), this);
                    }
                } else {
                    if (k >= 0) {
                        llTitlesContainer.removeViewAt(k);
                        k--;
                    }
                }
            }
        } else {
            // Equal counts: every child is only retitled, with no views added or removed.
            for (int i = 0; i < childCount; i++) {
                View childView = llTitlesContainer.getChildAt(i);
                if (childView instanceof MyStockTitleView) {
                    ((MyStockTitleView) childView).setTitle(titles.get(i), this);
                }
            }
        }

        return titles.size();
    }


    public void setOnSortCallback(OnSortCallback onSortCallback) {
        this.onSortCallback = onSortCallback;
    }

    /**
     * Stores the mode and applies it at once. Title views already created keep their widths.
     */
    public void setShowType(int isShow) {
        isLandscape = isShow;
        updateSortTabViewUI();
    }

    /**
     * Within this view, only onSort and onSortActivity are called; the price and rate methods are
     * left to other code to invoke.
     */
    public interface OnSortCallback {
        void onSort(@Nullable String sortTitle, int sortType);

        void onSortActivity();

        void onPriceSort(int sortType);

        void changePriceSort(int sortType);

        void onRateSort(int sortType);
    }
}
