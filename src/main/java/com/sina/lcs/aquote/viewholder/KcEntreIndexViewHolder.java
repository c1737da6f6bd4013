/*
 * Shows the 科创50 index as one list row: a block of quote text views inherited from
 * BaseHandicapViewHolder, plus one intraday chart page inside a pager that cannot be swiped. Quote
 * data arrives in three ways: from GlobalCommonStockCache when the row is built, as the return
 * value of subscribeDyna in onResume, and through an observer that onResume registers. All three
 * go through updateHandicap, which writes the text views and then gives them one shared width. The
 * owner must call onResume, onPause and onDestroyView so that the observer is added and removed
 * and the chart page is started, paused and destroyed.
 */
package com.sina.lcs.aquote.viewholder;

import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.widgets.NoScrollViewPager;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.view.AvgChartPage;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;

import java.util.ArrayList;

public class KcEntreIndexViewHolder extends BaseHandicapViewHolder {

    private GlobalCommonStockCache.CommonStockInfoObserver observers;
    private CategoryInfo categoryInfo;
    private ArrayList<AvgChartPage> pages;

    private NoScrollViewPager vp;

    public KcEntreIndexViewHolder(View view) {
        // Only the passed view's context is used; the row inflates its own layout with no parent,
        // so the next line must give it RecyclerView layout params itself. categoryInfo is set
        // first because both the chart page and loadCache read it.
        super(LayoutInflater.from(view.getContext()).inflate(R.layout.item_stock_entrelindex, null, false));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        categoryInfo = getCategoryInfo();
        initView();
        initViewholder(view);
        loadCache();
    }

    /**
     * Splits the fixed code into its parts: "sh000688" with letters removed gives the instrument
     * "000688", and with digits removed gives the market "sh". Both parts form the key for cache
     * lookups and subscriptions.
     */
    private CategoryInfo getCategoryInfo() {
       Stock stock = Stock.buildStock("sh000688","科创50");
        CategoryInfo info = CategoryInfo.buildCategoryByStock(stock);
        info.setInstrument("sh000688".replaceAll("[a-zA-Z]", ""));
        info.setMarketOfInstrument("sh000688".replaceAll("[0-9]", ""));

        return info;
    }

