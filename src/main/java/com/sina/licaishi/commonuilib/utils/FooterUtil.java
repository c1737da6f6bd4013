/*
 * Builds a load-more footer view for lists and switches it between two states. In the normal state
 * the text invites a tap and the dividers show; in the loading state a progress bar shows and the
 * dividers hide. A tap in the normal state moves the footer to loading and then calls the
 * listener, so the caller must set it back to normal once its data arrives. The footer is inflated
 * in the constructor and handed out through getFooterView.
 */
package com.sina.licaishi.commonuilib.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sina.licaishi.commonuilib.R;

public class FooterUtil {
    public static final int STATE_NORMAL = 0;// 加载更多正常状态
    public static final int STATE_LOADING = 1;// 正在加载更多数据
    /**
     * Starts at 0, which is STATE_NORMAL, though the texts stay as inflated until a state is set.
     */
    private int state;// 当前状态
    private Context context;// 界面
    private View footView;
    public TextView tv_load_more;
    public TextView leftdiv;// 分割线
    public TextView rightdiv;// 分割线
    private ProgressBar progressBar;
    private LoadingMoreListener loadingMoreListener;

    /**
     * 构造方法
     *
     * @param context 界面对象
     */
    public FooterUtil(Context context) {
        this.context = context;
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Inflated with no parent, so the caller decides where the footer is attached.
        footView = LayoutInflater.from(context).inflate(R.layout.common_item_listview_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        progressBar = (ProgressBar) footView.findViewById(R.id.pb_load_more);
        leftdiv = (TextView) footView.findViewById(R.id.left_div);
        rightdiv = (TextView) footView.findViewById(R.id.right_div);
        // 加载更多事件
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is set before loadMore runs, so taps during a load do nothing until the
                // state is reset.
                if (state == STATE_NORMAL && loadingMoreListener != null) {
                    setFooterState(STATE_LOADING);
                    loadingMoreListener.loadMore();
                }
            }
        });
    }

    /**
     * 增加加载更多事件监听
     *
     * @param listener
     */
    public void addLoadingMoreListener(LoadingMoreListener listener) {
        // Only one listener is held; adding another replaces it.
        this.loadingMoreListener = listener;
    }

    /**
     * 获取尾部布局
     *
     * @return
     */
    public View getFooterView() {
        if (footView == null) {
            initView();
        }
        return footView;
    }

    /**
     * 返回当前是否处于加载状态
     *
     * @return
     */
    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    /**
     * 设置加载更多布局的状态
     *
     * @param footerState
     */
    public void setFooterState(int footerState) {
        // Any value other than the two constants is stored but leaves the view as it was.
        state = footerState;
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

    /**
     * 设置布局的状态
     *
     * @param isLoading
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            state = STATE_LOADING;
            setFooterState(state);
        } else {
            state = STATE_NORMAL;
            setFooterState(state);
        }
    }

    // 仅仅显示footerview的ui，不考虑状态
    public void showLoadMoreText() {
        // Only makes the text visible; no method here hides it.
        if (!tv_load_more.isShown()) {
            tv_load_more.setVisibility(View.VISIBLE);
        }
    }

    public void showdiv(boolean visiable) {
        if (visiable) {
            leftdiv.setVisibility(View.VISIBLE);
            rightdiv.setVisibility(View.VISIBLE);
        } else {
            leftdiv.setVisibility(View.GONE);
            rightdiv.setVisibility(View.GONE);
        }
    }

    public interface LoadingMoreListener {
        void loadMore();
    }

    /**
     * Same as setFooterState(int), but it shows the given text in both states and forces the text
     * visible.
     */
    public void setFooterState(int footerState, String strBottom) {
        state = footerState;
        tv_load_more.setText(strBottom);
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
