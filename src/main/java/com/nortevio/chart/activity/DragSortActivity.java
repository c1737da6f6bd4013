/*
 * Builds two DragSortAdapter lists from IndexFactory, one for the main-chart and one for the
 * sub-chart indexes. Each ListView starts a platform drag on a long press, carrying a DragState
 * with its own list and the pressed position. Its drag listener accepts only drags from that same
 * list and moves the row on drop. A config click looks up the index's settings adapter by name and
 * shows it in a popup. onPause saves both orders and posts the refresh event, so saving happens
 * whenever the screen goes to the background, not only when it finishes.
 */
package com.nortevio.chart.activity;

import android.content.ClipData;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nortevio.chart.R;
import com.nortevio.chart.adapter.BiasIndexSettingAdapter;
import com.nortevio.chart.adapter.BollIndexSettingAdapter;
import com.nortevio.chart.adapter.CciIndexSettingAdapter;
import com.nortevio.chart.adapter.DragSortAdapter;
import com.nortevio.chart.adapter.EneIndexSettingAdapter;
import com.nortevio.chart.adapter.IndexSettingBaseAdapter;
import com.nortevio.chart.adapter.KDJIndexSettingAdapter;
import com.nortevio.chart.adapter.MaIndexSettingAdapter;
import com.nortevio.chart.adapter.MacdIndexSettingAdapter;
import com.nortevio.chart.adapter.ObvIndexSettingAdapter;
import com.nortevio.chart.adapter.RsiIndexSettingAdapter;
import com.nortevio.chart.adapter.VolumeIndexSettingAdapter;
import com.nortevio.chart.adapter.WrIndexSettingAdapter;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.util.BusProvider;
import com.nortevio.chart.util.PreferencesUtil;
import com.nortevio.chart.widget.popup.IndexSettingPopup;
import com.nortevio.data.AppEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * The K-line index settings of the chart page: the main-chart and the sub-chart indexes in their
 * tab order. A long press drags an index to another place of its list; the switch of a row shows
 * or hides its tab; the edit icon opens the index's parameters. On leaving, the orders are saved
 * and the chart page is told to build its index tabs again.
 */
public class DragSortActivity extends AppCompatActivity implements DragSortAdapter.ConfigClickListener {

    /**
     * Keyed by the IndexFactory name constants; onConfigClick does nothing for a name without an
     * entry.
     */
    private final Map<String, IndexSettingBaseAdapter> settingAdapters = new HashMap<>();
    private DragSortAdapter mainAdapter;
    private DragSortAdapter subAdapter;
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drag_sort);
        rootView = findViewById(R.id.ll_drag_sort_root);
        TextView title = findViewById(R.id.tv_drag_sort_title);
        title.setText("指标设置");
        findViewById(R.id.iv_drag_sort_back).setOnClickListener(v -> finish());

        mainAdapter = new DragSortAdapter(this, IndexFactory.getMainKlineIndex(this), 0);
        subAdapter = new DragSortAdapter(this, IndexFactory.getSubKlineIndex(this), 0);
        // Both adapters report edit clicks to onConfigClick.
        mainAdapter.setCheckableListener(this);
        subAdapter.setCheckableListener(this);
        initList(findViewById(R.id.lv_main_kline_index), mainAdapter);
        initList(findViewById(R.id.lv_sub_kline_index), subAdapter);
        initSettingAdapters();
    }

    private void initSettingAdapters() {
        settingAdapters.put(IndexFactory.INDEX_MA, new MaIndexSettingAdapter(this));
        settingAdapters.put(IndexFactory.INDEX_BOLL, new BollIndexSettingAdapter(this));
        settingAdapters.put(IndexFactory.INDEX_ENE, new EneIndexSettingAdapter(this));
        settingAdapters.put(IndexFactory.INDEX_VOLUME, new VolumeIndexSettingAdapter(this));
        settingAdapters.put(IndexFactory.INDEX_MACD, new MacdIndexSettingAdapter(this));
        settingAdapters.put(IndexFactory.INDEX_KDJ, new KDJIndexSettingAdapter(this));
        settingAdapters.put(IndexFactory.INDEX_RSI, new RsiIndexSettingAdapter(this));
        settingAdapters.put(IndexFactory.INDEX_BIAS, new BiasIndexSettingAdapter(this));
        settingAdapters.put(IndexFactory.INDEX_CCI, new CciIndexSettingAdapter(this));
        settingAdapters.put(IndexFactory.INDEX_WR, new WrIndexSettingAdapter(this));
        settingAdapters.put(IndexFactory.INDEX_OBV, new ObvIndexSettingAdapter(this));
    }

    /**
     * A row is dragged after a long press and dropped on the row it is to take the place of.
     */
    private void initList(ListView listView, DragSortAdapter adapter) {
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // The clip carries the index text, but the drop takes the source position from the
            // local state, not from the clip.
            ClipData data = ClipData.newPlainText("index", adapter.getItem(position));
            // The result tells whether the drag started, and it is returned as whether the long
            // click was consumed.
            return view.startDragAndDrop(data, new View.DragShadowBuilder(view), new DragState(listView, position), 0);
        });
        listView.setOnDragListener((v, event) -> {
            Object state = event.getLocalState();
            // Declining a drag from the other list (or from elsewhere) keeps main and sub indexes
            // from being mixed.
            if (!(state instanceof DragState) || ((DragState) state).listView != listView) {
                return false;
            }
            if (event.getAction() == DragEvent.ACTION_DROP) {
                // A drop below the last row gives INVALID_POSITION and counts as the last row:
                // with 5 rows, to becomes 4.
                int to = listView.pointToPosition((int) event.getX(), (int) event.getY());
                move(adapter, ((DragState) state).position, to == ListView.INVALID_POSITION ? adapter.getCount() - 1 : to);
            }
            // True is needed at the drag start for this list to receive the later events,
            // including the drop.
            return true;
        });
    }

    static void move(DragSortAdapter adapter, int from, int to) {
        // Drops on the same row or outside 0..count-1 change nothing; with 5 rows both from and to
        // must lie in 0..4.
        if (from == to || from < 0 || to < 0 || from >= adapter.getCount() || to >= adapter.getCount()) {
            return;
        }
        String item = adapter.getItem(from);
        adapter.remove(from);
        adapter.insert(item, to);
    }

    @Override
    public void onConfigClick(String indexName) {
        IndexSettingBaseAdapter adapter = settingAdapters.get(indexName);
        if (adapter == null) {
            return;
        }
        // Called each time before the popup opens.
        adapter.initView();
        new IndexSettingPopup(this, adapter).showAtLocation(rootView, rootView.getHeight());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs each time the screen leaves the foreground, including a finish from the back icon.
        save();
    }

    private void save() {
        PreferencesUtil.saveStringArray(this, PreferencesUtil.KEY_MAIN_KLINE_INDEX_LIST, mainAdapter.getDragableList());
        PreferencesUtil.saveStringArray(this, PreferencesUtil.KEY_SUB_KLINE_INDEX_LIST, subAdapter.getDragableList());
        // Posted after both lists have been handed to PreferencesUtil.
        BusProvider.getInstance().post(new AppEvent.RefreshKlineIndexContainerEvent());
    }

    /**
     * The list a drag started in and the row position it was pressed at.
     */
    private static final class DragState {
        final ListView listView;
        final int position;

        DragState(ListView listView, int position) {
            this.listView = listView;
            this.position = position;
        }
    }
}
