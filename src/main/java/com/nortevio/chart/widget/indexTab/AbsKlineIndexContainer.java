/*
 * Base for a row of selectable index tabs. The constructor inflates the subclass layout, lets the
 * subclass register its settings adapters, then has it fill the name-to-tab map and choose the
 * current tab, which is then selected. A click on a tab either only reports the click, or, when
 * the listener allows it, moves the selection to that tab and reports the switch. Settings changes
 * from every adapter go to the same index-changed listener.
 */
package com.nortevio.chart.widget.indexTab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.nortevio.chart.adapter.IndexSettingBaseAdapter;
import com.nortevio.chart.interfaces.IIndexSettingChangedListener;
import com.nortevio.chart.listener.IIndexChangedListener;
import com.nortevio.chart.util.IndexHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import common.android.ui.helper.ViewHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsKlineIndexContainer extends RelativeLayout {

    protected IndexTab currentIndex;
    protected Map<String, IndexSettingBaseAdapter> indexSettingAdapters = new HashMap<>();
    protected Map<String, IndexTab> indexes = new HashMap<>();
    protected Context mContext;
    /**
     * Starts as IIndexChangedListener.DEFAULT and is never set to null, so the click handler calls
     * it without a check.
     */
    protected IIndexChangedListener indexChangedListener = IIndexChangedListener.DEFAULT;
    /**
     * The lambda reads indexChangedListener at call time, so adapters wired during construction
     * reach a listener set later through setOnIndexChangedListener.
     */
    protected IIndexSettingChangedListener indexSettingChangedListener = settingType -> indexChangedListener.onIndexSettingChanged(settingType);

    public AbsKlineIndexContainer(Context context) {
        this(context, null);
    }

    public AbsKlineIndexContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsKlineIndexContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * Runs inside the base constructor, before any subclass field initializer; a subclass field
     * assigned from these hooks keeps its value only while it has no initializer of its own.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(getLayoutResource(), this);
        addIndexSettingAdapters(mContext, indexSettingAdapters);
        initIndexes();
    }

    protected abstract int getLayoutResource();

    protected abstract void addIndexSettingAdapters(Context context, Map<String, IndexSettingBaseAdapter> indexes);

    protected abstract void addIndexes(Map<String, IndexTab> indexes);

    protected abstract void setCurrentIndex();

    public String getCurrentIndex() {
        return currentIndex.getIndexType();
    }

    public void initIndexes() {
        addIndexes(indexes);
        setCurrentIndex();
        currentIndex.setSelected(true);

        // Map values are null for names whose tab is not in the view tree, so those names get no
        // listener.
        for (IndexTab tab : indexes.values()) {
            if (tab == null) {
                continue;
            }
            tab.setOnClickListener(v -> {
                        int id = v.getId();
                        // Tabs are matched by view id, which IndexTabFactory assigns per index
                        // name; clicking the current tab changes nothing.
                        if (id == currentIndex.getId()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // A false return vetoes the switch, and selection and currentIndex stay as
                        // they were.
                        if (!indexChangedListener.onJumpVipIndex(id, tab.getIndexType(),
                                IndexHelper.getFuncNameByIndexId(id))) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // The new tab is selected before the old one is cleared, and the listener
                        // gets the old and then the new index type.
                        IndexTab oldIndex = currentIndex;
                        currentIndex = tab;
                        currentIndex.setSelected(true);
                        oldIndex.setSelected(false);
                        indexChangedListener.onIndexSwitched(oldIndex.getIndexType(), currentIndex.getIndexType());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
            );
        }
    }

    /**
     * Assigns no field itself; the tab found by name, or null for a name with no entry, is handed
     * to ViewHelper.select.
     */
    public void setCurrentIndex(String indexName) {
        ViewHelper.select(indexes.get(indexName));
    }

    public void setOnIndexChangedListener(IIndexChangedListener indexChangedListener) {
        // A null argument is ignored, keeping the previous listener.
        if (null != indexChangedListener) {
            this.indexChangedListener = indexChangedListener;
        }
    }
}
