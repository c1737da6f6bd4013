/*
 * Fills the sign-in card: the first seven sign days in a horizontal list, the streak text with its
 * count highlighted, and the user's score. It also switches between the sign button and the
 * already-signed button. initData sets up the adapter and click listeners. bindSignCard then
 * pushes model and user data into the views that getLayoutId's layout provides. An ISVISITOR of 0
 * hides the score in favour of a line and shows the generic streak text. goneSignCard forces the
 * already-signed layout without any new data.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.lcs_course_channel_card_sign.*
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.adapter.SignInAdapter
import sina.com.cn.courseplugin.channnel.model.NChannelUser
import sina.com.cn.courseplugin.channnel.model.NMallModel

class CourseSignCardFragment : BaseCourseFragment() {
    private var signInAdapter: SignInAdapter? = null

    override fun initData() {
        initView()
        setViewListener()
    }

    private fun initView() {
        initSignComponent()
    }

    private fun initSignComponent() {
        // Created before the first bindSignCard, which fills it through setDataList.
        signInAdapter = SignInAdapter()
        mRvCardSign.layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
        mRvCardSign.adapter = signInAdapter
    }

    /**
     * Scores of 10000 and above become ten-thousands with one truncated digit, for example 25300 →
     * 25300/10000 = 2 and 25300-20000 = 5300 → 5300/1000 = 5 → "2.5w". 20000 gives "2w" and 20500
     * gives "2.0w". Lower values, including negatives, are printed as they are.
     */
    private fun numberFormatScore(score: Int): String {
        var resultScore: String
        if (score >= 10000) {
            val jScore = score / 10000
            val uScore = score - 10000 * jScore
            if (uScore > 0) {
                val kScore = uScore / 1000
                resultScore = "$jScore.${kScore}w"
            } else {
                resultScore = "${jScore}w"
            }
        } else {
            resultScore = score.toString()
        }
        return resultScore
    }

    /**
     * true hides the score and shows the placeholder line. false shows the score and fills it only
     * when studyScore is non-null.
     */
    private fun setSignState(NISVISITOR: Boolean, studyScore: String?) {
        if (NISVISITOR) {
            mTvScore.visibility = View.GONE
            mTvScoreLine.visibility = View.VISIBLE
        } else {
            mTvScore.visibility = View.VISIBLE
            mTvScoreLine.visibility = View.GONE
            if (studyScore != null) {
                showUserScore(studyScore)
            }
        }
    }

    private fun setSignedInfo(signNum: Int, ISVISITOR: Int?) {
        // A null ISVISITOR counts as not 0, so a positive signNum still shows the streak.
        if (signNum > 0 && ISVISITOR != 0) {
            val sign = "已连续签到 $signNum"
            val text = "$sign 天"
            val signString = SpannableString(text)
            // Index 6 is just past "已连续签到 ", and the end stops before the final "天". For signNum
            // 12 the text "已连续签到 12 天" has length 10, so indices 6 to 8 ("12 ") are coloured.
            signString.setSpan(ForegroundColorSpan(Color.parseColor("#FEA718")), 6, text.length - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            mTvSignDays.text = signString
        } else {
            mTvSignDays.text = "连续签到领好礼"
        }

    }

    private fun setViewListener() {
        mFlCardSign.setOnClickListener(SignCardClickListener(this))
        mFlCardSign_already.setOnClickListener(IntegralStoreClickListener(this))
    }

    /**
     * 积分数值的转换：大于1万的数字，显示为x.xw
     */
    private fun showUserScore(integral: String) {
        // toInt throws NumberFormatException if integral is not a plain integer string.
        val integralNum = integral.toInt()
        mTvScore.text = numberFormatScore(integralNum)
    }

    private var signClicked: Boolean = false

    fun bindSignCard(signModel: NMallModel.NUserSignModel?, user: NChannelUser?, ISVISITOR: Int?) {
        // true only when the user's is_click is exactly 1; a null user gives false.
        signClicked = user?.is_click == 1
        signModel?.apply {
            val signDays = sign_days
            // With fewer than seven days, or a null list, the list data and mSignLine are left as
            // they were.
            if (signDays != null && signDays.size >= 7) {
                mSignLine.visibility = View.VISIBLE
                val sublist = signDays.subList(0, 7)
                signInAdapter?.setDataList(sublist)
            }
        }
        // A null sign model is treated as a streak of 0, which shows the generic text.
        setSignedInfo(if (signModel != null) signModel.sign_num else 0, ISVISITOR)
        setSignState(ISVISITOR == 0, user?.integral)
        // This branch runs after the block above, so here it decides mSignLine's final visibility
        // and overrides the VISIBLE set earlier.
        if (user?.is_click == 1) {
            mRvCardSign.visibility = View.GONE
            mFlCardSign.visibility = View.GONE
            mFlCardSign_already.visibility = View.VISIBLE
            mSignLine.visibility = View.GONE
        } else {
            mRvCardSign.visibility = View.VISIBLE
            mFlCardSign.visibility = View.VISIBLE
            mFlCardSign_already.visibility = View.GONE
            mSignLine.visibility = View.VISIBLE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.lcs_course_channel_card_sign
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Sets the same visibilities as bindSignCard's is_click == 1 branch.
     */
    fun goneSignCard() {
        mRvCardSign.visibility = View.GONE
        mFlCardSign.visibility = View.GONE
        mFlCardSign_already.visibility = View.VISIBLE
        mSignLine.visibility = View.GONE
    }

    companion object {
        /**
         * Mutable, and shared by every instance through the companion object.
         */
        var PAGE_SIZE_BANNER: Int = 1
    }

}
