/*
 * Sends the user from a stock to either an adviser's home page or the simulated trading page,
 * after a short logo animation. The static starters put stock_id, is_from_mock and mock_type into
 * the intent, and onCreate copies them into fields. onResume then closes the screen if a login is
 * needed or the stock id is empty. Otherwise it picks a layout and a branch, and does this only
 * once. The mock branch asks the server for an adviser route. The other branch opens trading, and
 * it first queries the account when UserUtil.getIsTrade is false. A request failure finishes this
 * screen, and each scheduled jump finishes it after starting the next page.
 */
package com.sina.licaishi.ui.activity.kotlin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.airbnb.lottie.LottieAnimationView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.licaishi.LCSApp
import com.sina.licaishi.R
import com.sina.licaishi.api.CommenApi
import com.sina.licaishi.mock_trade.MockTradeInitHelper
import com.sina.licaishi.mock_trade.api.StockApi
import com.sina.licaishi.mock_trade.model.MInitTradeAccount
import com.sina.licaishi.model.FamouseDataModel
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity
import com.sina.licaishi.util.UserUtil
import com.pelrezo.framework.network.volley.ResponseCallback

@NBSInstrumented
class SimulationAmongActivity : AppCompatActivity() {

    /**
     * Read from the "stock_id" extra. A null or empty value makes onResume finish the screen
     * before anything is shown or requested.
     */
    private var stockId: String? = ""

    /**
     * Read from "is_from_mock". It chooses between the adviser branch (true) and the trading
     * branch (false).
     */
    private var isFromMock = false

    /**
     * Only passed on to turn2TradeActivity. It stays 0 when the screen was opened through
     * startSimulationActivityFromMock, which sets no "mock_type".
     */
    private var mockType = 0

    /**
     * Set by the first onResume that passes the login and stock checks. Later onResume calls
     * return early, so no second request or jump is scheduled.
     */
    private var isJumpScheduled = false


    /**
     * 通过接口获取投顾，拿到接口的返回之后需要一个1500的延时，显示logo，再跳转到投顾主页
     */
    fun getFamouse() {
        // Only the first onResume on the mock path calls this, so a return to this screen sends
        // no further request.
        CommenApi.getFamouseTeacher(
                this,
                this@SimulationAmongActivity,
                "SimulationAmongActivity,class",
                stockId,
                object : ResponseCallback<FamouseDataModel>() {
                    // Any failure closes the screen without opening the adviser page.
                    override fun onFailure(code: Int, msg: String?) {
                        finish()
                    }

                    override fun onSuccess(model: FamouseDataModel?) {
                        // The 1500 ms delay keeps the logo animation visible. The delay is posted
                        // through a view, so if the view is not found, nothing is scheduled.
                        findViewById<TextView>(R.id.lcs_simulation_text)?.postDelayed({
                            val intent = Intent(this@SimulationAmongActivity, LcsPersonalHomePageActivity::class.java)
                            // When model or route is null, each route value below becomes null.
                            intent.putExtra("p_uid", model?.route?.relation_id)
                            val index = model?.route?.index
                            // "index" is added only when it is non-empty, so the home page sees no
                            // extra rather than an empty string.
                            if (!TextUtils.isEmpty(index)) {
                                intent.putExtra("index", index)
                            }
                            intent.putExtra(
                                    "questions",
                                    model?.route?.speechList?.toTypedArray()
                            )
                            // True only when the route index is exactly "chat". For example, index
                            // "chat" gives true and "home" gives false.
                            intent.putExtra("showShortcutInputView", "chat" == model?.route?.index)
                            intent.putExtra("stockSymbol", stockId)
                            // Any open adviser home pages are closed first, so the new one does
                            // not stack on top of an older instance.
                            for (activity in LCSApp.getInstance().activities) {
                                if (activity is LcsPersonalHomePageActivity) {
                                    activity.finish()
                                }
                            }
                            LCSApp.getInstance().startActivityAboveMainActivity(intent, this@SimulationAmongActivity)
                            this@SimulationAmongActivity.finish()
                        }, 1500L)
                    }
                }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simulation_among)
        stockId = intent.getStringExtra("stock_id")
        isFromMock = intent.getBooleanExtra("is_from_mock", false)
        mockType = intent.getIntExtra("mock_type", 0)

    }


