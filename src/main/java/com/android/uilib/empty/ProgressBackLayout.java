/*
 * Wraps exactly one content child declared in XML and swaps it with three overlay views (empty,
 * error and progress), showing one at a time. When inflation finishes, the overlays are inflated,
 * hidden and appended, and their back and refresh controls are wired to an OnRefreshListener. A
 * refresh click shows progress and asks the listener to reload; the caller then picks showContent,
 * showEmpty or showError. Overlays and click wiring exist only after XML inflation has finished.
 */
package com.android.uilib.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.uilib.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ProgressBackLayout extends FrameLayout {
    private View emptyView;
    private View errorView;
    private View progressView;
    private View contentView;
    /**
     * The view currently shown; it starts as the content child and only showView changes it.
     */
    private View showView;
    private OnRefreshListener onRefreshListener;
    private View refresh;

    public ProgressBackLayout(@NonNull Context context) {
        super(context);
    }

    public ProgressBackLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressBackLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs once, from onFinishInflate, after the single content child has been checked.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflated without a parent, so the root layout attributes in these layouts are not
        // applied; addView below gives them this layout's default parameters.
        emptyView = inflater.inflate(R.layout.lcs_uilib_empty_view_no_swipe, null, false);
        errorView = inflater.inflate(R.layout.lcs_uilib_error_view, null, false);
        progressView = inflater.inflate(R.layout.lcs_uilib_progress_view, null, false);

        // Hidden before they are added so that the content child starts as the only visible view,
        // which matches the initial showView.
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        contentView = getChildAt(0);
        showView = contentView;
        addView(emptyView);
        addView(errorView);
        addView(progressView);


        // These lookups search the whole tree, including the views just added, so they must come
        // after the addView calls; an id found in no layout yields null, and the call made on it
        // then throws.
        refresh = findViewById(R.id.tv_refresh);

        findViewById(R.id.img_back_empty).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Back clicks do nothing when no listener is set.
                if (onRefreshListener != null) {
                    onRefreshListener.onBackPressed();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.img_back_error).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (onRefreshListener != null) {
                    onRefreshListener.onBackPressed();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        refresh.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Progress is shown first, so the listener can switch at once to a result view and
                // have that call take effect; with no listener the click does nothing.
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
     * Asking for the view already shown does nothing; otherwise the previous view is hidden before
     * the new one is shown.
     */
    private void showView(View showView) {
        if (showView == this.showView) return;
        if (this.showView != null) {
            this.showView.setVisibility(GONE);
        }
        showView.setVisibility(VISIBLE);
        this.showView = showView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child count is checked before init, which takes child 0 as the content; zero or
        // several children stop inflation with an exception.
        if (getChildCount() == 0) {
            throw new IllegalStateException("Content child must be provided");
        }
        if (getChildCount() > 1) {
            throw new IllegalStateException("supports only one content child");
        }
        init();
    }

    public void setEmptyText(String text) {
        // The search covers the whole tree; if no view has this id, the text is ignored.
        TextView emptyTextView = findViewById(R.id.tv_empty_view);
        if (emptyTextView != null) {
            emptyTextView.setText(text);
        }
    }

    public void setOnEmptyViewClickListener(OnClickListener listener) {
        // emptyView stays null until inflation finishes, so calling this any earlier throws.
        if (emptyView != null)
            emptyView.setOnClickListener(listener);
        else
            throw new IllegalStateException("Empty view should be provided in layout");
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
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

    /**
     * onRefresh comes from the refresh control and onBackPressed from either back control.
     */
    public interface OnRefreshListener {
        void onRefresh();

        void onBackPressed();
    }
}
