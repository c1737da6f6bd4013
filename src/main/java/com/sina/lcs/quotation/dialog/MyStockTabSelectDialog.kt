/*
 * Shows a vertically centred, full-width dialog that lists stock groups through
 * MyStockTabSelectDialogAdapter, with row handling passed to the adapter's CallBack. The group
 * list and callback from the constructor are kept in fields and handed to a new adapter once the
 * view exists. show replaces any fragment already registered under the same tag before showing
 * this one.
 */
package com.sina.lcs.quotation.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.MyStockTabSelectDialogAdapter
import com.sina.lcs.quotation.model.MGroupModel

import java.util.ArrayList

@NBSInstrumented
class MyStockTabSelectDialog(
    groupInfoList: ArrayList<MGroupModel>?,
    callBack: MyStockTabSelectDialogAdapter.CallBack?
) : DialogFragment() {

    // Used by the framework when it re-creates the dialog; starts with no groups.
    constructor() : this(null, null)

    private var myStockTabSelectAdapter: MyStockTabSelectDialogAdapter? = null
    private var myStockGroupInfo: ArrayList<MGroupModel>? = groupInfoList
    private var callBack: MyStockTabSelectDialogAdapter.CallBack? = callBack

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_my_stock_tab_select, container, false)

    /**
     * Window attributes are set in onStart because the dialog window exists by then. The
     * transparent background and zero padding let the MATCH_PARENT width reach the screen edges.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        dialog!!.setOnDismissListener(this)
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.window!!.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            decorView.setPadding(0, 0, 0, 0)
            attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER_VERTICAL
                attributes = this
            }
        }
    }

    /**
     * initView runs here rather than in onCreateView because it reads view, which is only non-null
     * after onCreateView returns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        var rvMyStockTabSelectDialog = view!!.findViewById<RecyclerView>(R.id.rv_myStockTabSelect_dialog)
        rvMyStockTabSelectDialog.layoutManager = LinearLayoutManager(rvMyStockTabSelectDialog.context)
        // A new adapter is built on each view creation, so it gets the current myStockGroupInfo
        // and callBack fields.
        myStockTabSelectAdapter = MyStockTabSelectDialogAdapter().apply {
            updateDataList(myStockGroupInfo)
            setCallBack(callBack)
        }
        rvMyStockTabSelectDialog.adapter = myStockTabSelectAdapter
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Drop any previous instance under the same tag before showing again
        val mFragment: Fragment? = manager.findFragmentByTag(tag)
        if (mFragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            val transaction: FragmentTransaction? = manager.beginTransaction()
            transaction?.remove(mFragment)
            transaction?.commitAllowingStateLoss()
        }
        // super.show throws IllegalStateException when the manager's state is already saved. The
        // exception is caught and printed instead of propagating to the caller.
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

}
