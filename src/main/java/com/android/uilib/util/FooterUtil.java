/*
 * Inflates a list footer that offers to load more items and switches it between two states. The
 * normal state shows the prompt text and side dividers and hides the progress bar; the loading
 * state shows the progress bar instead. A tap in the normal state with a registered listener moves
 * the footer to loading and calls loadMore. Further taps do nothing until the caller returns it to
 * STATE_NORMAL through setLoading(false) or setFooterState.
 */
package com.android.uilib.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.uilib.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FooterUtil {
    private Context context;
    public static final int STATE_NORMAL = 0;// 默认状态
    public static final int STATE_LOADING = 1;// 加载中状态
    /**
     * Starts at 0, which is STATE_NORMAL, so the first tap is accepted even though no state was
     * ever set.
     */
    private int state;
    private LoadingMoreListener loadingMoreListener;
    private View footView;
    public TextView tv_load_more;
    private ProgressBar progressBar;
    public TextView leftdiv;
    public TextView rightdiv;

    public FooterUtil(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the view stays detached until the caller adds it from
        // getFooterView.
        footView = inflater.inflate(R.layout.item_listview_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        progressBar = (ProgressBar) footView.findViewById(R.id.pb_load_more);
        leftdiv = (TextView) footView.findViewById(R.id.left_div);
        rightdiv = (TextView) footView.findViewById(R.id.right_div);

        footView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The state switches to loading before loadMore runs, so a second tap while the
                // load is in progress is ignored.
                if (state == STATE_NORMAL && loadingMoreListener != null) {
                    setFooterState(STATE_LOADING);
                    loadingMoreListener.loadMore();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void addLoadingMoreListener(LoadingMoreListener loadingMoreListener) {
        this.loadingMoreListener = loadingMoreListener;
    }

    public interface LoadingMoreListener {
        void loadMore();
    }

    public View getFooterView() {
        if (footView == null) {
            initView();
        }
        return footView;
    }

    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    /**
     * Any value other than the two constants is stored but leaves the views unchanged. Taps are
     * then ignored, because the state is no longer STATE_NORMAL.
     */
    public void setFooterState(int state) {
        this.state = state;
        if (state == STATE_NORMAL) {
            tv_load_more.setText(context.getResources().getString(R.string.listview_load_more));
            progressBar.setVisibility(View.GONE);
            showdiv(true);
        } else if (state == STATE_LOADING) {
            tv_load_more.setText(context.getResources().getString(R.string.listView_loading));
            progressBar.setVisibility(View.VISIBLE);
            showdiv(false);
        }
    }

    public void setLoading(boolean loading) {
        if (loading) {
            state = STATE_LOADING;
            setFooterState(STATE_LOADING);
        } else {
            state = STATE_NORMAL;
            setFooterState(STATE_NORMAL);
        }
    }

    public void showLoadMoreText() {
        // isShown is also false when an ancestor is hidden or the view is detached, so visibility
        // may be set on a view that is already VISIBLE.
        if (!tv_load_more.isShown())
            tv_load_more.setVisibility(View.VISIBLE);
    }

    public void showdiv(boolean show) {
        if (show) {
            leftdiv.setVisibility(View.VISIBLE);
            rightdiv.setVisibility(View.VISIBLE);
        } else {
            leftdiv.setVisibility(View.GONE);
            rightdiv.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the one-argument form, this shows the caller's text in either state and forces the
     * text view visible.
     */
    public void setFooterState(int state,String text) {
        this.state = state;
        tv_load_more.setText(text);
        tv_load_more.setVisibility(View.VISIBLE);
        if (state == STATE_NORMAL) {
            progressBar.setVisibility(View.GONE);
            showdiv(true);
        } else if (state == STATE_LOADING) {
            progressBar.setVisibility(View.VISIBLE);
            showdiv(false);
        }
    }
}
