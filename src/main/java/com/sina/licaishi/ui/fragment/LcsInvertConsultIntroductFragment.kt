/*
 * Fragment that shows an author's introduction. The author_id is kept in the arguments, and
 * initData requests the page data for it through DiscoverApis. A successful response fills the
 * introduction text and rebuilds the R.id.ll_desc_block list, with one arrow-prefixed line per
 * summary entry. A failed request only shows a toast with the returned message. setTags separately
 * lays out tag pills in R.id.ll_tags up to a pixel width limit. All view lookups use requireView,
 * so the callbacks rely on the fragment's view still existing when they run.
 */
package com.sina.licaishi.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.sina.licaishi.R
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_discover.model.InvertConsultCollectionModel
import com.sina.licaishi_discover.model.LcsAuthorModel
import com.sina.licaishilibrary.ui.view.ResizeLinearLayout
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ScreenUtil
import com.pelrezo.framework.util.ToastUtil2

class LcsInvertConsultIntroductFragment(author_id: String? = null): BaseFragment() {

    init {
        // Kept in the arguments, which the system gives back to the fragment it recreates.
        arguments = Bundle().apply { putString("author_id", author_id) }
    }

    private var tagList: MutableList<String?>?=null

    private fun loadData() {
        // Passes null as the id if the arguments do not contain author_id.
        DiscoverApis.getInvertConsultPageData(activity, arguments?.getString("author_id"),"1",null,null,
            object : ResponseCallback<InvertConsultCollectionModel>() {
                override fun onFailure(code: Int, msg: String?) {
                    ToastUtil2.showToast(msg)
                }

                override fun onSuccess(model: InvertConsultCollectionModel?) {
                    // A null model or author reaches updateAuthorData as null, which returns
                    // without changing the views.
                    updateAuthorData(model?.author)
                }
            })
    }

    /**
     * Walks the tags in order, keeping a running width of each pill plus an 8dp gap before every
     * pill after the first. It stops at the first tag that pushes the total past maxWidth, so
     * later tags are dropped even if they are shorter. For example, with maxWidth 200 and 60px
     * pills with 16px gaps, the totals are 60, 136 and then 212, so the third tag is left out.
     */
    private fun setTags(tags: MutableList<String?>?,maxWidth:Int) {
        if (tags.isNullOrEmpty()) return

        val color = Color.parseColor("#492725")
        val horizontalPadding = ScreenUtil.dp2px(context, 5f).toInt()
        val verticalPadding = ScreenUtil.sp2px(context, 2f).toInt()
        requireView().findViewById<ResizeLinearLayout>(R.id.ll_tags).removeAllViews()
        var currentWidth = 0
        var addedCount = 0
        for (e in tags) {
            // Null or empty tags are skipped without being counted, so the first visible pill
            // still gets no left margin.
            if (TextUtils.isEmpty(e)) continue
            val tagView  = AppCompatTextView(requireContext()).apply {
                setTextSize(10f)
                setTextColor(color)
                setBackgroundResource(R.drawable.lcs_home_tag_bg_dfbe71)
                gravity = Gravity.CENTER
                // The length filter also applies to text set in code, so the width measured below
                // is that of text capped at six characters.
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
                text = e
                setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                maxLines = 1
            }

            // Width is the measured text width plus the left and right padding. For example, 40px
            // of text with 10px padding on each side gives 60px.
            var realDrawWidth = (horizontalPadding * 2 + tagView.paint.measureText(tagView.text.toString())).toInt()
            currentWidth += realDrawWidth
            val layoutParams = LinearLayout.LayoutParams(realDrawWidth, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, resources.displayMetrics).toInt())

            if (addedCount > 0) {
                val marginWidth =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
                layoutParams.leftMargin = marginWidth
                currentWidth += marginWidth
            }

            tagView.layoutParams = layoutParams
            // The pill is measured to its exact final size before it is added to the row.
            tagView.measure(View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY))

            // Stop adding tags once they no longer fit in maxWidth
            if (currentWidth > maxWidth) {
                break
            }
            requireView().findViewById<ResizeLinearLayout>(R.id.ll_tags).addView(tagView)
            addedCount++
        }

        // Marks the row for a new layout pass after its children have changed.
        requireView().findViewById<ResizeLinearLayout>(R.id.ll_tags).forceLayout()
    }

    private fun updateAuthorData(author: LcsAuthorModel?) {
        author ?: return
        if (TextUtils.isEmpty(author.introduction)) {
            requireView().findViewById<TextView>(R.id.tv_introduction).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_introduction).text = author.introduction
            requireView().findViewById<TextView>(R.id.tv_introduction).visibility = View.VISIBLE
        }

        val custom = author.summary?.custom
        // Old lines are cleared only when new entries exist, so a null or empty list keeps the
        // previously shown lines.
        if (!custom.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_desc_block).removeAllViews()
        }
        custom?.forEach {
            val textView = TextView(context).apply {
                setTextSize(13f)
                setTextColor(Color.parseColor("#333333"))
                text = it
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
            val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
                topMargin = ScreenUtil.dp2px(context, 8f).toInt()
            }

            val drawable = context?.let { ContextCompat.getDrawable(it,R.drawable.ic_invert_intro_arrow) }
            // setCompoundDrawables draws using the drawable's bounds, so they are set here to
            // 6.5dp by 7dp.
            drawable?.setBounds(0,0,ScreenUtil.dp2px(context,6.5f).toInt(),ScreenUtil.dp2px(context,7f).toInt())
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.compoundDrawablePadding = ScreenUtil.dp2px(context,2.5f).toInt()

            requireView().findViewById<LinearLayout>(R.id.ll_desc_block).addView(textView, layoutParams)
        }
    }

    override fun initData() {
        // The view is set up before the request starts, so the success callback always finds an
        // initialized view.
        initView()
        loadData()
    }

    private fun initView() {

    }

    override fun getContentViewLayoutId(): Int =R.layout.fragment_invert_consult_introduct

    override fun reloadData() {

    }
}
