/*
 * Shows the saved scan history as a list and lets the user open, rename or delete entries.
 * onCreate loads the list from ScanHistoryManager and gives it to the Adapter, which edits that
 * same list in place and sets its isModified flag. onDestroy writes the list back only when that
 * flag is set. Tapping a row opens its URL in WxActivity, a long press opens a rename dialog, and
 * the close button removes the entry. The remaining lifecycle overrides only wrap the super calls
 * with tracing instrumentation.
 */
package com.sina.licaishi_weex.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.licaishi_weex.R;
import com.sina.licaishi_weex.manager.ScanHistoryManager;
import com.sina.licaishi_weex.model.ScanHistoryBean;

import java.util.List;

@NBSInstrumented
public class ScanHistoryActivity extends AppCompatActivity {
    /**
     * Trace unit field kept public for the instrumentation library to use.
     */
    public NBSTraceUnit _nbs_trace;
    private Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end,
        // so it covers the whole screen setup.
        NBSTraceEngine.startTracing(ScanHistoryActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_history);
        RecyclerView rvScanHistory = findViewById(R.id.rv_scan_history);
        rvScanHistory.setLayoutManager(new LinearLayoutManager(this));
        rvScanHistory.setHasFixedSize(true);
        rvScanHistory.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter keeps this list object itself, so the renames and deletions it makes are
        // exactly what onDestroy saves.
        List<ScanHistoryBean> histories = ScanHistoryManager.getScanHistories(this);
        adapter = new Adapter(this, histories);
        rvScanHistory.setAdapter(adapter);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only saves when a rename or delete happened; opening entries alone never rewrites the
        // stored history.
        if (adapter.isModified) {
            ScanHistoryManager.updateScanHistories(this, adapter.histories);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ScanHistoryActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The restart, resume, start and stop overrides add nothing beyond the instrumentation
        // calls around super.
        NBSAppInstrumentation.activityRestartBeginIns(ScanHistoryActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ScanHistoryActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ScanHistoryActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ScanHistoryActivity.class.getName());
        super.onStop();
    }

    /**
     * Holds the shown list and the modified flag; both are read directly by the activity in
     * onDestroy.
     */
    private static class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        Context context;
        private List<ScanHistoryBean> histories;
        private boolean isModified = false;

        public Adapter(Context context, List<ScanHistoryBean> histories) {
            this.context = context;
            this.histories = histories;
        }

        private void showInputDialog(int position) {

            final EditText editText = new EditText(context);

            // The edit field is prefilled with the current name; an entry with no name starts with
            // an empty field.
            if (!TextUtils.isEmpty(histories.get(position).name)) {
                editText.setText(histories.get(position).name);
            }
            AlertDialog.Builder inputDialog =
                    new AlertDialog.Builder(context);
            inputDialog.setTitle("输入名称：").setView(editText);
            inputDialog.setPositiveButton("确定",
                    (dialog, which) -> {
                        // The text is stored as typed, even when empty, and an empty name makes
                        // the row fall back to showing only the URL.
                        String name = editText.getText().toString();
                        histories.get(position).name = name;
                        isModified = true;
                        // Redraws every row so the new name shows at once.
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }).setNegativeButton("取消",
                    (dialog, which) -> {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }).show();
        }

        @Override
        public int getItemCount() {
            return histories.size();
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {

            // Unnamed rows use the URL as the title and hide the second line; for example, name ""
            // and URL "u" gives tvName "u" with tvUrl gone, while a named row shows the name above
            // the URL.
            if (TextUtils.isEmpty(histories.get(position).name)) {
                holder.tvName.setText(histories.get(position).url);
                holder.tvUrl.setVisibility(View.GONE);
            } else {
                holder.tvName.setText(histories.get(position).name);
                holder.tvUrl.setText(histories.get(position).url);
                holder.tvUrl.setVisibility(View.VISIBLE);
            }

            // Listeners are set again on every bind because holders are recycled, so each one must
            // capture the position it is currently showing; no extra params are passed when
            // opening the page.
            holder.itemView.setOnClickListener(v -> {
                WxActivity.startWithUrl(context, histories.get(position).url, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            holder.ibClose.setOnClickListener(v -> {
                isModified = true;
                // After removal, notifyDataSetChanged rebinds all rows, so the remaining rows get
                // listeners for their shifted positions.
                histories.remove(position);
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            holder.itemView.setOnLongClickListener(v -> {
                showInputDialog(position);
                // Returning true consumes the long press so it is not also handled as a click.
                return true;
            });

        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the parent for layout params but not attached, because RecyclerView
            // attaches item views itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_scan_history, parent, false);
            return new Holder(view);
        }

        /**
         * Looks up the row's views once per inflated item so binding does not search the view tree
         * again.
         */
        private static class Holder extends RecyclerView.ViewHolder {
            TextView tvName, tvUrl;
            ImageButton ibClose;

            public Holder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                tvUrl = itemView.findViewById(R.id.tv_url);
                ibClose = itemView.findViewById(R.id.ib_close);
            }
        }
    }
}
