/*
 * Shows a single shared drop-down popup that lists MAccountData.HoldInfoBean rows under an anchor
 * and hands the tapped row to one callback. showPopupWindow computes the height, closes any open
 * popup and wires an adapter whose clicks return to onItemClick. A click forwards the item and
 * then dismisses the window, and onDismiss then sends null to the callback and clears it. The
 * window and callback live on the singleton, so callers share them.
 */
package com.sina.licaishi.mock_trade.view.pop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.adapter.MultiItemTypeAdapter;
import com.sina.licaishi.mock_trade.model.MAccountData;
import com.sina.licaishi.mock_trade.view.RecycleViewDivider;
import com.sina.licaishi.mock_trade.view.StockSellDelegate;
import com.pelrezo.framework.util.ScreenUtil;

import java.util.List;

public class StockSellPopupWindow implements com.sina.licaishi.mock_trade.listener.OnItemClickListener, PopupWindow.OnDismissListener{


    /**
     * Holds one callback only: setCallBack replaces it, and onDismiss clears it after sending
     * null.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(MAccountData.HoldInfoBean model);
    }

    public void setCallBack(OnItemClickListener listener){
        mOnItemClickListener=listener;
    }

    private PopupWindow popupWindow;


    /**
     * Converts dp to pixels as dp * densityDpi / 160; at densityDpi 480, 37dp becomes 111px.
     */
    public static float convertDpToPixels(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * dismiss() runs onDismiss, which nulls the field before the reset here.
     */
    private  void destroyPopWindow(){
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Class loading creates the instance lazily and exactly once on the first getInstance call.
     */
    private static class SingletonHolder{
        private static StockSellPopupWindow instance=new StockSellPopupWindow();
    }

    public static StockSellPopupWindow getInstance(){
        return StockSellPopupWindow.SingletonHolder.instance;
    }

    private StockSellPopupWindow() {
    }

    @Override
    public void onDismiss() {
        // tell the listener the popup closed, with no item
        if(mOnItemClickListener!=null){
            mOnItemClickListener.onItemClick(null);
        }
        mOnItemClickListener = null;
        // With the reference nulled, the next showPopupWindow skips the close step.
        popupWindow = null;
    }

    public void showPopupWindow(final Context mContext, List<MAccountData.HoldInfoBean> titles, View anchor , int width, int itemCount
            , int xOffset, int yOffset) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.mock_trade_trade_popup_window, null);
        int height;
        // Up to itemCount rows, each takes 37dp, e.g. 4 rows give 148dp. Past that, the height is
        // fixed at 10 + 48 * itemCount dp, e.g. 154dp for itemCount 3. An empty list yields height
        // 0.
        if (titles.size() <= itemCount) {
            height = (int) (convertDpToPixels(mContext, 37 * titles.size()));
        }else {
            height = (int) (convertDpToPixels(mContext, 10+48 * itemCount));
        }

        // Closing the open window triggers onDismiss, so the current callback gets null and is
        // cleared first.
        if (popupWindow != null) {
            destroyPopWindow();
        }
        popupWindow = new PopupWindow(contentView,
                width, height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        // INPUT_METHOD_NEEDED keeps the popup usable alongside the keyboard whether or not it is
        // focusable, and resize mode shrinks the window for the keyboard instead of panning it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        RecyclerView recyclerView=(RecyclerView)contentView.findViewById(R.id.recyclerview_popupwindow);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        recyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, (int) ScreenUtil.dpToPx(mContext, 1.0F), ContextCompat.getColor(mContext, R.color.mock_trade_color_gray_c0c0c0)));

        // Rows render through StockSellDelegate, and clicks route back to onItemClick.
        MultiItemTypeAdapter<MAccountData.HoldInfoBean> mAdapter=new MultiItemTypeAdapter<>(mContext,titles);
        mAdapter.addItemViewDelegate(new StockSellDelegate(), MAccountData.HoldInfoBean.class);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        popupWindow.showAsDropDown(anchor,xOffset,yOffset);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
        if(mOnItemClickListener!=null){
            mOnItemClickListener.onItemClick((MAccountData.HoldInfoBean) o);
        }
        // Runs after the callback, so the item arrives before the null sent by onDismiss.
        destroyPopWindow();
    }


}
