/*
 * Drives a web page together with a native comment input bar that the host hands over through
 * setOutWebView. That call must come before any other, because the web view and input view are
 * lateinit. A submitted comment must pass a login check, a five-second rate check, an emptiness
 * check and a length flag kept by a text watcher before it goes to the BottomCommentController.
 * Each show or hide of the keyboard, emoji panel or input bar is paired with a JavaScript call
 * into the page. Results go back to the page through callbackJs.
 */
package com.sina.licaishi.ui.view.web

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.android.uilib.browser.SinaWebView
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.R
import com.sina.licaishi.ui.view.InputLinearLayout
import com.sina.licaishi.util.LcsUtil
import com.sina.licaishi.util.UserUtil
import com.sina.licaishi_library.stock.util.SinaUtils
import com.sina.licaishilibrary.util.NumberUtil
import com.pelrezo.framework.network.httpserver.UrlHelper
import com.pelrezo.framework.util.ToastUtil2
import com.tencent.smtt.sdk.WebView
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Objects
import org.json.JSONObject

class BottomCommentLinkWebView(val context: Context) {
    companion object {
        const val GONE_CONDITION = 5
        const val VISIBILE_CONDITION = 4
    }
    private var mCommentController: BottomCommentController? = null
    private val MAX_TEXT_COUNT = 120
    private lateinit var mWebView: SinaWebView
    private var mWebLayout: FrameLayout? = null
    private lateinit var mInputView: InputLinearLayout
    private var mHandler: Handler? = null
    private var imgExp: ImageView? = null
    private var ll_exp_root: LinearLayout? = null
    /**
     * Set by the text watcher whenever the measured length exceeds MAX_TEXT_COUNT. Submit refuses
     * while it is true, and replyItem clears it.
     */
    var isOverCounts = false
    private var etMsg: EditText? = null

    private fun initViews() {
        setWebView()
        setInputView()
    }

    /**
     * 获取用户是否可以操作 true-可以评论  false-评论过于频繁
     */
    private fun isAbleReply(): Boolean {
        val lastCommentTime = LcsUtil.getLastCommentTime(context)
        // A reply is allowed only when more than 5000 ms have passed since the stored time. At
        // exactly 5000 ms it is still refused.
        return System.currentTimeMillis() - lastCommentTime > 5000
    }

