/*
 * Wraps a list footer view that shows a load-more prompt and a progress bar. loadState is 0 when
 * idle and 1 while loading. A tap in state 0 with a listener set switches to 1 and calls loadMore,
 * and later taps are ignored until the caller sets state 0 again through setLoadState,
 * setLoadStateWithText or setLoadingState.
 */
package sina.com.cn.courseplugin.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.R;

public class LoadMoreFooter {
    private Context context;
    private View footerView;

    public TextView loadMoreText;
    private ProgressBar loadMoreProgress;
    // 0: normal, 1: loading
    private int loadState;

    private LoadMoreListener loadMoreListener;

    public interface LoadMoreListener {
        void loadMore();
    }

    public LoadMoreFooter(Context context) {
        this.context = context;

        initView();
    }

    private void initView() {
        footerView = LayoutInflater.from(context).inflate(R.layout.lcs_course_item_listview_load_more, null);
        loadMoreText = footerView.findViewById(R.id.tv_load_more);
        loadMoreProgress = footerView.findViewById(R.id.pb_load_more);

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Switching to 1 before calling loadMore keeps a double tap from starting a second
                // request.
                if (loadState == 0) {
                    if (loadMoreListener != null) {
                        setLoadState(1);
                        loadMoreListener.loadMore();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The constructor already inflates the view, so this returns the same instance on each call.
     */
    public View getView() {
        if (footerView == null) {
            initView();
        }
        return footerView;
    }

    /**
     * Only 0 and 1 change the text and progress bar. Any other value is stored but leaves the view
     * as it was, and it also blocks taps, because the click handler acts only in state 0.
     */
    public void setLoadState(int status) {
        loadState = status;
        if (status == 0) {
            loadMoreText.setText(context.getResources().getString(R.string.lcs_course_listview_load_more));
            loadMoreProgress.setVisibility(View.GONE);
        } else if (status == 1) {
            loadMoreText.setText(context.getResources().getString(R.string.listView_loading));
            loadMoreProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the given text in place of the string resources and makes the text visible; the
     * progress bar follows status as in setLoadState.
     */
    public void setLoadStateWithText(int status,String text) {
        loadState = status;
        loadMoreText.setText(text);
        loadMoreText.setVisibility(View.VISIBLE);
        if (status == 0) {
            loadMoreProgress.setVisibility(View.GONE);
        } else if (status == 1) {
            loadMoreProgress.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Has the same effect as setLoadState(1) or setLoadState(0).
     */
    public void setLoadingState(boolean isLoading) {
        if (isLoading) {
            loadState = 1;
            setLoadState(1);
        } else {
            loadState = 0;
            setLoadState(0);
        }
    }

    /**
     * isShown is also false when a parent view is hidden, and then setting VISIBLE does not make
     * the text appear.
     */
    public void show() {
        if (!loadMoreText.isShown()) {
            loadMoreText.setVisibility(View.VISIBLE);
        }
    }
}
