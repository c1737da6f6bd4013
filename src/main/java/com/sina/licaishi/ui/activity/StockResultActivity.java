/*
 * Builds the stock-import result screen. onCreate sends each picked picture to recognition, one
 * after another on a single background thread, then passes the combined list to show on the UI
 * thread. show adds one checked row for each new stock id and keys it in found, then updates the
 * tip and the add button. addChecked gathers the ids still checked and hands them to the watchlist
 * helper. found is touched only on the UI thread, by show and addChecked.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.UrlHelper;
import com.pelrezo.framework.util.MultipartUploader;
import com.sina.lcs.aquote.event.CloseActivityEvent;
import com.sina.lcs.aquote.home.model.NSearchResultModel;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.licaishi.R;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stocks found in the pictures picked on the import-by-picture screen (paths in the
 * "mselected" extra): each picture goes to the recognition call, and the stocks it finds are
 * listed, all checked, for the user to add to the watchlist ("-1", 我的自选) through the quotes
 * part's watchlist call. Once added, this screen and the import screen close.
 */
public class StockResultActivity extends AppCompatActivity {

    /**
     * Keyed by stock id, so a stock found in two pictures gets one row. Being a LinkedHashMap, it
     * keeps rows and added symbols in the order they were first found.
     */
    private final Map<String, CheckBox> found = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_result);
        Button add = findViewById(R.id.btn_stock_result_add);
        // A tap before results arrive finds found empty, so addChecked returns without calling the
        // helper.
        add.setOnClickListener(v -> addChecked());
        ArrayList<String> selected = getIntent().getStringArrayListExtra("mselected");
        // A missing extra gives an empty list, so show soon runs with no stocks and the tip
        // reports that none was recognised.
        List<String> paths = selected == null ? new ArrayList<>() : selected;
        // Network uploads cannot run on the main thread, so all recognition calls run here.
        new Thread(() -> {
            List<NSearchResultModel> stocks = new ArrayList<>();
            for (String path : paths) {
                stocks.addAll(recognize(path));
            }
            runOnUiThread(() -> show(stocks));
        }).start();
    }

    /** The stocks that the recognition call finds in one picture; none when it fails. */
    private List<NSearchResultModel> recognize(String path) {
        try {
            MultipartUploader uploader = new MultipartUploader(getApplicationContext(),
                    UrlHelper.buildUrl(Domain.APP.getValue() + "stockImageRecognize"),
                    ModuleProtocolUtils.getHeader(this).getHeaders());
            uploader.addFile("image", new File(path));
            DataWrapper<List<NSearchResultModel>> result = new Gson().fromJson(
                    new String(uploader.execute(), StandardCharsets.UTF_8),
                    new TypeToken<DataWrapper<List<NSearchResultModel>>>() {
                    }.getType());
            // A failed, empty or unparsable answer falls through to an empty list, so one bad
            // picture does not stop the others.
            if (result != null && result.isSuccessful() && result.getData() != null) {
                return result.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    private void show(List<NSearchResultModel> stocks) {
        // The thread can finish after the user has left, and a finishing activity gets no rows.
        if (isFinishing()) {
            return;
        }
        LinearLayout list = findViewById(R.id.ll_stock_result_list);
        for (NSearchResultModel stock : stocks) {
            if (found.containsKey(stock.getId())) {
                continue;
            }
            CheckBox row = new CheckBox(this);
            row.setText(stock.getName() + "  " + stock.getCode());
            row.setChecked(true);
            list.addView(row);
            found.put(stock.getId(), row);
        }
        TextView tip = findViewById(R.id.tv_stock_result_tip);
        // For example, pictures yielding ids A, B and B give two rows and the tip 识别到2只股票.
        tip.setText(found.isEmpty() ? "未识别到股票" : "识别到" + found.size() + "只股票");
        findViewById(R.id.btn_stock_result_add).setEnabled(!found.isEmpty());
    }

    private void addChecked() {
        List<String> symbols = new ArrayList<>();
        for (Map.Entry<String, CheckBox> entry : found.entrySet()) {
            if (entry.getValue().isChecked()) {
                symbols.add(entry.getKey());
            }
        }
        if (symbols.isEmpty()) {
            return;
        }
        // The ids are joined with commas, as in "A,B". Only on success does it post the event that
        // closes the import screen and then finish, so after a failure this screen stays open for
        // another try.
        MyStockHelper.INSTANCE.turntoAddCustomChooseActivity(this, String.join(",", symbols), (isSuccess, symbol) -> {
            if (isSuccess) {
                EventBus.getDefault().post(CloseActivityEvent.event());
                finish();
            }
        });
    }
}
