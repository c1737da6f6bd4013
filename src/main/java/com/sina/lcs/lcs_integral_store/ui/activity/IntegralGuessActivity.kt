/*
 * Runs a daily game in which a signed-in user stakes points on whether a market index will rise or
 * fall. The game also shows the user's points, progress toward a gift, and the share of up and
 * down votes. Each load goes through loadData, whose success callback stores the response and
 * hands its parts, in order, to setUserInfo, setGuessData, setSZQuoteAndStock,
 * showGuessResultDialog and scrollMyGift. The stake lives in currentIntegral and is bounded by
 * minIntegral and getMaxScore, the smaller of the user's points and maxIntegral. The plus and
 * minus buttons, the text watcher and canGuess all adjust it and write it back to the input field.
 * EventBus registration in onCreate and the countdown timer are both released in onDestroy.
 */
package com.sina.lcs.lcs_integral_store.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.reporter.ReportEvent
import com.reporter.PageVisitReport
import com.reporter.ReportSender
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.sina.lcs.lcs_integral_store.LcsIntegralStoreInitHelper
import com.sina.lcs.lcs_integral_store.R
import com.sina.lcs.lcs_integral_store.api.IntegralStoreApi
import com.sina.lcs.lcs_integral_store.dialog.GuessResultDialog
import com.sina.lcs.lcs_integral_store.model.GiftModel
import com.sina.lcs.lcs_integral_store.model.GuessModel
import com.sina.lcs.lcs_integral_store.model.IntegralInfoModel
import com.sina.lcs.lcs_integral_store.model.MallModel
import com.sina.lcs.lcs_integral_store.model.NDataWrapper
import com.sina.lcs.lcs_integral_store.tools.LcsIntegralSPUtil
import com.sina.lcs.lcs_integral_store.tools.TimeUtils
import com.sina.lcs.lcs_integral_store.tools.formatTenThousand
import com.sina.lcs.lcs_integral_store.ui.adapter.GiftAdapter
import com.sina.lcs.lcs_integral_store.view.KeyboardLayout
import com.sina.lcs.lcs_integral_store.view.NullMenuEditText
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.commonuilib.view.LcsClassicHeader
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.network.volley.VolleyCallback
import com.pelrezo.framework.util.LogUtils
import com.pelrezo.framework.util.ScreenUtil
import kotlinx.android.synthetic.main.lcs_integral_activity_integral_guess.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/integral/guess/page")
class IntegralGuessActivity : AppCompatActivity() {

    /**
     * The user's point balance from the last successful load, or 0 when the server sends none; it
     * caps the stake through getMaxScore.
     */
    private var currentUserIntegral: Int = 0

    /**
     * Guess state copied from the server's status in setGuessData, where 0 means the guess is
     * still open. startGuess sets it to -1, which turns off the text watcher's upper clamp until
     * the next load resets it.
     */
    private var guessStatus: Int = 0

    private val context: AppCompatActivity
        get() = this

    /**
     * The single countdown to the next round; startCountdown cancels any earlier one before
     * replacing it.
     */
    internal var mCountDownTimer: CountDownTimer? = null

    private var giftAdapter: GiftAdapter? = null

    /**
     * The last load response, stored even when its data is null; isVisitor reads the login flag
     * from it once it is set.
     */
    internal var mMallModel: NDataWrapper<MallModel>? = null

    /**
     * Read from the "scroll" intent extra; when true, each successful load scrolls the page to the
     * gift header.
     */
    private var mScroll: Boolean = false

    /**
     * Step used by the plus and minus buttons and by the text watcher's enable checks.
     */
    private var integralUnit: Int = 10

    /**
     * Upper and lower stake limits; these defaults apply only until setGuessData replaces them
     * with the server's values.
     */
    private var maxIntegral: Int = 150

    private var minIntegral: Int = 50

    /**
     * Set once at construction from the default minimum (50), then reset to the server minimum on
     * every setGuessData.
     */
    private var currentIntegral: Int = minIntegral

    /**
     * Page sent with each request; loadData resets it to 1 unless it is loading more.
     */
    private var currentPage: Int = 1

    private val TAG = "IntegralStoreLog"

    /**
     * Guess id sent by startGuess; it is only assigned when setGuessData reaches the open-guess
     * branch, so it keeps its earlier value otherwise.
     */
    private var gid: String = ""

