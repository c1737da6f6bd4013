/*
 * Shows a bottom sheet with WeChat, WeChat Moments, Weibo and cancel buttons. Each share tap
 * passes the context or activity to a lazily built SharePresenter, then dismisses the sheet. The
 * presenter is created on first use from the "source" argument and the model held in ShareProxy,
 * so that model must be set before the first tap or listener call.
 */
package com.sina.lib.sdkproxy.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sina.licaishi.lcs_share.R

class BottomShareDialog : BottomSheetDialogFragment(), IShareView {

    /**
     * Set in onCreate from the "source" argument; null when there are no arguments or the value is
     * not a String.
     */
    var source: String? = null

    // Takes the pending share model from ShareProxy once and clears it there.
    val sharePresenter: SharePresenter by lazy {
        val argSource = arguments?.get("source") as String?
        val shareModel = ShareProxy.shareModel
        // Only the first presenter built after ShareProxy is set receives that model; later ones
        // get null.
        ShareProxy.shareModel = null
        SharePresenter(argSource, shareModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        source = arguments?.get("source") as? String
        setStyle(
            STYLE_NORMAL,
            R.style.LcsShareCustomBottomSheetDialogTheme
        );
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_bottom_share, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_wechat).setOnClickListener {
            // A detached fragment has no context, so nothing is shared, but the sheet still
            // closes.
            context?.let { it1 -> sharePresenter.shareByWeChat(it1) }
            dismiss()
        }

        view.findViewById<ImageView>(R.id.iv_wechat_moment).setOnClickListener {
            context?.let { it1 -> sharePresenter.shareByWeChatMoment(it1) }
            dismiss()
        }

        view.findViewById<ImageView>(R.id.iv_weibo).setOnClickListener {
            // Weibo sharing gets the hosting activity, not only a context.
            activity?.let { it1 -> sharePresenter.shareByWeibo(it1) }
            dismiss()
        }

        view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Calling this forces the lazy presenter, so it takes ShareProxy's model at this moment.
     */
    override fun setOnShareListener(listener: OnShareListener?) {
        sharePresenter.onShareListener = listener
    }
}
