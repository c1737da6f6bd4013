/*
 * Shows a video's comment thread as a web page inside a bottom dialog, with a native input bar for
 * writing comments and replies. newInstance reuses a dialog already registered under its tag or
 * builds one carrying the NVideoPageModel, and onCreate reads that model's unique_value into
 * videoId, which forms the page address. initView links LcsWebViewProtocol so the page can ask for
 * sharing, open the comment box, start a reply or report the count, then initData fetches a cookie
 * before loading the page. Keyboard and layout size changes pass through OnResize, setInputHeight
 * and the mHander messages, which move the input bar and restore the web frame. Submitting goes
 * through TalkApi with the current commentId and then asks the page to reload its list.
 */
package com.sina.licaishi.ui.dialog

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.android.uilib.browser.CookieModel
import com.android.uilib.view.KeyboardHeightProvider
import com.android.uilib.widget.ResizeLayout
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lib.sdkproxy.share.EnumShareEvent
import com.sina.lib.sdkproxy.share.OnShareListener
import com.sina.lib.sdkproxy.share.ShareProxy
import com.sina.licaishi.R
import com.sina.licaishi.api.CommenApi
import com.sina.licaishi.api.TalkApi
import com.sina.licaishi.protocal.LcsWebViewProtocol
import com.sina.licaishi.ui.view.web.BottomCommentController
import com.sina.licaishi.ui.view.web.BottomCommentWebView
import com.sina.licaishi.util.LcsUtil
import com.sina.licaishi_discover.constant.DiscoverConstant
import com.sina.licaishi_discover.model.NVideoPageModel
import com.sina.licaishi_discover.sections.ui.dialog.BaseDialogFragment
import com.sina.licaishi_discover.sections.view.TouchConstrainLayout
import com.sina.licaishilibrary.model.MTalkModel
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2

import org.json.JSONObject

@NBSInstrumented
class VideoWebCommentDialog : BaseDialogFragment(), ResizeLayout.OnResizeListener {

    companion object {

        const val RELATED_STOCK_LIST = "related_stock_list"

        /**
         * Looks for a dialog under the tag "VideoWebCommentDialog" in the given manager; a found
         * instance is returned as it is, keeping its earlier arguments, so videoPage is used only
         * when a new dialog is built. The model is stored under the key "videoId", which onCreate
         * reads back.
         */
        fun newInstance(videoPage: NVideoPageModel, fragmentManager: FragmentManager): VideoWebCommentDialog {
            var commentDialog: VideoWebCommentDialog? = fragmentManager.findFragmentByTag("VideoWebCommentDialog") as? VideoWebCommentDialog
            if (commentDialog == null) {
                commentDialog = VideoWebCommentDialog()
                val bundle = Bundle()
                bundle.putSerializable("videoId", videoPage)
                commentDialog.arguments = bundle
            }
            return commentDialog
        }
    }


    /**
     * Reports the visibility hint to NBSFragmentSession before the base class handles it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_video_bottom_comment
    }

    /**
     * The web bridge and controller are set up before the resize listener is attached, so OnResize
     * always finds them in place.
     */
    override fun initView() {
        initBottomWebView()
        view!!.findViewById<ResizeLayout>(R.id.mResizeLayout).setOnResizeListener(this)
    }

