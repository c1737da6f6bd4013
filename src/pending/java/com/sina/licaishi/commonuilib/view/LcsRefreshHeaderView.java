package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.sina.licaishi.commonuilib.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义加载视图
 */

public class LcsRefreshHeaderView implements RefreshHeader {

    private View rootView;
    private GiftView giftView;
    private TextView refreshTxt;
    private SpinnerStyle mSpinnerStyle = SpinnerStyle.FixedFront;
    private RefreshKernel mRefreshKernel;
    private int mBackgroundColor;
    private Handler handler = new Handler();
    private int count = 1;
    private static String SHOWTEXT = "正在检索新浪全网海量大数据";
    public LcsRefreshHeaderView(Context context){
        // Inflated with a null parent, so the layout_* attributes of the root in the XML are
        // dropped. The hosting refresh layout decides the size.
        rootView = LayoutInflater.from(context).inflate(R.layout.lcs_refresh_header_layout,null);
        refreshTxt = rootView.findViewById(R.id.refreshText);
        giftView = rootView.findViewById(R.id.image);
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    /**
     * None and PullDownToRefresh share the pull prompt. Refreshing and Loading share SHOWTEXT.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                refreshTxt.setText("下拉可以刷新");

                break;

            case Refreshing:
                refreshTxt.setText(SHOWTEXT);

                break;
            case ReleaseToRefresh:
                refreshTxt.setText("释放立即刷新");

                break;
            case Loading:
                refreshTxt.setText(SHOWTEXT);
                break;
        }
    }

    /**
     * Only the first color is used. A bitmap background is kept and never replaced by a color.
     */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0 && !(rootView.getBackground() instanceof BitmapDrawable)) {
            rootView.setBackgroundColor(mBackgroundColor = colors[0]);
            // Before onInitialized the kernel is still null. The color is only stored then, and
            // onInitialized passes it on later.
            if(mRefreshKernel!=null){
                mRefreshKernel.requestDrawBackgroundFor(this,mBackgroundColor);
            }
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
        // Keeps the kernel so later setPrimaryColors calls can update the drawn background.
        // mBackgroundColor is 0 until a color has been set.
        mRefreshKernel = kernel;
        kernel.requestDrawBackgroundFor(this, mBackgroundColor);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    /**
     * Returning 0 closes the header with no extra delay after the refresh ends.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {

        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    private static final int DELAYTIME = 200;
    /**
     * Cycles count through 1, 2, 3 to show one to three trailing dots, then posts itself again
     * every DELAYTIME (200) milliseconds.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(count>3){
                count = 1;
            }
            switch (count) {
                case 1:
                    refreshTxt.setText("正在检索"+getBigDataCount()+"条新浪全网大数据.");

                    break;
                case 2:
                    refreshTxt.setText("正在检索"+getBigDataCount()+"条新浪全网大数据..");

                    break;
                case 3:
                    refreshTxt.setText("正在检索"+getBigDataCount()+"条新浪全网大数据...");

                    break;


            }
            count++;
            handler.postDelayed(runnable, DELAYTIME);
        }
    };

    /**
     * Formats the current minute as a 12-digit yyyyMMddHHmm number, multiplies it by 3 and groups
     * the digits for the default locale. A 12-digit value times 3 stays far inside the long range.
     * If parsing fails, the result is "0".
     */
    private String getBigDataCount(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");//设置日期格式
        String date = dateFormat.format(new Date());
        long currentTimeLong = 0L;
        try{
            currentTimeLong = Long.parseLong(date);
        }catch (Exception e){
            e.printStackTrace();
        }
        return NumberFormat.getInstance().format(currentTimeLong * 3);
    }
}
