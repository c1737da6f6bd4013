/*
 * Renders a planner header (name, summary, update counts, follower count, avatar and follow
 * button) from an LcsNewPageModel stored in the arguments under "lcs_model". onViewCreated reads
 * the model and calls renderView, which caches the follow button in tvAttention and styles it
 * through resetTopButton. The click listener in attentionClick is attached once, right after
 * rendering, and only when it was assigned before the view was created.
 */
package com.sina.licaishi.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishilibrary.model.LcsNewPageModel

/**
 * <p>主页页面
 */
class LcsOfficialFragment : Fragment() {

    /**
     * Assigned in onViewCreated, so reading it before then throws.
     */
    private lateinit var lcsModel: LcsNewPageModel
    /**
     * Must be set before onViewCreated runs, because a listener assigned later is never attached
     * to the button.
     */
    var attentionClick: View.OnClickListener? = null
    var tvAttention: TextView? = null

    private fun renderView(lcsModel: LcsNewPageModel) {
        // A missing planner or planner_info returns before any view changes. tvAttention then
        // stays null, so no click listener is attached.
        val planner = lcsModel.planner ?: return
        val planner_info = planner.planner_info ?: return
        view?.findViewById<TextView>(R.id.tv_planner_name)!!.text = planner_info.p_name
        view?.findViewById<TextView>(R.id.tv_planner_des)!!.text = planner_info.summary
        val update_num = planner.update_num
        // When update_num is null, the two count views keep their layout text.
        if (update_num != null) {
            view?.findViewById<TextView>(R.id.tv_update_today)!!.text = String.format("今日更新%d", update_num.today)
            view?.findViewById<TextView>(R.id.tv_update_week)!!.text = String.format("本周更新%d", update_num.this_week)
        }

        // The follower block is hidden when attention_num is exactly "--".
        if (TextUtils.equals("--", planner_info.attention_num)) {
            view?.findViewById<LinearLayout>(R.id.ll_attention)!!.visibility = View.GONE
        } else {
            view?.findViewById<LinearLayout>(R.id.ll_attention)!!.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.tv_attention_num)!!.text = planner_info.attention_num
        }

        LcsImageLoader.loadCircleImage(view?.findViewById<ImageView>(R.id.iv_avatar), planner_info.p_image)

        if (tvAttention == null) {
            tvAttention = view?.findViewById<TextView>(R.id.tv_attention)
        }

        resetTopButton(planner_info.is_attention)

    }

    private fun resetTopButton(is_attention: Int) {
        // Only the value 1 gives the followed style. Any other value shows the follow prompt.
        if (is_attention == 1){
            view?.findViewById<TextView>(R.id.tv_attention)!!.text = "已关注"
            view?.findViewById<TextView>(R.id.tv_attention)!!.setTextColor(resources.getColor(R.color.red_f85e60))
            view?.findViewById<TextView>(R.id.tv_attention)!!.setBackgroundResource(R.drawable.lcs_home_big_attention_bg)
        }else{
            view?.findViewById<TextView>(R.id.tv_attention)!!.text = "关注"
            view?.findViewById<TextView>(R.id.tv_attention)!!.setTextColor(resources.getColor(R.color.white))
            view?.findViewById<TextView>(R.id.tv_attention)!!.setBackgroundResource(R.drawable.lcs_home_big_not_attention_bg)

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lcs_official, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        // This throws when the fragment has no arguments or when "lcs_model" is missing or is not
        // an LcsNewPageModel.
        lcsModel = arguments!!.getSerializable("lcs_model") as LcsNewPageModel
        renderView(lcsModel)
        if (attentionClick != null) {
            tvAttention?.setOnClickListener(attentionClick)
        }
    }

}
