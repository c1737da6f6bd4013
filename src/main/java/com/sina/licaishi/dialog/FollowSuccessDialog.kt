/*
 * Shows a full-screen dialog with a user's circular avatar and four clickable controls. The
 * newInstance factory packs image, uid, title and name into the fragment arguments, and onCreate
 * copies them into fields. onViewCreated then loads the avatar and wires the click handlers. Every
 * click sends a ReportEvent with the same page name, title, id and name, varying only the button
 * name. Two of the handlers also navigate through ActivityTurn2Control.
 */
package com.sina.licaishi.dialog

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
import com.reporter.ReportEvent
import com.reporter.EventReporter
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi.turn2control.ActivityTurn2Control

private const val ARG_TITLE = "viewTitle"
private const val ARG_USER_ID = "lcs_uid"
private const val ARG_IMAGE = "lcs_image"
private const val ARG_NAME = "lcs_name"

class FollowSuccessDialog : DialogFragment() {

    /**
     * These are set only in onCreate; each stays null if the arguments or its key are missing, and
     * is then passed on as null.
     */
    private var lcsId: String? = null
    private var lcsImage: String? = null
    private var lcsName: String? = null
    private var viewTitle: String? = null

    private fun setViewListener() {
        // Each handler fills its report the same way except buttonName; lcsId is written to both
        // lcsId and lcsUid.
        requireView().findViewById<TextView>(R.id.tv_left).setOnClickListener{
            dismiss()
            val report = ReportEvent()
            report.pageName = "观点详情页_关注成功弹窗"
            report.viewTitle = viewTitle
            report.lcsId = lcsId
            report.lcsName = lcsName
            report.lcsUid = lcsId
            report.buttonName = "稍后再说"
            EventReporter.report(report)
        }
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()

            val report = ReportEvent()
            report.pageName = "观点详情页_关注成功弹窗"
            report.viewTitle = viewTitle
            report.lcsId = lcsId
            report.lcsName = lcsName
            report.lcsUid = lcsId
            report.buttonName = "关闭"
            EventReporter.report(report)
        }

        // Unlike the other three handlers, this one navigates without dismissing the dialog.
        requireView().findViewById<TextView>(R.id.tv_right).setOnClickListener{

            val report = ReportEvent()
            report.pageName = "观点详情页_关注成功弹窗"
            report.viewTitle = viewTitle
            report.lcsId = lcsId
            report.lcsName = lcsName
            report.lcsUid = lcsId
            report.buttonName = "去看看"
            EventReporter.report(report)


            ActivityTurn2Control.turn2NewsAttention(context)
        }
        requireView().findViewById<ImageView>(R.id.iv_lcs_avatar).setOnClickListener{
            dismiss()
            val report = ReportEvent()
            report.pageName = "观点详情页_关注成功弹窗"
            report.viewTitle = viewTitle
            report.lcsId = lcsId
            report.lcsName = lcsName
            report.lcsUid = lcsId
            report.buttonName = "理财师头像"
            EventReporter.report(report)

            // lcsId may be null here if the argument was absent.
            ActivityTurn2Control.turn2LcsPersonHomePage(context, lcsId)
        }
    }

    private fun showLcsInfo() {
        // Needs the inflated view, so it is called from onViewCreated rather than onCreate.
        LcsImageLoader.loadCircleImage(requireView().findViewById<ImageView>(R.id.iv_lcs_avatar), lcsImage)
    }

    companion object {

        @JvmStatic
        fun newInstance(image: String, pUid: String, title: String, name: String): FollowSuccessDialog {
            return FollowSuccessDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_IMAGE, image)
                    putString(ARG_USER_ID, pUid)
                    putString(ARG_TITLE, title)
                    putString(ARG_NAME, name)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle: Bundle? = getArguments()
        if (bundle != null) {
            lcsImage = bundle.getString(ARG_IMAGE)
            lcsId = bundle.getString(ARG_USER_ID)
            lcsName = bundle.getString(ARG_NAME)
            viewTitle = bundle.getString(ARG_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requestWindowFeature has to run before the dialog's content is set, which happens after
        // onCreateView returns.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window: Window? = dialog?.window
        // Zero decor padding, a transparent background and MATCH_PARENT size let the layout cover
        // the whole window.
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        // With a null parent, the layout root's own layout params are not resolved against a
        // container.
        return inflater.inflate(R.layout.fragment_follow_success_dialog, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLcsInfo()
        setViewListener()
    }
}
