/*
 * Renders the sign-in card shown on the mine page. initData sets up the horizontal day list and
 * the click listeners; the host then calls loadData with the sign model, the user and its login
 * flag, which fills the day list, streak text and score and switches between the unsigned card and
 * the signed card. Both cards open the same sign page and report the same click event.
 */
package com.sina.licaishi_discover.mine

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.licaishi_discover.R
import com.sina.licaishi_library.view.setSingleClickListener
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment

import kotlinx.android.synthetic.main.lcs_course_channel_card_sign.*

import sina.com.cn.courseplugin.channnel.adapter.SignInAdapter
import sina.com.cn.courseplugin.channnel.model.NMallModel

class UserSignCardFragment : BaseFragment() {

    companion object {
        const val COURSE_CONSTANT_SEVEN_SIGN_DAYS = "course_sign_seven_days"
        var PAGE_SIZE_BANNER = 1
    }

    private var isUserSigned: Boolean = false // false=未签到 true=已签到

    override fun getContentViewLayoutId(): Int {
        return R.layout.lcs_course_channel_card_sign
    }

    private var mSignInAdapter: SignInAdapter? = null

    override fun initData() {
        initView()
        setViewListener()
    }

    /**
     * Same visibility as the signed branch of loadData.
     */
    fun goneSignCard() {
        mRvCardSign.visibility = View.GONE
        mFlCardSign.visibility = View.GONE
        mFlCardSign_already.visibility = View.VISIBLE
        mSignLine.visibility = View.GONE
    }


    private fun initSignComponent() {
        mSignInAdapter = SignInAdapter()
        mRvCardSign.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mRvCardSign.adapter = mSignInAdapter
    }

    private fun initView() {
        initSignComponent()
    }

    /**
     * Values of 10,000 and up become units of 10,000 with one truncated decimal and a w suffix:
     * 12,345 gives "1.2w", 20,000 gives "2w", and 10,500 gives "1.0w" because its remainder is
     * above zero but under 1,000. Smaller values print unchanged.
     */
    private fun numberFormatScore(number: Int): String {
        return if (number >= 10000) {
            val i = number / 10000
            val i1 = number - (i * 10000)
            if (i1>0){
                "$i.${i1/1000}" + "w"
            }else{
                "$i" + "w"
            }
        } else {
            number.toString()
        }
    }

    /**
     * Visitors see the placeholder line instead of the score; for logged-in users a null integral
     * keeps the previous score text.
     */
    private fun setSignState(isVisitor:Boolean , integral: String?){
        if (isVisitor){
            mTvScore.visibility = View.GONE
            mTvScoreLine.visibility = View.VISIBLE
        }else{
            mTvScore.visibility = View.VISIBLE
            mTvScoreLine.visibility = View.GONE
            if (integral == null){
                return
            }
            showUserScore(integral)
        }

    }

    /**
     * The streak text needs a positive count and a login flag other than 0, so null counts as
     * logged in. The span from 6 to length-1 covers the number and the following space: for 12
     * days it colors "12 " and leaves 天 plain.
     */
    private fun setSignedInfo(study_day: Int, is_login: Int? = 0) {
        if (study_day > 0 && is_login != 0) {
            val str = "已连续签到 $study_day 天"
            val spannableString = SpannableString(str)
            val colorSpan = ForegroundColorSpan(Color.parseColor("#FEA718"))
            spannableString.setSpan(colorSpan, 6, str.length - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            mTvSignDays.text = spannableString
        } else {
            mTvSignDays.text = "连续签到领好礼"
        }
    }

    private fun setViewListener() {
        mFlCardSign.setSingleClickListener {
            val reportEvent: ReportEvent = ClickEvent()
            reportEvent.setEventName("我的_签到卡片")
            reportEvent.report()
            ModuleProtocolUtils.getCommonModuleProtocol(context)
                    .turnToLinkDetailActivity(context, "http://app.example/FE_vue_wap/signIn.html", true)
        }

        mFlCardSign_already.setSingleClickListener {
            val reportEvent: ReportEvent = ClickEvent()
            reportEvent.setEventName("我的_签到卡片")
            reportEvent.report()
            ModuleProtocolUtils.getCommonModuleProtocol(context)
                    .turnToLinkDetailActivity(context, "http://app.example/FE_vue_wap/signIn.html", true)
        }
    }

    /**
     * The score must be a decimal integer string, since Integer.parseInt throws on anything else.
     */
    private fun showUserScore(score:String) {
        mTvScore.text = numberFormatScore(Integer.parseInt(score))
    }

    override fun reloadData() {

    }

    /**
     * The day list updates only when at least seven days arrive, and only the first seven are
     * shown; otherwise the adapter keeps its previous data. is_login == 0 marks a visitor, while
     * null does not.
     */
    fun loadData(model: NMallModel.NUserSignModel?, user: NUserPageModel?, is_login: Int? = 0) {
        isUserSigned = user?.is_click == 1
        if (model != null) {
            val signData = model.sign_days
            if (signData != null && signData.size >= 7) {
                mSignLine.visibility = View.VISIBLE
                val data = signData.subList(0, 7)
                mSignInAdapter?.setDataList(data)
            }
        }

        setSignedInfo(model?.sign_num ?: 0,is_login)
        setSignState(is_login == 0,user?.integral)

        // is_click == 1 selects the signed layout; anything else, including a null user, shows the
        // unsigned list and button. This also overrides the sign line visibility set above.
        if (user?.is_click != 1) {
            mRvCardSign.visibility = View.VISIBLE
            mFlCardSign.visibility = View.VISIBLE
            mFlCardSign_already.visibility = View.GONE
            mSignLine.visibility = View.VISIBLE
        } else {
            mRvCardSign.visibility = View.GONE
            mFlCardSign.visibility = View.GONE
            mFlCardSign_already.visibility = View.VISIBLE
            mSignLine.visibility = View.GONE
        }

        // The divider and the open and close arrows follow the same is_click test.
        if (user?.is_click != 1) {
            sign_divide.visibility = View.VISIBLE
            iv_close.visibility = View.GONE
            iv_open.visibility = View.VISIBLE
        } else {
            sign_divide.visibility = View.GONE
            iv_close.visibility = View.VISIBLE
            iv_open.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
    }

}
