/*
 * onCreateView inflates the layout and caches four views. onViewCreated reads the symbol and, if
 * it is present, sends one request through CommonApi on the IO scheduler and delivers the answer
 * to show on the main thread; any error goes to showEmpty. show fills in the title and the origin
 * candles, then builds one inflated row per similar stock under llSimilar. toCandles turns either
 * kind of K-line bean into the CandleData that CandleView takes. The subscription lives in
 * disposables, which onDestroyView clears so that no callback touches the views of a destroyed
 * layout.
 */
package com.sina.lcs.aquote.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.Domain;
import com.sina.lcs.aquote.bean.CandleData;
import com.sina.lcs.aquote.home.SimilarActivity;
import com.sina.lcs.aquote.widgets.CandleView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.CandleResponseBean;
import com.sina.lcs.quotation.model.SimilarKLineRequestBean;
import com.sina.lcs.quotation.util.StockDetailNavHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Similar K-lines of one stock (the symbol argument): the stock's own recent candles, then each
 * stock whose candles moved most alike, with its similarity and candles; a similar stock opens its
 * detail page. A failed or empty answer shows a note instead.
 */
public class SimilarFragment extends Fragment {

    /**
     * Holds the request subscription. clear, unlike dispose, lets this container accept a new
     * subscription if the view is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private TextView tvTitle;
    private CandleView candleOrigin;
    private LinearLayout llSimilar;
    private TextView tvEmpty;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quote_fragment_similar, container, false);
        tvTitle = view.findViewById(R.id.tv_title);
        candleOrigin = view.findViewById(R.id.candle_origin);
        llSimilar = view.findViewById(R.id.ll_similar);
        tvEmpty = view.findViewById(R.id.tv_empty);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments and an empty symbol are treated alike: no request is sent, and only
        // the note is shown.
        String symbol = getArguments() == null ? null : getArguments().getString(SimilarActivity.SYMBOL_EXTRA);
        if (TextUtils.isEmpty(symbol)) {
            showEmpty();
            return;
        }
        disposables.add(ApiClientFactory.create(CommonApi.class, Domain.siasys_caixun99)
                .querySimilayKLines(new SimilarKLineRequestBean(symbol))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, throwable -> showEmpty()));
    }

    private void show(CandleResponseBean result) {
        // A non-zero error code or an empty list of similar stocks counts as no result, even when
        // the origin K-line is present.
        if (result == null || result.getErrorCode() != 0 || result.getData() == null || result.getData().isEmpty()) {
            showEmpty();
            return;
        }
        tvEmpty.setVisibility(View.GONE);
        tvTitle.setText(result.getOriSecurityName());
        candleOrigin.setData(toCandles(result.getOriKline()), null);
        // Removes rows from any earlier call before the new ones are added.
        llSimilar.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final CandleResponseBean.DataBean similar : result.getData()) {
            // Inflating against llSimilar without attaching gives the row LinearLayout params;
            // addView attaches it afterwards. The similarity ratio is a fraction, so 0.8734 is
            // shown as 87.34% after the label.
            View item = inflater.inflate(R.layout.quote_item_similar, llSimilar, false);
            ((TextView) item.findViewById(R.id.tv_name)).setText(similar.getSimSecurityName());
            ((TextView) item.findViewById(R.id.tv_percent)).setText(
                    String.format(Locale.CHINA, "相似度 %.2f%%", similar.getSimRatio() * 100));
            ((CandleView) item.findViewById(R.id.candle_similar)).setData(toCandles(similar.getSimKline()), null);
            // Uses the row's own context, which remains available even when the fragment's
            // getContext would return null.
            item.setOnClickListener(v -> StockDetailNavHelper.startStockDetailActivity(v.getContext(), similar.getSimSecurityCode()));
            llSimilar.addView(item);
        }
    }

    /**
     * Only makes the note visible; any title, candles or rows already shown stay in place.
     */
    private void showEmpty() {
        tvEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Accepts a list of either bean type; both branches copy the same seven fields into a new
     * CandleData.
     */
    private static List<CandleData> toCandles(List<? extends Object> klines) {
        List<CandleData> candles = new ArrayList<>();
        // A null list yields an empty list, so setData always receives a non-null list.
        if (klines == null) {
            return candles;
        }
        for (Object o : klines) {
            CandleData candle = new CandleData();
            if (o instanceof CandleResponseBean.SimKlineBean) {
                CandleResponseBean.SimKlineBean k = (CandleResponseBean.SimKlineBean) o;
                candle.setOpPri(k.getOpPri());
                candle.setHiPri(k.getHiPri());
                candle.setLoPri(k.getLoPri());
                candle.setClPri(k.getClPri());
                candle.setPreClPri(k.getPreClPri());
                candle.setKlineTime(k.getKlineTime());
                candle.setTradingDay(k.getTradingDay());
            } else if (o instanceof CandleResponseBean.OriKlineBean) {
                CandleResponseBean.OriKlineBean k = (CandleResponseBean.OriKlineBean) o;
                candle.setOpPri(k.getOpPri());
                candle.setHiPri(k.getHiPri());
                candle.setLoPri(k.getLoPri());
                candle.setClPri(k.getClPri());
                candle.setPreClPri(k.getPreClPri());
                candle.setKlineTime(k.getKlineTime());
                candle.setTradingDay(k.getTradingDay());
            }
            // An element of any other type still adds a CandleData with default values, so the
            // output has exactly as many candles as the input.
            candles.add(candle);
        }
        return candles;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending request so that its callback never runs against views released with
        // this layout.
        disposables.clear();
    }
}
