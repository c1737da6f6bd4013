/*
 * Shows a paged list that is filled in one of two ways, chosen by the "type" argument: "dynamic"
 * calls requestDynamicData, and any other value calls requestListData with the dclr_state
 * argument. page is the next page to request. A result for page 1 replaces the adapter's data, a
 * later page appends to it, and page advances only after a non-empty result. Results arrive
 * through three KeChuangQuoteVm LiveData streams observed in initData. refreshData sets page back
 * to 1.
 */
package com.sina.lcs.aquote.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mvvm.DataBindingConfig;
import com.mvvm.MvvmBaseFragment;
import com.sina.lcs.aquote.home.adapter.QuotationKeChuangDynamicAdapter;
import com.sina.lcs.aquote.viewmodel.KeChuangQuoteVm;
import com.sina.lcs.baseui.recycleview.OnLoadMoreListener;
import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.databinding.QuotationKechuangDynamicLayoutBinding;
import com.sina.lcs.quotation.model.NKCAtalasProgressStockModel;
import com.sina.lcs.quotation.model.NKCAtalasStockModel;

public class QuotationKeChuangDynamicFragment extends MvvmBaseFragment {
    private View contentView;
    private String type;
    private String dclr_state;
    private KeChuangQuoteVm keChuangQuoteVm;
    private QuotationKechuangDynamicLayoutBinding layoutBinding;
    private QuotationKeChuangDynamicAdapter mAdapter;
    /**
     * Sent with every request; page 1 also means an incoming result replaces the list instead of
     * appending to it.
     */
    private int page = 1;

    public static QuotationKeChuangDynamicFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        QuotationKeChuangDynamicFragment fragment = new QuotationKeChuangDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also stores dclrState, which requestListData sends; the one-argument factory leaves it null.
     */
    public static QuotationKeChuangDynamicFragment newInstance(String type, String dclrState) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("dclr_state", dclrState);
        QuotationKeChuangDynamicFragment fragment = new QuotationKeChuangDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.quotation_kechuang_dynamic_layout, BR.vm, keChuangQuoteVm);
    }

    @Override
    protected void initData() {
        // These observers bind to the fragment's lifecycle, not the view's.
        keChuangQuoteVm.getErrorData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // An error on the first page shows the empty view; on any page the footer stops
                // offering more.
                if (aBoolean) {
                    if (page == 1) {
                        layoutBinding.progress.showEmpty();
                    }
                    layoutBinding.quotationKechengDynamicRecycler.notifyLoadedAll();
                }
            }
        });
        keChuangQuoteVm.getStockModel().observe(this, new Observer<NKCAtalasStockModel>() {
            @Override
            public void onChanged(NKCAtalasStockModel model) {
                // An empty or missing result on page 1 shows the empty view; on a later page it
                // marks the list fully loaded.
                if (model == null || model.getProgress().getData() == null || model.getProgress().getData().size() == 0) {
                    if (page == 1) {
                        layoutBinding.progress.showEmpty();
                    } else {
                        layoutBinding.quotationKechengDynamicRecycler.notifyLoadedAll();
                    }
                } else {
                    // Page 1 swaps in the new data, while later pages append. The adapter is fully
                    // notified either way.
                    if (page == 1) {
                        mAdapter.setmData(model.getProgress().getData());
                        mAdapter.notifyDataSetChanged();
                        mAdapter.notifyItemRangeChanged(0, model.getProgress().getData().size());
                    } else {
                        mAdapter.addData(model.getProgress().getData());
                        mAdapter.notifyDataSetChanged();
                        mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
                    }
                    // Advancing only after non-empty data means an empty or failed page is
                    // requested again with the same number.
                    page++;
                    layoutBinding.quotationKechengDynamicRecycler.notifyNormal();
                    layoutBinding.progress.showContent();
                }
            }
        });
        keChuangQuoteVm.getProgressStockModel().observe(this, new Observer<NKCAtalasProgressStockModel>() {
            @Override
            public void onChanged(NKCAtalasProgressStockModel model) {
                if (model == null || model.getData() == null || model.getData().size() == 0) {
                    if (page == 1) {
                        layoutBinding.progress.showEmpty();
                    } else {
                        layoutBinding.quotationKechengDynamicRecycler.notifyLoadedAll();
                    }
                } else {
                    if (page == 1) {
                        mAdapter.setmData(model.getData());
                        mAdapter.notifyDataSetChanged();
                        mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
                    } else {
                        mAdapter.addData(model.getData());
                        mAdapter.notifyDataSetChanged();
                        mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
                    }
                    page++;
                    // A page with fewer than 5 rows is treated as the last one: 3 rows stop
                    // loading more, while 5 rows keep the footer active.
                    if (model.getData().size() < 5) {
                        layoutBinding.quotationKechengDynamicRecycler.notifyLoadedAll();
                    } else {
                        layoutBinding.quotationKechengDynamicRecycler.notifyNormal();
                    }
                    layoutBinding.progress.showContent();
                }
            }
        });
    }

    @Override
    protected void initView() {
        // The arguments are read here because the first request below depends on type and
        // dclr_state.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            dclr_state = bundle.getString("dclr_state");
        }
        layoutBinding = (QuotationKechuangDynamicLayoutBinding) getBinding();
        layoutBinding.quotationKechengDynamicRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new QuotationKeChuangDynamicAdapter(getActivity());
        layoutBinding.quotationKechengDynamicRecycler.setAdapter(mAdapter);
        // Scrolling to the end fetches the current page with the same type choice as the first
        // load.
        layoutBinding.quotationKechengDynamicRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if ("dynamic".equalsIgnoreCase(type)) {
                    requestDynamicData();
                } else {
                    requestListData();
                }
            }
        });
        if ("dynamic".equalsIgnoreCase(type)) {
            requestDynamicData();
        } else {
            requestListData();
        }
    }

    @Override
    protected void initViewModel() {
        keChuangQuoteVm = getFragmentScopeViewModel(KeChuangQuoteVm.class);
    }

    private void requestDynamicData() {
        keChuangQuoteVm.requestDynamicData("4", "", page);
    }

    private void requestListData() {
        keChuangQuoteVm.requestListData(dclr_state, "", page);
    }

    public void refreshData() {
        // Returns early if the binding has no progress widget. Otherwise page is reset so the next
        // result replaces the list, the request is sent, and the spinner is shown until a result
        // arrives.
        if (layoutBinding.progress == null) {
            return;
        }
        page = 1;
        if ("dynamic".equalsIgnoreCase(type)) {
            requestDynamicData();
        } else {
            requestListData();
        }
        layoutBinding.progress.showProgress();
    }
}
