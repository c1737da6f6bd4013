/*
 * Builds a single-choice list of text items on RecyclerView that stands in for a RadioGroup. The
 * nested Adapter holds the titles and the selected index. Each item view is a TextView whose tag
 * is its position and whose selected state marks the choice. A click reads the tag; if it differs
 * from the current choice, the selection moves, only the old and new rows are refreshed, and then
 * the listener is told. setup replaces all titles and sets the choice to 0 or to the given
 * position, without telling the listener. No layout manager is set here, so the caller supplies
 * one.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.R;

/**
 * Description : 基于RecyclerView实现的RadioGroup替代。
 */

public class RecyclerRadioGroup extends RecyclerView {

    public RecyclerRadioGroup(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerRadioGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerRadioGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化操作
     */
    private void init() {
        // Field initializers run before the constructor body, so adapter is already created when
        // this runs, even though it is declared below.
        setAdapter(adapter);
    }

    //适配器
    private Adapter adapter = new Adapter();

    /**
     * 获取当前Item的个数
     */
    public int getItemCount() {
        return adapter.getItemCount();
    }

    /**
     * 获取当前的被选中Item的下标
     */
    public int getSelectedPosition() {
        return adapter.getSelectedPosition();
    }

    /**
     * 设置monitor
     */
    public void setOnSelectedItemChangedListener(OnSelectedItemChangedListener listener) {
        adapter.setOnSelectedItemChangedListener(listener);
    }

    /**
     * 设置显示的内容以及默认的Layout
     *
     * @param objs
     */
    public void setup(String[] objs) {
        // Resets the choice to 0 and keeps any custom layout set by an earlier call.
        this.adapter.setDatas(objs);
    }

    /**
     * 设置显示的内容以及自定义的Layout
     *
     * @param objs,layoutId
     */
    public void setup(String[] objs, int layoutId) {
        this.adapter.setDatas(objs, layoutId);
    }

    public void setup(String[] objs, int layoutId, int selectedPosition) {
        // The position is stored as given. A value outside the title range leaves no row selected.
        this.adapter.setDatas(objs, layoutId, selectedPosition);
    }

    /**
     * 定义ViewHolder
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView, View.OnClickListener listener) {
            super(itemView);
            // All holders share the adapter as their click listener. The position comes from the
            // view's tag, not from the holder.
            itemView.setOnClickListener(listener);
        }

        public void bind(String data, boolean isSelected, int position) {
            TextView tv = (TextView) itemView;
            tv.setText(data);
            // The tag is set again on every bind, so recycled views report their current position.
            tv.setTag(position);
            tv.setSelected(isSelected);
        }
    }

    /**
     * 定义Adapter
     */
    @NBSInstrumented
    static class Adapter extends RecyclerView.Adapter<Holder> implements View.OnClickListener {

        private OnSelectedItemChangedListener listener;

        /**
         * -1 means the module's default radio button layout is used.
         */
        private int mCustomLayoutId = -1;
        /**
         * Empty until setup, so the list shows zero items.
         */
        private String[] titles = new String[]{};
        private int selectedPos = 0;  // 被选中的item的下标

        @Override
        public int getItemCount() {
            return titles.length;
        }

        int getSelectedPosition() {
            return selectedPos;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // This enter call is paired with an exit call on both return paths of onClick.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // item被点击
            int pos = (int) v.getTag();
            // 如果被点击的item是当前被选中的item则不做处理
            if (pos == selectedPos) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // 否则更新被选中的item的下标并通知更新其他item
            int lastSelectedPos = selectedPos;
            selectedPos = pos;
            // The non-null payload lets the item animator reuse the same view rather than
            // cross-fade it. With no payload-aware override, each row is still fully rebound. For
            // example, moving from row 2 to row 5 refreshes rows 2 and 5, and the listener gets 5.
            notifyItemChanged(lastSelectedPos, "1");
            notifyItemChanged(selectedPos, "1");
            // 更新后如果有monitor注册的话则监听item选中变化
            if (listener != null) {
                // Called after both rows are queued for refresh, with the new index.
                listener.onItemSelected(selectedPos);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        public void setDatas(String[] categorys) {
            this.titles = categorys;
            selectedPos = 0;
            notifyDataSetChanged();
        }

        //设置自定义layout
        public void setDatas(String[] categorys, int resourceId) {
            this.mCustomLayoutId = resourceId;
            this.titles = categorys;
            selectedPos = 0;
            notifyDataSetChanged();
        }

        //设置自定义layout以及选中项
        public void setDatas(String[] categorys, int resourceId, int position) {
            this.mCustomLayoutId = resourceId;
            this.titles = categorys;
            selectedPos = position;
            notifyDataSetChanged();
        }

        void setOnSelectedItemChangedListener(OnSelectedItemChangedListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A custom layout's root must be a TextView, because bind casts itemView to one.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(mCustomLayoutId == -1 ? R.layout.quotation_item_radiobtn : mCustomLayoutId, parent, false);
            return new Holder(itemView, this);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Reads the title by adapter position; the selected flag is just a comparison with
            // selectedPos.
            String categgory = titles[position];
            final int pos = position;
            holder.bind(categgory, selectedPos == position, pos);
        }


    }


    /**
     * 定义Monitor
     */
    public interface OnSelectedItemChangedListener {
        void onItemSelected(int position);
    }
}
