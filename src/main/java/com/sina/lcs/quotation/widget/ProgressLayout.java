/*
 * A FrameLayout that wraps exactly one content child declared in XML and switches between that
 * content and three state views, empty, error and progress, showing one at a time. After inflation
 * finishes, init inflates the three state views, hides them and adds them after the content. It
 * also wires a refresh control whose click shows the progress view and then calls the registered
 * OnRefreshListener. Each show method routes through showView, which tracks the currently visible
 * view.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.R;

public class ProgressLayout extends FrameLayout {

    /**
     * The three state views are created in init and stay null if the layout is never inflated from
     * XML, because onFinishInflate is what triggers init.
     */
    private View emptyView;
    private View errorView;
    private View progressView;
    private View contentView;
    private View showView;
    private View refresh;
    private OnRefreshListener onRefreshListener;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public ProgressLayout(@NonNull Context context) {
        this(context, null);
    }

    public ProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No setup happens here because the content child does not exist yet during construction, so
     * setup waits for onFinishInflate.
     */
    public ProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent so they are not attached yet; the addView calls below attach
        // them after the content, which places them above it in the FrameLayout's drawing order.
        emptyView = inflater.inflate(R.layout.lcs_quotation_switcher_empty_view_no_swipe, null, false);
        errorView = inflater.inflate(R.layout.lcs_quotation_switcher_error_view, null, false);
        progressView = inflater.inflate(R.layout.lcs_quotation_switcher_progress_view, null, false);

        emptyView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        progressView.setVisibility(GONE);

        // Read before the state views are added, so index 0 is still the single XML child; the
        // content starts as the visible view.
        contentView = getChildAt(0);
        showView = contentView;

        addView(emptyView);
        addView(errorView);
        addView(progressView);

        // Searched across the whole tree, including the state views just added; if no view has
        // this id, the next call throws NullPointerException.
        refresh = findViewById(R.id.tv_refresh);
        refresh.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Without a listener the click does nothing, so the progress view appears only
                // when a refresh is actually requested.
                if (onRefreshListener != null) {
                    showProgress();
                    onRefreshListener.onRefresh();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Hides the previous view before showing the new one, and a request for the view already shown
     * returns early. Example: showError while the content is visible hides the content, shows the
     * error view and records it, so a later showContent reverses that.
     */
    private void showView(View showView) {
        if (showView == this.showView)
            return;

        if (this.showView != null)
            this.showView.setVisibility(GONE);

        showView.setVisibility(VISIBLE);
        this.showView = showView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Checked here because the child count is settled only after inflation; zero children or
        // more than one fails before init runs.
        if (getChildCount() == 0)
            throw new IllegalStateException("Content child must be provided");
        else if (getChildCount() > 1)
            throw new IllegalStateException("supports only one content child");

        init();
    }

    public void setEmptyText(String text) {
        // Looks the id up anywhere in the tree and silently ignores a layout that lacks it.
        TextView view = findViewById(R.id.tv_empty_view);
        if (view != null) {
            view.setText(text);
        }
    }

    public void setOnEmptyViewClickListener(OnClickListener listener) {
        // Throws when init never ran, for example when the layout was built in code rather than
        // inflated.
        if (emptyView != null)
            emptyView.setOnClickListener(listener);
        else
            throw new IllegalStateException("Empty view should be provided in layout");
    }

    public void showContent() {
        showView(contentView);
    }

    public void showEmpty() {
        showView(emptyView);
    }

    public void showError() {
        showView(errorView);
    }

    public void showProgress() {
        showView(progressView);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }
}
