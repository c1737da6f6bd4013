/*
 * Shows a full-screen dialog for a points-store market guess: it loads mall data, either passed in
 * as an argument or fetched from the network, then fills a sign-in list, the user's points balance
 * and the current guess card, and lets the user choose a stake and bet up or down. The stake is
 * held in currentIntegral and kept between minIntegral and getMaxScore() by the plus/minus
 * buttons, the text watcher and canGuess; the server's guess info supplies both limits. A
 * successful bet reloads the data and closes the dialog, while a failed one closes it at once.
 * Once betting has stopped, a countdown to the next round reloads the data when it ends, and an
 * EventBus event with code 9001 also triggers a reload. The fragment registers on the bus in
 * onCreate and unregisters in onDestroy, which also cancels the timer.
 */
package com.sina.lcs.lcs_integral_store.ui.fragment

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ReportEvent
import com.reporter.ReportSender
import com.sina.lcs.lcs_integral_store.LcsIntegralStoreInitHelper
import com.sina.lcs.lcs_integral_store.R
import com.sina.lcs.lcs_integral_store.api.IntegralStoreApi
import com.sina.lcs.lcs_integral_store.model.GuessModel
import com.sina.lcs.lcs_integral_store.model.MallModel
import com.sina.lcs.lcs_integral_store.tools.TimeUtils
import com.sina.lcs.lcs_integral_store.ui.adapter.SignInAdapter
import com.sina.lcs.lcs_integral_store.view.KeyboardLayout
import com.sina.lcs.lcs_integral_store.view.LadderProgressView
import com.sina.lcs.lcs_integral_store.view.NullMenuEditText
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.network.volley.VolleyCallback
import com.pelrezo.framework.util.ScreenUtil
import com.pelrezo.framework.util.LogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description 积分商城 猜大盘
 */
@NBSInstrumented
class LcsIntegralGuessFragment : DialogFragment() {

    /**
     * Countdown to the next round's start. Only one exists at a time, because startCountdown
     * cancels any earlier timer before it creates a new one, and onDestroy cancels it too.
     */
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * Filled from the arguments in onCreate; when it is null, initData fetches the data from the
     * network instead of rendering this model.
     */
    private var mallModel: MallModel? = null
    /**
     * Set from myFortuneInfo.integral in onShowMallData. It stays 0 until the data carries a
     * non-empty value, so until then getMaxScore() returns 0.
     */
    private var currentUserIntegral = 0//用户当前积分
    /**
     * The stake sent by startGuess. setGuessData resets it to minIntegral, and the buttons, the
     * text watcher and canGuess each clamp it.
     */
    private var currentIntegral = 50//当前选择的积分
    /**
     * Step that the plus and minus buttons add or subtract.
     */
    private var integralUnit = 10 //单位积分
    /**
     * Both defaults are replaced by the guess's max_score and min_score in setGuessData.
     */
    private var maxIntegral = 150 //最大下注积分
    private var minIntegral = 50 //最小下注积分
    /**
     * Set from guessInfo.id in setGuessData and sent with every bet; it stays empty when no guess
     * info has arrived.
     */
    private var gid = ""
    private val TAG = "LcsIntegralGuessLog"
    /**
     * Copied from guessInfo.status in setGuessData; startGuess sets it to -1 when it sends a bet.
     */
    private var guessStatus = 0 //竞猜状态 0未预测 1看涨 2看跌

    // 签到列表adapter
    private var signInAdapter: SignInAdapter? = null

    companion object {
        /**
         * Argument key under which a caller passes a serializable MallModel for onCreate to read.
         */
        const val INTAGRAL_MALL = "integral_mall_info"
    }

    /**
     * 增加积分事件
     */
    private fun addScoreTextListener() {
        // Reacts to typed stakes. Nothing happens until showSoftInput has made the field
        // focusable, so writes made before the user taps the field are ignored.
        val edittext = view!!.findViewById<NullMenuEditText>(R.id.tv_integral_num)
        edittext.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!edittext.isFocusable) return
                if(s == null || s.isEmpty()) return
                // A leading zero clears the field, so "0" or "05" is never parsed. The next
                // callback then sees empty text and returns.
                if(s.toString().startsWith("0")){
                    s?.clear()
                    return
                }
                val currentScore = Integer.parseInt(s.toString())
                // Example with balance 120, max 150 and unit 10: the cap is 120, so typing 110
                // enables plus (110+10 ≤ 120) and typing 115 disables it.
                if(currentScore + integralUnit <= getMaxScore()) {
                    setPlusEnabled(true)
                } else {
                    setPlusEnabled(false)
                }
                // Minus turns off at or below the minimum and turns on only when one more step
                // down still stays at or above it. With min 50, typing 55 matches neither branch
                // and leaves the image as it was.
                if(currentScore <= minIntegral) {
                    setSubEnabled(false)
                }
                if (currentScore > minIntegral && currentScore - integralUnit >= minIntegral) {
                    setSubEnabled(true)
                }

