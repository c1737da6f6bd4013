/*
 * Shows market index quotes as a horizontally paged strip of blocks, three per page, inside one
 * RecyclerView row. The constructor builds the list: either the supplied items, or six default
 * indices plus a footer. It cuts the list into pages of three, and a PagerAdapter creates one
 * horizontal RecyclerView per page, whose QuoIndexAdapter binds either a quote block or the
 * footer. A page listener keeps curPage and the row of indicator dots in step with the visible
 * page. Quote blocks and the footer both report taps through the shared onItemClickListener, which
 * the listener-taking constructor assigns only after the delegated constructor has finished.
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
import com.pelrezo.framework.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuoteIndexBlocksVH extends RecyclerView.ViewHolder {
    private ViewPager viewPager;
    private LinearLayout indicatorContainerView;
    /**
     * Index of the page now shown; the page listener updates it, and it is used to re-select a dot
     * whenever the dots are rebuilt.
     */
    private int curPage = 0;
    /**
     * Stays null when only the array constructor is used, in which case taps are tracked but not
     * passed on.
     */
    private QuoteIndexBlocksVH.OnItemClickListener<QuoteLogic.Result> onItemClickListener;
    /**
     * Flat list of every block; the page slices and the footer check all read this same list
     * object, which MyPagerAdapter also holds.
     */
    private List<QuoteLogic.Result> dataList;
    private MyPagerAdapter mypagerAdapter;
    /**
     * Backgrounds for unchanged, rising and falling quotes, picked per block in rendering.
     */
    private int resourceEqual;
    private int resourceRise;
    private int resourceFall;

    /***
     * 创建一个ViewHolder
     */
    public QuoteIndexBlocksVH(LifecycleOwner lifecycleOwner, @NonNull ViewGroup parent, QuoteIndexBlocksVH.OnItemClickListener<QuoteLogic.Result> itemClickListener, QuoteLogic.Result... items) {
        // Inflates the row layout without attaching it and hands the inflated view to the other
        // constructor as its parent, so every findViewById there searches this row. The click
        // lambdas read the listener field at tap time, so assigning it afterwards still takes
        // effect.
        this(lifecycleOwner, (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quote_index_blocks, parent, false), items);
        this.onItemClickListener = itemClickListener;
    }

    /**
     * 构造footer对象
     */
    private QuoteLogic.Result buildFooterObject() {
        QuoteLogic.Result result = new QuoteLogic.Result();
        // The footer is an otherwise empty result marked only by this tag; addFooter and
        // QuoIndexAdapter recognise it by comparing this exact string.
        result.setTag("TYPE_ITEM_TYPE_FOOTER");

        return result;
    }

    /**
     * 更新指示器view
     */
    private void updateIndicatorView(int count) {
        // Clears the old dots first, so a second call with a new count does not stack duplicates.
        indicatorContainerView.removeAllViews();
        for (int i = 0; i < count; i++) {
            // 设置指示点
            TextView view = new TextView(itemView.getContext());
            view.setBackgroundResource(R.drawable.bg_hsstock_index_indicator_selector);
            // Each dot starts 8dp wide and 2.5dp tall; every dot after the first gets a 5dp left
            // gap.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) ScreenUtil.dp2px(itemView.getContext(), 8), (int) ScreenUtil.dp2px(itemView.getContext(), 2.5f));
            if (i != 0)
                layoutParams.leftMargin = (int) ScreenUtil.dp2px(itemView.getContext(), 5);
            // 向LinearLayout中添加View
            indicatorContainerView.addView(view, layoutParams);
        }
        // 切换到当前选中指示器
        updateSelectedPage(curPage);
    }

    /**
     * 切换指示器
     */
    private void updateSelectedPage(int selectIndex) {
        // Out-of-range indices leave the dots unchanged, and so does any index when no dots exist
        // because the strip has only one page.
        if (selectIndex < 0 || selectIndex >= indicatorContainerView.getChildCount())
            return;

        for (int i = 0; i < indicatorContainerView.getChildCount(); i++) {
            View view = indicatorContainerView.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            // The selected dot widens to 12dp and gets the selected state; all others go back to
            // 8dp and are unselected.
            if (i == selectIndex) {
                layoutParams.width = (int) ScreenUtil.dp2px(itemView.getContext(), 12);
                view.setSelected(true);
            } else {
                layoutParams.width = (int) ScreenUtil.dp2px(itemView.getContext(), 8);
                view.setSelected(false);
            }
            // Reassigning the params makes the dot lay out again at its new width.
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 数据多于3项时在末尾添加footer
     */
    public void addFooter() {
        // Three or fewer items fit on one page, so no footer is added; with the six default
        // indices the check passes.
        if (dataList == null || dataList.isEmpty() || dataList.size() <= 3) {
            return;
        }
        // If the last item is already the footer, nothing is added, so repeated calls append at
        // most one footer.
        if ("TYPE_ITEM_TYPE_FOOTER".equals(dataList.get(dataList.size() - 1).getTag())) {
            return;
        }
        // Example: six default indices become seven items, so the last page holds only the footer.
        dataList.add(buildFooterObject());
    }

    public void autoScroll() {
        // Asks the pager to animate to the position equal to its current child view count;
        // ViewPager clamps the target to the valid page range.
        viewPager.setCurrentItem(viewPager.getChildCount(), true);
    }

    public QuoteIndexBlocksVH(LifecycleOwner lifecycleOwner, @NonNull ViewGroup parent, QuoteLogic.Result[] items) {
        // Here the parent is the inflated row view itself, which becomes itemView.
        super(parent);

        viewPager = parent.findViewById(R.id.viewpager_view);
        indicatorContainerView = parent.findViewById(R.id.scroll_bar);
        resourceEqual = R.drawable.quote_corner_equal;
        resourceRise = R.drawable.quote_corner_rise;
        resourceFall = R.drawable.quote_corner_fail;
        // With no items, a fixed set of six indices is shown and the footer is appended; supplied
        // items are copied into a new list and get no footer here.
        if (items == null) {
            dataList = new ArrayList<>();
            dataList.add(new QuoteLogic.Result("sh000001", "上证指数"));
            dataList.add(new QuoteLogic.Result("sz399001", "深证指数"));
            dataList.add(new QuoteLogic.Result("sz399006", "创业板指"));
            dataList.add(new QuoteLogic.Result("sh000300", "沪深300"));
            dataList.add(new QuoteLogic.Result("sh000016", "上证50"));
            dataList.add(new QuoteLogic.Result("sh000688", "科创50"));
            addFooter();
        } else {
            dataList = new ArrayList<>(Arrays.asList(items));
        }

        // Ceiling division by three: 7 items give 7 / 3 = 2, plus 1 for the remainder, so 3 pages;
        // 6 items give exactly 2.
        int pageSize = dataList.size() / 3;
        if (dataList.size() % 3 != 0) {
            pageSize++;
        }
        // The adapter receives this same list object, not a copy.
        mypagerAdapter = new MyPagerAdapter(lifecycleOwner, dataList, pageSize);
        viewPager.setAdapter(mypagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The enter and exit instrumentation calls bracket the handler body and must stay
                // paired.
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Storing the position lets the dots be re-selected after a rebuild.
                curPage = position;
                updateSelectedPage(curPage);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The off-screen limit equals the number of pages, so every page view, once created, stays
        // alive while the pager is shown.
        viewPager.setOffscreenPageLimit(pageSize);
        // 不超过一页的时候，隐藏指示器
        if (pageSize <= 1) {
            indicatorContainerView.setVisibility(View.GONE);
        } else {
            // Building the dots also selects the dot for curPage, which is still 0 at this point.
            updateIndicatorView(pageSize);
            indicatorContainerView.setVisibility(View.VISIBLE);
        }

        // Requests that the row not intercept touch events, leaving horizontal swipes to the
        // pager; the request is made once, at construction.
        parent.requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Pages over the shared list; each page is a fresh horizontal RecyclerView that shows up to
     * three consecutive items.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private LifecycleOwner lifecycleOwner;
        private int mPageSize;
        private List<QuoteLogic.Result> mDatas;

        public MyPagerAdapter(LifecycleOwner lifecycleOwner, List<QuoteLogic.Result> list, int pageSize) {
            this.lifecycleOwner = lifecycleOwner;
            mDatas = list;
            mPageSize = pageSize;
        }

        @Override
        public int getCount() {
            // Set at construction and recomputed only in notifyDataSetChanged.
            return mPageSize;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            RecyclerView rv = new RecyclerView(container.getContext());
            rv.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            List<QuoteLogic.Result> childDatas;
            // The last page takes whatever remains, from position * 3 to the end, and earlier
            // pages take exactly three; with seven items, page 2 is subList(6, 7). subList gives a
            // view backed by the shared list, not a copy.
            if (mPageSize - 1 == position) {
                childDatas = mDatas.subList(position * 3, mDatas.size());
            } else {
                childDatas = mDatas.subList(position * 3, (position + 1) * 3);
            }
            // Each page is 85dp tall, matching the block height set in ViewHolder.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ScreenUtil.dp2px(itemView.getContext(), 85));
            rv.setAdapter(new QuoIndexAdapter(lifecycleOwner, childDatas));
            container.addView(rv, layoutParams);
            return rv;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view that instantiateItem added and returned.
            container.removeView((View) object);
        }

        @Override
        public void notifyDataSetChanged() {
            if (mDatas == null || mDatas.size() == 0) {
                mPageSize = 0;
            }
            // Recomputes the page count with the same ceiling division as the constructor before
            // the pager is notified.
            mPageSize = mDatas.size() / 3;
            if (mDatas.size() % 3 != 0) {
                mPageSize++;
            }
            super.notifyDataSetChanged();
        }
    }

    /**
     * Binds one page's slice: footer items get view type 1, quote items 0, and positions outside
     * the slice -1.
     */
    public class QuoIndexAdapter extends RecyclerView.Adapter {
        private LifecycleOwner lifecycleOwner;
        private List<QuoteLogic.Result> mDatas;

        public QuoIndexAdapter(LifecycleOwner lifecycleOwner, List<QuoteLogic.Result> list) {
            this.lifecycleOwner = lifecycleOwner;
            mDatas = list;
        }


        @Override
        public int getItemCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (mDatas != null && position >= 0 && position < mDatas.size()) {
                if ("TYPE_ITEM_TYPE_FOOTER".equals(mDatas.get(position).getTag())) {
                    return 1;
                } else {
                    return 0;
                }
            }
            return -1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each case checks the holder's class before casting, so a holder of the other kind is
            // left unbound instead of throwing.
            switch (getItemViewType(position)) {
                case 0:
                    if (holder instanceof ViewHolder) {
                        ((ViewHolder) holder).onBind(mDatas.get(position));
                    }
                    break;
                case 1:
                    if (holder instanceof FooterVH) {
                        ((FooterVH) holder).setBindData(mDatas.get(position));
                    }
                    break;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 0 gets a quote block and type 1 the footer layout; any other type gets null.
            if (viewType == 0) {
                return new ViewHolder(lifecycleOwner, parent);
            } else if (viewType == 1) {
                return new QuoteIndexBlocksVH.FooterVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_footer, parent, false), parent);
            }
            return null;
        }
    }

    /**
     * Quote block whose symbol and market come from the result field inherited from
     * StockAutoSubscribeViewHolder and are reported through getInstrument and getMarket.
     */
    public class ViewHolder extends StockAutoSubscribeViewHolder<QuoteLogic.Result> {
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_ud;
        private TextView tv_udr;
        private View marketBlock;

        public ViewHolder(LifecycleOwner lifecycleOwner, @NonNull ViewGroup parent) {
            this(lifecycleOwner, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_block, parent, false), parent);
        }

        public ViewHolder(LifecycleOwner lifecycleOwner, View itemView, ViewGroup parent) {
            super(lifecycleOwner, itemView);
            this.marketBlock = itemView;
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_ud = itemView.findViewById(R.id.tv_ud);
            tv_udr = itemView.findViewById(R.id.tv_udr);
            // The width is a third of the screen after taking off 50dp; on a 1080px screen at
            // density 3 that is (1080 - 150) / 3 = 310px. The height is 85dp.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams((int) (((itemView.getResources().getDisplayMetrics().widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, parent.getResources().getDisplayMetrics())) / 3)), DimensionUtil.dp2px(itemView.getContext(), 85));
            // With 5dp on each side, the three blocks use 30dp of the 50dp taken off the width.
            layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, itemView.getResources().getDisplayMetrics());
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, itemView.getResources().getDisplayMetrics());
            this.marketBlock.setLayoutParams(layoutParams);
            this.marketBlock.setOnClickListener((view -> {
                // getAdapterPosition is negative while the holder has no bound position, so such
                // taps are not passed on; the click is tracked either way.
                if (onItemClickListener != null && getAdapterPosition() >= 0) {
                    onItemClickListener.onItemClick(this.marketBlock.getContext(), result);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }));
        }

        @Override
        public String getInstrument() {
            // Null until a result has been bound.
            if (result == null) {
                return null;
            }
            return result.getSymbol();
        }

        @Override
        public String getMarket() {
            if (result == null) {
                return null;
            }
            return result.getMarket();
        }

        @Override
        public void onBind(QuoteLogic.Result result) {
            super.onBind(result);
            // Draws the bound result; later stock updates redraw through updateData.
            rendering(result);
        }

        @Override
        public void updateData(MCommonStockInfo info) {
            // Updates that arrive before a bind, or without info, are ignored.
            if (result != null && info != null) {
                // Builds a display result from the bound name and symbol plus the new info and
                // draws it without replacing the bound result, so getInstrument and getMarket keep
                // reporting the original symbol.
                QuoteLogic.Result newResult = new QuoteLogic().handle(result.getName(), result.getSymbol(), info, true);
                rendering(newResult);
            }
        }

        public void rendering(QuoteLogic.Result result) {
            tv_name.setText(result.getName());
            tv_price.setText(result.getPrice());
            tv_ud.setText(result.getUd());
            tv_udr.setText(result.getUdr());
            int bgColor;
            // Only the background drawable depends on the status; every branch sets all text to
            // white.
            if (result.getStatus() == QuoteStatus.RISE) {
                bgColor = Color.parseColor("#ffffff");
                marketBlock.setBackgroundResource(resourceRise);
            } else if (result.getStatus() == QuoteStatus.FALL) {
                bgColor = Color.parseColor("#ffffff");
                marketBlock.setBackgroundResource(resourceFall);
            } else {
                bgColor = Color.parseColor("#ffffff");
                marketBlock.setBackgroundResource(resourceEqual);
            }
            tv_name.setTextColor(Color.parseColor("#ffffff"));
            tv_price.setTextColor(bgColor);
            tv_ud.setTextColor(bgColor);
            tv_udr.setTextColor(bgColor);
        }
    }


    /***
     * 左右滑动的底部更多
     */
    class FooterVH extends RecyclerView.ViewHolder {
        private QuoteLogic.Result mResult;

        public FooterVH(View itemView, ViewGroup parent) {
            super(itemView);
            // Sized and spaced exactly like a quote block, so it lines up in the same row.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams((int) (((itemView.getResources().getDisplayMetrics().widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, parent.getResources().getDisplayMetrics())) / 3)), DimensionUtil.dp2px(itemView.getContext(), 85));
            layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, itemView.getResources().getDisplayMetrics());
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, itemView.getResources().getDisplayMetrics());
            itemView.setLayoutParams(layoutParams);
            itemView.setOnClickListener((view -> {
                if (onItemClickListener != null && getAdapterPosition() >= 0) {
                    // mResult stays null until setBindData runs.
                    onItemClickListener.onItemClick(itemView.getContext(), mResult);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }));
        }

        public void setBindData(QuoteLogic.Result result) {
            mResult = result;
        }
    }

    /**
     * Receives the tapped block's context and result; for the footer, the result is the tagged
     * footer object.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(Context context, T result);
    }


}