    /**
     * Created in initBottomWebView from the host activity; until then loadData skips the cookie
     * sync through its safe call.
     */
    private var lcsWebViewProtocol: LcsWebViewProtocol? = null
    private fun initBottomWebView() {
        lcsWebViewProtocol = LcsWebViewProtocol(activity)
        if (lcsWebViewProtocol != null) {
            lcsWebViewProtocol!!.setWebViewListener(object : LcsWebViewProtocol.WebViewListenerImpl() {

                override fun callShare(json: JSONObject?) {
                    share()

                }

                override fun onCommonParams(type: String, param: JSONObject) {
                    // "view_comment_box" opens an empty box, while "view_replay_comment" stores
                    // comment_id so the next submitComment sends it as the reply target, and shows
                    // the poster name in the reply box.
                    if (type == "view_comment_box") {
                        view!!.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView).showCommentBox()
                    } else if (type == "view_replay_comment") {
                        commentId = param.optString("comment_id")
                        relation_id = param.optString("parent_relation_id")
                        view!!.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView).replyItem(commentId, param.optString("posterName"))
                    }
                }

                override fun showCommentCount(count: String?) {
                    // The page reports the count as text, e.g. "12" gives the header 最新评论（12）.
                    view!!.findViewById<TextView>(R.id.mCommentNum).text = "最新评论（$count）"
                }
            })
        }
        // The controller lets the web view hide the keyboard, hand typed text to submitComment,
        // and queue delayed messages on mHander, whose what values 4, 5 and 17 are handled below.
        view!!.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView).setBottomCommentController(object : BottomCommentController {
            override fun hideSoftInput() {
                // toggleSoftInput would show a hidden keyboard, so it is called only while
                // isShowing reports the input method as active.
                if (isShowing()) {
                    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                }

            }

            override fun submitComment(comment: String) {
                this@VideoWebCommentDialog.submitComment(comment)

            }

            override fun sendMessageDelayed(msg: Message, delayMillis: Long) {
                mHander.sendMessageDelayed(msg, delayMillis)
            }
        })
        if (lcsWebViewProtocol != null) {

            // The bridge is bound to the inner WebView after its listener is set, so calls from
            // the page reach the callbacks above.
            lcsWebViewProtocol!!.setupWithWebView(view!!.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView).getWebView(), "dynamic")
        }
    }

    fun showOrHide(){
    }

    /**
     * Empty until onCreate or loadUrl sets it; it ends the comment page address.
     */
    private var videoId = ""

    /**
     * Empty means a top-level comment; a reply request from the page fills it and a successful
     * submit clears it.
     */
    private var commentId = ""
    private var commentCount = ""
    private var relation_id = ""
    var COMMENT_URL = "://comments.example/FE_vue_wap/appComment.html#/?cmn_type=video&relation_id="
    /**
     * Puts "https" in front of COMMENT_URL and appends videoId, so a videoId of "abc" ends the
     * address with relation_id=abc.
     */
    private val videoCommentUrl: String
        get() {
            val url = "https$COMMENT_URL$videoId"
            return url
        }

    /**
     * First load, so the page is loaded by address rather than reloaded.
     */
    override fun initData() {
        loadData(videoCommentUrl, false)
    }

    /**
     * Asks CommenApi.getSinaCookie for a cookie for url, then reloads the current page when reload
     * is true, or else loads url. The failure path loads the page the same way, only without a
     * cookie sync. The anonymous callback's own initData stores url in currentUrl and returns the
     * callback before it is passed to the request.
     */
    private fun loadData(url: String, reload: Boolean) {
        val params = "dynamicUrl=$videoCommentUrl"
        CommenApi.getSinaCookie("", "video", url, object : ResponseCallback<CookieModel>() {
            private var currentUrl: String? = null
            override fun onSuccess(result: CookieModel) {
                // The cookie is synced before loading, so the first request for the page already
                // carries it.
                lcsWebViewProtocol?.synCookies(context, result, url)

                if (reload) {
                    // Safe calls make this do nothing if the dialog's view is gone when the answer
                    // arrives.
                    view?.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView)?.reload()
                } else {
                    view?.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView)?.loadUrl(currentUrl!!)
                }
            }

            override fun onFailure(errorcode: Int, reason: String) {
                if (reload) {

                    view?.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView)?.reload()
                } else {
                    view?.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView)?.loadUrl(currentUrl!!)
                }
            }

            fun initData(url: String): ResponseCallback<CookieModel> {
                currentUrl = url
                return this
            }
        }.initData(url))

    }

    /**
     * Arguments are read before super.onCreate; a missing or wrong-typed model leaves videoId as
     * "". The dialog theme is set right after the base class has run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(VideoWebCommentDialog::class.java.getName())
        var videoPage = (arguments?.getSerializable("videoId") as? NVideoPageModel)
        videoPageModel = videoPage;
        var videoModel = videoPage?.video;
        videoId = videoModel?.unique_value ?: ""
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogCommentTheme)
        NBSFragmentSession.fragmentOnCreateEnd(VideoWebCommentDialog::class.java.getName())
    }

    /**
     * validateBottomAnim runs before the base class inflates the layout, with NBSFragmentSession
     * begin and end calls around both.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(VideoWebCommentDialog::class.java.getName(), "com.sina.licaishi.ui.dialog.VideoWebCommentDialog", container)
        validateBottomAnim()
        val contentView = super.onCreateView(inflater, container, savedInstanceState)
        NBSFragmentSession.fragmentOnCreateViewEnd(VideoWebCommentDialog::class.java.getName(), "com.sina.licaishi.ui.dialog.VideoWebCommentDialog")
        return contentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Drops pending 4, 5 and 17 messages so none of them reaches the view after the dialog is
     * destroyed.
     */
    override fun onDestroy() {
        mHander.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Set in onCreate and read only by share to build the title and link.
     */
    var videoPageModel : NVideoPageModel? = null

    /**
     * The share title joins the planner name and the video title, and the link comes from
     * DiscoverConstant using the planner p_uid, video_id and unique_value. Each channel the user
     * picks is reported as a ClickEvent with the channel as content.
     */
    private fun share() {
        ShareProxy.Builder()
                .setTitle(videoPageModel?.planner_info?.name + "的动态：" + videoPageModel?.video?.title)
                .setDescription("陪伴，让股民生活更美好。")
                .setUrl(DiscoverConstant.getShareVideoUrl(videoPageModel?.planner_info?.p_uid,videoPageModel?.video?.video_id,videoPageModel?.video?.unique_value))

                .setOnShareListener(object : OnShareListener {
                    override fun onShare(eventType: EnumShareEvent) {
                        val clickEvent: ReportEvent = ClickEvent()
                        clickEvent.setEventName(
                                "视频_分享_渠道"
                        )
                        clickEvent.setContent(eventType.channel.toString())
                        clickEvent.report()
                    }
                })
                .create(null)
                .show(getChildFragmentManager())
    }

    /**
     * With the keyboard open the input bar is shown and raised by the keyboard height, while the
     * web view gets the same margin as a negative value; a 600 px keyboard gives the input bar 600
     * and the web view -600. Closing resets both margins to 0 but leaves the input bar's
     * visibility unchanged. Both views need LinearLayout.LayoutParams.
     */
    fun setInputHeight(isOpen: Boolean, keyboardheight: Int) {
        // Returns early while the layout is missing, before the view exists or after it is gone.
        if (view?.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView) == null)
            return
        val inputView = view?.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView)?.getInputView()
        val params = view?.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView)?.layoutParams
        val webParams = params as? LinearLayout.LayoutParams
        val inputParams = inputView?.layoutParams as LinearLayout.LayoutParams
        if (isOpen) {
            inputView?.visibility = View.VISIBLE
            webParams?.bottomMargin = -keyboardheight
            inputParams.bottomMargin = keyboardheight
            view?.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView)?.layoutParams = webParams
            inputView?.layoutParams = inputParams
        } else {
            webParams?.bottomMargin = 0
            inputParams.bottomMargin = 0
            view?.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView)?.layoutParams = webParams
            inputView?.layoutParams = inputParams

        }

    }

    // 4: hide the emotion panel, 5: let the web content fill its frame again, 17: show the input bar
    private val mHander = object : Handler() {
        // Handler() binds to the looper of the thread that creates the dialog; each case looks up
        // the web view again and does nothing once the view is gone.
        override fun handleMessage(msg: Message) {

            when (msg.what) {
                4 -> {
                    view?.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView)?.hideEmotionLayout()
                }

                5 -> {

                    // After restoring the hidden parts, the frame height goes back to MATCH_PARENT
                    // so the web content fills the sheet again.
                    view?.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView)?.setConditionVisibile()
                    val webParams = view?.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView)?.getFrameLayout()?.layoutParams
                    webParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                    view?.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView)?.getFrameLayout()?.layoutParams = webParams
                }
                17 -> {
                    view?.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView)?.showTalkInputView()
                }
            }
        }
    }

    /**
     * A growth of more than 100 px over a known old height counts as the keyboard closing, e.g.
     * oldh 1200 to h 1800. If the emotion view is tagged "exps_focused" a pending frame restore is
     * cancelled; otherwise the restore runs after 100 ms and resizeHide is called at once.
     */
    override fun OnResize(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (oldh > 0 && h - oldh > 100) {
            val emotionView = view!!.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView).getEmotionView()
            if (emotionView!!.getTag() == "exps_focused") {
                mHander.removeMessages(5)
            } else {
                mHander.sendMessageDelayed(mHander.obtainMessage(5), 100)
                view!!.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView).resizeHide()
            }

        } else {
            // gap is the shrink in height. A shrink of 40 px or less, any growth up to 100 px, or
            // a shrink of 150 px or more hides the emotion panel after 100 ms and calls the page's
            // HideSoftInput; a shrink of 41 to 149 px, such as oldh 1800 to h 1700, changes
            // nothing.
            val gap = oldh - h
            if (gap <= 40 || gap >= 150) {
                mHander.sendMessageDelayed(mHander.obtainMessage(4), 100)
                view!!.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView).getWebView().evaluateJavascript("javascript:HideSoftInput()", null)
            }
        }
    }

    /**
     * Keyboard height changes go to setInputHeight, the close button dismisses the dialog, and a
     * touch on topContainer dismisses it too.
     */
    override fun setViewListener() {
        val keyboardHeightProvider = KeyboardHeightProvider(activity, activity?.windowManager, view?.findViewById<ResizeLayout>(R.id.mResizeLayout), object : KeyboardHeightProvider.KeyboardHeightListener {
            override fun onKeyboardHeightChanged(keyboardHeight: Int, keyboardOpen: Boolean, isLandscape: Boolean) {
                val msg = "keyboardHeight: $keyboardHeight keyboardOpen: $keyboardOpen isLandscape: $isLandscape"
                setInputHeight(keyboardOpen, keyboardHeight)
            }
        })
        val mCommentClose = (view!!.findViewById<ImageView>(R.id.mCommentClose))
        mCommentClose.setOnClickListener {
            // The dialog is dismissed 100 ms after the tap, whatever isShowing returns.
            view!!.findViewById<ImageView>(R.id.mCommentClose).postDelayed({
                if (isShowing()) {
                    dismiss()
                } else {
                    dismiss()
                }
            }, 100)
            // Reports the tap to SensorsDataAutoTrackHelper.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Dismisses on ACTION_DOWN while the dialog is visible; returning false leaves the event
        // unconsumed.
        view!!.findViewById<TouchConstrainLayout>(R.id.topContainer).interceptListener = { event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (isVisible) {
                    dismiss()
                }
            }
            false
        }
    }

    /**
     * Uses the window token of the activity's focused view; with no activity or no focus the
     * exception is caught and printed.
     */
    fun hideSoftInput() {
        try {
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity!!.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }catch(e:Exception ){
            e.printStackTrace()
        }


    }

    /**
     * Hides the keyboard with mResizeLayout's window token and no flags.
     */
    fun hideSoft() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        imm.hideSoftInputFromWindow(view?.findViewById<ResizeLayout>(R.id.mResizeLayout)?.windowToken, 0)
    }

    /**
     * Switches to another video and loads its page by address; commentId is kept as it is.
     */
    fun loadUrl(videoId: String) {
        this.videoId = videoId
        loadData(videoCommentUrl, false)
    }

    /**
     * Sends the text for videoId with type 92, using commentId as the reply target, which is empty
     * for a top-level comment. On success commentId is cleared, the page runs reloadWeChat, the
     * box closes and the time is saved with LcsUtil. On failure the box closes and the server's
     * reason is shown, or a default message when the reason is empty.
     */
    private fun submitComment(value: String) {
        TalkApi.submitComment(activity, this, 92, videoId, value, commentId, object : ResponseCallback<MTalkModel>() {
            override fun onSuccess(data: MTalkModel) {
                commentId = ""
                ToastUtil2.showMessage("评论成功")
                view!!.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView).getWebView().evaluateJavascript("javascript:reloadWeChat()", null)
                view!!.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView).hideCommentBox()
                val lastCommentTime = System.currentTimeMillis()
                LcsUtil.setLastCommentTime(context, lastCommentTime)
            }

            override fun onFailure(errorcode: Int, reason: String) {
                view!!.findViewById<BottomCommentWebView>(R.id.mBottomCommentWebView).hideCommentBox()
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil2.showToast(context, "评论失败，请重试！")
                } else {
                    ToastUtil2.showToast(context, reason)
                }
            }
        })
    }

    /**
     * Returns InputMethodManager.isActive, so it tells whether the input method is active, not
     * whether the dialog is showing.
     */
    fun isShowing(): Boolean {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return imm.isActive
    }

    fun `_$_clearFindViewByIdCache`() {
    }

    /**
     * Wraps the base onStart with NBSFragmentSession start and end calls.
     */
    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(VideoWebCommentDialog::class.java.getName(), "com.sina.licaishi.ui.dialog.VideoWebCommentDialog")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(VideoWebCommentDialog::class.java.getName(), "com.sina.licaishi.ui.dialog.VideoWebCommentDialog");
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(VideoWebCommentDialog::class.java.getName(), "com.sina.licaishi.ui.dialog.VideoWebCommentDialog")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(VideoWebCommentDialog::class.java.getName(), "com.sina.licaishi.ui.dialog.VideoWebCommentDialog");
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(VideoWebCommentDialog::class.java.getName(), isVisible())
        super.onPause()
    }

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
}
