/*
 * Shows a planner's college card. The host calls refreshData with a possibly null model and the
 * planner info. A null model hides the whole card. Otherwise the call fills the name, the summary,
 * the two tags, the study count and up to three avatars, and then installs a click handler. That
 * handler opens LcsFortuneCircleMiddleActivity with the model's id and reports a click event.
 * initData and reloadData do nothing, so the content comes only from refreshData.
 */
package com.sina.licaishi.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.android.uilib.view.CircleImageView
import com.bumptech.glide.Glide
import com.reporter.ClickEvent
import com.sina.licaishi.R
import com.sina.licaishilibrary.model.LcsNewPageModel
import com.sina.licaishilibrary.model.LcsPersonalCollegeModel
import com.sina.licaishilibrary.ui.fragment.BaseFragment

import sina.com.cn.courseplugin.tools.NumberFormatUtils
import sina.com.cn.courseplugin.ui.activity.LcsFortuneCircleMiddleActivity

class LcsPersonalHomeCollege : BaseFragment() {
    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_lcs_personal_college
    }

    override fun reloadData() {
    }

    override fun initData() {
    }

    /**
     * Call this only once the fragment's view exists, because every lookup goes through
     * requireView, which throws when there is no view. Views are looked up again on each call
     * rather than cached.
     */
    fun refreshData(collegeModel: LcsPersonalCollegeModel?, planner_info: LcsNewPageModel.PlannerBean.PlannerInfoBean?) {
        if (collegeModel == null) {
            // A null model only hides the card. The text, tags and avatars keep what the previous
            // call wrote and show again if a later call passes a model.
            view?.visibility = View.GONE
        } else {
            view?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_college_name).text = collegeModel.name
            requireView().findViewById<TextView>(R.id.tv_summary).text = collegeModel.surface_summary
            // Each tag is shown or removed from layout on its own flag, so both, one or neither
            // can appear.
            if (collegeModel.is_relation_cource) {
                requireView().findViewById<TextView>(R.id.tv_tag_course).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_tag_course).visibility = View.GONE
            }
            if (collegeModel.is_relation_dynamic) {
                requireView().findViewById<TextView>(R.id.tv_tag_dynamice).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_tag_dynamice).visibility = View.GONE
            }
            // The count is passed through NumberFormatUtils.formatCount before the suffix text is
            // appended.
            requireView().findViewById<TextView>(R.id.tv_study_num).text = "${NumberFormatUtils.formatCount(collegeModel.show_sale_num)}人加入学习"
            // A null or empty list skips this block, so the avatar views keep their layout or
            // previous visibility.
            collegeModel.user_list?.let { list ->
                if (list.isNotEmpty()) {
                    // The blocks run in sequence, and each larger size re-shows what the smaller
                    // block hid. With two URLs, the first block shows avatar 1 and hides slots 2
                    // and 3, the second block re-shows slot 2, and slot 3 stays hidden. Only the
                    // first three URLs are ever used.
                    if (1 <= list.size) {
                        requireView().findViewById<CircleImageView>(R.id.iv_avator1).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_border1).visibility = View.VISIBLE
                        context?.let {
                            Glide.with(it).load(list[0]).into(requireView().findViewById<ImageView>(R.id.iv_avator1))
                        }
                        requireView().findViewById<CircleImageView>(R.id.iv_avator2).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tv_border2).visibility = View.GONE
                        requireView().findViewById<Space>(R.id.sp_view2).visibility = View.GONE
                        requireView().findViewById<CircleImageView>(R.id.iv_avator3).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tv_border3).visibility = View.GONE
                        requireView().findViewById<Space>(R.id.sp_view3).visibility = View.GONE
                    }
                    if (2 <= list.size) {
                        requireView().findViewById<CircleImageView>(R.id.iv_avator2).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_border2).visibility = View.VISIBLE
                        requireView().findViewById<Space>(R.id.sp_view2).visibility = View.VISIBLE
                        context?.let {
                            Glide.with(it).load(list[1]).into(requireView().findViewById<ImageView>(R.id.iv_avator2))
                        }
                        requireView().findViewById<CircleImageView>(R.id.iv_avator3).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tv_border3).visibility = View.GONE
                        requireView().findViewById<Space>(R.id.sp_view3).visibility = View.GONE
                    }
                    if (3 <= list.size) {
                        requireView().findViewById<CircleImageView>(R.id.iv_avator3).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_border3).visibility = View.VISIBLE
                        requireView().findViewById<Space>(R.id.sp_view3).visibility = View.VISIBLE
                        context?.let {
                            Glide.with(it).load(list[2]).into(requireView().findViewById<ImageView>(R.id.iv_avator3))
                        }
                    }
                }
            }
            // The listener captures this call's model and planner info. A later refresh replaces
            // it, so a click always uses the latest data.
            requireView().findViewById<ConstraintLayout>(R.id.cl_root).setOnClickListener {
                val intent = Intent()
                context?.let {
                    intent.setClass(it, LcsFortuneCircleMiddleActivity::class.java)
                }
                // The model's id is passed under the key furtune_circle_id.
                intent.putExtra("furtune_circle_id", collegeModel.id)
                startActivity(intent)
                // The event is reported after startActivity. When planner_info is null, the
                // planner uid and name are passed as null.
                ClickEvent().apply {
                    eventName("理财师主页_财富圈卡片")
                    title(collegeModel.name)
                    contentId(collegeModel.id)
                    plannerUid(planner_info?.p_uid)
                    plannerName(planner_info?.name)
                    report()
                }
            }
        }
    }
}
