/*
 * Shows a bottom sheet of share targets (WeChat, WeChat Moments, Weibo, copy link) and, only for
 * the "planner_live" source, a row of three video definition choices. Each share tap passes the
 * Context or Activity to a lazily built SharePresenter, sends a click report for planner_live, and
 * then dismisses. All share data comes from the static ShareProxy.shareModel. The dialog reads
 * that model while building the view and inside its click handlers, and sets it to null on
 * dismiss, so each showing needs the model set again. A listener given through setOnShareListener
 * is stored on the presenter and receives the CopyLink and definition events sent from here.
 */
package com.sina.lib.sdkproxy.share

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ClickEvent
import com.sina.licaishi.lcs_share.ShareInfoModel
import com.sina.licaishi.lcs_share.R

@NBSInstrumented
class BottomShareDialog1 : BottomSheetDialogFragment(), IShareView {
    /**
     * Built on first access, not at construction, so it takes the "source" argument and
     * ShareProxy.shareModel as they are at that moment; calling setOnShareListener creates it, so
     * both should be in place before that call.
     */
    val sharePresenter: SharePresenter by lazy { SharePresenter(arguments?.get("source") as String?, ShareProxy.shareModel) }

    /**
     * Marks the HD label as selected with #FF2319 text, 14dip and the red background, and resets
     * the other two labels to #4D4D4D, 13dip and the light background. The three merge methods
     * differ only in which label is selected, so a style change must be made in all three.
     */
    fun mergeToHdType(view: View) {
        view.findViewById<TextView>(R.id.live_defini_ori_tv).setTextColor(Color.parseColor("#4D4D4D"))
        view.findViewById<TextView>(R.id.live_defini_hd_tv).setTextColor(Color.parseColor("#FF2319"))
        view.findViewById<TextView>(R.id.live_defini_sd_tv).setTextColor(Color.parseColor("#4D4D4D"))
        view.findViewById<TextView>(R.id.live_defini_ori_tv).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F)
        view.findViewById<TextView>(R.id.live_defini_hd_tv).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
        view.findViewById<TextView>(R.id.live_defini_sd_tv).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F)
        view.findViewById<TextView>(R.id.live_defini_ori_tv).setBackgroundResource(R.drawable.lcs_share_f9f9f9_15_bg)
        view.findViewById<TextView>(R.id.live_defini_hd_tv).setBackgroundResource(R.drawable.lcs_share_ff2319_16)
        view.findViewById<TextView>(R.id.live_defini_sd_tv).setBackgroundResource(R.drawable.lcs_share_f9f9f9_15_bg)
    }

    /**
     * Same styling as mergeToHdType, with the original-definition label selected.
     */
    fun mergeToOrigType(view: View) {
        view.findViewById<TextView>(R.id.live_defini_ori_tv).setTextColor(Color.parseColor("#FF2319"))
        view.findViewById<TextView>(R.id.live_defini_hd_tv).setTextColor(Color.parseColor("#4D4D4D"))
        view.findViewById<TextView>(R.id.live_defini_sd_tv).setTextColor(Color.parseColor("#4D4D4D"))
        view.findViewById<TextView>(R.id.live_defini_ori_tv).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
        view.findViewById<TextView>(R.id.live_defini_hd_tv).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F)
        view.findViewById<TextView>(R.id.live_defini_sd_tv).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F)
        view.findViewById<TextView>(R.id.live_defini_ori_tv).setBackgroundResource(R.drawable.lcs_share_ff2319_16)
        view.findViewById<TextView>(R.id.live_defini_hd_tv).setBackgroundResource(R.drawable.lcs_share_f9f9f9_15_bg)
        view.findViewById<TextView>(R.id.live_defini_sd_tv).setBackgroundResource(R.drawable.lcs_share_f9f9f9_15_bg)
    }

    /**
     * Same styling as mergeToHdType, with the SD label selected.
     */
    fun mergeToSdType(view: View) {
        view.findViewById<TextView>(R.id.live_defini_ori_tv).setTextColor(Color.parseColor("#4D4D4D"))
        view.findViewById<TextView>(R.id.live_defini_hd_tv).setTextColor(Color.parseColor("#4D4D4D"))
        view.findViewById<TextView>(R.id.live_defini_sd_tv).setTextColor(Color.parseColor("#FF2319"))
        view.findViewById<TextView>(R.id.live_defini_ori_tv).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F)
        view.findViewById<TextView>(R.id.live_defini_hd_tv).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F)
        view.findViewById<TextView>(R.id.live_defini_sd_tv).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
        view.findViewById<TextView>(R.id.live_defini_ori_tv).setBackgroundResource(R.drawable.lcs_share_f9f9f9_15_bg)
        view.findViewById<TextView>(R.id.live_defini_hd_tv).setBackgroundResource(R.drawable.lcs_share_f9f9f9_15_bg)
        view.findViewById<TextView>(R.id.live_defini_sd_tv).setBackgroundResource(R.drawable.lcs_share_ff2319_16)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, and onCreate comes before that, so the
        // custom bottom-sheet theme takes effect.
        setStyle(STYLE_NORMAL, R.style.LcsShareCustomBottomSheetDialogTheme)
    }

    /**
     * attachToRoot is false because the fragment adds the returned view to the dialog itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.dialog_bottom_share1, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clears the model for the whole process once the sheet closes; code that reads
        // ShareProxy.shareModel after this point gets null.
        ShareProxy.shareModel = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_wechat).setOnClickListener {
            // If context is null, the share and the report are skipped, but the sheet still
            // dismisses.
            context?.let { it1 ->
                sharePresenter.shareByWeChat(it1)
                // A report is sent only when source is "planner_live"; its type is the target's
                // EnumShareEvent channel as text: 0 here, 1 for Moments, 2 for Weibo and 4 for
                // copy.
                if ("planner_live" == arguments?.get("source") as String?) {
                    ClickEvent().apply {
                        eventName("视频直播_视频分享")
                        type("0")
                        title(ShareProxy.shareModel?.message_title)
                        lcsName(ShareProxy.shareModel?.lcs_name)
                        lcsId(ShareProxy.shareModel?.lcs_id)
                    }.report()
                }
            }
            // dismiss comes after the report because onDismiss nulls ShareProxy.shareModel, and
            // the report reads its title and planner fields from that model.
            dismiss()
        }

        view.findViewById<ImageView>(R.id.iv_wechat_moment).setOnClickListener {
            context?.let { it1 ->
                sharePresenter.shareByWeChatMoment(it1)
                if ("planner_live" == arguments?.get("source") as String?) {
                    ClickEvent().apply {
                        eventName("视频直播_视频分享")
                        type("1")
                        title(ShareProxy.shareModel?.message_title)
                        lcsName(ShareProxy.shareModel?.lcs_name)
                        lcsId(ShareProxy.shareModel?.lcs_id)
                    }.report()
                }
            }
            dismiss()
        }

        view.findViewById<ImageView>(R.id.iv_weibo_moment).setOnClickListener {
            // Weibo and copy need an Activity rather than a Context; on a fragment with no
            // activity, they skip the share and the report.
            activity?.let { it1 ->
                sharePresenter.shareByWeibo(it1)
                if ("planner_live" == arguments?.get("source") as String?) {
                    ClickEvent().apply {
                        eventName("视频直播_视频分享")
                        type("2")
                        title(ShareProxy.shareModel?.message_title)
                        lcsName(ShareProxy.shareModel?.lcs_name)
                        lcsId(ShareProxy.shareModel?.lcs_id)
                    }.report()
                }
            }
            dismiss()
        }

        view.findViewById<ImageView>(R.id.iv_copy).setOnClickListener {
            activity?.let { it1 ->
                sharePresenter.copy(it1)
                // Of the share buttons, only copy notifies the listener from this class, with
                // CopyLink, right after the presenter copies.
                sharePresenter.onShareListener?.onShare(EnumShareEvent.CopyLink)
                if ("planner_live" == arguments?.get("source") as String?) {
                    ClickEvent().apply {
                        eventName("视频直播_视频分享")
                        type("4")
                        title(ShareProxy.shareModel?.message_title)
                        lcsName(ShareProxy.shareModel?.lcs_name)
                        lcsId(ShareProxy.shareModel?.lcs_id)
                    }.report()
                }
            }
            dismiss()
        }

        view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        // The initial highlight is chosen by comparing lcs_defeni with channels 5, 6 and 7; for
        // example, 6 selects HD. Any other value, or a null model, leaves the layout's default
        // styling.
        if ("planner_live" == arguments?.get("source") as String?) {
            view.findViewById<LinearLayout>(R.id.live_defini_ll).visibility = View.VISIBLE
            if (ShareProxy.shareModel?.lcs_defeni == EnumShareEvent.Original.channel) {
                mergeToOrigType(view)
            } else if (ShareProxy.shareModel?.lcs_defeni == EnumShareEvent.Hd.channel) {
                mergeToHdType(view)
            } else if (ShareProxy.shareModel?.lcs_defeni == EnumShareEvent.Sd.channel) {
                mergeToSdType(view)
            }
        } else {
            view.findViewById<LinearLayout>(R.id.live_defini_ll).visibility = View.GONE
        }

        view.findViewById<TextView>(R.id.live_defini_ori_tv).setOnClickListener {
            activity?.let {
                // The listener gets Original (channel 5) and the label is restyled before the
                // sheet closes. Unlike the share buttons, a null activity makes the tap do
                // nothing, not even dismiss.
                sharePresenter.onShareListener?.onShare(EnumShareEvent.Original)
                mergeToOrigType(view)
                dismiss()
            }
        }

        view.findViewById<TextView>(R.id.live_defini_hd_tv).setOnClickListener {
            activity?.let {
                sharePresenter.onShareListener?.onShare(EnumShareEvent.Hd)
                mergeToHdType(view)
                dismiss()
            }
        }

        view.findViewById<TextView>(R.id.live_defini_sd_tv).setOnClickListener {
            activity?.let {
                sharePresenter.onShareListener?.onShare(EnumShareEvent.Sd)
                mergeToSdType(view)
                dismiss()
            }
        }

        // With a null model, the share background keeps the layout's own visibility.
        ShareProxy.shareModel?.isHideShareBg?.let {
            if (it) {
                view.findViewById<LinearLayout>(R.id.ll_shareBg_bottomShare1_dialog).visibility = View.GONE
            } else {
                view.findViewById<LinearLayout>(R.id.ll_shareBg_bottomShare1_dialog).visibility = View.VISIBLE
            }
        }
    }

    override fun setOnShareListener(listener: OnShareListener?) {
        // Assigning through sharePresenter creates the presenter if needed; the stored listener
        // then receives the CopyLink and definition events this dialog sends.
        sharePresenter.onShareListener = listener
    }

}
