/*
 * A bottom sheet that, once its view exists, shares straight to a WeChat session through its
 * presenter and dismisses itself, showing its layout only briefly.
 */
package com.sina.lib.sdkproxy.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sina.licaishi.lcs_share.R

class ShareToWxFrdStrange : BottomSheetDialogFragment(),IShareView {

    /**
     * Built on first access, normally from ShareProxy.show through setOnShareListener; it takes
     * the static shareModel and clears it so the next dialog cannot pick up this model.
     */
    val sharePresenter:SharePresenter by lazy {
        val source = arguments?.get("source") as String?
        val shareModel = ShareProxy.shareModel
        ShareProxy.shareModel = null
        return@lazy SharePresenter(source,shareModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LcsShareCustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_bottom_share1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no attached context nothing is shared, but the dialog still dismisses.
        context?.apply {
            sharePresenter.shareByWeChat(this)
        }
        dismiss()
    }


    override fun setOnShareListener(shareListener: OnShareListener?) {
        sharePresenter.onShareListener = shareListener
    }
}
