/*
 * Shows a bottom sheet where the user picks which stock groups to apply. The rows edit private
 * copies of the caller's selected ids and names, and at least one group must stay selected.
 * Confirming writes the copies back into the caller's own list objects and posts
 * RefreshTabEvent(1). Cancelling or tapping the background leaves the caller's lists untouched.
 */
package com.sina.lcs.quotation.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.lcs.aquote.event.RefreshTabEvent
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MGroupModel

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

@NBSInstrumented
class MyStockTabIndexSettingDialog(
    var mApplyGroupIds: ArrayList<String>?,
    var mApplyGroupNames: ArrayList<String>,
    var mGroupList: ArrayList<MGroupModel>?
) : DialogFragment() {

    // Used by the framework when it re-creates the dialog; starts with no groups.
    constructor() : this(null, arrayListOf(), null)

    /**
     * Working copy that the rows edit. It only reaches mApplyGroupIds when the sure button is
     * pressed, so cancel discards any changes.
     */
    private val curApplyGroupIds = arrayListOf<String>() //当前选中的组id
    private val curApplyGroupNames = arrayListOf<String>() //当前选中的组name

    private var callBack: CallBack? = null

    init {
        mApplyGroupIds?.let {
            curApplyGroupIds.addAll(it)
        }
        curApplyGroupNames.addAll(mApplyGroupNames)
    }

    private fun initView(rootView: View) {
        val rcList = rootView.findViewById<RecyclerView>(R.id.rcList)
        // The adapter gets the working copies, not the constructor lists, so toggling rows stays
        // inside the dialog.
        val adapter = MyAdapter(curApplyGroupIds, curApplyGroupNames, mGroupList)
        rcList.adapter = adapter
        rcList.layoutManager = LinearLayoutManager(rcList.context)
        // Tapping the dimmed area dismisses without writing anything back, like cancel but without
        // notifying callBack.
        rootView.findViewById<View>(R.id.view_bg).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Swallow clicks on the content so they don't reach the dismissing background
        rootView.findViewById<ConstraintLayout>(R.id.cl_bg).setOnClickListener { }
        rootView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            if (callBack != null) {
                callBack!!.btnCancelOnClick()
            }
            dismissAllowingStateLoss()
        }
        rootView.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // Clears and refills the caller's own list objects in place, so anyone holding those
            // references sees the new selection. When mApplyGroupIds is null, only the names are
            // written back.
            mApplyGroupIds?.let { data ->
                data.clear()
                data.addAll(curApplyGroupIds)
            }
            mApplyGroupNames.clear()
            mApplyGroupNames.addAll(curApplyGroupNames)
            // Posted on every confirmation, whether or not a callback is set.
            EventBus.getDefault().post(RefreshTabEvent(1))
            // With a callback set, the dialog stays open and closing it is left to the callback.
            // Without one, it dismisses itself.
            if (callBack != null) {
                callBack!!.btnSureOnClick()
            } else {
                dismissAllowingStateLoss()
            }
        }
    }

    class MyViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Binds one group row and installs its toggle listener. Both read and edit the shared
         * working lists, so every row sees the same selection.
         */
        fun onBindData(
            mApplyGroupIds: ArrayList<String>?,
            mApplyGroupNames: ArrayList<String>?,
            mGroupList: java.util.ArrayList<MGroupModel>?,
            position: Int
        ) {
            // Guards against a position past the end of mGroupList, including a null list, whose
            // size counts as 0.
            if (position < (mGroupList?.size ?: 0)) {
                val groupModel = mGroupList?.get(position)
                if (groupModel != null) {
                    val isSelected = mApplyGroupIds?.contains(groupModel.group_id) ?: false
                    // Set on every bind because row views are reused. A recycled view would
                    // otherwise keep the previous group's check state.
                    itemView.findViewById<ImageView>(R.id.ivSelected).isSelected = isSelected
                }
                itemView.findViewById<TextView>(R.id.tvGroupName).text = groupModel?.group_name
            }
            // The listener captures the bound position and re-reads the group from the list at tap
            // time.
            itemView.setOnClickListener {
                if (position < (mGroupList?.size ?: 0)) {
                    val groupModel = mGroupList?.get(position)
                    if (groupModel != null) {
                        if (mApplyGroupIds?.contains(groupModel.group_id) == true) {
                            // At least one group must stay selected
                            if (mApplyGroupIds?.size == 1) {
                                return@setOnClickListener
                            }
                            itemView.findViewById<ImageView>(R.id.ivSelected).isSelected = false
                            mApplyGroupIds.remove(groupModel.group_id)
                            // Removes by value, so with repeated group names only the first
                            // matching entry goes.
                            mApplyGroupNames?.remove(groupModel.group_name)
                        } else {
                            itemView.findViewById<ImageView>(R.id.ivSelected).isSelected = true
                            mApplyGroupIds?.add(groupModel.group_id)
                            mApplyGroupNames?.add(groupModel.group_name)
                        }
                    }
                }
            }
        }
    }

    class MyAdapter constructor(
        var mApplyGroupIds: ArrayList<String>?,
        var mApplyGroupNames: ArrayList<String>?,
        var mGroupList: java.util.ArrayList<MGroupModel>?
    ) : RecyclerView.Adapter<MyViewHolder>() {
        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            holder.onBindData(mApplyGroupIds, mApplyGroupNames, mGroupList, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            return MyViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.lcs_quotation_mystock_tab_index_setting_dialog_item,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int = mGroupList?.size ?: 0
    }

    interface CallBack {
        fun btnCancelOnClick()
        fun btnSureOnClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(
            R.layout.lcs_quotation_mystock_tab_index_setting_dialog_layout,
            container,
            false
        )
        initView(rootView);

        return rootView
    }

    /**
     * Window settings are applied here because the dialog window exists by onStart. The
     * transparent background and zero padding let the sheet span the full width at the bottom.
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
                gravity = Gravity.BOTTOM
                // Reassigning the attributes object makes the window apply the changed width,
                // height and gravity.
                attributes = this
            }
        }
    }

    fun setCallBack(callBack: CallBack) {
        this.callBack = callBack
    }
}
