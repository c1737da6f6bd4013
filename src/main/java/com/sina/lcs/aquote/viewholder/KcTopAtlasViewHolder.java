/*
 * Shows one card with a data update time and the company count for the 发行上市 stage, loaded on
 * demand from the network. requestData fetches from CommonApi on an IO thread and delivers the
 * result on the main thread. It hands the result to bindData, which stores it in model and fills
 * both text views. A later click reports an event and opens QuotaKeChuangAtlas with that stored
 * model. The optional refresh layout is told to finish on each response or error, and
 * setIsScrolling decides whether a response may be bound at all.
 */
package com.sina.lcs.aquote.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.ReportEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.home.QuotaKeChuangAtlas;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.NHSAtalasProgressStockModel;
import com.sina.lcs.quotation.model.NHSAtalasStockModel;
import com.sina.lcs.quotation.model.NKCAtalasStockModel;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.util.ToastUtil2;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Pattern;

@NBSInstrumented
public class KcTopAtlasViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView mRefreshNumTv;
    private TextView mCompanyNumTv;
    private LinearLayout llItem;

    /**
     * Last data that was bound; it stays null until a response is bound, and until then onClick
     * does nothing beyond the tracking hooks.
     */
    private NHSAtalasStockModel model;
    /**
     * While true, bindData discards incoming data instead of deferring it, so a response that
     * arrives mid-scroll is not shown until the next requestData.
     */
    private boolean isScrolling;
    /**
     * May be null; both callbacks check it before use.
     */
    private LcsRefreshLayout mRefreshLayout;

    public KcTopAtlasViewHolder(View view, LcsRefreshLayout refreshLayout) {
        // Only the passed view's context is used. The layout is inflated without a parent, so the
        // XML root's layout params are dropped, which is why they are set explicitly below.
        super(LayoutInflater.from(view.getContext()).inflate(R.layout.item_stock_kechuang, null, false));

        this.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));

        mRefreshLayout = refreshLayout;

        llItem = itemView.findViewById(R.id.ll_item);

        mCompanyNumTv = itemView.findViewById(R.id.stock_all_company_num);
        mRefreshNumTv = itemView.findViewById(R.id.stock_kechuang_time);

        llItem.setOnClickListener(this);
    }

    private void bindData(NHSAtalasStockModel atlas) {

        if (atlas == null) return;
        if (isScrolling) return;

        this.model = atlas;

        // Needs update_time to have at least five characters; only the first five are shown, so
        // "14:35:02" becomes "14:35更新".
        mRefreshNumTv.setText(atlas.getUpdate_time().substring(0, 5) + "更新");

        // Every progress entry is checked. If several are labelled 发行上市 the last one sets the
        // text, and if none match the view keeps its earlier text.
        for (int i = 0; i < atlas.getProgress().size(); i++) {
            String dclr_text = atlas.getProgress().get(i).getDclr_text();
            switch (dclr_text == null ? "" : dclr_text) {
                case "发行上市":
                    mCompanyNumTv.setText(getStringNum(atlas.getProgress().get(i).getNum()) + "家发行上市");
                    break;
            }
        }
    }

    /**
     * Strings that are not all digits come back unchanged. Values below 999 are shown as they are;
     * larger ones are divided by 1000 with integer truncation, so "2750" gives "2k".
     */
    private String getStringNum(String num) {
        if (isNumeric(num)) {
            int value = Integer.parseInt(num);
            if (value < 999) {
                return num;
            } else {
                int count = value / 1000;
                return count + "k";
            }
        }
        return num;
    }

    /**
     * True only for a non-empty run of ASCII digits: "120" passes, while "", "-5" and "1.2" fail.
     * The pattern is compiled again on each call.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]+");
        return pattern.matcher(str).matches();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (model != null && model.getProgress() != null) {
            String state = "";
            // There is no break, so the dclr_state of the last 发行上市 entry wins; state stays empty
            // if no entry matches.
            for (int i = 0; i < model.getProgress().size(); i++) {
                NHSAtalasProgressStockModel p = model.getProgress().get(i);
                if ("发行上市".equalsIgnoreCase(p.getDclr_text())) {
                    state = model.getProgress().get(i).getDclr_state();
                }
            }
            ReportEvent reportEvent = new ReportEvent();
            reportEvent.setPageName("行情_科创_科创图谱");
            reportEvent.setEventValue("发行上市");
            EventReporter.report(reportEvent);
            QuotaKeChuangAtlas.startQuotaKeChuangAtlasActivity(this.itemView.getContext(), model, state);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * showToast only decides whether an existing toast is dismissed on success. The holder's
     * context must be a FragmentActivity, because the subscription is tied to that activity's
     * lifecycle and disposed with it.
     */
    public void requestData(boolean showToast) {
        CommonApi mCommonApi = ApiClientFactory.create(CommonApi.class, Domain.APP);
        mCommonApi.getAtals("1", "", 0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((FragmentActivity) itemView.getContext())))
                .subscribe(new Observer<FdResult<NKCAtalasStockModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors are not shown to the user; they only end the refresh and
                        // load-more animations.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FdResult<NKCAtalasStockModel> result) {
                        // The animations end before the null checks, so an empty result still
                        // stops the spinner.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                        if (result == null)
                            return;
                        if (result.data == null)
                            return;
                        if (showToast) {
                            ToastUtil2.dismiss();
                        }
                        NKCAtalasStockModel stockModel = result.data;
                        bindData(stockModel.getAtlas());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Lets the list pause binding while it scrolls; see isScrolling.
     */
    public void setIsScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }
}