                // A value above the cap is replaced by the cap, but only while the field has
                // focus, and only when the cap is positive, so a zero balance does not force the
                // field to 0. The setText call re-enters this watcher with the cap, which then
                // passes and is stored.
                if (currentScore > getMaxScore() && getMaxScore() > 0) {//当前积分大于最大积分
                    if (view!!.findViewById<NullMenuEditText>(R.id.tv_integral_num).hasFocus()) {
                        LogUtils.showToast(String.format(resources.getString(R.string.lcs_integral_guess_daily_most_tip), getMaxScore()))
                        currentIntegral = getMaxScore()
                        view!!.findViewById<NullMenuEditText>(R.id.tv_integral_num).setText(currentIntegral.toString())
                        return
                    }
                }

                // Values below the minimum are stored as typed; canGuess raises them to the
                // minimum when the keyboard closes or a bet is tried.
                currentIntegral = currentScore
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
    }

    private fun addkeyBoardListener() {
        // When the keyboard hides, canGuess runs only for its side effects: it writes a corrected
        // stake into the field and shows a toast. Its result is ignored.
        val keyboardView = view!!.findViewById<KeyboardLayout>(R.id.keyboardLayout)
        keyboardView.setKeyboardListener(object : KeyboardLayout.KeyboardLayoutListener{
            override fun onKeyboardStateChanged(isActive: Boolean, height: Int) {
                Log.d("keyboardLayout", "isActive=$isActive")
                if(!isActive){
                    canGuess()
                }
            }
        })
    }

    /**
     * 是否可以竞猜
     */
    private fun canGuess(): Boolean{
        // Checks the stake before a bet in a fixed order: empty field, cap below the minimum,
        // stake below the minimum, stake above the cap. Each failed check shows a toast, writes a
        // corrected value into the field and returns false, so the user must tap again to bet the
        // corrected amount.
        val currentScoreStr = view!!.findViewById<NullMenuEditText>(R.id.tv_integral_num).text.toString()
        if(TextUtils.isEmpty(currentScoreStr.trim())) {
            LogUtils.showToast(
                String.format(
                    resources.getString(R.string.lcs_integral_guess_daily_least_tip),
                    minIntegral
                )
            )
            currentIntegral = minIntegral
            view!!.findViewById<NullMenuEditText>(R.id.tv_integral_num).setText(currentIntegral.toString())
            return false
        }
        // Example: balance 30 with min 50 gives a cap of 30, which is below 50, so the field is
        // reset to 50 and the bet is refused.
        if (getMaxScore() < minIntegral) {
            LogUtils.showToast("积分不足")
            currentIntegral = minIntegral
            view!!.findViewById<NullMenuEditText>(R.id.tv_integral_num).setText(currentIntegral.toString())
            return false
        } else {
            // This and the next check compare currentIntegral rather than the field text, which
            // matches only after the watcher or a button has stored the text.
            if (currentIntegral < minIntegral) {
                LogUtils.showToast(
                    String.format(
                        resources.getString(R.string.lcs_integral_guess_daily_least_tip),
                        minIntegral
                    )
                )
                currentIntegral = minIntegral
                view!!.findViewById<NullMenuEditText>(R.id.tv_integral_num).setText(currentIntegral.toString())
                return false
            }
            if (currentIntegral > getMaxScore()) {
                // A stake above the cap is refused only for non-visitors. For a visitor this check
                // is skipped and the method returns true.
                if (!isVisitor() && getMaxScore() >= minIntegral) {
                    LogUtils.showToast(
                        String.format(
                            resources.getString(R.string.lcs_integral_guess_daily_most_tip),
                            getMaxScore()
                        )
                    )
                    currentIntegral = getMaxScore()
                    view!!.findViewById<NullMenuEditText>(R.id.tv_integral_num).setText(currentIntegral.toString())
                    return false
                }
            }
        }

        return true
    }


    private fun dp2px(dp: Int): Int {
        // Converts dp to pixels through ScreenUtil and needs the fragment to be attached, because
        // context is asserted non-null.
        return ScreenUtil.dip2px(context!!, dp.toFloat()).toInt()
    }

    private fun getMallData(isClose: Boolean = false) {
        // Fetches mall data, passing the three literal arguments unchanged, and closes the
        // progress dialog whichever way the call ends. On success it redraws the card, and when
        // isClose is true, which is how startGuess calls it, it then dismisses the dialog.
        IntegralStoreApi.getMallData(
            this, "1", "10",
            138.toString(), object : VolleyCallback<MallModel>() {
                override fun onFailure(errorcode: Int, reason: String) {
                    // On failure the server's reason is shown and the current display stays as it
                    // is.
                    Log.d(TAG, "errorCode=$errorcode reason=$reason")
                    LogUtils.showToast(reason)
                    ProgressDialogUtil.dismiss(activity)
                }

                override fun onSuccess(data: MallModel) {
                    Log.d(TAG, "onSuccess")
                    ProgressDialogUtil.dismiss(activity)
                    onShowMallData(data)
                    if (isClose) {
                        dismiss()
                    }
                }
            })
    }

    /**
     * 当前积分区间最大下注积分
     */
    private fun getMaxScore(): Int{
        // The cap is the smaller of the balance and the server's maximum. For example, a balance
        // of 80 with a max of 150 gives 80, and a balance of 500 gives 150.
        return if(currentUserIntegral < maxIntegral) currentUserIntegral else maxIntegral
    }

    private fun getScreenWidth(): Int {
        return ScreenUtil.getScreenWidth(activity)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Removes the default dialog background and stretches the window to match its parent in
        // both directions, so the layout itself draws the card.
        if (dialog != null && dialog!!.window != null) {
            val dw: Window = dialog!!.window!!
            dw.setBackgroundDrawable(ColorDrawable(0))
        }
        dialog?.window?.setLayout(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
    }

    private fun initData() {
        // Both paths end in onShowMallData: directly when a model was passed in, or from the
        // network callback otherwise.
        if(mallModel == null) {
            getMallData()
        } else {
            onShowMallData(mallModel)
        }
    }

    private fun initView() {
        // The sign-in list scrolls horizontally; its adapter stays empty until onShowMallData
        // supplies the sign days.
        signInAdapter = SignInAdapter()
        view!!.findViewById<RecyclerView>(R.id.rv_sign_in).layoutManager = LinearLayoutManager(context!! ,LinearLayoutManager.HORIZONTAL, false)
        view!!.findViewById<RecyclerView>(R.id.rv_sign_in).adapter = signInAdapter
        view!!.findViewById<RecyclerView>(R.id.rv_sign_in).visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requestFeature must come before the dialog gets its content view, which DialogFragment
        // sets as soon as this view is created, so it runs here rather than in onActivityCreated.
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
        val rootView: View = inflater.inflate(
            R.layout.lcs_integral_guess_fragment,
            container, false
        )

        // On screens narrower than 720 as ScreenUtil reports them, the padding shrinks and the
        // close button moves down. The cast requires iv_close's parent to be a LinearLayout.
        if(getScreenWidth() < 720) {
            rootView.setPadding(dp2px(20), dp2px(10), dp2px(20), 0)
            rootView.findViewById<ImageView>(R.id.iv_close).run{
                val layoutParams = this.layoutParams as LinearLayout.LayoutParams
                layoutParams.topMargin = dp2px(20)
                this.layoutParams = layoutParams
            }
        }
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument or one of another type gives null through the safe cast, which makes
        // initData fetch the data.
        mallModel = arguments?.getSerializable(INTAGRAL_MALL) as? MallModel
        // Registered here and unregistered in onDestroy, so onMessageEvent is active for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer here stops a later onFinish from calling getMallData after the
        // fragment is destroyed.
        mCountDownTimer?.cancel()
        mCountDownTimer = null
        EventBus.getDefault().unregister(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Forwards the dismissal to the parent fragment when it implements OnDismissListener. The
        // type check is also false for a null parent, so nothing is forwarded then.
        parentFragment.let {
            if (it is DialogInterface.OnDismissListener) {
                it.onDismiss(dialog)
            }
        }
    }

    // 收到 9001 事件后重新拉取数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ApiEvent){
        if(event.code == 9001) {
            getMallData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: the adapter, the click handlers and the initial button images must exist
        // before initData, which renders immediately when a model was passed in.
        super.onViewCreated(view, savedInstanceState)
        initView()
        setViewListener()
        initData()
    }


    private fun onShowMallData(data: MallModel?) {
        // The card becomes visible only once data has arrived.
        view!!.findViewById<LinearLayout>(R.id.ll_guess_dialog).visibility = View.VISIBLE
        // 签到卡片 签到列表数据
        data?.user_sign?.run {
            signInAdapter?.run {
                setDataList(sign_days)
            }
            view!!.findViewById<TextView>(R.id.tv_signin_tip).text = resources.getString(R.string.lcs_integral_sign_title)
        }
        // 积分mall 积分数据
        if (!TextUtils.isEmpty(data?.myFortuneInfo?.integral.orEmpty())) {
            currentUserIntegral = data?.myFortuneInfo?.integral?.toInt() ?: 0
        }
        // 积分mall 竞猜卡片 数据
        setGuessData(data?.guess_info, data?.next_guess_info?.start_time)
    }

    private fun onUpdatePercent(up_num: Int, down_num: Int){
        // Sizes the up and down bars by their shares and rounds the labels. The work is posted to
        // the view's message queue, and the container is looked up again inside the runnable,
        // which exits when the container is not found.
        view!!.findViewById<ConstraintLayout>(R.id.ll_guess_percent)?.post {
            if(view!!.findViewById<ConstraintLayout>(R.id.ll_guess_percent) == null) {
                return@post
            }
            var up = up_num.toFloat()
            var down = down_num.toFloat()
            // Example: up 30 and down 10 give percentUp 0.75, so the up bar gets weight 0.75 and
            // the down bar 0.25.
            val percentUp = up / (up + down)

            val mDownWeight = 1 - percentUp
            // A width of 0 with a weight lets the parent LinearLayout split its space by the two
            // weights, so the progress views' parent must be a LinearLayout.
            val params = LinearLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                mDownWeight
            )
            view!!.findViewById<LadderProgressView>(R.id.lv_down_progress).layoutParams = params
            val params1 = LinearLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                percentUp
            )
            view!!.findViewById<LadderProgressView>(R.id.lv_up_progress).layoutParams = params1

            // Adding 0.5 before truncating rounds half up, and the down label is 100 minus the up
            // label so the two always total 100. For up 1 and down 2, 33.33 becomes 33 and the
            // down label shows 67.
            var percentUpShow = (percentUp * 100 + 0.5).toInt()
            view!!.findViewById<TextView>(R.id.tv_up_num).text = percentUpShow.toString() + "%"
            view!!.findViewById<TextView>(R.id.tv_down_num).text = (100 - percentUpShow).toString() + "%"
        }
    }

    /**
     * 加减积分
     */
    private fun setCalculateIntegralListener() {
        // Plus first checks login, then resets the stored stake to 0 if the field is empty, before
        // the range checks.
        view!!.findViewById<ImageView>(R.id.iv_integral_plus).setOnClickListener {
            if (isToLogin()) {
                return@setOnClickListener
            }

            val currentScoreStr = view!!.findViewById<NullMenuEditText>(R.id.tv_integral_num).text.toString()
            if(TextUtils.isEmpty(currentScoreStr.trim())) {
                currentIntegral = 0
                setPlusEnabled(true)
            }
            // When the cap is below the minimum, the stake is forced to the minimum and minus is
            // disabled; canGuess refuses this stake when a bet is tried.
            if (getMaxScore() < minIntegral) {
                LogUtils.showToast(
                    String.format(
                        resources.getString(R.string.lcs_integral_guess_daily_least_tip),
                        minIntegral
                    )
                )
                currentIntegral = minIntegral
                setSubEnabled(false)
            } else {
                // Three cases with a cap of 120 and unit 10: a stake above the cap drops to 120;
                // 115 jumps to 120 because one more step would pass the cap; 100 becomes 110. In
                // the first two cases plus is disabled.
                if (currentIntegral > getMaxScore()) {
                    LogUtils.showToast(
                        String.format(
                            resources.getString(R.string.lcs_integral_guess_daily_most_tip),
                            getMaxScore()
                        )
                    )
                    currentIntegral = getMaxScore()
                    setPlusEnabled(false)
                } else if (currentIntegral + integralUnit > getMaxScore()) {
                    LogUtils.showToast(
                        String.format(
                            resources.getString(R.string.lcs_integral_guess_daily_most_tip),
                            getMaxScore()
                        )
                    )
                    currentIntegral = getMaxScore()
                    setPlusEnabled(false)

                } else if (currentIntegral + integralUnit <= getMaxScore()) {
                    currentIntegral += integralUnit
                    setSubEnabled(true)
                }
            }

            // Writing the value back also triggers the text watcher, which updates the button
            // images again once the field is focusable.
            view!!.findViewById<NullMenuEditText>(R.id.tv_integral_num).setText(currentIntegral.toString())
        }

        // Minus with min 50 and unit 10: 70 becomes 60 and plus is enabled, while 55 drops to 50
        // and minus is disabled.
        view!!.findViewById<ImageView>(R.id.iv_integral_sub).setOnClickListener {
            if (isToLogin()) {
                return@setOnClickListener
            }
            val currentScoreStr = view!!.findViewById<NullMenuEditText>(R.id.tv_integral_num).text.toString()
            if(TextUtils.isEmpty(currentScoreStr.trim())) {
                currentIntegral = 0
                setSubEnabled(false)
                setPlusEnabled(true)
            }
            if (getMaxScore() < minIntegral) {
                LogUtils.showToast(
                    String.format(
                        resources.getString(R.string.lcs_integral_guess_daily_least_tip),
                        minIntegral
                    )
                )
                currentIntegral = minIntegral
                setSubEnabled(false)
            } else {
                if (currentIntegral - integralUnit >= minIntegral) {
                    currentIntegral -= integralUnit
                    setPlusEnabled(true)
                } else if (currentIntegral - integralUnit < minIntegral) {
                    currentIntegral = minIntegral
                    setSubEnabled(false)
                } else if (currentIntegral == minIntegral) {
                    LogUtils.showToast(
                        String.format(
                            resources.getString(R.string.lcs_integral_guess_daily_least_tip),
                            minIntegral
                        )
                    )
                    setSubEnabled(false)
                    setPlusEnabled(true)
                }
            }

            view!!.findViewById<NullMenuEditText>(R.id.tv_integral_num).setText(currentIntegral.toString())
        }
        // Starting images: minus off and plus on, to match a stake that starts at the minimum.
        setSubEnabled(false)
        setPlusEnabled(true)
    }

    private fun setSubEnabled(enable: Boolean) {
        // This only swaps the image. The button still receives clicks, and the click handlers make
        // their own range checks.
        if(enable){
            view!!.findViewById<ImageView>(R.id.iv_integral_sub).setImageResource(R.drawable.lcs_integral_btn_sub_enable)
        } else {
            view!!.findViewById<ImageView>(R.id.iv_integral_sub).setImageResource(R.drawable.lcs_integral_btn_sub)
        }
    }

    private fun setPlusEnabled(enable: Boolean) {
        if(enable){
            view!!.findViewById<ImageView>(R.id.iv_integral_plus).setImageResource(R.drawable.lcs_integral_btn_plus_enable)
        }else{
            view!!.findViewById<ImageView>(R.id.iv_integral_plus).setImageResource(R.drawable.lcs_integral_btn_plus)
        }
    }

    private fun isToLogin(): Boolean {
        // Asks the service held by LcsIntegralStoreInitHelper whether login is needed; every click
        // handler except close stops when this returns true.
        return LcsIntegralStoreInitHelper.getInstance()
            .lcsIntegralStoreService.isToLogin(context)
    }

    private fun isVisitor(): Boolean {
        // Visitor flag from the same service, read only by canGuess to skip the above-cap check.
        return LcsIntegralStoreInitHelper.getInstance()
            .lcsIntegralStoreService.isVisitor
    }

    private fun setViewListener() {
        view!!.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // Close reports an event and then dismisses the dialog.
            ReportSender.report(
                ReportEvent().apply { setEventName("签到弹窗_关闭") }
            )
            dismiss()
        }
        setCalculateIntegralListener()
        // Up sends "1" and down sends "2", the same values showUpDownResult reads as status. A bet
        // is sent only after the login check and canGuess both pass, and the event is reported
        // before the request.
        view!!.findViewById<Button>(R.id.btn_guess_up).setOnClickListener {
            if (isToLogin()) {
                return@setOnClickListener
            }
            if(canGuess()){
                ReportSender.report(
                    ReportEvent().apply { setEventName("签到弹窗_看涨") }
                )
                startGuess(gid, "1")
            }
        }
        view!!.findViewById<Button>(R.id.btn_guess_down).setOnClickListener {
            if (isToLogin()) {
                return@setOnClickListener
            }
            if(canGuess()){
                ReportSender.report(
                    ReportEvent().apply { setEventName("签到弹窗_看跌") }
                )
                startGuess(gid, "2")
            }
        }

        // Tapping the field or its label makes the field focusable and opens the keyboard, which
        // also switches on the watcher's checks.
        view!!.findViewById<NullMenuEditText>(R.id.tv_integral_num).setOnClickListener {
            if (isToLogin()) {
                return@setOnClickListener
            }
            showSoftInput()
        }
        view!!.findViewById<TextView>(R.id.tv_integral).setOnClickListener {
            if (isToLogin()) {
                return@setOnClickListener
            }
            showSoftInput()
        }
        // The watcher and the keyboard listener are attached last, after every click handler.
        addScoreTextListener()
        addkeyBoardListener()
    }

    private fun showSoftInput() {
        // Both focusable flags are set before focus is requested, because the platform refuses
        // focus to a view that is not focusable.
        view!!.findViewById<NullMenuEditText>(R.id.tv_integral_num).isFocusable = true
        view!!.findViewById<NullMenuEditText>(R.id.tv_integral_num)
            .isFocusableInTouchMode = true
        view!!.findViewById<NullMenuEditText>(R.id.tv_integral_num)
            .requestFocus()
        view!!.findViewById<NullMenuEditText>(R.id.tv_integral_num)
            .requestFocusFromTouch()
        var imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view!!.findViewById<NullMenuEditText>(R.id.tv_integral_num), 0)
    }

    private fun setGuessData(guessInfo: GuessModel?, nextStartTime: String?) {
        // Null guess info leaves the card and the default limits untouched.
        if(guessInfo == null){
            return
        }
        gid = guessInfo.id

        // The server's limits replace the defaults, and the stake goes back to the minimum, both
        // in the field and in currentIntegral.
        maxIntegral = guessInfo.max_score.toInt()
        minIntegral = guessInfo.min_score.toInt()
        currentIntegral = minIntegral
        view!!.findViewById<NullMenuEditText>(R.id.tv_integral_num).setText(guessInfo.min_score.orEmpty())

        view!!.findViewById<TextView>(R.id.tv_prediction_title).text = guessInfo.title.orEmpty()
        // If stop_time has the form "YYYY-MM-DD hh:mm:ss", take(16) keeps "YYYY-MM-DD hh:mm" and
        // drop(5) removes "YYYY-", leaving "MM-DD hh:mm".
        view!!.findViewById<TextView>(R.id.tv_stop_date).text = resources.getString(R.string.lcs_integral_guess_stop) + guessInfo.stop_time?.take(16)?.drop(5)
        view!!.findViewById<TextView>(R.id.tv_max_integral).text = String.format(resources.getString(R.string.lcs_integral_guess_most_tip), guessInfo.max_score)

        // The percentages update whatever the status is.
        onUpdatePercent(guessInfo.up_num, guessInfo.down_num)
        guessStatus = guessInfo.status

        // A non-zero status shows the user's earlier pick. Status 0 compares the current time with
        // stop_time, and if the two are exactly equal neither branch runs and the layout is left
        // as it was.
        if(guessInfo.status != 0){
            //已预测
            showUpDownResult(guessInfo)
        } else {
            //未预测
            if(System.currentTimeMillis() < TimeUtils.getTimestamp(guessInfo.stop_time))
            {
                //竞猜中
                view!!.findViewById<LinearLayout>(R.id.ll_not_guess).visibility = View.VISIBLE
                // While betting is open, the bet controls and the max tip are shown and the result
                // area is hidden.
                view!!.findViewById<TextView>(R.id.tv_max_integral).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.ll_already_guess).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.tv_bottom).text = resources.getString(R.string.lcs_integral_guess_twice_tip)
            } else if(System.currentTimeMillis() > TimeUtils.getTimestamp(guessInfo.stop_time)) {
                //停止竞猜，未出结果
                view!!.findViewById<LinearLayout>(R.id.ll_not_guess).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.tv_max_integral).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.ll_already_guess).visibility = View.VISIBLE
                // After betting stops, a countdown to the next start is shown when that time is
                // known; otherwise a fixed text is shown.
                view!!.findViewById<TextView>(R.id.tv_integral_range).text = resources.getString(R.string.lcs_integral_stopped)
                view!!.findViewById<TextView>(R.id.tv_integral_desc)?.text = ""
                if(!TextUtils.isEmpty(nextStartTime)){
                    startCountdown(nextStartTime.orEmpty())
                }else{
                    view!!.findViewById<TextView>(R.id.tv_integral_desc)?.text = "下一场即将开始"
                }
            }
        }
    }


    private fun showUpDownResult(guessInfo: GuessModel) {
        // Hides the betting controls and shows the points the user staked.
        view!!.findViewById<LinearLayout>(R.id.ll_not_guess).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tv_max_integral).visibility = View.GONE

        view!!.findViewById<LinearLayout>(R.id.ll_already_guess).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tv_integral_desc).text =
            String.format(resources.getString(R.string.lcs_integral_guessed_num), guessInfo.user_score)

        // Colours the character at index 2 (span 2 to 3) in the up or down colour. A status other
        // than 1 or 2 leaves the spannable null, which clears the text.
        var spannableString: SpannableString? = null
        if (guessInfo.status == 1) {//看涨
            spannableString = SpannableString(resources.getString(R.string.lcs_integral_stock_toast_up))
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.lcs_integral_stock_word_up)), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else if (guessInfo.status == 2) {//2 看空
            spannableString = SpannableString(resources.getString(R.string.lcs_integral_stock_toast_down))
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.lcs_integral_stock_word_down)), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        view!!.findViewById<TextView>(R.id.tv_integral_range)?.text = spannableString
    }

    private fun startGuess(gid: String, guess_type: String) {
        // The request sends the stored currentIntegral, not the field text, so canGuess must run
        // first to align the two.
        guessStatus = -1
        IntegralStoreApi.userHitGuess(
            this,
            gid,
            currentIntegral.toString(),
            guess_type,
            object : VolleyCallback<String>() {
                override fun onSuccess(userGuessModel: String?) {
                    // The success toast uses the same up or down string as the result view;
                    // getMallData(true) then redraws the card and closes the dialog.
                    var toastMsg = resources.getString(R.string.lcs_integral_stock_toast_up)
                    if(guess_type == "2"){
                        toastMsg = resources.getString(R.string.lcs_integral_stock_toast_down)
                    }
                    LogUtils.showToast(toastMsg)
                    getMallData(true)
                }
                override fun onFailure(errorcode: Int, reason: String) {
                    // A failed bet shows the reason and closes the dialog right away.
                    LogUtils.showToast(reason)
                    dismiss()
                }
            }
        )
    }

    /**
     * 下场开始倒计时
     */
    private fun startCountdown(end_time: String) {
        // An empty time is ignored. Any running timer is cancelled first, so two timers never
        // update the same label.
        if(TextUtils.isEmpty(end_time)) {
            return
        }
        if (mCountDownTimer != null) {
            mCountDownTimer?.cancel()
            mCountDownTimer = null
        }
        // The time left in milliseconds until the next start. If that moment has already passed,
        // the value is zero or less, and CountDownTimer then goes straight to onFinish, which
        // reloads the data.
        val totalTime = TimeUtils.getTimestamp(end_time) - System.currentTimeMillis()

        mCountDownTimer =
            object : CountDownTimer(totalTime, 1000) {
                // Each tick, about once a second, rewrites the label with the remaining time
                // formatted by TimeUtils.
                override fun onTick(millisUntilFinished: Long) {
                    Log.i("startCountdown", "seconds remaining: " + millisUntilFinished / 1000)
                    view!!.findViewById<TextView>(R.id.tv_integral_desc)?.run{
                        this.text = String.format(
                            resources.getString(R.string.lcs_integral_next_countdown),
                            TimeUtils.formatTime(millisUntilFinished)
                        )
                    }

                }

                // Clears the field and reloads the data so the card shows the new round.
                override fun onFinish() {
                    Log.i("startCountdown", "done!")
                    mCountDownTimer?.cancel()
                    mCountDownTimer = null

                    getMallData()
                }
            }
        mCountDownTimer?.start()
    }
}
