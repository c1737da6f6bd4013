/*
 * Binds one recommended-stock row of a RecyclerView from an AILandingPageModel.StockStarBean and
 * turns a tap on the row into a diagnosis page. rendView fills the name, code, rate and prompt
 * views and sends taps on two areas to showLoginAndWX. showLoginAndWX checks the login and
 * diagnosis switches before requestDiagnosisToken asks the server for a page address. The request
 * runs on an IO thread and its reply comes back on the main thread. Only a reply with code 0 and
 * non-null data starts LinkDetailActivity with that address.
 */
package com.sina.licaishi.business.aidiagnosisstock;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.utils.NetworkUtil;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.DiagnosisResult;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.licaishi.R;
import com.sina.licaishi.api.ApiUtil;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public class HotHolder extends RecyclerView.ViewHolder {
    private View view;
    private Context context;
    private TextView recommend_stock_name;
    private TextView recommend_stock_content;
    private LinearLayout ll;
    private TextView recomend_text1;
    private TextView recomend_text2;
    private View bottom_line;
    private FragmentManager childFragmentManager;
    private RelativeLayout re;

    public HotHolder(FragmentManager childFragmentManager, Context context, View view) {
        super(view);
        this.context = context;
        this.view = view;
        recommend_stock_name = (TextView) view.findViewById(R.id.recommend_stock_name);
        recommend_stock_content = (TextView) view.findViewById(R.id.recommend_stock_content);
        ll = (LinearLayout) view.findViewById(R.id.ll);
        recomend_text1 = (TextView) view.findViewById(R.id.recomend_text1);
        recomend_text2 = (TextView) view.findViewById(R.id.recomend_text2);
        bottom_line = view.findViewById(R.id.bottom_line);
        re = view.findViewById(R.id.re);
        this.childFragmentManager = childFragmentManager;

    }

    /**
     * Returns without any request when the symbol is null or empty, or when NetworkUtil reports no
     * connection, so a tap in those cases does nothing.
     */
    private void requestDiagnosisToken(String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        if (!NetworkUtil.isNetworkConnected(context)) {
            return;
        }
        // Network work runs on the IO scheduler and the reply is observed on the main thread,
        // because the reply handler starts an activity from the holder's context.
        ApiClientFactory.create(CommonApi.class, Domain.APIC1)
                .requestDiagnosisToken(ApiUtil.getHeaderParams(), symbol)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DiagnosisResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DiagnosisResult diagnosisResult) {
                        // Any code other than 0 is dropped here, and onError and onComplete do
                        // nothing.
                        if (diagnosisResult.getCode() != 0) {
                            return;
                        }
                        if (diagnosisResult.getData() != null) {
                            String appUrl = diagnosisResult.getData().getApp_url();
                            // The returned app_url is handed to LinkDetailActivity as base_url,
                            // with the isShowShare and isClose extras both set to false.
                            Intent intent = new Intent(context, LinkDetailActivity.class);
                            intent.putExtra("isShowShare", false);
                            intent.putExtra("isClose", false);
                            intent.putExtra("base_url", appUrl);
                            context.startActivity(intent);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showLoginAndWX(final String symbol) {
        // When isToLogin returns true the tap stops here. Otherwise the request goes out only if
        // isDiagnosis returns the string "1", so any other value, null included, leaves the tap
        // without effect.
        if (ModuleProtocolUtils.getCommonModuleProtocol(context).isToLogin(context)) {
            return;
        } else {
            if ("1".equals(ModuleProtocolUtils.getCommonModuleProtocol(context).isDiagnosis(context))) {
                requestDiagnosisToken(symbol);
            }
        }
    }

    public void rendView(final Object o, int pos, boolean isLast) {
        // The object must be a StockStarBean, or the cast throws ClassCastException. Name and code
        // are shown together as "name (code)".
        final AILandingPageModel.StockStarBean bean = (AILandingPageModel.StockStarBean) o;
        String name = bean.getStockName();
        String code = bean.getStockCode();
        recommend_stock_name.setText(name + " (" + code + ")");
        DataHelper.setRate(recomend_text1, bean.getStockRate(), 0.0, true);
        recomend_text2.setText(bean.getRateText());
        recommend_stock_content.setText(bean.getPrompt());
        // The RelativeLayout and the LinearLayout take the same action, so a tap on either area
        // runs the same check and request for this bean's symbol. Listeners are set again on every
        // bind, replacing those left from a recycled row.
        re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginAndWX(bean.getSymbol());
            }
        });
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginAndWX(bean.getSymbol());
            }
        });
        // The last row hides its divider with INVISIBLE, which keeps the line's space in the
        // layout. Every other row sets it visible again, since a recycled holder may still carry
        // the hidden state.
        if (isLast) {
            bottom_line.setVisibility(View.INVISIBLE);
        } else {
            bottom_line.setVisibility(View.VISIBLE);
        }
    }
}
