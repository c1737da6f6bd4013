/*
 * Shows intraday average-price chart pages, one per CategoryInfo with a matching tab name, above
 * handicap fields (open, previous close, high, low, volume, amount) for the selected tab. The
 * constructor creates a cache observer for each non-null entry and subscribes dyna quotes for the
 * selected index only; pager, tabs and charts are built on the first onShow. Switching tabs moves
 * the subscription and chart pause/resume to the new index. Both cache reads and observer pushes
 * are filtered to the selected instrument before reaching updateHandicap and the listener. Callers
 * pair onShow with onDismiss and end with onDestroyView.
 */
package com.sina.lcs.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.viewholder.BaseHandicapViewHolder;
import com.sina.lcs.aquote.widgets.NoScrollViewPager;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.view.AvgChartPage;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.licaishi.commonuilib.indicator.MagicIndicator;
import com.sina.licaishi.commonuilib.indicator.helper.ViewPagerHelper;
import com.sina.licaishi.commonuilib.indicator.impl.CommonNavigator;
import com.sina.licaishi.commonuilib.indicator.impl.CommonNavigatorAdapter;
import com.sina.licaishi.commonuilib.indicator.impl.IPagerIndicator;
import com.sina.licaishi.commonuilib.indicator.impl.IPagerTitleView;
import com.sina.licaishi.commonuilib.indicator.impl.indicators.LinePagerRoundIndicator;
import com.sina.licaishi.commonuilib.indicator.impl.titles.CommonPagerTitleView;
import com.sina.licaishi.commonuilib.indicator.util.UIUtil;

import java.util.ArrayList;

public class IndexesAvgLineViewHolder extends BaseHandicapViewHolder {
    private String[] mTabNames;
    private CategoryInfo[] categoryInfos;
    /**
     * Index shared by categoryInfos, pages, mTabNames and observers; every subscription, cache
     * lookup and detail-page launch uses it. Starting at 0 means the first tab is the one
     * subscribed in the constructor.
     */
    private int selectedPosition = 0;
    /**
     * True between onShow and onDismiss; the attach listener resumes the selected chart only while
     * this holds.
     */
    private boolean onShowing = false;
    private NoScrollViewPager vp;
    private ArrayList<AvgChartPage> pages;
    /**
     * Set before the validity checks, so initViewIfNeed runs once even when it bails out; pages
     * then stays null and onShow returns early.
     */
    private boolean isInit = false;
    private Context mContext;
    private View.OnAttachStateChangeListener onAttachStateChangeListener;
    private OnUpdateSelectedPageListener onUpdateSelectedPageListener;
    /**
     * Same indices as categoryInfos; an entry stays null where its CategoryInfo is null.
     */
    private GlobalCommonStockCache.CommonStockInfoObserver[] observers;
    public IndexesAvgLineViewHolder(Context context, String[] tabName, CategoryInfo[] categoryInfos
            , OnUpdateSelectedPageListener onUpdateSelectedPageListener) {
        super(LayoutInflater.from(context).inflate(R.layout.layout_indexes_avg_line, null, false), false);
        this.mContext = context;
        this.mTabNames = tabName;
        this.onUpdateSelectedPageListener = onUpdateSelectedPageListener;

        // With null or empty input, categoryInfos and observers stay null, so nothing is
        // subscribed and initViewIfNeed later returns without building views.
        if (categoryInfos != null && categoryInfos.length > 0) {
            this.categoryInfos = categoryInfos;
            observers = new GlobalCommonStockCache.CommonStockInfoObserver[categoryInfos.length];
            for (int i = 0; i < categoryInfos.length; i++) {
                CategoryInfo categoryInfo = categoryInfos[i];
                if (categoryInfo != null) {
                    observers[i] = new GlobalCommonStockCache.CommonStockInfoObserver(categoryInfo.getMarketOfInstrument(),
                            categoryInfo.getInstrument()) {
                        @Override
                        public boolean update(String market, String instrument, MCommonStockInfo result) {
                            // Every registered instrument reports here; onUpdate drops updates
                            // that are not for the selected tab.
                            onUpdate(MCommonStockInfo.CombineKey(market, instrument), result);
                            return true;
                        }
                    };
                }
                GlobalCommonStockCache.getInstance().addObservable(observers[i]);
            }

            // vp is still null at this point, so updateHandicap returns at once and only
            // OnUpdateSelectedPageListener receives cached data.
            loadCache();
            // selectedPosition is still 0, so this subscribes the first instrument.
            if (categoryInfos != null && selectedPosition < categoryInfos.length) {
                CategoryInfo categoryInfo = categoryInfos[selectedPosition];
                if (categoryInfo != null) {
                    QuotationApi.getInstance().subscribeDyna(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument());
                }
            }
        }
    }

