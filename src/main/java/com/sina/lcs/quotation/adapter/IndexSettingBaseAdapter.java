/*
 * Base class for an indicator settings panel. Subclasses supply the layout, subclass setup, reset
 * logic and reloading from saved config. initView inflates the panel once and wires its buttons.
 * Confirm, cancel and the optional back icon are passed to observers registered through a nested
 * Observable; reset and the optional toolbar text call the subclass reset. After subclass setup,
 * initView styles the panel with the current theme. getView returns null until initView has run.
 */
package com.sina.lcs.quotation.adapter;

import android.content.Context;
import android.database.Observable;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.SystemUtils;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

/**
 * 指标设置基类
 */
public abstract class IndexSettingBaseAdapter {
    protected Context context;
    protected String indexName;
    protected String categoryID;
    protected View indexSettingView;
    protected LineType lineType;
    /**
     * Stored for subclasses; this class only holds the listener and the background value and never
     * reads them.
     */
    protected OnIndexSettingChangedListener onIndexSettingChangedListener;
    protected int background;
    private boolean initialed;//是否初始化过

    private final IndexSettingObservable observable = new IndexSettingObservable();

    public IndexSettingBaseAdapter(Context context, String indexName, String categoryId, LineType lineType) {
        this.context = context;
        this.indexName = indexName;
        this.categoryID = categoryId;
        this.lineType = lineType;
    }

    public final View getView() {
        return indexSettingView;
    }

    protected abstract void init();

    protected abstract int getLayoutRes();

    protected abstract void resetIndexSetting();

    public abstract void updateIndexValuesFromConfig();

    public void initView() {
        // Repeated calls are no-ops, so listeners are never wired twice and the view is inflated
        // only once.
        if (initialed) {
            return;
        }
        initialed = true;
        // Inflated with no parent, so the root's layout parameters are not applied until the host
        // adds the view to a container.
        indexSettingView = LayoutInflater.from(context).inflate(getLayoutRes(), null);

        Button confirmBtn = indexSettingView.findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(v -> {
            notifyConfirmClicked();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        Button cancelBtn = indexSettingView.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(v -> {
            notifyCancelClicked();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        Button resetBtn = indexSettingView.findViewById(R.id.btn_reset);
        resetBtn.setOnClickListener(v -> {
            resetIndexSetting();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ImageView back = indexSettingView.findViewById(R.id.popup_toobar_back);
        if (back != null) {
            // The back icon acts as confirm, not cancel.
            back.setOnClickListener(v -> {
                notifyConfirmClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        TextView textView = indexSettingView.findViewById(R.id.popup_toolbar_right_text);
        if (textView != null) {
            textView.setOnClickListener(v -> {
                resetIndexSetting();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // init runs after the shared buttons are wired but before the theme is applied, so theme
        // colours set below override any background or text colours init sets on these views.
        init();
        ThemeConfig.IndexSetting indexSetting = ThemeConfig.themeConfig.indexSetting;
        indexSettingView.setBackgroundColor(indexSetting.background);
        ((TextView) indexSettingView.findViewById(R.id.tv_index_name)).setTextColor(indexSetting.index_name_color);
        // Each button gets its own PaintDrawable with a 5dp corner radius, filled with the theme
        // colour for that button.
        float round = SystemUtils.dp2px(context, 5);
        PaintDrawable paintDrawble = new PaintDrawable(indexSetting.reset_btn_background);
        paintDrawble.setCornerRadius(round);
        resetBtn.setBackgroundDrawable(paintDrawble);
        resetBtn.setTextColor(indexSetting.reset_btn_color);
        paintDrawble= new PaintDrawable(indexSetting.confirm_btn_background);
        paintDrawble.setCornerRadius(round);
        confirmBtn.setBackgroundDrawable(paintDrawble);
        confirmBtn.setTextColor(indexSetting.confirm_btn_color);
        paintDrawble = new PaintDrawable(indexSetting.cancel_btn_background);
        paintDrawble.setCornerRadius(round);
        cancelBtn.setBackgroundDrawable(paintDrawble);
        cancelBtn.setTextColor(indexSetting.cancel_btn_color);

    }

    public void setOnIndexSettingChangedListener(OnIndexSettingChangedListener onIndexSettingChangedListener) {
        this.onIndexSettingChangedListener = onIndexSettingChangedListener;
    }

    @SuppressWarnings("WeakerAccess")
    public void setBackground(int background) {
        this.background = background;
    }

    public void notifyConfirmClicked() {
        observable.onConfirmClicked();
    }

    public void notifyCancelClicked() {
        observable.onCancelClicked();
    }

    /**
     * Uses the platform Observable, which throws on a null or already-registered observer and on
     * unregistering one that is not registered.
     */
    public void registerObserver(IndexSettingObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterObserver(IndexSettingObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Lets the inner observable pass the outer adapter, since "this" inside the inner class refers
     * to the observable.
     */
    private IndexSettingBaseAdapter getInstance() {
        return this;
    }

    //指标选择监听器
    public interface OnIndexSettingChangedListener {
        void onIndexSettingChanged(String indexName);
    }

    public interface IndexSettingObserver {
        void onConfirmClicked(IndexSettingBaseAdapter adapter);
        void onCancelClicked(IndexSettingBaseAdapter adapter);
    }

    public final class IndexSettingObservable extends Observable<IndexSettingObserver> {
        public void onConfirmClicked() {
            // Observers are called in registration order and receive this adapter, so a shared
            // observer can tell the panels apart.
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).onConfirmClicked(getInstance());
            }
        }

        public void onCancelClicked() {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).onCancelClicked(getInstance());
            }
        }
    }
}