    /**
     * Preferences key holding the title-plus-user-name text of the last result dialog shown, so
     * each result is shown once.
     */
    private val DAILY_GUESS_RESULT_DIALOG = "lcs_integral_guess_result_dialog"

    private var mUserScore: String = ""

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lcs_integral_activity_integral_guess)
        // Read before initView so that scrollMyGift, which runs after each load, knows whether to
        // scroll.
        mScroll = intent.getBooleanExtra("scroll", false)
        // Registered before any load starts, so reload events posted while the first request is in
        // flight are not missed; onDestroy unregisters it.
        EventBus.getDefault().register(this)
        initView()
        // Listeners go on before initData, because loadData can finish the refresh layout and
        // change the input field.
        setViewListener()
        initData()
    }

    override fun onResume() {
        super.onResume()
        //页面访问上报
        val readDetailReport = PageVisitReport()
        readDetailReport.setEventName("猜涨跌页面访问")
        ReportSender.reportPageVisit(readDetailReport)
    }


    override fun onPause() {
        super.onPause()
        Log.d(TAG, "pause")
        // Stops the scrolling ticker while the page is hidden.
        integral_scrolltextview?.stopAutoScroll()
    }

    override fun onDestroy() {
        super.onDestroy()
        integral_scrolltextview?.stopAutoScroll()
        EventBus.getDefault().unregister(this)
        // Cancelling and clearing the timer stops its onFinish from calling loadData after the
        // views are gone.
        mCountDownTimer?.cancel()
        mCountDownTimer = null
    }

    /**
     * Two event codes, 9001 and 666, both cause a silent reload with no progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ApiEvent) {
        if (event.getCode() == 9001) {
            loadData(isShowLoading = false)
        } else if (event.getCode() == 666) {
            loadData(isShowLoading = false)
        }
    }

    private fun initView() {
        val header = LcsClassicHeader(applicationContext)
        header.setArrowResource(R.drawable.lcs_classic_header_arrow)
        header.setBackgroundColor(ContextCompat.getColor(this, R.color.lcs_integral_tool_bar))
        lcs_integral_smartrefreshlayout.setRefreshHeader(header)
        val footer = ClassicsFooter(this)
        lcs_integral_smartrefreshlayout.setRefreshFooter(footer)
        // Load-more is turned off even though setViewListener registers a load-more handler.
        lcs_integral_smartrefreshlayout.setEnableLoadMore(false)
        integral_scrolltextview.setAnimTime(300)
        integral_scrolltextview.setMaxLines(1)
        integral_scrolltextview.setTextStillTime(3000)
        integral_scrolltextview.setTextStyle(14f, 0, R.color.white)
        // On KitKat and above the status bar becomes translucent, and the richStatusLayout spacer
        // is sized to the status bar height and painted the toolbar colour so content does not
        // slide under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            StatusBarUtil.setTranslucentStatus(this);
            val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
            val layoutParams = richStatusLayout.layoutParams
            layoutParams.height = statusBarHeight
            richStatusLayout.layoutParams = layoutParams
            richStatusLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.lcs_integral_tool_bar));
        }
    }

    /**
     * Fills the avatar and name from the service right away, before the network load replaces the
     * rest of the page.
     */
    private fun initData() {
        setUserInfo()
        val service = LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService
        service.showSZStock(context, tv_sz_index, tv_sz_range)
        loadData(isShowLoading = true)
    }

    private fun setViewListener() {
        lcs_integral_smartrefreshlayout.setOnRefreshListener { loadData(isShowLoading = false) }
        lcs_integral_smartrefreshlayout.setOnLoadMoreListener { loadData(isShowLoading = false, loadMore = true) }
        setCalculateIntegralListener()
        tv_integral_rule.setOnClickListener {
            val service = LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService
            service.turnToLinkDetailActivity(this@IntegralGuessActivity, "http://mall.example/lcs/wap/index.html#/scoreRule", false, false)
        }
        civ_genius.setOnClickListener { turn2IntegralListActivity() }
        tv_look_gift.setOnClickListener {
            val readDetailReport = ReportEvent()
            readDetailReport.setEventName("猜涨跌_查看奖品")
            ReportSender.reportClick(readDetailReport)
            val service = LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService
            service.turnToLinkDetailActivity(this@IntegralGuessActivity, "http://mall.example/FE_vue_wap/signIn.html", true)
        }
        ll_shz_banner.setOnClickListener {
            val readDetailReport = ReportEvent()
            readDetailReport.setEventName("猜涨跌_上证指数")
            ReportSender.reportClick(readDetailReport)
            LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.turn2QuotePage(context)
        }
        iv_rich_back.setOnClickListener { finish() }

        btn_refresh.setOnClickListener {
            loadData(isShowLoading = false)
        }
        // Both guess buttons follow the same order. If the login check says to stop, nothing
        // happens. Otherwise canGuess may correct the stake and block the guess, and only a valid
        // stake is reported and sent, with "1" for up and "2" for down.
        btn_guess_up.setOnClickListener {
            if (!isToLogin()) {
                if (!canGuess()) {
                    return@setOnClickListener
                }
                val readDetailReport = ReportEvent()
                readDetailReport.setEventName("猜涨跌_看涨")
                ReportSender.reportClick(readDetailReport)
                startGuess(gid, "1")
            }
        }
        btn_guess_down.setOnClickListener {
            if (!isToLogin()) {
                if (!canGuess()) {
                    return@setOnClickListener
                }
                val readDetailReport = ReportEvent()
                readDetailReport.setEventName("猜涨跌_看跌")
                ReportSender.reportClick(readDetailReport)
                startGuess(gid, "2")
            }
        }
        // The field only takes focus and opens the keyboard for a signed-in user; the watcher's
        // clamp depends on that focus.
        tv_integral_num.setOnClickListener {
            if (!isToLogin()) {
                showSoftInput()
            }
        }

        addScoreTextListener()

        addkeyBoardListener()

        // An empty click handler so taps on the login overlay do not reach the views underneath.
        rl_to_login.setOnClickListener { }
    }

    /**
     * Focusability is switched on first because requestFocus does nothing on a view that cannot
     * take focus.
     */
    private fun showSoftInput() {
        tv_integral_num.isFocusable = true
        tv_integral_num.isFocusableInTouchMode = true
        tv_integral_num.requestFocus()
        tv_integral_num.requestFocusFromTouch()
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(tv_integral_num, 0)
    }

    /**
     * Keeps the plus and minus icons and currentIntegral in step with typed input. An empty field
     * is ignored, and a leading zero clears the field. Example with min 50, max score 120 and unit
     * 10: typing 115 disables plus (125 > 120) and enables minus (105 ≥ 50). Typing 200 while
     * focused and the guess is open shows the daily-most toast and rewrites the field to 120. That
     * rewrite fires the watcher again, but 120 is not above the cap, so the second pass just
     * stores 120.
     */
    private fun addScoreTextListener() {
        tv_integral_num.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    return
                }
                if (s.toString().startsWith("0")) {
                    s.clear()
                    return
                }
                // toInt throws on text that is not a whole number or is too large for Int; the
                // field's input type is set outside this file.
                var num = s.toString().toInt()
                if (num + integralUnit <= getMaxScore()) {
                    setPlusEnabled(true)
                } else {
                    setPlusEnabled(false)
                }
                if (num <= minIntegral) {
                    setSubEnabled(false)
                }
                if (num > minIntegral) {
                    if (num - integralUnit >= minIntegral) {
                        setSubEnabled(true)
                    }
                }
                // The clamp only applies while the user is typing (focused), to a signed-in user,
                // with a positive cap, and while guessStatus is 0. Otherwise the typed number is
                // taken as is.
                if (!isVisitor() && num > getMaxScore() && getMaxScore() > 0 && guessStatus == 0) {
                    if (tv_integral_num.hasFocus()) {
                        val tip = resources.getString(R.string.lcs_integral_guess_daily_most_tip)
                        val toastTip = String.format(tip, getMaxScore())
                        LogUtils.showToast(toastTip)
                        currentIntegral = getMaxScore()
                        tv_integral_num.setText(currentIntegral.toString())
                        return
                    }
                }
                currentIntegral = num
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * When the keyboard closes, canGuess runs only for its side effect of correcting the field to
     * a valid stake; its result is ignored.
     */
    private fun addkeyBoardListener() {
        keyboardLayout.setKeyboardListener(object : KeyboardLayout.KeyboardLayoutListener {
            override fun onKeyboardStateChanged(isActive: Boolean, keyboardHeight: Int) {
                Log.d("keyboardLayout", "isActive=$isActive")
                if (!isActive) {
                    canGuess()
                }
            }
        })
    }

    /**
     * Checks, in order, for an empty field, a stake below the minimum, and (for signed-in users) a
     * stake above getMaxScore. Each failure shows a toast, writes the corrected value into the
     * field and returns false. The upper check is skipped when getMaxScore is below minIntegral,
     * since no stake could meet both limits. Example with min 50 and cap 120: a stake of 130
     * becomes 120 and returns false; 80 returns true.
     */
    private fun canGuess(): Boolean {
        val tv_integral_num = findViewById<NullMenuEditText>(R.id.tv_integral_num)
        val curInput = tv_integral_num.text.toString()
        if (TextUtils.isEmpty(curInput.trim())) {
            val tip = resources.getString(R.string.lcs_integral_guess_daily_least_tip)
            val toastTip = String.format(tip, minIntegral)
            LogUtils.showToast(toastTip)
            currentIntegral = minIntegral
            tv_integral_num.setText(currentIntegral.toString())
            return false
        }
        if (currentIntegral < minIntegral) {
            val tip = resources.getString(R.string.lcs_integral_guess_daily_least_tip)
            val toastTip = String.format(tip, minIntegral)
            LogUtils.showToast(toastTip)
            currentIntegral = minIntegral
            tv_integral_num.setText(currentIntegral.toString())
            return false
        }
        if (!isVisitor()) {
            if (currentIntegral > getMaxScore() && getMaxScore() >= minIntegral) {
                val tip = resources.getString(R.string.lcs_integral_guess_daily_most_tip)
                val toastTip = String.format(tip, getMaxScore())
                LogUtils.showToast(toastTip)
                currentIntegral = getMaxScore()
                tv_integral_num.setText(currentIntegral.toString())
                return false
            }
        }
        return true
    }

    /**
     * setPlusEnabled and setSubEnabled only swap drawables and leave the buttons clickable, so
     * each handler re-checks the limits itself.
     */
    private fun setCalculateIntegralListener() {
        iv_integral_plus.setOnClickListener {
            if (!isToLogin()) {
                val tv_integral_num = findViewById<NullMenuEditText>(R.id.tv_integral_num)
                val curInput = tv_integral_num.text.toString()
                // An empty field counts as a stake of 0 before stepping.
                if (TextUtils.isEmpty(curInput.trim())) {
                    currentIntegral = 0
                    setPlusEnabled(true)
                }
                // If the user cannot cover the minimum, the stake is pinned to the minimum with a
                // toast instead of increasing.
                if (getMaxScore() < minIntegral) {
                    val tip = resources.getString(R.string.lcs_integral_guess_daily_least_tip)
                    val toastTip = String.format(tip, minIntegral)
                    LogUtils.showToast(toastTip)
                    currentIntegral = minIntegral
                    setSubEnabled(false)
                } else if (currentIntegral > getMaxScore()) {
                    val tip = resources.getString(R.string.lcs_integral_guess_daily_most_tip)
                    val toastTip = String.format(tip, getMaxScore())
                    LogUtils.showToast(toastTip)
                    currentIntegral = getMaxScore()
                    setPlusEnabled(false)
                } else if (currentIntegral + integralUnit > getMaxScore()) {
                    val tip = resources.getString(R.string.lcs_integral_guess_daily_most_tip)
                    val toastTip = String.format(tip, getMaxScore())
                    LogUtils.showToast(toastTip)
                    currentIntegral = getMaxScore()
                    setPlusEnabled(false)
                } else if (currentIntegral + integralUnit <= getMaxScore()) {
                    currentIntegral += integralUnit
                    setSubEnabled(true)
                }
                tv_integral_num.setText(currentIntegral.toString())
            }
        }
        iv_integral_sub.setOnClickListener {
            if (!isToLogin()) {
                val tv_integral_num = findViewById<NullMenuEditText>(R.id.tv_integral_num)
                val curInput = tv_integral_num.text.toString()
                if (TextUtils.isEmpty(curInput.trim())) {
                    currentIntegral = 0
                    setSubEnabled(false)
                    setPlusEnabled(true)
                }
                if (getMaxScore() < minIntegral) {
                    val tip = resources.getString(R.string.lcs_integral_guess_daily_least_tip)
                    val toastTip = String.format(tip, minIntegral)
                    LogUtils.showToast(toastTip)
                    currentIntegral = minIntegral
                    setSubEnabled(false)
                } else if (currentIntegral - integralUnit >= minIntegral) {
                    currentIntegral -= integralUnit
                    setPlusEnabled(true)
                } else if (currentIntegral - integralUnit < minIntegral) {
                    currentIntegral = minIntegral
                    setSubEnabled(false)
                } else if (currentIntegral == minIntegral) {
                    val tip = resources.getString(R.string.lcs_integral_guess_daily_least_tip)
                    val toastTip = String.format(tip, minIntegral)
                    LogUtils.showToast(toastTip)
                    setSubEnabled(false)
                    setPlusEnabled(true)
                }
                tv_integral_num.setText(currentIntegral.toString())
            }
        }
        // Starting icon state, matching the initial stake of minIntegral: minus is off and plus is
        // on.
        setSubEnabled(false)
        setPlusEnabled(true)
    }

    /**
     * The points-detail link is only wired once the server returns a non-empty uf_id.
     */
    private fun registerTurn2IntegralListActivity(ufId: String?) {
        if (ufId == null || ufId.isEmpty()) {
            return
        }
        tv_integral_detail.setOnClickListener {
            turn2IntegralListActivity()
        }
    }

    /**
     * Sends the uf_id stored in preferences by setUserInfo, so it is only set after a load that
     * returned one.
     */
    private fun turn2IntegralListActivity() {
        val readDetailReport = ReportEvent()
        readDetailReport.setEventName("猜涨跌_积分明细")
        ReportSender.reportClick(readDetailReport)
        val intent = Intent(this, IntegralListActivity::class.java)
        intent.putExtra("uf_id", LcsIntegralSPUtil.getUFId(this))
        startActivity(intent)
    }

    /**
     * Waits 500 ms so the view is laid out and has a real top, then scrolls so that top sits 10 dp
     * below the top of the scroll view.
     */
    private fun smoothMoveToPosition(targetView: View?) {
        if (targetView != null) {
            targetView.postDelayed({
                nestedScrollView?.apply {
                    smoothScrollTo(0, targetView.top - ScreenUtil.dp2px(context, 10f).toInt())
                }
            }, 500)
        }
    }

    /**
     * guessStatus is set to -1 before the request, and only a later reload sets it again. On
     * success the method posts ApiEvent 10016, shows an up or down toast chosen by guessType, and
     * reloads with the progress dialog so the page shows the placed guess.
     */
    private fun startGuess(gid: String, guessType: String) {
        guessStatus = -1
        IntegralStoreApi.userHitGuess(this, gid, currentIntegral.toString(), guessType, object : VolleyCallback<String>() {
            override fun onFailure(errorcode: Int, reason: String) {
                LogUtils.showToast(reason)
            }

            override fun onSuccess(userGuessModel: String?) {
                var result = resources.getString(R.string.lcs_integral_stock_toast_up)
                if (guessType == "2") {
                    result = resources.getString(R.string.lcs_integral_stock_toast_down)
                }
                EventBus.getDefault().post(ApiEvent(10016, ""))
                LogUtils.showToast(result)
                loadData(isShowLoading = true)
            }
        })
    }

    fun scrollMyGift() {
        if (mScroll) {
            smoothMoveToPosition(cl_header_gift)
        }
    }

    /**
     * Expects at least two recommend entries. Entry 0 titles the index banner and entry 1 fills
     * the configurable banner, with string resources used when a name or subtitle is null.
     */
    fun setSZQuoteAndStock(recommend: List<MallModel.RecommendBean>) {
        tv_sh_title.text = recommend[0].name ?: resources.getString(R.string.lcs_integral_sz_index)
        tv_config_title.text = recommend[1].name ?: resources.getString(R.string.lcs_integral_my_stocks)
        tv_config_sub_title.text = recommend[1].sub_title ?: resources.getString(R.string.lcs_integral_goto_look)
        ll_config_banner.setOnClickListener {
            LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.turn2QuotePage(context)
        }
    }

    /**
     * Shows points against the gift target and animates the bar up to integral * 100 / target. A
     * missing target is treated as 1, which shows "--" as the label's denominator. Example: 300
     * points against a target of 1000 gives percent 30 and a timer of 30 * 80 / 5 = 480 ms. The
     * timer ticks every 80 ms and adds 5 per tick, and both the last tick and onFinish land the
     * bar exactly on 30. A percent of 1 is set directly, and anything lower shows 0.
     */
    private fun setGiftLoading(data: IntegralInfoModel) {
        rich_progress.progress = 0
        val integral: Int = data.integral?.toInt() ?: 0
        val giftInfo: Int = data.giftInfo?.fortune?.toInt() ?: 1
        val percentage: String = if (giftInfo == 1) {
            "$integral/--"
        } else {
            "$integral/$giftInfo"
        }
        tv_progress_percentage.text = percentage
        var progress = 0
        val percent: Int = integral * 100 / giftInfo
        var countDown: CountDownTimer? = null
        if (percent > 1) {
            // the bar advances 5 points every 80 ms until it reaches the percentage
            val totalTime: Int = percent * 80 / 5
            countDown = object : CountDownTimer(totalTime.toLong(), 80L) {
                override fun onTick(millisUntilFinished: Long) {
                    progress += 5
                    if (progress >= percent) {
                        rich_progress.progress = percent
                        // countDown is captured by reference, so the timer can cancel itself once
                        // the bar reaches its target.
                        countDown?.cancel()
                    } else {
                        rich_progress.progress = progress
                    }
                }

                override fun onFinish() {
                    rich_progress.progress = percent
                }
            }
            countDown?.start()
        } else if (percent == 1){
            rich_progress.progress = 1
        } else {
            rich_progress.progress = 0
        }
    }

    /**
     * Applies the server's stake limits and resets the stake to the new minimum, then chooses one
     * of four layouts. These are: a result view if the user has already guessed (status not 0); a
     * low-points message for a signed-in user below the minimum; a stopped view with a countdown
     * to the next round once stop_time has passed; or the open input view, which is the only
     * branch that stores gid.
     */
    fun setGuessData(guessInfo: GuessModel, nextStartTime: String) {
        maxIntegral = guessInfo.max_score.toInt()
        minIntegral = guessInfo.min_score.toInt()
        currentIntegral = minIntegral
        tv_integral_num.setText(currentIntegral.toString())
        var title = ""
        if (guessInfo.title != null) {
            title = guessInfo.title
        }
        tv_prediction_title.text = title
        // Keeps characters 5 through 15 of stop_time (take 16, then drop the first 5).
        tv_stop_date.text = resources.getString(R.string.lcs_integral_guess_stop) + guessInfo.stop_time?.take(16)?.drop(5)
        // The integer division rounds the maximum down to a multiple of ten, so 155 shows as 150.
        tv_max_integral.text = String.format(resources.getString(R.string.lcs_integral_guess_most_tip), maxIntegral / 10 * 10)
        onUpdatePercent(guessInfo.up_num, guessInfo.down_num)
        guessStatus = guessInfo.status
        if (guessInfo.status != 0) {
            showUpDownResult(guessInfo)
        } else if (!isVisitor() && currentUserIntegral < minIntegral) {
            ll_not_guess.visibility = View.GONE
            ll_already_guess.visibility = View.VISIBLE
            val text = resources.getString(R.string.lcs_integral_daily_sign)
            val content = SpannableString(text)
            content.setSpan(AbsoluteSizeSpan(ScreenUtil.sp2px(context, 18f).toInt()), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv_integral_desc.text = content
            tv_integral_range?.let {
                it.text = resources.getString(R.string.lcs_integral_lack_tip)
            }
            tv_bottom?.let {
                it.visibility = View.GONE
            }
        } else {
            // The check runs only for signed-in users, so visitors always see the input view. The
            // method returns here so gid stays unset once stop time has passed.
            if (!isVisitor() && System.currentTimeMillis() >= TimeUtils.getTimestamp(guessInfo.stop_time)) {
                if (System.currentTimeMillis() > TimeUtils.getTimestamp(guessInfo.stop_time)) {
                    ll_not_guess.visibility = View.GONE
                    ll_already_guess.visibility = View.VISIBLE
                    startCountdown(nextStartTime)
                    tv_integral_range.text = resources.getString(R.string.lcs_integral_stopped)
                }
                return
            }
            ll_not_guess.visibility = View.VISIBLE
            ll_already_guess.visibility = View.GONE
            tv_integral_num.setText(currentIntegral.toString())
            tv_max_integral.visibility = View.VISIBLE
            tv_bottom.text = resources.getString(R.string.lcs_integral_guess_twice_tip)
            gid = guessInfo.id
        }
    }

    /**
     * Counts down to endTime, writing the time left into tv_integral_desc as
     * hours:minutes:seconds; for example, 3725 s left shows 01:02:05. When it ends, the page
     * reloads, which picks up the next round. A null, empty or already-past time starts no timer.
     */
    private fun startCountdown(endTime: String?) {
        if (endTime == null || endTime.isEmpty()) {
            return
        }
        if (mCountDownTimer != null) {
            mCountDownTimer?.cancel()
            mCountDownTimer = null
        }
        val millisecond = TimeUtils.getTimestamp(endTime) - System.currentTimeMillis()
        if (millisecond < 0) {
            return
        }
        mCountDownTimer = object : CountDownTimer(millisecond, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                tv_integral_desc.text = String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
            }

            override fun onFinish() {
                loadData(isShowLoading = false)
            }
        }
        mCountDownTimer?.start()
    }

    /**
     * Shows the user's staked score and an up or down label. The span colours only the character
     * at index 2 of the label string in the up or down colour.
     */
    private fun showUpDownResult(guessInfo: GuessModel) {
        ll_not_guess.visibility = View.GONE
        ll_already_guess.visibility = View.VISIBLE
        tv_max_integral.visibility = View.GONE
        tv_integral_desc.text = String.format(resources.getString(R.string.lcs_integral_guessed_num), guessInfo.user_score)
        tv_bottom.text = "*" + resources.getString(R.string.lcs_integral_guess_twice_tip)

        if (guessInfo.status == 1) {
            val content = SpannableString(resources.getString(R.string.lcs_integral_stock_toast_up))
            content.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.lcs_integral_stock_word_up)), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tv_integral_range?.let {
                it.text = content
            }

        } else if (guessInfo.status == 2) {
            val content = SpannableString(resources.getString(R.string.lcs_integral_stock_toast_down))
            content.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.lcs_integral_stock_word_down)), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tv_integral_range?.let {
                it.text = content
            }
        }
    }

    /**
     * Changes only the icon and not whether the button can be clicked.
     */
    private fun setPlusEnabled(enable: Boolean) {
        if (enable) {
            iv_integral_plus.setImageResource(R.drawable.lcs_integral_btn_plus_enable)
        } else {
            iv_integral_plus.setImageResource(R.drawable.lcs_integral_btn_plus)
        }
    }

    private fun setSubEnabled(enable: Boolean) {
        if (enable) {
            iv_integral_sub.setImageResource(R.drawable.lcs_integral_btn_sub_enable)
        } else {
            iv_integral_sub.setImageResource(R.drawable.lcs_integral_btn_sub)
        }
    }

    /**
     * Posting the update delays it until the current work on the main thread is done, so the view
     * is checked again inside. Example: 30 up and 10 down gives a share of 0.75, bar weights of
     * 0.75 and 0.25, and labels 75% and 25%. Adding 0.5 before truncating rounds to the nearest
     * whole number, and the down label is 100 minus the up label, so the two always add up to 100.
     */
    private fun onUpdatePercent(upNum: Int, downNum: Int) {
        ll_guess_percent?.let {
            it.post {
                if (ll_guess_percent != null) {
                    val totalNum = upNum.toFloat() + downNum.toFloat()
                    val percent = upNum.toFloat() / totalNum
                    lv_down_progress.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1 - percent)
                    lv_up_progress.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, percent)
                    val upRate = (percent * 100 + 0.5).toInt()
                    tv_up_num.text = (upRate).toString() + "%"
                    tv_down_num.text = (100 - upRate).toString() + "%"
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun registerTurn2GiftDetailActivity(giftInfo: GiftModel?) {
        tv_latest_gift.text = giftInfo?.gift_title
        iv_gift_box.setOnClickListener {
            giftInfo?.let {
                val intent = Intent(this, GiftDetailActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("rich_mall_gift", giftInfo)
                intent.putExtras(bundle)
                this@IntegralGuessActivity.startActivity(intent)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setUserInfo() {
        LcsImageLoader.loadUserCircleImage(civ_genius, LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.getUserImage(context))
        tv_genius_name.text = LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.getUserName(context)
    }

    /**
     * Always re-requests page 1 unless loadMore is set. Both callbacks close the progress dialog
     * only if this call opened it, and end whichever of refresh or load-more this call started.
     */
    fun loadData(isShowLoading: Boolean, loadMore: Boolean = false) {
        if (isShowLoading) {
            showProgressBar()
        }
        if (loadMore) {
            currentPage++
        } else {
            currentPage = 1
        }
        IntegralStoreApi.getMallDataWithLogin(context, currentPage.toString(), "10", 190.toString(), object : VolleyCallback<NDataWrapper<MallModel>>() {
            override fun onFailure(errorcode: Int, reason: String) {
                if (isShowLoading) {
                    dismissProgressBar()
                }
                if (loadMore) {
                    lcs_integral_smartrefreshlayout.finishLoadMore()
                } else {
                    lcs_integral_smartrefreshlayout.finishRefresh()
                }
                LogUtils.showToast(reason)
            }

            override fun onSuccess(data: NDataWrapper<MallModel>?) {
                if (isShowLoading) {
                    dismissProgressBar()
                }
                if (loadMore) {
                    lcs_integral_smartrefreshlayout.finishLoadMore()
                } else {
                    lcs_integral_smartrefreshlayout.finishRefresh()
                }
                // Stored before the null check, so isVisitor follows this response's login flag
                // even when it carries no data.
                mMallModel = data
                val mallModel = data?.data ?: return
                // This has to come before setGuessData: it updates currentUserIntegral, which
                // setGuessData and getMaxScore read.
                mallModel.myFortuneInfo?.let { setUserInfo(it) }
                mallModel.guess_info?.let { setGuessData(it, mallModel.next_guess_info?.start_time ?: "") }
                mallModel.recommend?.let { setSZQuoteAndStock(it) }
                mallModel.guess_result?.let { showGuessResultDialog(it) }
                scrollMyGift()
            }
        })
    }

    fun dismissProgressBar() {
        ProgressDialogUtil.dismiss(context)
    }

    private fun showProgressBar() {
        ProgressDialogUtil.showLoading(context)
    }

    /**
     * A non-empty uf_id is saved to preferences and enables the points-detail link. The method
     * then fills the gift link, the progress bar, the point balance and the guess success rate.
     * currentUserIntegral falls back to 0 when integral is null.
     */
    fun setUserInfo(myFortuneInfo: IntegralInfoModel) {
        if (myFortuneInfo.uf_id != null && myFortuneInfo.uf_id.isNotEmpty()) {
            Log.d(TAG, "uf_id=${myFortuneInfo.uf_id}")
            LcsIntegralSPUtil.setUFId(context, myFortuneInfo.uf_id)
            registerTurn2IntegralListActivity(myFortuneInfo.uf_id)
        }
        registerTurn2GiftDetailActivity(myFortuneInfo.giftInfo)
        setGiftLoading(myFortuneInfo)
        currentUserIntegral = myFortuneInfo.integral?.toInt() ?: 0
        mUserScore = myFortuneInfo.integral
        tv_cur_integral.text = myFortuneInfo.integral?.formatTenThousand()
        tv_success_percent.text = myFortuneInfo.guess_odds
    }

    /**
     * Before the first response arrives, the service decides. After that, a login flag of 0 in the
     * stored response means the user is a visitor.
     */
    fun isVisitor(): Boolean {
        if (mMallModel == null) {
            return LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.isVisitor()
        }
        return mMallModel!!.getIs_login() == 0
    }

    /**
     * Callers only continue when this returns false.
     */
    fun isToLogin(): Boolean {
        return LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.isToLogin(context)
    }

    /**
     * The stake cap is the smaller of the user's points and the round maximum. For example, 120
     * points with a maximum of 150 gives 120, and 300 points gives 150.
     */
    private fun getMaxScore(): Int {
        return if (currentUserIntegral < maxIntegral) {
            currentUserIntegral
        } else {
            maxIntegral
        }
    }

    /**
     * For signed-in users, shows the result dialog only when guess_status is not "0" and the
     * title-plus-user-name text differs from the one saved last time. The text is saved only after
     * the dialog is shown, so each result appears once per user.
     */
    internal fun showGuessResultDialog(data: MallModel.GuessResult) {
        val service = LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService
        if (!service.isVisitor()) {
            val cacheText = LcsIntegralSPUtil.getString(this@IntegralGuessActivity, DAILY_GUESS_RESULT_DIALOG, "")
            val curText = data.title + LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.getUserName(this@IntegralGuessActivity)
            if (cacheText != curText) {
                if (data.guess_status != "0") {
                    val resultDialogFragment = GuessResultDialog()
                    val resultBundle = Bundle()
                    resultBundle.putSerializable("guess_result", data)
                    resultDialogFragment.arguments = resultBundle
                    resultDialogFragment.show(supportFragmentManager,"GuessResultDialog")
                    LcsIntegralSPUtil.saveString(this@IntegralGuessActivity, DAILY_GUESS_RESULT_DIALOG, curText)
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Passes the key press to the instrumentation hook before the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this::class.java.getName())
        return super.onKeyDown(keyCode, event)
    }

}