    private void initViewIfNeed() {
        if (isInit) {
            return;
        }
        isInit = true;
        if (categoryInfos == null || categoryInfos.length == 0) {
            return;
        }

        if (mTabNames == null || mTabNames.length == 0) {
            return;
        }

        // Tab titles and pages are indexed by the same position, so the two arrays must match one
        // to one.
        if (mTabNames.length != categoryInfos.length) {
            return;
        }

        // The stub is replaced by its layout on inflate, so a later lookup returns null and
        // initView is not run again.
        ViewStub e = itemView.findViewById(R.id.vs_content);
        if (e != null) {
            e.inflate();
            initView();
        }

        // Covers onShow being called before itemView is attached: the selected chart resumes on
        // attach if the holder is still showing.
        onAttachStateChangeListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (onShowing) {
                    if (pages == null || selectedPosition >= pages.size()) {
                        return;
                    }
                    AvgChartPage pageWrapper = pages.get(selectedPosition);
                    if (pageWrapper != null) {
                        pageWrapper.onResume(LineType.avg);
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        };
        final MagicIndicator magicIndicator = itemView.findViewById(R.id.tab_layout);
        vp = itemView.findViewById(R.id.vp);
        // Swiping is disabled, so pages change only through tab clicks.
        vp.setCanSroll(false);
        // An offscreen limit equal to the page count keeps every page instantiated instead of
        // letting the pager drop far pages.
        vp.setOffscreenPageLimit(categoryInfos.length);
        pages = new ArrayList<>(categoryInfos.length);
        for (int i = 0; i < categoryInfos.length; i++) {
            // Each page and its view are built once here with that page's CategoryInfo;
            // instantiateItem only attaches these prebuilt views, and each view is tagged with its
            // index.
            AvgChartPage page = new AvgChartPage(null, categoryInfos[i], false);
            View indexView = page.buildView(mContext, vp, null);
            page.getAvgVolumeView().removeOnChartGestureListener();
            page.getAvgChartView().removeOnChartGestureListener();
            indexView.setTag(i);
            page.hideVolumeCount();
            pages.add(page);
        }

        PagerAdapter adapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return pages.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return mTabNames[position];
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                // The page's own view is returned as the key object, which is why isViewFromObject
                // compares by identity.
                View layout = pages.get(position).getView();
                container.addView(layout);
                return layout;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }
        };
        vp.setAdapter(adapter);

        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        CommonNavigator commonNavigator = new CommonNavigator(itemView.getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTabNames.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerRoundIndicator indicator = new LinePagerRoundIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                indicator.setColors(Color.parseColor("#337EFD"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);

                View view = LayoutInflater.from(context).inflate(R.layout.simple_pager_title_layout, null);

                final TextView titleText = view.findViewById(R.id.title_text);
                titleText.setText(mTabNames[index]);

                titleView.setContentView(view);
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(Color.parseColor("#337EFD"));
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                        // Order matters: the old index is unsubscribed and paused before
                        // selectedPosition changes, then the new one is loaded from cache,
                        // subscribed and resumed. Going from tab 0 to tab 1 unsubscribes
                        // categoryInfos[0], pauses pages[0], sets 1, loads cached info for
                        // categoryInfos[1], subscribes it and resumes pages[1]. Updating the index
                        // first would unsubscribe the new instrument instead.
                        QuotationApi.getInstance().unsubscribeDyna(categoryInfos[selectedPosition].getMarketOfInstrument(), categoryInfos[selectedPosition].getInstrument());
                        pages.get(selectedPosition).onPause(LineType.avg);
                        selectedPosition = index;

                        loadCache();

                        CategoryInfo categoryInfo = categoryInfos[index];
                        QuotationApi.getInstance().subscribeDyna(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument());
                        pages.get(index).onResume(LineType.avg);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(Color.parseColor("#666D80"));
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Changing the page here is what fires onSelected, through the
                        // ViewPagerHelper binding to the indicator.
                        vp.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, vp);

        // Returning true consumes every event on the content area. Each ACTION_UP notifies
        // onStartActivityListener and then opens the detail screen for the selected instrument's
        // code.
        itemView.findViewById(R.id.ll_content).setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (onStartActivityListener != null) {
                    onStartActivityListener.onStartActivity();
                }
                StockDetailNavHelper.startStockDetailActivity(view.getContext(),
                        categoryInfos[selectedPosition].code);
            }
            return true;
        });

        // vp is set by now, so unlike the constructor call this fills the handicap fields.
        loadCache();
    }

    /**
     * Looks up the selected instrument in the cache by its combined market/instrument key. On a
     * miss nothing changes, so after a tab switch the previous tab's values stay shown until data
     * arrives through onUpdate.
     */
    private void loadCache() {
        if (categoryInfos == null || selectedPosition >= categoryInfos.length) {
            return;
        }

        CategoryInfo categoryInfo = categoryInfos[selectedPosition];
        if (categoryInfo == null) {
            return;
        }

        MCommonStockInfo commonStockInfo = GlobalCommonStockCache.getInstance().getInfo(MCommonStockInfo.CombineKey(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument()));
        if (commonStockInfo != null) {
            updateHandicap(commonStockInfo);
            if (onUpdateSelectedPageListener != null) {
                onUpdateSelectedPageListener.onUpdate(selectedPosition, categoryInfo, commonStockInfo);
            }
        }
    }


    /**
     * code is the combined key built by the observer. It is compared with the selected
     * instrument's key, so updates for other tabs are ignored and never reach the handicap or the
     * listener.
     */
    private void onUpdate(String code, MCommonStockInfo commonStockInfo) {
        if (categoryInfos == null || selectedPosition >= categoryInfos.length) {
            return;
        }
        CategoryInfo categoryInfo = categoryInfos[selectedPosition];
        if (categoryInfo == null) {
            return;
        }
        if (!TextUtils.equals(code, MCommonStockInfo.CombineKey(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument()))) {
            return;
        }

        updateHandicap(commonStockInfo);
        if (onUpdateSelectedPageListener != null) {
            onUpdateSelectedPageListener.onUpdate(selectedPosition, categoryInfo, commonStockInfo);
        }
    }

    /**
     * Placeholder state: gray text with "--".
     */
    private void setDefChar(TextView textView) {
        textView.setTextColor(textView.getResources().getColor(R.color.equal_gray));
        textView.setText("--");
    }

    private void setDefChar(TextView textView, String text) {
        textView.setTextColor(textView.getResources().getColor(R.color.equal_gray));
        textView.setText(text);
    }

    /**
     * Does nothing until initViewIfNeed has set vp. Null info resets every field to "--"; with
     * info but no dyna, only open and previous close change and the other four keep their old
     * text.
     */
    private void updateHandicap(MCommonStockInfo mCommonStockInfo) {
        if (itemView == null || vp == null) {
            return;
        }

        if (mCommonStockInfo == null) {
            setDefChar(this.tvTodayOpen);
            setDefChar(this.tvPreClose);
            setDefChar(this.tvHighest);
            setDefChar(this.tvLowest);
            setDefChar(this.tvVolume);
            setDefChar(this.tvAmount);
        } else {
            setTodayOpen(mCommonStockInfo.getOpenPrice(), mCommonStockInfo.getPreClosePrice(), true);
            // Previous close is formatted to two decimal places.
            tvPreClose.setText(BigDecimalUtil.format(mCommonStockInfo.getPreClosePrice(), 2));
            if (mCommonStockInfo.getDyna() != null) {
                setHighest(mCommonStockInfo.getDyna().getHighestPrice(), mCommonStockInfo.getPreClosePrice(), true);
                setLowest(mCommonStockInfo.getDyna().getLowestPrice(), mCommonStockInfo.getPreClosePrice(), true);
                // volume is shown in lots of 100 shares
                tvVolume.setText(QuoteUtil.formatCommitNumber(
                        mCommonStockInfo.getDyna().getVolume() / 100.d, 2, "手"));
                setAmount(mCommonStockInfo.getDyna().getAmount());
            }
        }

        updateHandicapWidth();
    }

    /**
     * Gives all six fields the width of the widest text, measured with tvTodayOpen's paint and
     * rounded up, so the columns line up. For example, if the widest text measures 60.1 px, every
     * field gets width 61. If all six are empty, the widths are left unchanged.
     */
    private void updateHandicapWidth() {
        String todayOpen = (String) tvTodayOpen.getText();
        String preClose = (String) tvPreClose.getText();
        String highest = (String) tvHighest.getText();
        String lowest = (String) tvLowest.getText();
        String volume = (String) tvVolume.getText();
        String amount = (String) tvAmount.getText();

        float maxWidth = 0;
        TextPaint textPaint = tvTodayOpen.getPaint();

        if (!TextUtils.isEmpty(todayOpen)) {
            maxWidth = Math.max(maxWidth, textPaint.measureText(todayOpen));
        }
        if (!TextUtils.isEmpty(preClose)) {
            maxWidth = Math.max(maxWidth, textPaint.measureText(preClose));
        }
        if (!TextUtils.isEmpty(highest)) {
            maxWidth = Math.max(maxWidth, textPaint.measureText(highest));
        }
        if (!TextUtils.isEmpty(lowest)) {
            maxWidth = Math.max(maxWidth, textPaint.measureText(lowest));
        }
        if (!TextUtils.isEmpty(volume)) {
            maxWidth = Math.max(maxWidth, textPaint.measureText(volume));
        }
        if (!TextUtils.isEmpty(amount)) {
            maxWidth = Math.max(maxWidth, textPaint.measureText(amount));
        }

        if (maxWidth > 0) {
            int width = (int) Math.ceil(maxWidth);
            tvTodayOpen.setWidth(width);
            tvPreClose.setWidth(width);
            tvHighest.setWidth(width);
            tvLowest.setWidth(width);
            tvVolume.setWidth(width);
            tvAmount.setWidth(width);
        }
    }

    /**
     * Notified on each ACTION_UP on the content area, before the detail screen opens.
     */
    private OnStartActivityListener onStartActivityListener;

    public void setOnStartActivityListener(OnStartActivityListener onStartActivityListener) {
        this.onStartActivityListener = onStartActivityListener;
    }

    /**
     * Drops the selected index's dyna subscription, unregisters every cache observer and destroys
     * every chart page, not just the selected one.
     */
    public void onDestroyView() {
        // Tab switches unsubscribe the old index, so only the selected one needs dropping here.
        if (categoryInfos != null && selectedPosition < categoryInfos.length) {
            CategoryInfo categoryInfo = categoryInfos[selectedPosition];
            if (categoryInfo != null) {
                QuotationApi.getInstance().unsubscribeDyna(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument());
            }
        }
        if (observers != null) {
            for (GlobalCommonStockCache.CommonStockInfoObserver observer : observers) {
                GlobalCommonStockCache.getInstance().removeObservable(observer);
            }
        }
        if (this.pages != null) {
            for (AvgChartPage pageWrapper : this.pages) {
                pageWrapper.onDestroyView(LineType.avg);
            }
        }
    }

    /**
     * Pauses the selected chart and removes any pending attach listener, so a later attach does
     * not resume it.
     */
    public void onDismiss() {
        onShowing = false;
        if (pages != null) {
            pages.get(selectedPosition).onPause(LineType.avg);
        }
        itemView.removeOnAttachStateChangeListener(onAttachStateChangeListener);
    }

    /**
     * The first call builds the views. The selected chart resumes now if itemView is attached,
     * otherwise on attach through onAttachStateChangeListener.
     */
    public void onShow() {
        onShowing = true;
        initViewIfNeed();
        if (pages == null) {
            return;
        }
        if (itemView.isAttachedToWindow()) {
            pages.get(selectedPosition).onResume(LineType.avg);
        } else {
            itemView.addOnAttachStateChangeListener(onAttachStateChangeListener);
        }
    }

    public void setOnUpdateSelectedPageListener(OnUpdateSelectedPageListener onUpdateSelectedPageListener) {
        this.onUpdateSelectedPageListener = onUpdateSelectedPageListener;
    }

    /**
     * Called from loadCache and onUpdate with the selected index, its CategoryInfo and the latest
     * stock info, only for the selected instrument.
     */
    public interface OnUpdateSelectedPageListener {
        void onUpdate(int index, CategoryInfo categoryInfo, MCommonStockInfo mCommonStockInfo);
    }

    /**
     * Called just before the detail screen is launched from a content tap.
     */
    public interface OnStartActivityListener {
        void onStartActivity();
    }
}
