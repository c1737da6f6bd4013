/*
 * Shows a winner ranking block by inflating its layout and handing all binding to a WinnerListVH
 * built over that view. onBind only forwards the model.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.lcs.aquote.viewholder.WinnerListVH
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.NWinnerListModel
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter

@NBSInstrumented
class WinnerFragment : BaseFragment<BaseFragmentPresenter<*, *>>() {


    private var winnerListVH:WinnerListVH?=null
    /**
     * Before onViewCreated the holder is null, so the model is dropped without an error.
     */
    fun onBind( winnerRank: NWinnerListModel?){
        winnerListVH?.onBind(winnerRank)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.lcs_quotation_item_stock_major_rank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here, after inflation, so the holder wraps the view that onCreateView returned.
        winnerListVH = WinnerListVH(view)
    }
}