    private void initViewholder(View view) {
        vp = itemView.findViewById(R.id.vp);
        // Paging is turned off; the pager only hosts the single chart page.
        vp.setCanSroll(false);
        pages = new ArrayList<>();

        AvgChartPage avgChartPage;
        avgChartPage = new AvgChartPage(null, categoryInfo, false);
        avgChartPage.buildView(view.getContext(), vp, null);
        // The chart views' gesture listeners are removed here, so a touch on the chart does not
        // drive chart gestures.
        avgChartPage.getAvgVolumeView().removeOnChartGestureListener();
        avgChartPage.getAvgChartView().removeOnChartGestureListener();
        avgChartPage.hideVolumeCount();
        pages.add(avgChartPage);
        // Starts the only page in average-line mode before the adapter asks for its view.
        pages.get(0).onResume(LineType.avg);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                // instantiateItem returns the page view itself, so the key object and the view are
                // matched by identity.
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pages.get(position).getView();
                container.addView(page);
                return page;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return "";//当前无用
            }
        });
      // The listener returns true, so it consumes every touch event on the row. Navigation to the
      // detail screen happens only on ACTION_UP.
      itemView.findViewById(R.id.ll_item).setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_UP){
                StockDetailNavHelper.startStockDetailActivity(v.getContext(), categoryInfo.code);
            }
            return true;
        });
    }

    /**
     * Fills the quote fields from the global cache when the row is built. If the cache has no
     * entry, the fields keep whatever the layout shows.
     */
    private void loadCache() {
        if (null != categoryInfo) {
            MCommonStockInfo cacheData = GlobalCommonStockCache.getInstance().getInfo(MCommonStockInfo.CombineKey(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument()));
            if (null != cacheData) {
                updateHandicap(cacheData);
            }
        }
    }

    /**
     * Observer callbacks pass through here. Only data whose market+instrument key matches this
     * row's index, for example "sh" with "000688", reaches updateHandicap.
     */
    private void onUpdate(String key, MCommonStockInfo data) {
        if (null != categoryInfo && TextUtils.equals(key, MCommonStockInfo.CombineKey(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument()))) {
            updateHandicap(data);
        }
    }

    private void setDefChar(TextView tv){
        if (null != tv && null != tv.getContext()) {
            tv.setTextColor(tv.getContext().getResources().getColor(R.color.equal_gray));
            tv.setText("--");
        }
    }

    /**
     * A null data object turns all nine fields into a gray "--". Non-null data writes price,
     * change, change rate, open, previous close, high and low; volume and amount are not written
     * in that branch. High and low change only when getDyna() is non-null; otherwise they keep
     * their earlier text. Widths are equalized in both cases.
     */
    private void updateHandicap(MCommonStockInfo data) {
        if (null == itemView || null == vp) {
            return;
        }
        if (null == data) {
            setDefChar(tvPrice);
            setDefChar(tvUDR);
            setDefChar(tvUD);
            setDefChar(tvTodayOpen);
            setDefChar(tvPreClose);
            setDefChar(tvHighest);
            setDefChar(tvLowest);
            setDefChar(tvVolume);
            setDefChar(tvAmount);
        } else {
            setTodayOpen(data.getOpenPrice(), data.getPreClosePrice(), true);
            tvPreClose.setText(BigDecimalUtil.format(data.getPreClosePrice(), 2));
            setPrice(data.getLastPrice(), data.getPrePrice(), true);
            setUD(data.getLastPrice(), data.getPrePrice(), true);
            setUDR(data.getLastPrice(), data.getPrePrice(), true);
            if (null != data.getDyna()) {
                setHighest(data.getDyna().getHighestPrice(), data.getPreClosePrice(), true);
                setLowest(data.getDyna().getLowestPrice(), data.getPreClosePrice(), true);
            }
        }
        updateHandicapWidth();
    }

    /**
     * Measures the seven price-like texts with tvTodayOpen's paint and sets all seven to the
     * widest one, rounded up. For example, if the widest text measures 41.3 px, each view gets a
     * width of 42. Volume and amount are not measured or resized.
     */
    private void updateHandicapWidth() {
        String todayTv = (String) tvTodayOpen.getText();
        String pretv = (String) tvPreClose.getText();
        String hightv = (String) tvHighest.getText();
        String lowtv = (String) tvLowest.getText();
        String priceTv = (String) tvPrice.getText();
        String udrTv = (String) tvUDR.getText();
        String udTv = (String) tvUD.getText();
        TextPaint tp = tvTodayOpen.getPaint();

        float maxWidth = 0;

        if(!TextUtils.isEmpty(todayTv)) {
            float w = tp.measureText(todayTv);
            maxWidth = Math.max(0, w);
        }
        if(!TextUtils.isEmpty(pretv)) {
            float w = tp.measureText(pretv);
            maxWidth = Math.max(maxWidth, w);
        }
        if (!TextUtils.isEmpty(hightv)) {
            float w = tp.measureText(hightv);
            maxWidth = Math.max(maxWidth, w);
        }
        if (!TextUtils.isEmpty(lowtv)) {
            float w = tp.measureText(lowtv);
            maxWidth = Math.max(maxWidth, w);
        }
        if (!TextUtils.isEmpty(priceTv)) {
            float w = tp.measureText(priceTv);
            maxWidth = Math.max(maxWidth, w);
        }
        if (!TextUtils.isEmpty(udrTv)) {
            float w = tp.measureText(udrTv);
            maxWidth = Math.max(maxWidth, w);
        }
        if (!TextUtils.isEmpty(udTv)) {
            float w = tp.measureText(udTv);
            maxWidth = Math.max(maxWidth, w);
        }

        // If every measured text is empty, maxWidth stays 0 and the existing widths are left as
        // they are.
        if(0f < maxWidth) {
            int w = (int) Math.ceil(maxWidth);
            tvTodayOpen.setWidth(w);
            tvPreClose.setWidth(w);
            tvHighest.setWidth(w);
            tvLowest.setWidth(w);
            tvPrice.setWidth(w);
            tvUDR.setWidth(w);
            tvUD.setWidth(w);
        }
    }

    /**
     * The observer is removed only if onResume created one. Every chart page is destroyed in
     * average-line mode.
     */
    public void onDestroyView() {
        if(null != observers){
            GlobalCommonStockCache.getInstance().removeObservable(observers);
        }
        if (null != pages) {
            for (AvgChartPage avgChartPage : pages) {
                avgChartPage.onDestroyView(LineType.avg);
            }
        }
    }

    public void onPause(){
        if (null != categoryInfo) {
            GlobalCommonStockCache.getInstance().removeObservable(observers);
            QuotationApi.getInstance().subscribeDyna(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument());
        }
        if (null != pages) {
            for (AvgChartPage avgChartPage : pages) {
                if (null != avgChartPage) {
                    avgChartPage.onPause(LineType.avg);
                }
            }
        }
    }

    public void onResume() {
        if(null != categoryInfo){
            // The observer is created once and then reused, so repeated resume and pause calls add
            // and remove the same instance.
            if(null == observers){
                observers = new GlobalCommonStockCache.CommonStockInfoObserver(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument()) {
                    @Override
                    public boolean update(String marketCode, String code, MCommonStockInfo data) {
                        onUpdate(MCommonStockInfo.CombineKey(marketCode, code), data);
                        // Returns true for every callback, whether or not onUpdate accepted the
                        // key.
                        return true;
                    }
                };
            }

            GlobalCommonStockCache.getInstance().addObservable(observers);
            // subscribeDyna returns the quote it already holds. A null result makes updateHandicap
            // show "--" in every field.
            MCommonStockInfo cacheData = QuotationApi.getInstance().subscribeDyna(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument());
            updateHandicap(cacheData);
        }

        if (null != pages) {
            for (AvgChartPage avgChartPage : pages) {
                if (null != avgChartPage) {
                    avgChartPage.onResume(LineType.avg);
                }
            }
        }
    }
}
