/*
 * Drives the sign-in card at the top of the points store. It inflates the card layout, sets up a
 * horizontal list of sign-in days and attaches click handlers to the avatar, the sign button and
 * the score area. The host calls loadData once the view exists, because loadData writes straight
 * into the views. loadData stores the visitor flag that the click handlers read later, then fills
 * in the avatar, score, streak text and day list. Visitors are sent to login, while logged-in
 * users go to the club page or the points list.
 */
package com.sina.lcs.lcs_integral_store.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.reporter.ReportEvent
import com.reporter.ReportSender
import com.sina.lcs.lcs_integral_store.LcsIntegralStoreInitHelper
import com.sina.lcs.lcs_integral_store.R
import com.sina.lcs.lcs_integral_store.model.IntegralInfoModel
import com.sina.lcs.lcs_integral_store.model.MallModel
import com.sina.lcs.lcs_integral_store.tools.LcsIntegralSPUtil
import com.sina.lcs.lcs_integral_store.tools.formatTenThousand
import com.sina.lcs.lcs_integral_store.ui.activity.IntegralListActivity
import com.sina.lcs.lcs_integral_store.ui.adapter.IntegralSignInAdapter
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import kotlinx.android.synthetic.main.lcs_integral_fragment_card_sign.*

/**
 * 顶部sign 签到的卡片
 */
internal class CardSignFragment : Fragment() {

    // Defaults to false, so until loadData runs the click handlers treat the user as logged in.
    private var isVisitor = false
    // Stays null until initSignComponent runs; loadData's safe call skips the day list if it is
    // called earlier.
    private var mSignInAdapter: IntegralSignInAdapter? = null

    private fun initSignComponent() {
        mSignInAdapter = IntegralSignInAdapter()
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mRvCardSign.layoutManager = layoutManager
        mRvCardSign.adapter = mSignInAdapter
    }

    private fun initView() {
        initSignComponent()
    }

    /**
     * 设置签到用户的信息
     */
    private fun setSignInfo(isVisitor: Boolean, score: String) {
        // For a visitor, the score slot shows a login prompt instead of a number, and the button
        // gets the unsigned background.
        if (isVisitor) {
            mImageAvatar.setImageResource(R.drawable.lcs_integral_default_avatar)
            mMyScoreTitle.text = "我的积分"
            mMyScore.text = "登录"
            showSignView(false)
        } else {
            mMyScoreTitle.text = "可用积分"
            // A null integral has already been turned into "0" by loadData.
            mMyScore.text = score.formatTenThousand()
            LcsImageLoader.loadCircleImage(
                mImageAvatar,
                LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.getUserImage(context)
            )
            // Any logged-in user gets the signed background and a hidden red packet, whatever the
            // streak value.
            showSignView(true)
        }
    }

    /**
     * 设置连续签到多少天了
     */
    private fun setSignedDays(studyDay: Int) {
        // Reads the field, not a parameter; loadData sets the field before calling this method.
        if (studyDay > 0 && !isVisitor) {
            val showText = "已连续签到 $studyDay 天"
            // The span skips the six-character prefix and stops before the final 天. For example,
            // 12 gives "已连续签到 12 天" (length 10), so the span is 6 to 9 and colours "12 " including
            // its trailing space.
            val startIndex = 6
            val endIndex = showText.length - 1
            val spanText: SpannableString =
                SpannableString(showText)
            spanText.setSpan(
                ForegroundColorSpan(Color.parseColor("#f74143")),
                startIndex,
                endIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            mTvSignDays.text = spanText
        } else {
            mTvSignDays.text = "连续签到领好礼"
        }

    }

    private fun setViewListener() {
        mImageAvatar.setOnClickListener {
            if (isVisitor) { // 游客
                LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.turnToLoginActivity(
                    activity,
                    0
                )
            } else { //登录
                LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.run {
                    turnToPlusClubActivity(
                        context,
                        "",
                        false,
                        false
                    )
                }
            }
        }


        mNOSignedInView.setOnClickListener {

            // The report is sent on every click, with a login status taken from isVisitor. Only
            // visitors are then redirected; for logged-in users the click does nothing more.
            ReportEvent().apply {
                eventName = "积分商城_签到"
                loginStatus = if (isVisitor) "未登录" else "登录"
            }.run {
                ReportSender.send(this)
            }

            if (isVisitor) {
                LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.turnToLoginActivity(
                    activity,
                    0
                )
            }
        }

        mUserScore.setOnClickListener {

            ReportEvent().apply {
                eventName = "积分商城_积分点击"
                loginStatus = if (isVisitor) "未登录" else "登录"
            }.run {
                ReportSender.send(this)
            }

            if (isVisitor) {
                LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.turnToLoginActivity(
                    activity,
                    0
                )
            } else {
                turn2IntegralListActivity()
            }
        }
    }

    // False only swaps the background and leaves the red packet as it was; true also hides the red
    // packet.
    private fun showSignView(isClicked: Boolean) {
        if (!isClicked) {
            mNOSignedInView.setImageResource(R.drawable.lcs_integral_bg_unsign)
        } else {
            mIvRedPacket.visibility = View.INVISIBLE
            mNOSignedInView.setImageResource(R.drawable.lcs_integral_bg_sign)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.lcs_integral_fragment_card_sign, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps need the views inflated in onCreateView.
        initView()
        setViewListener()
    }

    /**
     * 跳转到积分列表页面
     */
    private fun turn2IntegralListActivity() {
        val intent = Intent(context, IntegralListActivity::class.java)
        // The points list page receives the uf_id read through LcsIntegralSPUtil.
        intent.putExtra("uf_id", LcsIntegralSPUtil.getUFId(context))
        startActivity(intent)
    }

    fun loadData(
        integralInfoModel: IntegralInfoModel?,
        signResult: MallModel.SignResult?,
        listModel: MallModel.SignListModel,
        isVisitor: Boolean
    ) {
        // Set first, because setSignedDays and the click handlers read the field rather than the
        // argument.
        this.isVisitor = isVisitor
        setSignInfo(isVisitor, integralInfoModel?.integral ?: "0")
        // A missing sign result counts as zero days, which shows the default invitation text.
        setSignedDays(signResult?.sign_days_num ?: 0)
        mSignInAdapter?.run {
            setDataList(listModel.sign_days)
        }
    }
}