    private fun setInputView() {
        // The bar starts hidden until showCommentBox, replyItem or showTalkInputView opens it.
        mInputView.visibility = View.GONE
        ll_exp_root = mInputView.findViewById(R.id.ll_plan_input_root)
        imgExp = mInputView.findViewById(R.id.img_plan_input_exps)
        // The tag records the emoji button state and is updated every time the icon changes.
        imgExp?.tag = "exps_unfocused"
        etMsg = mInputView.findViewById(R.id.et_talk_content)
        mInputView.setInputSubmitListener(object : InputLinearLayout.InputSubmitListener {
            override fun submit(isLand: Boolean) {
                if (UserUtil.isToLogin(context)) {
                    return
                }
                if (!isAbleReply()) {
                    ToastUtil2.showToast("评论过于频繁，请稍后再试！")
                    return
                }

                val content = etMsg?.text.toString()
                if (!TextUtils.isEmpty(content)) {
                    // The length check runs only after the empty check, so an empty field reports
                    // "empty" rather than "too long".
                    if (isOverCounts) {
                        ToastUtil2.showToast("超过120字数限制！")
                        return
                    }
                    mCommentController?.submitComment(content)
                    // Clearing the field fires the text watcher, which sets isOverCounts back to
                    // false.
                    etMsg?.setText("")
                    hideSoftInput()
                } else {
                    ToastUtil2.showToast("评论内容不能为空！")
                }
            }

        })
        etMsg?.setOnTouchListener { _, _ ->
            etMsg?.requestFocus()
            etMsg?.isFocusable = true
            etMsg?.isFocusableInTouchMode = true
            // Returning false lets the EditText handle the touch as usual after it takes focus.
            false
        }

        imgExp?.setOnClickListener {
            val visibility = ll_exp_root?.visibility
            // A null visibility means the panel view was not found, and it is treated like a
            // hidden panel.
            if (visibility == null || visibility != View.VISIBLE) {
                //当前状态为全部隐藏，显示表情
                imgExp?.setImageResource(R.drawable.input_icon_red)
                imgExp?.tag = "exps_focused"
                // Opening the panel is handed to the host as a message with what = 17, posted 100
                // ms later, while the keyboard is hidden at once.
                val msg = Message()
                msg.what = 17
                mCommentController?.sendMessageDelayed(msg, 100)
                mCommentController?.hideSoftInput()
            } else {
                //当前为界面为表情界面，点击后关闭表情的界面
                imgExp?.setImageResource(R.drawable.input_icon)
                imgExp?.tag = "exps_unfocused"
                ll_exp_root?.visibility = View.GONE
                // Closing the panel brings the keyboard back for the same field.
                showSoftInputMethod()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        //监听文本长度
        etMsg?.addTextChangedListener(object : TextWatcher {
            private var editStart = 0
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // If the field is gone, the watcher returns before touching the flag or the
                // listener.
                editStart = etMsg?.selectionStart ?: return
                // The watcher detaches itself while it adjusts the field, so its own edits cannot
                // re-enter afterTextChanged. It reattaches at the end.
                etMsg?.removeTextChangedListener(this)
                //对输入字数进行监听
                val textCount = NumberUtil.calculateLength(s.toString())
                if (textCount > MAX_TEXT_COUNT) {
                    isOverCounts = true
                    etMsg?.setBackgroundColor(Color.YELLOW)
                } else {
                    isOverCounts = false
                    etMsg?.setBackgroundResource(R.drawable.edit_recarge_normal)
                }
                // Puts the cursor back at the position read before the adjustments.
                etMsg?.setSelection(editStart)
                etMsg?.addTextChangedListener(this)
            }
        })
    }

    private fun setWebView() {
        mWebView.visibility = View.VISIBLE
        val settings = mWebView.settings
        settings.javaScriptEnabled = true
        // Appends a backslash, a marker and the app version to the default user agent.
        settings.userAgentString = (settings.userAgentString + "\\" + "syl_speed_android_" + SinaUtils.getAppVersion(context))
        settings.domStorageEnabled = true// 支持html5的本地存储
        // 8 * 1024 * 1024 = 8,388,608 bytes.
        settings.setAppCacheMaxSize(8 * 1024 * 1024L)// 缓存最大空间为8M
        settings.setAppCachePath(context.cacheDir.absolutePath)
        settings.setAppCacheEnabled(true)
        settings.allowFileAccess = true// 是否可以访问本地文件
        settings.setAllowFileAccessFromFileURLs(false)// 是否允许通过file url加载的Javascript可以访问其他的源，包括其他的文件和http,https等其他的源
        settings.useWideViewPort = true
        // 支持多窗口
        settings.setSupportMultipleWindows(true)
        settings.defaultTextEncodingName = "utf-8"// 设置编码格式
        settings.javaScriptCanOpenWindowsAutomatically = true// 保证脚本打开新窗口
        settings.loadsImagesAutomatically = true
        // The mixed-content setting only exists from API 21.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            settings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        val sdk = SensorsDataAPI.sharedInstance()
        // Registers this web view with the Sensors analytics SDK.
        sdk.showUpX5WebView(mWebView, true)
    }

    fun callbackJs(res: JSONObject) {
        var resStr = res.toString()
        try {
            // URLEncoder encodes spaces as "+", so each "+" becomes "%20". For example {"a":"b c"}
            // becomes %7B%22a%22%3A%22b%20c%22%7D. If encoding throws, the raw JSON string is
            // used.
            resStr = URLEncoder.encode(resStr, "UTF-8").replace("+", "%20")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        val parmString = "javascript:LcsBridge.callByNative($resStr)"
        mWebView.loadUrl(parmString)
        // Reports the same URL to analytics after loading it.
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, parmString)
    }

    fun getEmotionView(): ImageView? {
        return imgExp
    }

    /**
     * Returns the same web view instance as getWebView, typed as SinaWebView.
     */
    fun getFrameLayout(): SinaWebView? {
        return mWebView
    }

    fun getWebView(): WebView {
        return mWebView
    }

    /**
     * Resets the emoji button and panel to their closed state before hiding the whole bar.
     */
    fun hideCommentBox() {
        imgExp?.setImageResource(R.drawable.input_icon)
        imgExp?.tag = "exps_unfocused"
        ll_exp_root?.visibility = View.GONE
        mInputView.visibility = View.GONE
        mWebView.evaluateJavascript("javascript:showSoftInput()", null)
    }

    fun hideEmotionLayout() {
        if (ll_exp_root?.visibility == View.VISIBLE) {
            ll_exp_root?.visibility = View.GONE
        }
    }

    fun hideSoftInput() {
        try {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // requireNonNull throws when no view has focus, and the cast fails when the context is
            // not an Activity. Both are caught, so the call then does nothing.
            imm.hideSoftInputFromWindow(Objects.requireNonNull((context as Activity).currentFocus).windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun loadUrl(url: String) {
        // The URL is passed through UrlHelper.buildUrl before loading, and the built URL is also
        // reported to analytics.
        val tempUrl = UrlHelper.buildUrl(url)
        mWebView.loadUrl(tempUrl)
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, tempUrl)
    }

    fun reload() {
        mWebView.reload()
    }

    fun replyItem(commentId: String, posterName: String) {
        // Clearing the text first also makes the watcher reset the length flag. For a poster named
        // "abc" the hint becomes "回复 @abc ".
        etMsg?.setText("")
        val content = "回复 @$posterName "
        val spannableString = SpannableString(content)
        spannableString.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.color_input_hint_grey)), 0, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val hintText = spannableString.toString()
        etMsg?.hint = hintText
        isOverCounts = false
        mInputView.visibility = View.VISIBLE
        showSoftInputMethod()
    }

    /**
     * Notifies the page first, then hides the bar without touching the emoji state.
     */
    fun resizeHide() {
        mWebView.evaluateJavascript("javascript:showSoftInput()", null)
        mInputView.visibility = View.GONE
    }

    fun setBottomCommentController(bottomCommentController: BottomCommentController) {
        this.mCommentController = bottomCommentController
    }

    fun setConditionVisibile() {
        mInputView.setConditionVisibile(View.GONE)
    }

    fun setHandler(handler: Handler) {
        mHandler = handler
    }

    /**
     * Must run before any other method, since the lateinit views are read by all setup and
     * show/hide calls.
     */
    fun setOutWebView(mWebView: SinaWebView, mInputView: InputLinearLayout) {
        this.mWebView = mWebView
        this.mInputView = mInputView
        this.initViews()
    }

    fun showCommentBox() {
        // Returns early when the bar is already open, so a hint set by replyItem is kept and the
        // keyboard is not raised again.
        if (mInputView.visibility == View.VISIBLE) {
            return
        }
        etMsg?.hint = "爱评论的人，股票都会涨"
        mInputView.visibility = View.VISIBLE
        showSoftInputMethod()
    }

    /**
     * Closes the emoji panel and resets its icon before focusing, so the keyboard and the panel
     * are not open together.
     */
    fun showSoftInputMethod() {
        //显示输入法操作
        ll_exp_root?.visibility = View.GONE
        imgExp?.setImageResource(R.drawable.input_icon)
        imgExp?.tag = "exps_unfocused"
        etMsg?.requestFocus()
        etMsg?.isFocusable = true
        etMsg?.isFocusableInTouchMode = true
        //显示输入法
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        etMsg?.let { inputManager.showSoftInput(it, 0) }
        mWebView.evaluateJavascript("javascript:showSoftInput()", null)
    }

    /**
     * Opens the bar with the emoji panel already visible and tells the page HideSoftInput. The
     * icon and tag are left unchanged.
     */
    fun showTalkInputView() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.menu_enter)
        mInputView.startAnimation(animation)
        mInputView.visibility = View.VISIBLE
        ll_exp_root?.visibility = View.VISIBLE
        mWebView.evaluateJavascript("javascript:HideSoftInput()", null)
    }
}