    /**
     * 从mock里面过来则显示Lcs的logo动画，否则显示Mock的logo动画，延时是0.5s
     */
    override fun onResume() {
        super.onResume()
        // The login check comes before the stock check, and both finish the screen without
        // scheduling anything.
        if (UserUtil.isToLogin(this)) {
            finish()
            return
        } else if (TextUtils.isEmpty(stockId)) {
            finish()
            return
        }
        if (isJumpScheduled) {
            return
        }
        isJumpScheduled = true
        // The mock path shows the large text and animation. The other path below shows the
        // "little" variants.
        if (isFromMock) {
            findViewById<TextView>(R.id.lcs_simulation_text_little).visibility = View.GONE
            findViewById<TextView>(R.id.lcs_simulation_text).visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.lcs_simulation_lottie_loading_little).visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.lcs_simulation_lottie_loading).visibility = View.VISIBLE
            getFamouse()
        } else {

            findViewById<TextView>(R.id.lcs_simulation_text_little).visibility = View.VISIBLE
            findViewById<TextView>(R.id.lcs_simulation_text).visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.lcs_simulation_lottie_loading_little).visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.lcs_simulation_lottie_loading).visibility = View.GONE
            // A user who is not yet trading needs an account query first. Otherwise the stored
            // account id from the mock trade service is used after a 500 ms delay.
            if (!UserUtil.getIsTrade(this)) {
                openSimulationTrade()
            } else {
                findViewById<TextView>(R.id.lcs_simulation_text)?.postDelayed({
                    com.sina.lcs.protocol.service.mocktrade.TurnToDetailUtil.turn2TradeActivity(
                            this@SimulationAmongActivity, mockType,
                            stockId,
                            MockTradeInitHelper.getInstance().mockTradeService.accountId,
                            true, false
                    )
                    finish()
                }, 500)
            }
        }


    }

    /**
     * 查询模拟交易账户，成功后延时1500显示logo，再进入交易页
     */
    fun openSimulationTrade() {
        // On failure, or on a null account, the screen closes without navigating.
        StockApi.queryGetTrade(this, object : ResponseCallback<MInitTradeAccount>() {
            override fun onFailure(code: Int, msg: String?) {
                finish()
            }

            override fun onSuccess(mInitTradeAccount: MInitTradeAccount?) {
                if (mInitTradeAccount != null) {
                    findViewById<TextView>(R.id.lcs_simulation_text)?.postDelayed({
                        // The returned id is stored in the mock trade service before navigation,
                        // and the same id is passed to the trade page.
                        MockTradeInitHelper.getInstance().mockTradeService.setMockTradeAccountId(mInitTradeAccount.id)
                        com.sina.lcs.protocol.service.mocktrade.TurnToDetailUtil.turn2TradeActivity(
                                this@SimulationAmongActivity, mockType,
                                stockId,
                                mInitTradeAccount.id,
                                true, false
                        )
                        finish()
                    }, 1500L)
                } else {
                    finish()
                }
            }
        })
    }

    companion object {

        /**
         * Opens the trading branch and carries the caller's type as mock_type.
         */
        fun startSimulationActivity(stockId: String, context: Context, type: Int) {
            val intent = Intent(context, SimulationAmongActivity::class.java)
            intent.putExtra("stock_id", stockId)
            intent.putExtra("is_from_mock", false)
            intent.putExtra("mock_type", type)
            context.startActivity(intent)
        }

        /**
         * Opens the adviser branch. No mock_type is set, so it reads as 0.
         */
        fun startSimulationActivityFromMock(stockId: String, context: Context) {
            val intent = Intent(context, SimulationAmongActivity::class.java)
            intent.putExtra("stock_id", stockId)
            intent.putExtra("is_from_mock", true)
            context.startActivity(intent)
        }
    }
}
