/*
 * Shows a dialog that the user cannot dismiss, in which several text views get colored, clickable
 * keyword spans. Each span opens a PDF page through the common module protocol. In initData, the
 * keyword-styling helpers rebuild each content view's text as a SpannableString. The cancel and
 * confirm buttons forward their clicks to a callback that the host sets. The tap target of each
 * span depends on which keyword it covers: each keyword maps to one of the five turn2 methods.
 */
package com.sina.licaishi_discover.sections.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.licaishi_discover.R
import com.sina.licaishilibrary.constants.Constants
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.util.DialogUtil
import kotlinx.android.synthetic.main.dialog_login_privacy.*

@NBSInstrumented
class LcsLoginProtocolsDialog : BaseDialogFragment() {

    // Both button listeners read this field when they fire, so setClickCallback can run before or
    // after setViewListener. While it is null, button taps do nothing.
    private var clickCallBack: DialogUtil.DialogCallBack? = null
    // The five keywords are searched for by exact, case-sensitive match in the trimmed view text.
    // Editing one of these strings means editing the layout text too, or the keyword stops being
    // found.
    val keyWords1 = "《个人信息保护指引》"
    val keyWords2 = "《用户服务协议》"
    val keyWords3 = "《免责声明》"
    val keyWords4 = "《个人信息收集清单》"
    val keyWords5 = "《第三方收集个人信息情况》"
    // Every keyword gets this same color, whichever document its span opens.
    private val keyColor = Color.parseColor("#3079D3")

    companion object {
        // Returns the fragment already added under the tag "LoginProtocolsDialog" if there is one,
        // so repeated calls reuse it. Otherwise it builds a new dialog with no callback set.
        fun newInstance(fragmentManager: FragmentManager): LcsLoginProtocolsDialog {
            return (fragmentManager.findFragmentByTag("LoginProtocolsDialog") as? LcsLoginProtocolsDialog)
                ?: LcsLoginProtocolsDialog()
        }
    }

    override fun getLayoutId() = R.layout.dialog_login_privacy

    override fun initView() {

    }

