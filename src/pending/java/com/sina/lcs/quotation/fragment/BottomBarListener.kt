/*
 * Implements the detail page bottom bar's callbacks by forwarding each one to a
 * QuotationDetailFragment. Each one reads the fragment's stock symbol or title view, or routes the
 * button to the fragment, the QuotationHelper navigator or a MyStockHelper screen. Several
 * callbacks also toggle views in the fragment's layout, such as the tran_bg_top overlay paired
 * with the index arrow, and the quotation_sign_dialog_cl tip. Calls that use requireView or
 * context!! need the fragment attached with its view created. Anything that reads stock.symbol!!
 * throws if the symbol is null.
 */
package com.sina.lcs.quotation.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil
import com.sina.lcs.quotation.util.BundleHelper
import com.sina.lcs.quotation.util.MyStockHelper
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.quotation.widget.QuotationDetailBottomBar
import com.sina.licaishi.commonuilib.dialog.DialogUtil

/**
 * 详情页底部栏按钮回调
 */
class BottomBarListener constructor(private val quotationFragment: QuotationDetailFragment) :
        QuotationDetailBottomBar.OnBottomBarCallback {
    override fun getStockSymbol(): String {
        return quotationFragment.stock.symbol!!
    }

    /**
     * The name comes from the title TextView's current text, not from the stock object.
     */
    override fun getStockName(): String {
        return quotationFragment.requireView().findViewById<TextView>(R.id.lcs_title)!!.text.toString()
    }

    override fun toQuestion() {
        quotationFragment.jumpToQuestion()
    }

    override fun delCustomChoose() {
        OptionDialogUtil.showDeleteStockDailog(quotationFragment.activity, "确认将“" + quotationFragment.requireView().findViewById<TextView>(R.id.lcs_title)!!.text + "”从您的全部自选分组中删除？", object : DialogUtil.DialogCallBack {
            override fun onConfirm(dialogView: View?) {
                // On confirm, opens the add-custom-choose screen with the real code of the symbol,
                // BundleHelper's stored name, and false as the last flag. Cancel does nothing.
                MyStockHelper.turntoAddCustomChooseActivity(quotationFragment.context!!, quotationFragment.getRealCode(quotationFragment.stock.symbol), BundleHelper.stockName, false)
            }

            override fun onCancel(dialogView: View?) {

            }
        })
    }

    /**
     * Dismiss and show mirror each other: while the index popup is open, the overlay is visible
     * and the arrow flag is false; on dismiss, both revert.
     */
    override fun onDismissIndexPop() {
        quotationFragment.requireView().findViewById<FrameLayout>(R.id.tran_bg_top)?.visibility = View.GONE
        quotationFragment.requireView().findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.setIndexArrowDirection(true)
    }

    override fun onShowIndexPop(view: View?) {
        quotationFragment.requireView().findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.setIndexArrowDirection(false)
        quotationFragment.requireView().findViewById<FrameLayout>(R.id.tran_bg_top)?.visibility = View.VISIBLE
    }

    override fun onClickDK(v: View?) {
        quotationFragment.onClickDK()
    }

    override fun onMockTrade(mockType: Int) {
        QuotationHelper.getInstance().navigator.turnToSimulateAmongActivity(quotationFragment.context, mockType, quotationFragment.stock.symbol)
    }

    /**
     * Both branches hide the tip and pass !isAdd. They differ only in the name, which is an empty
     * string when BundleHelper holds none.
     */
    override fun onClickAddChoose(view: View?) {
        if (BundleHelper.stockName == null) {
            quotationFragment.requireView().findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl)?.visibility = View.GONE
            MyStockHelper.turntoAddCustomChooseActivity(quotationFragment.context!!, quotationFragment.getRealCode(quotationFragment.stock.symbol), "", !quotationFragment.isAdd)
        } else {
            quotationFragment.requireView().findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl)?.visibility = View.GONE
            MyStockHelper.turntoAddCustomChooseActivity(quotationFragment.context!!, quotationFragment.getRealCode(quotationFragment.stock.symbol), BundleHelper.stockName, !quotationFragment.isAdd)
        }
    }

    override fun updateSelfChoose() {
        MyStockHelper.turnToOptionGroupEditActivity(quotationFragment.context!!, quotationFragment.getRealCode(quotationFragment.stock.symbol))
    }

    override fun setTop() {
        MyStockHelper.turntoSelfTopActivity(quotationFragment.context!!, quotationFragment.getRealCode(quotationFragment.stock.symbol), "-1")
    }

    override fun share() {
        // While aquote is null, nothing is shared and getShareBitmap is never called.
        if (quotationFragment.aquote == null) {
            return
        }
        QuotationHelper.getInstance().navigator.share(quotationFragment.activity, quotationFragment.getShareBitmap())
    }

}
