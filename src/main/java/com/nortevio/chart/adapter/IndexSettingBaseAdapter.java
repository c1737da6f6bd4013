/*
 * Base for the popup panels that edit an index's parameters. initView inflates the subclass layout
 * once and wires the toolbar back button to the observers' cancel callback. It wires the right
 * toolbar button to resetIndexSetting and shows the index alias as the title. It then calls init
 * so the subclass can bind its views and register observers, and finally wires the confirm button.
 * Observers are expected to update the shared IndexConfig synchronously inside their confirm
 * callback.
 */
package com.nortevio.chart.adapter;

import android.content.Context;
import android.database.Observable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.index.IndexConfig;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.interfaces.IIndexSettingChangedListener;
import com.nortevio.chart.util.PreferencesUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import helper.android.view.binding.TextHelper;
import common.android.ui.helper.ViewHelper;

/**
 * 技术指标，参数设置，适配器基类
 */

public abstract class IndexSettingBaseAdapter {

    protected final String TAG = getClass().getSimpleName();
    /**
     * Step directions for fixInvalidData. Any type other than TYPE_MINUS steps up.
     */
    protected final int TYPE_MINUS = 1;
    protected final int TYPE_PLUS = 2;

    protected int background;
    protected Context context;
    protected String indexName;
    protected View indexSettingView;

    /**
     * Set on the first initView so that later calls keep the existing view and listeners.
     */
    private boolean initialed;

    protected IIndexSettingChangedListener onIndexSettingChangedListener;

    private final IndexSettingObservable observable = new IndexSettingObservable();

    protected abstract int getLayoutRes();

    protected abstract void init();

    public IndexSettingBaseAdapter(Context context, String indexName) {
        this.context = context;
        this.indexName = indexName;
    }

    /**
     * Moves the integer in target by one within [MinValue, MaxValue]. A null target or empty text
     * returns with no change. With MinValue 2, minus on "2" leaves 2 and minus on "5" gives 4.
     */
    public void fixInvalidData(TextView target, int MinValue, int MaxValue, int type) {
        if (target == null) {
            return;
        }
        String et = target.getText().toString();
        if (TextUtils.isEmpty(et)) {
            return;
        }
        int curValue = Integer.parseInt(et);
        // 超出范围时保持原值
        if (type == TYPE_MINUS) {
            if (curValue - 1 >= MinValue) {
                curValue = curValue - 1;
            }
        } else {
            if (curValue + 1 <= MaxValue) {
                curValue = curValue + 1;
            }
        }
        TextHelper.setText(target, curValue);
    }

    /**
     * Null until initView has run.
     */
    public final View getView() {
        return indexSettingView;
    }

    public void initView() {
        if (initialed) {
            return;
        }
        initialed = true;
        indexSettingView = LayoutInflater.from(context).inflate(getLayoutRes(), null);
        ViewHelper.setOnClickListener(indexSettingView.findViewById(R.id.iv_popup_toolbar_back),
                v -> {
                    notifyCancelClicked();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
        ViewHelper.setOnClickListener(indexSettingView.findViewById(R.id.tv_popup_toolbar_right),
                v -> {
                    resetIndexSetting();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
        //设置指标名显示
        TextHelper.setText((TextView) indexSettingView.findViewById(R.id.tv_popup_toolbar_title),
                IndexFactory.getIndexAlias(indexName));

        // Subclass init runs after the view is inflated, so it can look up its own widgets through
        // indexSettingView.
        init();

        ViewHelper.setOnClickListener(indexSettingView.findViewById(R.id.iv_index_confirm), v -> {
            notifyConfirmClicked();

            // Read after notifyConfirmClicked so that the saved values include what the observers
            // just wrote into the config.
            IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
            PreferencesUtil.saveKlineIndexSetting(context, indexName, indexConfig.getIndexValues());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //设置Adapter背景色
        ViewHelper.setBackgroundColor(indexSettingView, ThemeConfig.themeConfig.indexSetting.background);
    }

    public abstract void updateIndexValuesFromConfig();

    protected abstract void resetIndexSetting();

    /**
     * Backed by android.database.Observable, which rejects a null observer or one that is already
     * registered.
     */
    public void registerObserver(IndexSettingObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterObserver(IndexSettingObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void setOnIndexSettingChangedListener(IIndexSettingChangedListener onIndexSettingChangedListener) {
        this.onIndexSettingChangedListener = onIndexSettingChangedListener;
    }

    public void notifyConfirmClicked() {
        observable.onConfirmClicked();
    }

    private void notifyCancelClicked() {
        observable.onCancelClicked();
    }

    public void setBackground(int background) {
        this.background = background;
    }

    /**
     * Gives the inner observable the enclosing adapter to pass to each observer.
     */
    private IndexSettingBaseAdapter getInstance() {
        return this;
    }

    public final class IndexSettingObservable extends Observable<IndexSettingObserver> {

        /**
         * Observers are called in registration order.
         */
        public void onCancelClicked() {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).onCancelClicked(getInstance());
            }
        }

        public void onConfirmClicked() {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).onConfirmClicked(getInstance());
            }
        }
    }

    public interface IndexSettingObserver {

        void onCancelClicked(IndexSettingBaseAdapter adapter);

        void onConfirmClicked(IndexSettingBaseAdapter adapter);
    }
}