    override fun initData() {
        // The views use different helpers because each view contains a different set of keywords.
        // If a helper fails to find a keyword it needs, that view keeps its plain, unstyled text.
        setContentColor2(mTvContent2)
        setContentColor(mTvContent3, keyWords4)
        setContentColor(mTvContent4, keyWords5)
        setContentColor(mTvContent5)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Setting this makes the back key and outside touches unable to close the dialog. Only the
        // two buttons, through the callback, can react to the user.
        isCancelable = false
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog already exists here because onCreateDialog runs before onCreateView. The !!
        // throws if the window is null.
        val window: Window? = dialog?.window
        // Removes the window decor's default padding so the layout can reach the dialog edges.
        window!!.decorView.setPadding(0, 0, 0, 0)
        // Assigning the attributes back to the window makes it apply them again.
        window.attributes = window.attributes
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun setViewListener() {
        mBtnCancel.setOnClickListener {
            clickCallBack?.onCancel(it)
        }
        mBtnConfirm.setOnClickListener {
            clickCallBack?.onConfirm(it)
        }
    }

    fun setClickCallback(callback: DialogUtil.DialogCallBack) {
        clickCallBack = callback
    }

    /**
     * Highlights a single keyword; the click target is picked by which keyword was passed.
     */
    private fun setContentColor(textView: TextView, key: String) {
        // The text is trimmed before indexing, so the indices match the new spannable, which also
        // replaces the old text without its outer whitespace. For example, in "请阅读《个人信息收集清单》" the
        // keyword starts at 3 and has 10 characters, so the span covers 3 to 13.
        val content = textView.text.toString().trim()
        val keyStartIndex = content.indexOf(key, 0, false)
        // When the keyword is missing, the view text is left as it was, untrimmed and unstyled.
        if (keyStartIndex < 0) return
        val spannableString = SpannableString(content)
        val colorSpan = ForegroundColorSpan(keyColor)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Only keyWords4 and keyWords5 lead anywhere. Any other key is still colored, but
                // tapping it does nothing.
                if (TextUtils.equals(keyWords4, key)) {
                    turn2PesronInfoStatement()
                } else if (TextUtils.equals(keyWords5, key)) {
                    turn2PartiesSdkStatement()
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The parent call applies the link color and an underline. Only the underline is
                // then turned off, so the span shows as colored text.
                ds.isUnderlineText = false
            }
        }

        spannableString.setSpan(
            clickableSpan,
            keyStartIndex,
            keyStartIndex + key.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            colorSpan,
            keyStartIndex,
            keyStartIndex + key.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = spannableString
        // Without LinkMovementMethod the view does not send taps to the ClickableSpan objects, so
        // the keywords would be colored but could not be tapped.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setContentColor2(textView: TextView) {
        // Expects keyWords1 to appear twice, followed by keyWords2 and keyWords3. Spans are built
        // up in order, and the text is assigned only at the end, so any early return throws away
        // every span added so far.
        val content = textView.text.toString().trim()
        var keyStartIndex = content.indexOf(keyWords1, 0, false)
        if (keyStartIndex < 0) return
        val spannableString = SpannableString(content)
        val colorSpan1 = ForegroundColorSpan(keyColor)
        val colorSpan2 = ForegroundColorSpan(keyColor)
        val colorSpan3 = ForegroundColorSpan(keyColor)
        val colorSpan4 = ForegroundColorSpan(keyColor)
        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                turn2PrivacyStatement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        spannableString.setSpan(
            clickableSpan1,
            keyStartIndex,
            keyStartIndex + keyWords1.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            colorSpan1,
            keyStartIndex,
            keyStartIndex + keyWords1.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // If keyWords1 appears only once, lastIndexOf returns the same start as indexOf. The
        // second span pair then covers exactly the same range as the first.
        keyStartIndex = content.lastIndexOf(keyWords1)
        if (keyStartIndex < 0) return

        val clickableSpan11 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                turn2PrivacyStatement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        spannableString.setSpan(
            clickableSpan11,
            keyStartIndex,
            keyStartIndex + keyWords1.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            colorSpan2,
            keyStartIndex,
            keyStartIndex + keyWords1.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Searching from the end takes the last occurrence. In "…《用户服务协议》" at start 20, the span
        // covers 20 to 28, since the keyword is 8 characters long.
        keyStartIndex = content.lastIndexOf(keyWords2)
        if (keyStartIndex < 0) return

        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                turn2PermissionStatement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        spannableString.setSpan(
            clickableSpan2,
            keyStartIndex,
            keyStartIndex + keyWords2.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            colorSpan3,
            keyStartIndex,
            keyStartIndex + keyWords2.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // This check is the last one. Only when all three keywords are present do we reach the
        // assignment below.
        keyStartIndex = content.lastIndexOf(keyWords3)
        if (keyStartIndex < 0) return

        val clickableSpan3 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                turn2DisclaimerStatement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        spannableString.setSpan(
            clickableSpan3,
            keyStartIndex,
            keyStartIndex + keyWords3.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            colorSpan4,
            keyStartIndex,
            keyStartIndex + keyWords3.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        textView.text = spannableString
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setContentColor(textView: TextView) {
        // Looks for keyWords1 and keyWords4 by first occurrence, and keyWords5, keyWords2 and
        // keyWords3 by last occurrence. Missing any of the first four leaves the view unstyled.
        // keyWords3 is optional, as the if block at the end shows.
        val content = textView.text.toString().trim()
        var keyStartIndex = content.indexOf(keyWords1, 0, false)
        if (keyStartIndex < 0) return
        val spannableString = SpannableString(content)
        val colorSpan = ForegroundColorSpan(keyColor)
        val colorSpan1 = ForegroundColorSpan(keyColor)
        val colorSpan2 = ForegroundColorSpan(keyColor)
        val colorSpan3 = ForegroundColorSpan(keyColor)
        val colorSpan4 = ForegroundColorSpan(keyColor)
        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                turn2PrivacyStatement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        spannableString.setSpan(
            clickableSpan1,
            keyStartIndex,
            keyStartIndex + keyWords1.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            colorSpan,
            keyStartIndex,
            keyStartIndex + keyWords1.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // A keyWords4 match does not depend on keyWords1's position. If the two ranges overlapped,
        // both click spans would sit on the same characters.
        keyStartIndex = content.indexOf(keyWords4, 0, false)
        if (keyStartIndex < 0) return

        val clickableSpan11 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                turn2PesronInfoStatement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        spannableString.setSpan(
            clickableSpan11,
            keyStartIndex,
            keyStartIndex + keyWords4.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            colorSpan1,
            keyStartIndex,
            keyStartIndex + keyWords4.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // keyWords5 is found from the end, so if it appears more than once, only its last
        // occurrence becomes clickable.
        keyStartIndex = content.lastIndexOf(keyWords5)
        if (keyStartIndex < 0) return

        val clickableSpan12 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                turn2PartiesSdkStatement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        spannableString.setSpan(
            clickableSpan12,
            keyStartIndex,
            keyStartIndex + keyWords5.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            colorSpan2,
            keyStartIndex,
            keyStartIndex + keyWords5.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        keyStartIndex = content.lastIndexOf(keyWords2)
        if (keyStartIndex < 0) return

        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                turn2PermissionStatement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        spannableString.setSpan(
            clickableSpan2,
            keyStartIndex,
            keyStartIndex + keyWords2.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            colorSpan3,
            keyStartIndex,
            keyStartIndex + keyWords2.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        keyStartIndex = content.lastIndexOf(keyWords3)
        // Unlike the earlier keywords, a missing disclaimer keyword does not cancel the styling.
        // The text is still assigned, with the four spans found so far.
        if (keyStartIndex >= 0) {
            val clickableSpan3 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    turn2DisclaimerStatement()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }

            spannableString.setSpan(
                clickableSpan3,
                keyStartIndex,
                keyStartIndex + keyWords3.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                colorSpan4,
                keyStartIndex,
                keyStartIndex + keyWords3.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // This assignment is reached only when keyWords1, keyWords4, keyWords5 and keyWords2 were
        // all found.
        textView.text = spannableString
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    // Each turn2 method builds its address by joining the base PDF URL from Constants with a fixed
    // path. It passes the matching keyword text, without the 《》 brackets, as the title argument.
    // The methods rely on the fragment's context and activity, so they only work while the dialog
    // is attached.
    private fun turn2PrivacyStatement() {
        ModuleProtocolUtils.getCommonModuleProtocol(context).jumpToH5(
            activity,
            Constants.getBasePdfUrl() + "https://files.example/js/privacyProtocol0519.pdf",
            false,
            false,
            "个人信息保护指引",
            true
        )
    }

    // Reached from the keyWords4 spans, both in the single-key helper and in the multi-key
    // overload.
    private fun turn2PesronInfoStatement() {
        ModuleProtocolUtils.getCommonModuleProtocol(context).jumpToH5(
            activity,
            Constants.getBasePdfUrl() + "https://files.example/js/personInfoCollectList0519.pdf",
            false,
            false,
            "个人信息收集清单",
            true
        )
    }

    // Reached from every keyWords2 span. The method name does not match the document it opens, so
    // the title string is the reliable link between them.
    private fun turn2PermissionStatement() {
        ModuleProtocolUtils.getCommonModuleProtocol(context).jumpToH5(
            activity,
            Constants.getBasePdfUrl() + "https://files.example/js/userProtocol0519.pdf",
            false,
            false,
            "用户服务协议",
            true
        )
    }

    // Reached from the keyWords5 spans, in both the single-key helper and the overload.
    private fun turn2PartiesSdkStatement() {
        ModuleProtocolUtils.getCommonModuleProtocol(context).jumpToH5(
            activity,
            Constants.getBasePdfUrl() + "https://files.example/js/thirdCollectUserInfo0519.pdf",
            false,
            false,
            "第三方收集个人信息情况",
            true
        )
    }

    // Reached only from keyWords3 spans, which are added only when all the earlier required
    // keywords were found.
    private fun turn2DisclaimerStatement() {
        ModuleProtocolUtils.getCommonModuleProtocol(context).jumpToH5(
            activity,
            Constants.getBasePdfUrl() + "https://files.example/js/statement0519.pdf",
            false,
            false,
            "免责声明",
            true
        )
    }

}
