/*
 * Dialog callback for a QuotationDetailFragment: confirming calls MyStockHelper with the
 * fragment's stock code, stock name and false, while cancelling does nothing.
 */
package com.sina.lcs.quotation.fragment

import android.view.View
import com.sina.lcs.quotation.util.BundleHelper
import com.sina.lcs.quotation.util.MyStockHelper
import com.sina.licaishi.commonuilib.dialog.DialogUtil

internal class DelCustomChooseCallback(private val fragment: QuotationDetailFragment) : DialogUtil.DialogCallBack {
    override fun onConfirm(v: View?) {
        // Calling context!! throws if the dialog is confirmed after the fragment has detached.
        MyStockHelper.turntoAddCustomChooseActivity(fragment.context!!
                , fragment.getRealCode(fragment.mViewModel.stock.symbol), BundleHelper.stockName, false);

    }

    override fun onCancel(v: View?) {}
}
