/*
 * Combines an embedded X5 web view with a bottom comment input bar, so the host screen can load
 * pages, call JavaScript in the page and collect comment text. Construction inflates the layout,
 * configures the web view and then wires the input bar, which starts hidden. The host registers a
 * BottomCommentController, which receives submitted text, a delayed emotion-panel message and
 * requests to hide the keyboard. The show and hide methods switch the bar, the emotion panel and
 * the soft keyboard together, and tell the page through its showSoftInput or HideSoftInput
 * functions. The isOverCounts flag is updated on every edit and decides whether a submit is
 * rejected.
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
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.android.uilib.browser.SinaWebView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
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
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import org.json.JSONObject

@NBSInstrumented
class BottomCommentWebView : FrameLayout{

    private var mInputView: InputLinearLayout? = null
    private var ll_exp_root: LinearLayout? = null
    private var imgExp: ImageView? = null
    private var etMsg: EditText? = null
    private var mCommentController: BottomCommentController? = null
    /**
     * Set by the text watcher when the measured length passes MAX_TEXT_COUNT, and cleared by
     * replyItem; submit refuses to send while it is true.
     */
    var isOverCounts: Boolean = false
    /**
     * Compared with the value from NumberUtil.calculateLength, not with the raw character count of
     * the field.
     */
    private val MAX_TEXT_COUNT = 120
    private var mHandler: Handler? = null

    /**
     * The layout must be inflated before initViews, because initViews finds the web view and the
     * input bar by id inside it.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr : Int = 0) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_comment_webview, this)
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context , null)

    /**
     * The url goes through UrlHelper.buildUrl first, and the same built url is both loaded and
     * reported to the SensorsData tracker.
     */
    fun loadUrl(url: String){
        findViewById<SinaWebView>(R.id.mWebView).apply {
            val loadUrl = UrlHelper.buildUrl(url)
            loadUrl(loadUrl)
            SensorsDataAutoTrackHelper.loadUrl2(this, loadUrl)
        }
    }

    fun setBottomCommentController(bottomCommentController: BottomCommentController) {
        this.mCommentController = bottomCommentController
    }

    private fun initViews() {
        setWebView()
        setInputView()
    }

    /**
     * 判断用户是否可以回复
     */
    private fun isAbleReply(): Boolean {
        // Milliseconds since the stored last comment time. For example, a comment 3000 ms ago
        // gives 3000, which is not over 5000, so the reply is blocked; more than five seconds must
        // pass.
        val long = System.currentTimeMillis() - LcsUtil.getLastCommentTime(context)
        return if (long > 5000) {
            true
        } else {
            false
        }
    }

    private fun setInputView() {
        mInputView = findViewById(R.id.inputView)
        // The bar starts hidden; showCommentBox, replyItem and showTalkInputView make it visible.
        mInputView?.visibility = View.GONE
        ll_exp_root = mInputView?.findViewById<LinearLayout>(R.id.ll_plan_input_root)
        imgExp = mInputView?.findViewById<ImageView>(R.id.img_plan_input_exps)
        // The tag follows the icon: exps_unfocused goes with input_icon and exps_focused with
        // input_icon_red, and every place in this class that swaps the icon sets the tag too.
        imgExp?.tag = "exps_unfocused"
        etMsg = mInputView?.findViewById<EditText>(R.id.et_talk_content)
        mInputView?.setInputSubmitListener(object : InputLinearLayout.InputSubmitListener {
            // Checks run in order: login redirect, five-second rate limit, empty text, then the
            // length flag. Only when all pass is the text handed to the controller, the field
            // cleared and the keyboard hidden.
            override fun submit(isLogin: Boolean) {
                if (UserUtil.isToLogin(context)) {
                    return
                }
                if (!isAbleReply()) {
                    ToastUtil2.p("评论过于频繁，请稍后再试！")
                    return
                }
                val content: String = etMsg?.getText().toString()

                if (!TextUtils.isEmpty(content)) {
                    if (isOverCounts) {
                        ToastUtil2.p("超过" + MAX_TEXT_COUNT + "字数限制！")
                    } else {
                        mCommentController?.submitComment(content)
                        etMsg?.setText("")
                        hideSoftInput()
                    }
                } else {
                    ToastUtil2.p("评论内容不能为空！")
                }
            }
        })

        // Forces focus onto the field on each touch and returns false, so the EditText still
        // handles the touch itself, such as cursor placement.
        etMsg?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                etMsg?.requestFocus()
                etMsg?.setFocusable(true)
                etMsg?.setFocusableInTouchMode(true)
                return false
            }
        })

        // If the emotion panel is showing, it is hidden and the keyboard brought back. Otherwise
        // the icon turns red, the controller gets a message after 100 ms and is asked to hide the
        // keyboard; this branch does not change the panel's visibility itself.
        imgExp?.setOnClickListener { v ->
            val visibility: Int? = ll_exp_root?.visibility
            if (visibility != null && visibility == View.VISIBLE) {
                imgExp?.setImageResource(R.drawable.input_icon)
                imgExp?.tag = "exps_unfocused"
                ll_exp_root?.visibility = View.GONE
                showSoftInputMethod()

            } else {
                imgExp?.setImageResource(R.drawable.input_icon_red)
                imgExp?.tag = "exps_focused"
                val msg: Message = Message()
                // message code handled by the comment controller
                msg.what = 17
                mCommentController?.sendMessageDelayed(msg, 100)
                mCommentController?.hideSoftInput();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        etMsg?.addTextChangedListener(object: TextWatcher {

            // Cursor position saved at the start of afterTextChanged and restored once the
            // background has changed.
            private var editStart: Int = 0

            override fun afterTextChanged(s: Editable) {
                // With no field, the watcher returns at once and isOverCounts keeps its old value.
                val s1 = etMsg?.selectionStart ?: return
                editStart = s1

                // The watcher detaches itself while it changes the background and selection, so
                // nothing done here can re-enter it; it is attached again at the end.
                etMsg?.removeTextChangedListener(this)

                val number: Long = NumberUtil.calculateLength(s.toString())
                // Example: a measured length of 121 sets the flag and a yellow background, while
                // 120 or less clears it and restores the normal drawable.
                if (number > MAX_TEXT_COUNT) {
                    isOverCounts = true
                    etMsg?.setBackgroundColor(Color.YELLOW)
                } else {
                    isOverCounts = false
                    etMsg?.setBackgroundResource(R.drawable.edit_recarge_normal)
                }
                etMsg?.setSelection(editStart)
                etMsg?.addTextChangedListener(this)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })
    }

    /**
     * 初始化 webview
     */
    private fun setWebView() {
        findViewById<SinaWebView>(R.id.mWebView).visibility = View.VISIBLE
        val settings: WebSettings = findViewById<SinaWebView>(R.id.mWebView).settings
        settings.setJavaScriptEnabled(true)
        val userAgentString: String = settings.getUserAgentString()
        // The default user agent gets an app marker and the app version appended; the Kotlin
        // literal "\\s" is a backslash followed by s, not whitespace.
        settings.setUserAgentString(userAgentString + "\\syl_speed_android_" + SinaUtils.getAppVersion(context))
        //缓存
        settings.setDomStorageEnabled(true)
        settings.setAppCacheMaxSize((8 * 1024 * 1024).toLong())// 8MB
        // The app cache is kept in the app's private cache directory.
        settings.setAppCachePath(context.getCacheDir().getAbsolutePath())
        settings.setAppCacheEnabled(true)
        settings.setAllowFileAccess(true)
        // File urls may be loaded, but scripts in them may not read other file urls.
        settings.setAllowFileAccessFromFileURLs(false)
        settings.setUseWideViewPort(true)
        settings.setSupportMultipleWindows(true)
        //设置为utf-8
        settings.setDefaultTextEncodingName("utf-8")
        //设置JS代码可以打开新的窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        //设置图片自动加载
        settings.setLoadsImagesAutomatically(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // compatibility mode for mixed content
            settings.setMixedContentMode(2)
        }
        // Hands the web view to the SensorsData SDK with the flag set to true.
        SensorsDataAPI.sharedInstance().showUpX5WebView(findViewById<SinaWebView>(R.id.mWebView), true)
    }

    /**
     * The JSON is URL-encoded and passed as the argument of LcsBridge.callByNative. URLEncoder
     * uses form encoding, so + is turned back into %20; for example {"a":"b c"} becomes
     * %7B%22a%22%3A%22b%20c%22%7D. If encoding throws, the raw JSON text is used as it is.
     */
    fun callbackJs(res: JSONObject) {
        var resString = res.toString()
        try {
            resString = URLEncoder.encode(resString, "UTF-8").replace("+", "%20")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        findViewById<SinaWebView>(R.id.mWebView).apply {
            val lp = "javascript:LcsBridge.callByNative(" + resString + ")"
            loadUrl(lp)
            SensorsDataAutoTrackHelper.loadUrl2(this, lp)
        }
    }


    /**
     * Resets the emotion icon and panel and hides the whole bar, then calls the page's
     * showSoftInput function, the same call that showSoftInputMethod makes.
     */
    fun hideCommentBox() {
        imgExp?.setImageResource(R.drawable.input_icon)
        imgExp?.tag = "exps_unfocused"
        ll_exp_root?.visibility = View.GONE
        mInputView?.visibility = View.GONE
        findViewById<SinaWebView>(R.id.mWebView)?.evaluateJavascript("javascript:showSoftInput()", null)
    }

    fun showCommentBox() {
        etMsg?.hint = "爱评论的人，股票都会涨"
        mInputView?.visibility = View.VISIBLE
        showSoftInputMethod()
    }

    fun replyItem(commentId: String, posterName: String) {
        etMsg?.setText("")
        val spannableString = SpannableString("回复 @" + posterName + " ")
        val foregroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.color_input_hint_grey))
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        etMsg?.hint = spannableString.toString()
        isOverCounts = false
        mInputView?.visibility = View.VISIBLE
        showSoftInputMethod()
    }

    /**
     * Closes the emotion panel and resets its icon before focusing the field, so this path never
     * leaves the panel and the keyboard open together. It then asks the input method to show the
     * keyboard and calls the page's showSoftInput.
     */
    fun showSoftInputMethod() {
        ll_exp_root?.visibility = View.GONE
        imgExp?.setImageResource(R.drawable.input_icon)
        imgExp?.tag = "exps_unfocused"
        etMsg?.requestFocus()
        etMsg?.isFocusable = true
        etMsg?.isFocusableInTouchMode = true
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        etMsg?.let { imm.showSoftInput(it, 0) }
        findViewById<SinaWebView>(R.id.mWebView).evaluateJavascript("javascript:showSoftInput()", null)


    }

    /**
     * Needs the context to be an Activity with a focused view. If either is missing, the cast or
     * !! throws, the catch only prints the trace and the keyboard stays as it was.
     */
    fun hideSoftInput() {
        try {
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow((context as Activity).currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setConditionVisibile() {
        mInputView?.setConditionVisibile(View.GONE)
    }

    /**
     * Slides the bar in with the menu_enter animation and opens the emotion panel with it. Unlike
     * the other show paths, it calls the page's HideSoftInput function.
     */
    fun showTalkInputView() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.menu_enter)
        mInputView?.startAnimation(animation)
        mInputView?.setVisibility(View.VISIBLE)
        ll_exp_root?.visibility = View.VISIBLE
        findViewById<SinaWebView>(R.id.mWebView)?.evaluateJavascript("javascript:HideSoftInput()", null)
    }

    fun setHandler(mHandler: Handler) {
        this.mHandler = mHandler
    }

    fun reload(){
        findViewById<SinaWebView>(R.id.mWebView)?.reload()
    }

    fun getFrameLayout() : FrameLayout? {
        return findViewById(R.id.mWebLayout)
    }

    fun getEmotionView(): ImageView? {
        return imgExp
    }

    fun getInputView(): InputLinearLayout? {
        return mInputView
    }

    fun getWebView(): WebView{
        return findViewById<SinaWebView>(R.id.mWebView)
    }

    fun getRootScollView(): View{
        return findViewById<LinearLayout>(R.id.mWebResizeLayout)
    }

    /**
     * Only hides the panel. The icon and its tag stay as they are, unlike in hideCommentBox and
     * showSoftInputMethod.
     */
    fun hideEmotionLayout() {
        if (ll_exp_root?.visibility == View.VISIBLE){
            ll_exp_root?.visibility = View.GONE
        }
    }

    /**
     * Hides the bar without touching the emotion panel or the icon, after calling the page's
     * showSoftInput function.
     */
    fun resizeHide(){
        findViewById<SinaWebView>(R.id.mWebView).evaluateJavascript("javascript:showSoftInput()", null)
        mInputView?.visibility = View.GONE
    }

    companion object {
        const val VISIBILE_CONDITION = 4
        const val GONE_CONDITION = 5
    }


}
