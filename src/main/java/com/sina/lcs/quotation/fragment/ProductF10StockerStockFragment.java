/*
 * Shows restricted-share lifting details for one stock, plus two shareholder lists. parseArgment
 * uses views that stepAllViews has already bound. It reads the symbol, fills the title, builds a
 * NewsPresenter for the F10 stocker message type, attaches one adapter to each list and calls
 * presenter.onCreated. The presenter answers through the IView callbacks. showLoading, showEmpty
 * and showError switch the progress layout. showData switches it to content and fills the text
 * fields and both lists. The retry control inside the progress layout calls presenter.loadNormal
 * again.
 */
package com.sina.lcs.quotation.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.model.ProductF10StockerStock;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.view.IView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class ProductF10StockerStockFragment extends AbsFragment implements IView<ProductF10StockerStock> {

    private String symbol;
    private MessageType messageType;
    /**
     * Both adapters use the same item type. mAdapter1 backs rvTenStocker with LargestShareholder,
     * and mAdapter2 backs rvTenCircleStocker with MajorShareholdersCirculation.
     */
    private NewsRecyclerAdp mAdapter1, mAdapter2;
    protected AnimationDrawable animationDrawable;
    protected ProgressLayout progressWidget;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvProductName;
    private TextView tvUnlimitTime;
    private TextView tvAmount;
    private TextView tvPercent;
    private TextView tvType;
    private RecyclerView rvTenStocker;
    private RecyclerView rvTenCircleStocker;


    /**
     * The lambda reads presenter only when the control is clicked, so it relies on parseArgment
     * having created a presenter from a non-empty symbol.
     */
    private void initProgressWidget() {
        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(v -> {
            presenter.loadNormal();
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the animation, if one was set, so it does not keep running once the views are
        // gone.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    @Override
    protected int getFragLayoutId() {
        return R.layout.lcs_quotation_f10_stocker_stock;
    }


    @Override
    protected void parseArgment(Bundle bundle) {
        // A missing or empty symbol returns here, leaving the presenter, the adapters and the list
        // bindings unset, so nothing is loaded.
        symbol = bundle.getString("STOCK_SYMBOL");
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        DataHelper.setText(tvTitle, bundle.getString("VC_NAME"));
        // The product line is the stock name, two spaces, then the symbol without its first two
        // characters. For example, name "X" and symbol "ab1234" give "X  1234". The symbol needs
        // at least two characters or substring throws.
        DataHelper.setText(tvProductName, bundle.getString("STOCK_NAME") + "  " + symbol.substring(2));
        messageType = MessageType.TYPE_F10_STOCKER_STOCK;
        // The request body is built from the symbol with 0 and 0 as its two numeric arguments.
        presenter = new NewsPresenter(this, messageType, PostParamBuilder.buildNewsRequestBody(symbol, 0, 0));
        mAdapter1 = new NewsRecyclerAdp(getActivity(), MessageType.TYPE_F10_TEN_STOCKER);
        // Each list gets its own LinearLayoutManager, because a layout manager can be attached to
        // only one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Nested scrolling is off so the list moves with the enclosing scrolling page instead of
        // scrolling on its own.
        rvTenStocker.setNestedScrollingEnabled(false);
        rvTenStocker.setLayoutManager(linearLayoutManager);
        rvTenStocker.setAdapter(mAdapter1);

        mAdapter2 = new NewsRecyclerAdp(getActivity(), MessageType.TYPE_F10_TEN_STOCKER);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        rvTenCircleStocker.setNestedScrollingEnabled(false);
        rvTenCircleStocker.setLayoutManager(linearLayoutManager2);
        rvTenCircleStocker.setAdapter(mAdapter2);

        initProgressWidget();
        if (presenter != null) {
            presenter.onCreated();
        }
    }

    @Override
    public void showEmpty(LoadType loadType) {
        if (progressWidget != null) {
            progressWidget.showEmpty();
        }
    }

    @Override
    public void showError(LoadType loadType) {
        if (progressWidget != null) {
            progressWidget.showError();
        }
    }

    @Override
    public void showLoading(LoadType loadType) {
        if (progressWidget != null) {
            progressWidget.showProgress();
        }
    }

    public ProductF10StockerStockFragment() {

    }

    @Override
    protected void stepAllViews(View view, Bundle savedInstanceState) {
        ivBack = view.findViewById(R.id.ic_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tvTitle = view.findViewById(R.id.lcs_title);
        tvProductName = view.findViewById(R.id.tv_title_info);
        tvUnlimitTime = view.findViewById(R.id.tv_unlimit_time);
        tvAmount = view.findViewById(R.id.tv_amount);
        tvPercent = view.findViewById(R.id.tv_percent);
        tvType = view.findViewById(R.id.tv_type);
        rvTenStocker = view.findViewById(R.id.rv_ten_stocker);
        rvTenCircleStocker = view.findViewById(R.id.rv_ten_circle_stocker);

        // The progress layout is looked up from the base class's rootView rather than from the
        // view argument.
        progressWidget = rootView.findViewById(R.id.progress_widget);
    }

    @Override
    @NonNull
    public void showDatas(List<ProductF10StockerStock> list, LoadType loadType) {
    }

    @Override
    @NonNull
    public void showData(ProductF10StockerStock data, LoadType loadType) {
        if (progressWidget != null)
            progressWidget.showContent();
        // The lifting fields are filled only when LiftingSaleShares is present. Otherwise those
        // text views keep whatever they showed before.
        if (data.LiftingSaleShares != null) {
            // ListDate is expected as an eight-digit yyyyMMdd string and is shown again with
            // dashes as yyyy-MM-dd.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            try {
                Date date = simpleDateFormat.parse(data.LiftingSaleShares.ListDate);
                DataHelper.setDate(tvUnlimitTime, new DateTime(date), "yyyy-MM-dd");
            } catch (ParseException e) {
                e.printStackTrace();
                // If parsing fails, the raw ListDate string is shown unchanged.
                tvUnlimitTime.setText(data.LiftingSaleShares.ListDate);
            }
            DataHelper.setFormatBigNum(tvAmount, data.LiftingSaleShares.NewListingSkamt);
            DataHelper.setRate(tvPercent, data.LiftingSaleShares.NewListingRto, 0.0, false);
            DataHelper.setText(tvType, data.LiftingSaleShares.LimEventType);
        }
        // Both shareholder lists are replaced on every call, whether or not LiftingSaleShares was
        // present.
        mAdapter1.setItems(data.LargestShareholder, true);
        mAdapter2.setItems(data.MajorShareholdersCirculation, true);
    }
}
