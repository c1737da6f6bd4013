/*
 * Shows one of three promotional pop-ups in a DialogFragment, chosen by an integer type passed to
 * show along with an optional avatar URL. show stores the type and URL, and initView reads them
 * once the view exists to switch which of two layout groups, images and action buttons are
 * visible. Every way of closing ends in onDismiss, which tells the optional callback, so after a
 * join click the callback sees onJoinClick first and then onDissMiss.
 */
package com.sina.licaishi.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.android.uilib.view.CircleImageView
import com.bumptech.glide.Glide
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sina.licaishi.R

/**
 *@ClassName: LiveGiftAndFirstChargeDialog
 *@Description: 营地送金币、加粉入群赠送礼物和首充送豆子的dialog
 */
class LiveGiftAndFirstChargeDialog: DialogFragment() {
    //mType == 0 是营地送金币   mType == 2 是首充送豆子  mType == 1是加粉入群赠送礼物
    private var callBack: LiveGiftAndFirstChargeDialog.onFirstChargeCallBack? = null
    /**
     * -1 means no type was given: initView then returns right after wiring the top close icon, so
     * the dialog stays cancelable and the other buttons get no listeners.
     */
    private var mType : Int = -1
    /**
     * Avatar URL used only for type 1; when it is null the avatar view is hidden instead of
     * loaded.
     */
    private var head : String?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.gift_first_charge_dialog, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether it comes from a close icon, a button or the host, so
        // the callback hears about each close.
        callBack?.onDissMiss()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun setCallBack(callBack:LiveGiftAndFirstChargeDialog.onFirstChargeCallBack){
        this.callBack = callBack
    }


    private fun initView(){
        //关闭按钮
        view?.findViewById<ImageView>(R.id.gift_first_charge_close_iv)!!.setOnClickListener{
            dismiss()
        }
        if (mType<0) return

        // Types 0 and 2 share the other_cl group and the gift_first_charge_iv image; they differ
        // only in the picture and in whether the first-charge button is shown.
        if (mType == 0){//营地币获取
            view?.findViewById<ImageView>(R.id.gift_first_charge_iv)!!.setImageDrawable(context!!.getDrawable(R.drawable.live_ying_coins_how))
            view?.findViewById<TextView>(R.id.gift_join_fans_btn_tv)!!.visibility = View.GONE
            view?.findViewById<TextView>(R.id.gift_first_charge_btn_tv)!!.visibility = View.GONE
            view?.findViewById<ConstraintLayout>(R.id.fans_cl)!!.visibility = View.GONE
            view?.findViewById<ConstraintLayout>(R.id.other_cl)!!.visibility = View.VISIBLE
        }else if(mType == 1){//加粉入群
            view?.findViewById<ImageView>(R.id.gift_first_charge_fans_iv)!!.setImageDrawable(context!!.getDrawable(R.drawable.live_join_fans_how))
            view?.findViewById<TextView>(R.id.gift_join_fans_btn_tv)!!.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.gift_first_charge_btn_tv)!!.visibility = View.GONE
            view?.findViewById<ConstraintLayout>(R.id.fans_cl)!!.visibility = View.VISIBLE
            view?.findViewById<ConstraintLayout>(R.id.other_cl)!!.visibility = View.GONE
            if(head!=null){
                Glide.with(context!!).load(head).into(view?.findViewById<ImageView>(R.id.fans_ci)!!)
            }else{
                view?.findViewById<CircleImageView>(R.id.fans_ci)!!.visibility = View.GONE
            }

        }else if(mType == 2){//首充
            view?.findViewById<ImageView>(R.id.gift_first_charge_iv)!!.setImageDrawable(context!!.getDrawable(R.drawable.live_first_charge_how))
            view?.findViewById<TextView>(R.id.gift_join_fans_btn_tv)!!.visibility = View.GONE
            view?.findViewById<TextView>(R.id.gift_first_charge_btn_tv)!!.visibility = View.VISIBLE
            view?.findViewById<ConstraintLayout>(R.id.fans_cl)!!.visibility = View.GONE
            view?.findViewById<ConstraintLayout>(R.id.other_cl)!!.visibility = View.VISIBLE
        }
        // Set only once a valid type has been handled, so back presses and outside taps stop
        // closing the dialog and only the icons and buttons below do.
        isCancelable = false
        //加粉入群btn
        view?.findViewById<TextView>(R.id.gift_join_fans_btn_tv)!!.setOnClickListener{
            // With no callback set, this click does nothing, not even dismiss.
            callBack?.let {
                it.onJoinClick()
                dismiss()
            }
        }


        // Reports the first-charge claim event and closes; no callback method runs here apart from
        // onDissMiss through onDismiss.
        view?.findViewById<TextView>(R.id.gift_first_charge_btn_tv)!!.setOnClickListener{
            val event = ReportEvent()
            event.setEventName("充值_首充领取")
            EventReporter.report(event)
            dismiss()
        }
        // A second close icon, separate from the one wired at the top; both only dismiss.
        view?.findViewById<ImageView>(R.id.gift_first_charge_fans_close_iv)!!.setOnClickListener {
            dismiss()
        }


    }


    /**
     * Implemented by the host to learn about join clicks and about any dismissal.
     */
    interface onFirstChargeCallBack{
        fun onDissMiss()
        fun onJoinClick()
    }

    fun show(manager: FragmentManager, tag: String?,type:Int,url:String?) {
        // super.show commits a fragment transaction that runs later, so mType and head set after
        // it are still in place when onViewCreated reads them. They are plain fields, so a dialog
        // recreated by the system comes back with mType -1.
        super.show(manager, tag)
        mType = type
        head = url
    }



}
