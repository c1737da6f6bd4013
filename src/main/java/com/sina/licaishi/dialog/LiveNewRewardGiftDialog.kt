/*
 * Shows a reward-gift pop-up with an icon loaded from a URL, a reward name and a claim button, and
 * picks one of two texts by whether this is the last round. show stores the icon, text, listener
 * and round flag, and onViewCreated reads them to fill the view. The claim button notifies the
 * listener and then closes; the close icon only closes.
 */
package com.sina.licaishi.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.sina.licaishi.R

/**
 *@Description: 直播间奖励礼物
 */
class LiveNewRewardGiftDialog : DialogFragment() {

    var rewardIcon: String? = null
    var rewardText: String? = null
    var onClickListener: rewardClickListener? = null
    /**
     * Chooses between the normal_gift and last_gift texts; false shows normal_gift.
     */
    var isLastRound = false

    interface rewardClickListener {
        fun onReceiveClick()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Clears the default dialog frame and asks for a window sized to its content.
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        // Back presses and outside taps do not close the dialog; only reward_close and reward_btn
        // do.
        isCancelable = false
        return inflater.inflate(R.layout.live_reward_gift_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Glide is bound to the icon view, so the image load follows that view's lifecycle.
        Glide.with(view?.findViewById<View>(R.id.reward_icon)!!).load(rewardIcon).into(view?.findViewById<ImageView>(R.id.reward_icon)!!)
        view?.findViewById<TextView>(R.id.reward_name)!!.setText(rewardText)
        view?.findViewById<ImageView>(R.id.reward_close)!!.setOnClickListener {
            dismiss()
        }
        view?.findViewById<TextView>(R.id.reward_btn)!!.setOnClickListener {
            // The listener is called before dismiss, and only if one was set; the dialog closes
            // either way.
            onClickListener?.onReceiveClick()
            dismiss()
        }
        if (isLastRound) {
            view?.findViewById<TextView>(R.id.normal_gift)!!.visibility = View.GONE
            view?.findViewById<TextView>(R.id.last_gift)!!.visibility = View.VISIBLE
        } else {
            view?.findViewById<TextView>(R.id.normal_gift)!!.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.last_gift)!!.visibility = View.GONE
        }
    }


    fun show(manager: FragmentManager, tag: String?, rewardIcon: String, rewardText: String, onClickListener: rewardClickListener, isLastRound: Boolean) {
        // The fields are assigned after super.show; this works because the transaction runs later,
        // before onViewCreated reads them.
        super.show(manager, tag)
        this.rewardIcon = rewardIcon
        this.rewardText = rewardText
        this.onClickListener = onClickListener
        this.isLastRound = isLastRound
    }


}
