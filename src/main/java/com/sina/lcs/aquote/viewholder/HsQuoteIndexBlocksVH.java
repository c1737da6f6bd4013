/*
 * Shows a horizontally paged strip of market index tiles, three per page, with a row of page
 * indicators below it. The constructor builds the tile list either from the passed array or from
 * six built-in indices. In the built-in case, a footer entry is added because the list has more
 * than three entries. The page count is the list size divided by three, rounded up. MyPagerAdapter
 * creates one horizontal RecyclerView per page, holding a copy of that page's slice, and
 * QuoIndexAdapter turns each entry into a quote tile or a footer tile according to its tag.
 * Selecting a page stores curPage and widens that page's indicator, and both tile types forward
 * clicks to the shared onItemClickListener.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.enums.QuoteStatus;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.logic.QuoteLogic;
import com.sina.lcs.aquote.utils.DimensionUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.stock_chart.db.ConvertDataHelper;
import com.pelrezo.framework.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HsQuoteIndexBlocksVH extends RecyclerView.ViewHolder {

    private ViewPager viewPager;
    private MyPagerAdapter mypagerAdapter;
    private LinearLayout indicatorContainerView;
    /**
     * Background drawables for a tile, chosen by quote status. They are set once in the
     * constructor and read by the inner ViewHolder when it repaints.
     */
    private int resourceEqual;
    private int resourceRise;
    private int resourceFall;
    /**
     * Selected page index. onPageSelected updates it, and updateIndicatorView reapplies it after
     * rebuilding the indicators.
     */
    private int curPage = 0;

    public interface OnItemClickListener<T> {
        void onItemClick(Context context, T bean);
    }

    public HsQuoteIndexBlocksVH(LifecycleOwner owner, ViewGroup viewGroup, OnItemClickListener<QuoteLogic.Result> onItemClickListener, QuoteLogic.Result[] ary) {
        this(owner, (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_quote_index_blocks, viewGroup, false), ary);
        // Assigned after the delegating constructor returns, so it is still null while the pager
        // is being set up; the click handlers read it only when a click happens.
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Shared with MyPagerAdapter by reference. Entries appended by addFooter or onBind reach the
     * pager only after the adapter's notifyDataSetChanged.
     */
    private List<QuoteLogic.Result> dataList;

    public HsQuoteIndexBlocksVH(LifecycleOwner owner, ViewGroup viewGroup, QuoteLogic.Result[] ary) {
        super(viewGroup);
        viewPager = viewGroup.findViewById(R.id.viewpager_view);
        indicatorContainerView = viewGroup.findViewById(R.id.scroll_bar);

        resourceEqual = R.drawable.quote_corner_equal;
        resourceRise = R.drawable.quote_corner_rise;
        resourceFall = R.drawable.quote_corner_fail;

        // With no array, the six defaults are more than three, so addFooter appends a footer. That
        // gives 7 entries and 3 pages: [0,3), [3,6) and [6,7), the last holding only the footer.
        if (null == ary) {
            dataList = new ArrayList<>();
            dataList.add(new QuoteLogic.Result("sh000001", "sh", "000001", "上证指数"));
            dataList.add(new QuoteLogic.Result("sz399001", "sz", "399001", "深证指数"));
            dataList.add(new QuoteLogic.Result("sz399006", "sz", "399006", "创业板指"));
            dataList.add(new QuoteLogic.Result("sh000300", "sh", "000300", "沪深300"));
            dataList.add(new QuoteLogic.Result("sh000016", "sh", "000016", "上证50"));
            dataList.add(new QuoteLogic.Result("sh000688", "sh", "000688", "科创50"));

            addFooter();

        } else {
            // Copied into an ArrayList because the list from Arrays.asList cannot grow, and onBind
            // and addFooter append to dataList.
            dataList = new ArrayList<>(Arrays.asList(ary));
        }

        // Ceiling of size/3. For example, 4 entries give 1 + 1 = 2 pages, 6 entries give exactly
        // 2, and an empty list gives 0.
        int pageSize = dataList.size() / 3;
        pageSize = (dataList.size() % 3 == 0) ? pageSize : pageSize + 1;

        mypagerAdapter = new MyPagerAdapter(owner, dataList, pageSize);
        viewPager.setAdapter(mypagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                curPage = position;
                updateSelectedPage(curPage);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit equal to the page count keeps every page's RecyclerView alive once created, so
        // paging back does not rebuild it.
        viewPager.setOffscreenPageLimit(pageSize);
        // Indicators are only shown when there is more than one page to switch between.
        if(pageSize > 1) {
            updateIndicatorView(pageSize);
            indicatorContainerView.setVisibility(View.VISIBLE);
        } else {
            indicatorContainerView.setVisibility(View.GONE);
        }

        viewGroup.requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Does nothing for lists of three or fewer entries. It also does nothing when the last entry
     * already carries the footer tag, so repeated calls add at most one footer.
     */
    public void addFooter() {
        if(dataList == null || dataList.isEmpty() || dataList.size() <= 3) {
            return;
        }
        if(TYPE_ITEM_TYPE_FOOTER.equals(dataList.get(dataList.size() - 1).getTag())) {
            return;
        }
        dataList.add(buildFooterObject());
    }

    /**
     * The footer is an empty Result marked only by its tag; QuoIndexAdapter.getItemViewType reads
     * that tag to pick view type 1.
     */
    private QuoteLogic.Result buildFooterObject() {
        QuoteLogic.Result result = new QuoteLogic.Result();
        result.setTag(TYPE_ITEM_TYPE_FOOTER);
        return result;
    }

    public void autoScroll() {
        viewPager.setCurrentItem(viewPager.getChildCount(), true);
    }

    /**
     * Appends the given indices only while dataList holds three or fewer entries. For example, 3
     * existing entries plus 4 incoming make 7 entries and 3 pages, which turns the indicators on.
     */
    public void onBind(List<NHSStockModel.IndexListBean> indexList) {
        if(indexList == null || indexList.isEmpty()) {
            return;
        }
        if(dataList.size() > 3) {
            return;
        }
        if(mypagerAdapter == null) {
            return;
        }
        for(NHSStockModel.IndexListBean asQuote : indexList) {
            QuoteLogic.Result result = new QuoteLogic.Result(asQuote.getSymbol(), asQuote.getName());
            dataList.add(result);
        }
        // The adapter's override recomputes its own page count from the shared list before
        // notifying the ViewPager.
        mypagerAdapter.notifyDataSetChanged();
        int pageSize = dataList.size() / 3;
        pageSize = (dataList.size() % 3 == 0) ? pageSize : pageSize + 1;

        if(pageSize > 1) {
            updateIndicatorView(pageSize);
            indicatorContainerView.setVisibility(View.VISIBLE);
        } else {
            indicatorContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * Tag value that marks footer entries in the data lists.
     */
    private static final String TYPE_ITEM_TYPE_FOOTER = "TYPE_ITEM_TYPE_FOOTER";
    private OnItemClickListener<QuoteLogic.Result> onItemClickListener;

    /**
     * Each page's view is its RecyclerView itself, so isViewFromObject is an identity check.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private int mPageSize;

        private List<QuoteLogic.Result> mDatas;

        private LifecycleOwner lifecycleOwner;

        public MyPagerAdapter(LifecycleOwner lifecycleOwner, List<QuoteLogic.Result> datas, int pageSize) {
            this.lifecycleOwner = lifecycleOwner;
            this.mDatas = datas;
            this.mPageSize = pageSize;
        }

        @Override
        public int getCount() {
            return mPageSize;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the ViewPager destroy and re-create every page on
            // notifyDataSetChanged. This is needed because each page holds a copy of its slice and
            // would not otherwise see new entries.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            RecyclerView recyclerView = new RecyclerView(container.getContext());
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            List<QuoteLogic.Result> objs = null;
            // The last page runs from position*3 to the end, so it holds 1 to 3 entries. For
            // example, with 7 entries, page 2 is subList(6, 7).
            if (mPageSize - 1 == position) {//最后一页
                // Each page takes a copy of its slice of mDatas.
                objs = new ArrayList<>(mDatas.subList(position * 3, mDatas.size()));
            } else {
                objs = new ArrayList<>(mDatas.subList(position * 3, (position + 1) * 3));
            }
            // Each page fills the pager's width at a fixed height of 85dp, matching the tile
            // height.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) ScreenUtil.dpToPx(itemView.getContext(), 85));
            recyclerView.setAdapter(new QuoIndexAdapter(lifecycleOwner, objs));
            container.addView(recyclerView, layoutParams);
            return recyclerView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public void notifyDataSetChanged() {
            if(mDatas == null || mDatas.size() == 0) {
                mPageSize = 0;
            }
            // Same ceiling division as the constructor: 7 entries give 7 / 3 = 2, and the
            // remainder raises it to 3.
            mPageSize = mDatas.size() / 3;
            mPageSize = (mDatas.size() % 3 == 0) ? mPageSize : (mPageSize + 1);
            super.notifyDataSetChanged();
        }
    }

    /**
     * Maps each entry to view type 1 when it carries the footer tag and 0 otherwise. Positions
     * outside the list report -1.
     */
    public class QuoIndexAdapter extends RecyclerView.Adapter {

        private List<QuoteLogic.Result> mDatas;

        private LifecycleOwner lifecycleOwner;

        public QuoIndexAdapter(LifecycleOwner lifecycleOwner, List<QuoteLogic.Result> datas) {
            this.lifecycleOwner = lifecycleOwner;
            this.mDatas = datas;
        }

        @Override
        public int getItemCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public int getItemViewType(int position) {
            if(mDatas == null || position < 0 || position >= mDatas.size()) {
                return -1;
            }
            return TYPE_ITEM_TYPE_FOOTER.equals(mDatas.get(position).getTag()) ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if(viewType == 0) {
                return new ViewHolder(lifecycleOwner, parent);
            } else if(viewType == 1) {
                return new FooterVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_footer, parent, false), parent);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The view type is recomputed and the holder's class checked before each cast, so a
            // holder of the wrong kind is skipped rather than cast.
            int type = getItemViewType(position);
            if(type == 0) {
                if(holder instanceof ViewHolder) {
                    ((ViewHolder) holder).onBind(mDatas.get(position));
                }
            } else if(type == 1) {
                if(holder instanceof FooterVH) {
                    ((FooterVH) holder).setBindData(mDatas.get(position));
                }
            }
        }
    }

    /**
     * Builds one 8dp by 2.5dp indicator per page, with a 5dp gap before every indicator but the
     * first. The selector background draws the selected state.
     */
    private void updateIndicatorView(int pageSize) {
        indicatorContainerView.removeAllViews();
        for (int i = 0; i < pageSize; i++) {
            TextView textView = new TextView(itemView.getContext());
            textView.setBackgroundResource(R.drawable.bg_hsstock_index_indicator_selector);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ((int) ScreenUtil.dpToPx(itemView.getContext(), 8)),
                    ((int) ScreenUtil.dpToPx(itemView.getContext(), 2.5f)));
            if (i != 0) {
                layoutParams.leftMargin = (int) ScreenUtil.dpToPx(itemView.getContext(), 5);
            }
            indicatorContainerView.addView(textView, layoutParams);
        }
        // Reapplies curPage so a rebuilt row keeps showing the current page.
        updateSelectedPage(curPage);
    }

    /**
     * Widens the indicator at page to 12dp and marks it selected, and resets all the others to
     * 8dp. A page outside the indicator count, such as before any indicators exist, changes
     * nothing.
     */
    private void updateSelectedPage(int page) {
        if (page < 0 || page >= indicatorContainerView.getChildCount()) {
            return;
        }

        for (int i = 0; i < indicatorContainerView.getChildCount(); i++) {
            View childAt = indicatorContainerView.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
            if (i == page) {
                layoutParams.width = (int) ScreenUtil.dpToPx(itemView.getContext(), 12);
                childAt.setSelected(true);
            } else {
                layoutParams.width = (int) ScreenUtil.dpToPx(itemView.getContext(), 8);
                childAt.setSelected(false);
            }
            childAt.setLayoutParams(layoutParams);
        }
    }

    class FooterVH extends RecyclerView.ViewHolder {

        public FooterVH(View itemView, ViewGroup parent) {
            super(itemView);
            // Width is (screen width minus 50dp) / 3, matching the quote tiles. For example, a
            // 1080px screen at density 3 gives (1080 - 150) / 3 = 310px.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    (int) ((itemView.getResources().getDisplayMetrics().widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, parent.getResources().getDisplayMetrics())) / 3.f),
                    DimensionUtil.dp2px(itemView.getContext(), 85));
            layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, itemView.getResources().getDisplayMetrics());
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, itemView.getResources().getDisplayMetrics());
            itemView.setLayoutParams(layoutParams);
            itemView.setOnClickListener(v -> {
                // getAdapterPosition() >= 0 drops clicks on a holder that is not currently bound
                // to a position. The click hands over the footer Result stored by setBindData.
                if (HsQuoteIndexBlocksVH.this.onItemClickListener != null && getAdapterPosition() >= 0) {
                    onItemClickListener.onItemClick(v.getContext(), mResult);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        private QuoteLogic.Result mResult;

        public void setBindData(QuoteLogic.Result mResult) {
            this.mResult = mResult;

        }
    }

    /**
     * Quote tile. getInstrument and getMarket give the superclass the identifiers of the bound
     * result, which is inherited and set through super.onBind, and both return null when no result
     * is bound.
     */
    public class ViewHolder extends StockAutoSubscribeViewHolder<QuoteLogic.Result> {

        public ViewHolder(LifecycleOwner ala, ViewGroup parent) {
            this(ala, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_block, parent, false), parent);
        }

        TextView tv_name;
        TextView tv_price;
        TextView tv_ud;
        TextView tv_udr;
        View marketBlock;

        @Override
        public String getInstrument() {
            return result != null ? result.getInstrument() : null;
        }

        @Override
        public String getMarket() {
            return result != null ? result.getMarket() : null;
        }

        /**
         * Live update path: ConvertDataHelper converts the stock info, QuoteLogic turns it into a
         * display Result, and the private updateData repaints the tile from it.
         */
        @Override
        public void updateData(MCommonStockInfo commonStockInfo) {
            QuoteLogic.Result result = logic.handle(ConvertDataHelper.convertToAQuote(commonStockInfo));
            updateData(result);
        }

        /**
         * One QuoteLogic per tile, used only by the live update path.
         */
        QuoteLogic logic = new QuoteLogic();

        public ViewHolder(LifecycleOwner ala, View itemView, ViewGroup parent) {
            super(ala, itemView);
            marketBlock = itemView;
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_ud = itemView.findViewById(R.id.tv_ud);
            tv_udr = itemView.findViewById(R.id.tv_udr);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    (int) ((itemView.getResources().getDisplayMetrics().widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, parent.getResources().getDisplayMetrics())) / 3.f),
                    DimensionUtil.dp2px(itemView.getContext(), 85));
            layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, itemView.getResources().getDisplayMetrics());
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, itemView.getResources().getDisplayMetrics());
            marketBlock.setLayoutParams(layoutParams);
            marketBlock.setOnClickListener(v -> {
                // Passes the inherited result, i.e. the entry last bound through onBind.
                if (HsQuoteIndexBlocksVH.this.onItemClickListener != null && getAdapterPosition() >= 0) {
                    onItemClickListener.onItemClick(marketBlock.getContext(), result);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public void onBind(QuoteLogic.Result result) {
            // super.onBind runs first so the inherited result is set before the tile is painted.
            super.onBind(result);
            updateData(result);
        }

        private void updateData(QuoteLogic.Result result) {
            // A null result leaves the tile's previous text and background in place.
            if (result == null) {
                return;
            }
            tv_name.setText(result.getName());
            tv_price.setText(result.getPrice());
            tv_ud.setText(result.getUd());
            tv_udr.setText(result.getUdr());

            // Only the background drawable differs between the rise, fall and other branches; the
            // text colour is the same parsed value in every branch.
            int resource;
            int color;
            if (result.getStatus() == QuoteStatus.RISE) {//上涨
                color = Color.parseColor("#ffffff");
                resource = resourceRise;
            } else if (result.getStatus() == QuoteStatus.FALL) {//下跌
                color = Color.parseColor("#ffffff");
                resource = resourceFall;
            } else {//平盘
                color = Color.parseColor("#ffffff");
                resource = resourceEqual;
            }
            marketBlock.setBackgroundResource(resource);
            tv_name.setTextColor(Color.parseColor("#ffffff"));
            tv_price.setTextColor(color);
            tv_ud.setTextColor(color);
            tv_udr.setTextColor(color);
        }
    }

}
