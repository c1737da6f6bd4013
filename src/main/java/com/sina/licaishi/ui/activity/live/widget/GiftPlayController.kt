/*
 * Shows gifts as rows that slide in from the left: one row for gifts whose isFromCombo is true,
 * and two rows for all other gifts passed to addAnimateModel. Local gifts go straight to a
 * ComboUtil whose callbacks slide the local row in, rewrite its texts and slide it out. Other
 * gifts take the first row whose tag is true, which marks a free row; when both rows are busy, the
 * gift waits in a queue. After a row's enter animation, EnterAnimatorListener feeds rising counts
 * to that row's ComboUtil. That ComboUtil's stop callback slides the row out, and the exit
 * listener frees the row and starts the next queued gift on it.
 */
package com.sina.licaishi.ui.activity.live.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.sina.licaishi.LCSApp
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.gifts.ComboUtil
import com.sina.licaishi.util.UserUtil
import com.sina.licaishicircle.model.AlivcGiftSendModel

import java.util.Random
import java.util.concurrent.ConcurrentLinkedQueue

import kotlin.jvm.JvmOverloads

class GiftPlayController @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as the root returns the root, so content is this layout; every row and
     * label lookup below goes through it.
     */
    val content: View = View.inflate(context, R.layout.gift_play_view, this)
    /**
     * Holds gifts that arrived while both rows were busy. FromSocketExitAnimatorListener polls it
     * when either row finishes sliding out, so waiting gifts play in arrival order on whichever
     * row frees first.
     */
    private val giftsFromSocketQueue: ConcurrentLinkedQueue<AlivcGiftSendModel> by lazy {
        ConcurrentLinkedQueue<AlivcGiftSendModel>()
    }
    /**
     * Drives the local row; its enter and exit animations each take their set from
     * nextLocalAnimatorSet, and onCombo rewrites the local labels.
     */
    private val comboFromLocal: ComboUtil<AlivcGiftSendModel> by lazy {
        ComboUtil<AlivcGiftSendModel>(
                object : ComboUtil.Callback<AlivcGiftSendModel> {

                    override fun onStart() {
                        startEnterAnimations(
                                content.findViewById<RelativeLayout>(R.id.rl_gift_from_local),
                                null, nextLocalAnimatorSet())
                    }

                    override fun onStop() {
                        startExitAnimations(
                                content.findViewById<RelativeLayout>(R.id.rl_gift_from_local),
                                null, nextLocalAnimatorSet())
                    }


                    override fun onCombo(model: AlivcGiftSendModel?) {
                        if (model != null) {
                            bindModel(model,
                                    content.findViewById(R.id.tv_gift_name_from_local),
                                    content.findViewById(R.id.tv_sender_name_from_local),
                                    content.findViewById(R.id.iv_gift_from_local),
                                    content.findViewById(R.id.tv_gift_num_from_local))
                        }
                    }

                    override fun onWaiting() {
                    }
                }, 2000, 50)
    }
    /**
     * ComboUtil for row 1; comboFromSocket2 is the same for row 2. Each is built lazily with a
     * callback bound to its row number.
     */
    private val comboFromSocket: ComboUtil<AlivcGiftSendModel> by lazy {
        ComboUtil<AlivcGiftSendModel>(FromSocketComboCallback(1), 2000, 300)
    }

    /**
     * rect picks the row: 1 means rl_gift_from_socket, and any other value means
     * rl_gift_from_socket2. onStart does nothing because startEnterAnimations has already slid the
     * row in before EnterAnimatorListener sends any count.
     */
    inner class FromSocketComboCallback(private  val rect:Int) : ComboUtil.Callback<AlivcGiftSendModel> {
        override fun onStart() {
        }

        override fun onStop() {
            val rl:RelativeLayout
            if(rect==1){
                rl=content.findViewById<RelativeLayout>(R.id.rl_gift_from_socket)
            }else{
                rl=content.findViewById<RelativeLayout>(R.id.rl_gift_from_socket2)
            }
            // The listener frees this row when the slide-out ends and starts the next queued gift
            // on it.
            startExitAnimations(
                    rl,
                    FromSocketExitAnimatorListener(rect))
        }

        override fun onWaiting() {
        }

        /**
         * Rebinds the row for each count the combo passes on, so the number label steps through
         * the cumulative totals sent by EnterAnimatorListener.
         */
        override fun onCombo(model: AlivcGiftSendModel?) {
            if (model != null) {
                if(rect==1){
                    bindModel(model,
                            content.findViewById<TextView>(R.id.tv_gift_name_from_socket),
                            content.findViewById<TextView>(R.id.tv_sender_name_from_socket),
                            content.findViewById<ImageView>(R.id.iv_gift_from_socket),
                            content.findViewById<TextView>(R.id.tv_gift_num_from_socket))
                }else{
                    bindModel(model,
                            content.findViewById<TextView>(R.id.tv_gift_name_from_socket2),
                            content.findViewById<TextView>(R.id.tv_sender_name_from_socket2),
                            content.findViewById<ImageView>(R.id.iv_gift_from_socket2),
                            content.findViewById<TextView>(R.id.tv_gift_num_from_socket2))
                }

            }
        }
    }
    private val comboFromSocket2: ComboUtil<AlivcGiftSendModel> by lazy {
        ComboUtil<AlivcGiftSendModel>(FromSocketComboCallback(2), 2000, 300)
    }
    /**
     * Local enter and exit run on a fresh set from nextLocalAnimatorSet, which ends the previous
     * one first, so a new local gift cuts off the pending exit.
     */
    private var fromLocalRunningSet: AnimatorSet? = null

    /**
     * end() jumps the previous set to its final values and fires its end listeners before the new
     * set is stored. The 300 ms set here applies to every child animator.
     */
    private fun nextLocalAnimatorSet(): AnimatorSet {
        fromLocalRunningSet?.end()
        return AnimatorSet().apply { duration = 300 }.also { fromLocalRunningSet = it }
    }

    init {
        orientation = LinearLayout.VERTICAL
        // All three rows start hidden and marked free.
        val fromLocalRL = content.findViewById<RelativeLayout>(R.id.rl_gift_from_local)
        resetView(fromLocalRL)
        
        val fromSocketRL = content.findViewById<RelativeLayout>(R.id.rl_gift_from_socket)
        resetView(fromSocketRL)


        val fromSocketRL2 = content.findViewById<RelativeLayout>(R.id.rl_gift_from_socket2)
        resetView(fromSocketRL2)
    }

    /**
     * Hides the row, moves it one width to the left and makes it transparent. It then sets tag to
     * true, which addAnimateModel reads as a free row.
     */
    private fun resetView(view: View) {
        view.visibility = View.INVISIBLE
        view.translationX = -view.width.toFloat()
        view.alpha = 0f
        view.tag = true
    }


    internal fun startEnterAnimations(view: View, listener: EnterAnimatorListener?, animatorSet: AnimatorSet? = AnimatorSet()) {
        // Resets first so each entry starts off-screen wherever an earlier animation left the row.
        // The tag then turns false, so addAnimateModel treats the row as busy until the exit
        // listener resets it.
        resetView(view)
        view.tag = false
        view.visibility = View.VISIBLE
        // Width is read at call time: a row 200 px wide slides from -200 to 0 while fading from 0
        // to 1, both over 300 ms.
        val animatorTranslationIn = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -view.width.toFloat(), 0f).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
        }
        val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1.0f).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
        }
        // Socket rows pass an EnterAnimatorListener. The local row passes null, and its set comes
        // from nextLocalAnimatorSet.
        listener?.let { animatorSet?.addListener(listener) }
        animatorSet?.play(animatorTranslationIn)?.with(alpha)
        animatorSet?.start()
    }

    /**
     * 消失
     */
    internal fun startExitAnimations(view: View, listener: FromSocketExitAnimatorListener?, animatorSet: AnimatorSet? = AnimatorSet()) {
        // Mirrors the entry, sliding from 0 to minus the width while fading out. The tag is left
        // alone, so a socket row stays busy until FromSocketExitAnimatorListener calls resetView.
        val animatorTranslationIn = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, -view.width.toFloat()).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
        }
        val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0f).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
        }
        listener?.let { animatorSet?.addListener(listener) }
        animatorSet?.play(animatorTranslationIn)?.with(alpha)
        animatorSet?.start()
    }


    /**
     * Sets the scale to 0.75 up front so the label is already small when bindModel makes it
     * visible; it then grows to full size over 100 ms.
     */
    private fun startScaleAnimator(view: View) {
        view.scaleX = 0.75f
        view.scaleY = 0.75f
        val animatorX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.75f, 1.0f)
        val animatorY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.75f, 1.0f)
        animatorX.duration = 100
        animatorX.interpolator = AccelerateDecelerateInterpolator()
        animatorY.duration = 100
        animatorY.interpolator = AccelerateDecelerateInterpolator()
        val set = AnimatorSet()
        set.play(animatorX).with(animatorY)
        set.start()
    }


    internal fun bindModel(giftModel: AlivcGiftSendModel, tvGiftName: TextView, tvUsername: TextView, ivGift: ImageView,tvGiftNum: TextView) {
        // Skips binding once the hosting Activity is destroyed, since Glide refuses to start a
        // load for a destroyed Activity.
        if (context == null || (context as Activity).isDestroyed) {
            return
        }
        tvGiftName.text = "送出${giftModel.giftName}"
        tvUsername.text = giftModel.giftSenderName
        Glide.with(context!!).load(giftModel.giftImage).into(ivGift)
        // A count of 1 or more pops the label and shows, for example, "x 7". A count of 0 or less
        // hides and clears the label.
        if(giftModel.giftNum>=1){
            startScaleAnimator(tvGiftNum)
            tvGiftNum.visibility=View.VISIBLE
            tvGiftNum.text="x ${giftModel.giftNum}"
        }else{
            tvGiftNum.visibility=View.GONE
            tvGiftNum.text=""
        }
    }

    /**
     * Tied to one row and one gift: onAnimationStart fills the row, and onAnimationEnd feeds
     * counts to that row's combo.
     */
    inner class EnterAnimatorListener(private  val rect:Int,private val giftModel: AlivcGiftSendModel) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        // Splits the gift count into increasing steps fed to the combo counter
        override fun onAnimationEnd(animation: Animator?) {
            // rect 1 selects row 1's combo; any other value selects row 2's.
            val combo = if (rect==1) comboFromSocket else comboFromSocket2
            val giftNum=giftModel.giftNum
            // Above 5 gifts, the count is sent in a few random jumps rather than one click per
            // gift.
            if(giftNum>5) {
                if (giftNum > 20) {
                    var currentTotal=0
                    var singleGiftNum:AlivcGiftSendModel
                    var count=0
                    // Each pass adds a random step from 1 to remaining-1, so the total stays below
                    // giftNum. The loop stops once at most 1 is left or after four passes. For
                    // example, with 30, steps of 10, 15 and 4 send 10, 25 and 29, leaving 1.
                    do {
                        count++
                        var random =Random().nextInt(giftNum-currentTotal-1)+1
                        singleGiftNum = giftModel.clone()
                        currentTotal += random
                        singleGiftNum.giftNum = currentTotal
                        combo.onClick(singleGiftNum)
                    }while ((giftNum-currentTotal)>1&&count<=3)
                    // Finishes on the real total, for example 30 after 29.
                    if(giftNum>currentTotal){
                        singleGiftNum = giftModel.clone()
                        singleGiftNum.giftNum = giftNum
                        combo.onClick(singleGiftNum)
                    }
                } else {
                    // From 6 to 20 gifts, one random partial total from 1 to giftNum-1 is sent,
                    // then the full count; for example, 12 may send 5 and then 12.
                    var currentTotal = Random().nextInt(giftNum-1) + 1
                    var singleGiftNum = giftModel.clone()
                    singleGiftNum.giftNum = currentTotal
                    combo.onClick(singleGiftNum)
                    if(giftNum>currentTotal){
                        singleGiftNum = giftModel.clone()
                        singleGiftNum.giftNum = giftNum
                        combo.onClick(singleGiftNum)
                    }
                }
            }else{
                // Up to 5 gifts, one click is sent per count, so 3 sends 1, 2, 3. A count of 0 or
                // less sends nothing, since 1..0 is empty.
                for (i in 1..giftNum) {
                    val singleGiftNum = giftModel.clone()
                    singleGiftNum.giftNum = i
                    combo.onClick(singleGiftNum)
                }
            }

        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        /**
         * Fills the row as it starts sliding in, then clears the count label so no number shows
         * until the combo sends its first count.
         */
        override fun onAnimationStart(animation: Animator?) {
            if(rect==1){
                bindModel(giftModel,
                        content.findViewById<TextView>(R.id.tv_gift_name_from_socket),
                        content.findViewById<TextView>(R.id.tv_sender_name_from_socket),
                        content.findViewById<ImageView>(R.id.iv_gift_from_socket),
                        content.findViewById<TextView>(R.id.tv_gift_num_from_socket)
                )
                content.findViewById<TextView>(R.id.tv_gift_num_from_socket).text=""
            }else{
                bindModel(giftModel,
                        content.findViewById<TextView>(R.id.tv_gift_name_from_socket2),
                        content.findViewById<TextView>(R.id.tv_sender_name_from_socket2),
                        content.findViewById<ImageView>(R.id.iv_gift_from_socket2),
                        content.findViewById<TextView>(R.id.tv_gift_num_from_socket2)
                )
                content.findViewById<TextView>(R.id.tv_gift_num_from_socket2).text=""
            }

        }

    }

    /**
     * Runs when a socket row has slid out: it frees that row with resetView and, if a gift is
     * waiting, starts it on the same row.
     */
    inner class FromSocketExitAnimatorListener(private val rect:Int) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            // The queue is polled before the row is chosen, so a single waiting gift goes to
            // whichever row ends first.
            val giftModel = giftsFromSocketQueue.poll()
            if(rect==1){
                resetView(content.findViewById(R.id.rl_gift_from_socket))
                if (giftModel == null) {
                    return
                }
                startEnterAnimations(
                        content.findViewById<RelativeLayout>(R.id.rl_gift_from_socket),
                        EnterAnimatorListener(rect,giftModel))
            }else{
                resetView(content.findViewById(R.id.rl_gift_from_socket2))
                if (giftModel == null) {
                    return
                }
                startEnterAnimations(
                        content.findViewById<RelativeLayout>(R.id.rl_gift_from_socket2),
                        EnterAnimatorListener(rect,giftModel))
            }
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }

    }


    fun addAnimateModel(model: AlivcGiftSendModel) {
            // Gifts marked isFromCombo go to the local row's combo and never touch the socket rows
            // or the queue.
            if(model.isFromCombo) {
                comboFromLocal.onClick(model)
            }else{
                // While the app-wide isFromCombo flag is set, a gift whose p_uid matches the
                // logged-in user's uid is dropped and the flag is cleared, so only the first such
                // gift is skipped.
                if(LCSApp.getInstance().isFromCombo){
                    var isSend=false
                    val uId=model?.p_uid
                    if(UserUtil.getUserInfo(LCSApp.applicationContext)?.user?.uid==uId){
                        isSend=true
                    }
                    if (isSend){
                        LCSApp.getInstance().isFromCombo=false
                        return
                    }
                }
                // Row 1 is tried before row 2, and a row counts as free while its tag is true.
                // When both are busy, the gift is queued until FromSocketExitAnimatorListener
                // picks it up.
                if (content.findViewById<RelativeLayout>(R.id.rl_gift_from_socket).tag == true) {
                    model?.let { startEnterAnimations(content.findViewById<RelativeLayout>(R.id.rl_gift_from_socket), EnterAnimatorListener(1,model)) }
                } else if (content.findViewById<RelativeLayout>(R.id.rl_gift_from_socket2).tag == true) {
                    model?.let { startEnterAnimations(content.findViewById<RelativeLayout>(R.id.rl_gift_from_socket2), EnterAnimatorListener(2,model)) }
                } else {
                    giftsFromSocketQueue?.let { it.add(model) }
                }
            }
    }
}
