/*
 * A FrameLayout that switches between the one content child declared in XML and three views it
 * adds itself: empty, error and progress. onFinishInflate checks that there is exactly one child
 * and then runs init, which inflates the three extra views, hides them and wires the refresh
 * button. Every show method goes through showView, which hides the view in showView and makes the
 * chosen one visible, so one of these four is shown at a time. A tap on refresh shows progress and
 * calls the OnRefreshListener.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.R;

public class ProgressLayout extends FrameLayout {

    private View contentView;

    private View emptyView;

    private View errorView;

    private View progressView;

    private View refresh;

    /**
     * The view now shown. It starts as the content child, so showing content again before any
     * other state does nothing.
     */
    private View showView;

    private OnRefreshListener onRefreshListener;

    public ProgressLayout(@NonNull Context context) {
        this(context, null);
    }

    public ProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With a null parent these are inflated without parent layout params, and addView then
        // gives them the FrameLayout defaults.
        emptyView = inflater.inflate(R.layout.lcs_common_lib_switcher_empty_view_no_swipe, null, false);
        errorView = inflater.inflate(R.layout.lcs_common_lib_switcher_error_view, null, false);
        progressView = inflater.inflate(R.layout.lcs_common_lib_switcher_progress_view, null, false);

        emptyView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        progressView.setVisibility(GONE);

        // Child 0 is taken before the three addView calls, so it is always the single XML child
        // that onFinishInflate checked.
        contentView = getChildAt(0);

        showView = contentView;

        addView(emptyView);
        addView(errorView);
        addView(progressView);

        // findViewById searches this whole tree, including the three views just added, so the id
        // must exist somewhere in them or in the content.
        refresh = findViewById(R.id.tv_refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With no listener set, a tap changes nothing; the progress view appears only when
                // a listener is there to reload.
                if (onRefreshListener != null){
                    showProgress();
                    onRefreshListener.onRefresh();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Exactly one XML child is required, and init reads it as the content view.
        if (getChildCount() == 0){
            throw new IllegalStateException("Content child must be provided");
        }else if (getChildCount() > 1){
            throw new IllegalStateException("supports only one content child");
        }
        init();
    }

    /**
     * Hides the old view and shows the new one. A repeat request for the same view returns early.
     */
    private void showView(View view){
        if (view == showView){
            return;
        }

        if (showView != null){
            showView.setVisibility(GONE);
        }
        view.setVisibility(VISIBLE);

        showView = view;
    }

    public void showContent(){
        showView(contentView);
    }

    public void showEmpty(){
        showView(emptyView);
    }

    public void showError(){
        showView(errorView);
    }

    /** No network: the error view, whose refresh button retries. */
    public void showNoNet(){
        showError();
    }

    /** The empty view with the given text and picture; clickable tells whether a tap on it is taken. */
    public void showEmpty(String text, int imageRes, boolean clickable){
        ((TextView) emptyView.findViewById(R.id.tv_empty_view)).setText(text);
        ((ImageView) emptyView.findViewById(R.id.empty_img)).setImageResource(imageRes);
        // With clickable false, the empty view does not take taps, even if a listener was set.
        emptyView.setClickable(clickable);
        showEmpty();
    }

    public void showProgress(){
        showView(progressView);
    }

    /**
     * emptyView is created only in init, which runs from onFinishInflate. So for a layout built in
     * code, or before inflation ends, this throws.
     */
    public void setOnEmptyViewClickListener(OnClickListener listener){
        if (emptyView == null){
            throw new IllegalStateException("Empty view should be provided in layout");
        }

        emptyView.setOnClickListener(listener);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }
    public interface OnRefreshListener{
        void onRefresh();
    }

    public void setEmptyText(String text){
        // The id is looked up across the whole tree, and nothing happens if no view has it. The
        // shown state is not changed.
        TextView emptyText = findViewById(R.id.tv_empty_view);
        if (emptyText != null){
            emptyText.setText(text);
        }
    }

    public void setEmptyImg(int id){
        // Like setEmptyText, this only updates the image when a view with this id is found, and it
        // does not switch to the empty view.
        ImageView emptyImg = findViewById(R.id.empty_img);
        if (emptyImg != null){
            emptyImg.setImageResource(id);
        }
    }

}
