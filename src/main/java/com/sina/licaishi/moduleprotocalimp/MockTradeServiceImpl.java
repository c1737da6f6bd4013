/*
 * Routed service that gives the mock-trading module access to app-wide pieces: request parameters
 * and headers from ApiUtil, login checks, navigation to web pages, stock quotes and ranking
 * screens, stored trade account ids, and share cards. After a request, onRequestSuccess passes the
 * response code to dealLoginState, which logs out, re-fetches the token or asks for phone
 * verification. When none of those cases applies, it refreshes a token that expired less than ten
 * minutes ago. The four share methods copy values from a caller-supplied map into a share model,
 * add the stored user name and avatar, and hand it to LcsShareUtil. setCloseShareButton and
 * shouldShowShareButton write and read the shared LCSApp.showQuoteShare flag.
 */
package com.sina.licaishi.moduleprotocalimp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sina.lcs.protocol.service.mocktrade.IMockTradeService;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.api.ApiUtil;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.lcs_share.LcsShareUtil;
import com.sina.licaishi.lcs_share.model.LcsFadeTradeMedalModel;
import com.sina.licaishi.lcs_share.model.LcsFadeTradeMoneyModel;
import com.sina.licaishi.lcs_share.model.LcsFadeTradeWinModel;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.ui.activity.kotlin.SimulationAmongActivity;
import com.sina.licaishi.ui.fragment.BaseFragment;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishi.ui.view.listener.BannerClickListenerUtils;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.login.LoginStatusUtil;
import com.sina.licaishi.util.login.SylToken;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.model.WbUserModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.json.JsonUtils2;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.CommonHeader;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/mock/trade/helpservice", name = "模拟交易模块服务")
public class MockTradeServiceImpl implements IMockTradeService {

    @Override
    public Uri.Builder getCommenParams(Uri.Builder builder) {
        return ApiUtil.getCommenParams(builder);
    }

    @Override
    public Uri.Builder getNoParams(Uri.Builder builder) {
        // A null builder is replaced by an empty one; a non-null builder is returned unchanged,
        // with no parameters added.
        if (builder == null) {
            builder = new Uri.Builder();
        }
        return builder;
    }

    @Override
    public void onRequestSuccess(Activity activity, ApiEvent model) {
        // Called with a completed request's event, so that its code drives the login and token
        // handling below.
        dealLoginState(activity, model);
    }

    /**
     * Acts on the response code, and flag records whether the code was already handled. A null
     * activity stops everything, including the token-expiry check. model must be non-null, because
     * getCode is called on it directly.
     */
    private void dealLoginState(Activity mActivity, ApiEvent model) {
        if (mActivity == null) {
            return;
        }
        int code = model.getCode();
        boolean flag = false;
        switch (code) {
            case -1001: //未登录，处理
                // A -1001 from a visitor is left alone; for anyone else, control falls into the
                // -1031/-1030 branch and the user is logged out.
                if (UserUtil.isVisitor(code)) {
                    break;
                }
                // fall through
            case -1031:
            case -1030:
                // The logout and dialog are skipped on a destroyed activity, but flag is still
                // set, so the expiry refresh below does not run either.
                if (!mActivity.isDestroyed()) {
                    UserUtil.logout(mActivity);
                    LoginStatusUtil.showErrorTipDialog(mActivity);
                }
                flag = true;
                break;
            case -1032:
                // The token is fetched again here directly, so the expiry check is skipped.
                flag = true;
                getToken();
                break;
            case -2004:
                if (!mActivity.isDestroyed()) {
                    // The dialog gets the data string when there is one, and otherwise uses its
                    // no-argument form. The early return skips the expiry check for this code.
                    if (model.getData() != null && model.getData() instanceof String) {
                        LcsUtil.showVerifyPhoneDialog(mActivity, (String) model.getData());
                    } else {
                        LcsUtil.showVerifyPhoneDialog(mActivity);
                    }
                }
                return;
            default:
                break;
        }

        // Only unhandled codes from non-visitors reach the expiry check, and only when
        // SylToken.expire has been set.
        if (!flag && !UserUtil.isVisitor(code)) {
            if (SylToken.expire != null) {
                // The difference is in milliseconds since expiry. If expiry is still ahead, the
                // value is negative and nothing happens. Example: expired 3 minutes ago gives
                // 180000 / 60000 = 3, so a refresh runs; expired 15 minutes ago gives 15, so
                // nothing runs.
                long time = new Date().getTime() - SylToken.expire.getTime();
                if (time < 0) {
                    return;
                }
                if (time / (60 * 1000) < 10) {
                    String message = "认证信息快过期，已重新获取!" + UserUtil.isVisitor(code);
                    getToken();
                }
            }
        }
    }

    public void getToken() {
        // The request is tagged with BaseFragment's simple name and sent with the device uid.
        // Success needs no handling here, and failure only shows a toast asking the user to
        // refresh.
        CommenApi.getToken(BaseFragment.class.getSimpleName(), LcsUtil.getDeviceUid(LCSApp.getInstance()), new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil2.showToast(LCSApp.getInstance(), "获取token失败,请刷新重试！");
            }
        });
    }

    @Override
    public CommonHeader getCommenHeader() {
        return ApiUtil.getHeader();
    }

    @Override
    public HashMap<String, String> getCommenHeaderMap() {
        return ApiUtil.getHeaderParams();
    }

    @Override
    public HashMap<String, String> getCommenParam() {
        return ApiUtil.getCommenParams();
    }

    @Override
    public boolean isLogin(Context mContext) {
        // Delegates to the common module protocol of the base app obtained from the context.
        return ModuleProtocolUtils.getBaseApp(mContext).getCommonModuleProtocol().isLogin(mContext);
    }

    @Override
    public boolean isToLogin(Context mContext) {
        return ModuleProtocolUtils.getBaseApp(mContext).getCommonModuleProtocol().isToLogin(mContext);
    }

	@Override
	public void click(String code, Map<String, Object> params) {
	}

    @Override
    public void jumpToLinkDetail(Context mContext, String url, boolean isShowShare, boolean isClose) {
        // An empty url or a null context opens nothing. Otherwise LinkDetailActivity receives the
        // url as base_url, plus the two flags.
        if (!TextUtils.isEmpty(url) && mContext != null) {
            Intent intent = new Intent(mContext, LinkDetailActivity.class);
            intent.putExtra("isShowShare", isShowShare);
            intent.putExtra("isClose", isClose);
            intent.putExtra("base_url", url);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void setBannerClickListener(final Context mContext, View view, String json) {
        // The json must parse to a TalkTopModel that has a route, since getRoute is dereferenced.
        // The navigation bar is transparent only when that route's value is exactly "1". The click
        // is fired at once, with a null view.
        TalkTopModel topModel = BannerClickListenerUtils.parseJsonToBean(json, TalkTopModel.class);
        BannerClickListener clickListener = new BannerClickListener(mContext, topModel, 0, "mock_banner", topModel.getRoute().getIsTransparentNavigationBar() != null && "1".equals(topModel.getRoute().getIsTransparentNavigationBar()));
        clickListener.onClick(null);
    }

    @Override
    public String getAccountId() {
        return UserUtil.getTradeId(FrameworkApp.getInstance());
    }

    @Override
    public String getMatchAccountId() {
        return UserUtil.getMatchTradeId(FrameworkApp.getInstance());
    }

    @Override
    public void onAnalogMarketTurnToFamouse(Activity mContext, String equity_id) {
        SimulationAmongActivity.Companion.startSimulationActivityFromMock(equity_id, mContext);
    }

    @Override
    public void showStockQuote(Activity mContext, String code) {
        if (mContext == null || TextUtils.isEmpty(code)) {
            return;
        }
        StockDetailNavHelper.startStockDetailActivity(mContext, code);
    }

    @Override
    public void setCloseShareButton() {
        // Static app-wide flag, later read back by shouldShowShareButton.
        LCSApp.showQuoteShare = false;
    }

    // 将模拟交易账号加入本地保存的用户信息
    @Override
    public void setMockTradeAccountId(String accountId) {
        // With no stored user, or no user inside it, nothing is saved.
        VMLUserModel userInfo = UserUtil.getUserInfo(null);
        if (userInfo != null && userInfo.getUser() != null) {
            // A null list is replaced by a new one-item list. Otherwise the new entry is appended
            // to the existing list without checking for the same id, so two calls with one id
            // store two entries. Each new entry gets active_id "1".
            if (userInfo.getUser().getTrade_account_id() == null) {
                WbUserModel.TradeList tradeItem = new WbUserModel.TradeList();
                tradeItem.setId(accountId);
                tradeItem.setActive_id("1");
                ArrayList<WbUserModel.TradeList> tradeList = new ArrayList<>();
                tradeList.add(tradeItem);
                userInfo.getUser().setTrade_account_id(tradeList);
            } else {
                List<WbUserModel.TradeList> tradeList = userInfo.getUser().getTrade_account_id();
                WbUserModel.TradeList tradeItem = new WbUserModel.TradeList();
                tradeItem.setId(accountId);
                tradeItem.setActive_id("1");
                tradeList.add(tradeItem);
                userInfo.getUser().setTrade_account_id(tradeList);
            }
            // The whole user model is written back as JSON, so the added account survives
            // restarts.
            UserUtil.storeUserInfo(LCSApp.getInstance(), JsonUtils2.toJson2(userInfo));
        }
    }

    // 获取用户名称
    private String getUserName(Context context) {
        // Returns the part after the first underscore, when there is one. "abc_def" gives "def",
        // "abc_def_ghi" also gives "def", and "abc" is returned whole.
        String[] userName = UserUtil.getUserName(context).split("_");

        if (userName.length > 1) {
            return userName[1];
        } else {
            return UserUtil.getUserName(context);
        }
    }

    // 模拟交易 排名晋升
    @Override
    public void shareMockTradeMedal(Context mContext, Map<String, String> codeMap) {
        LcsFadeTradeMedalModel model = new LcsFadeTradeMedalModel();
        // Type and rank must be integer strings; a missing or non-numeric value makes
        // Integer.parseInt throw.
        model.setRankType(Integer.parseInt(codeMap.get("mock_trade_medal_type")));
        model.setRankTime(codeMap.get("mock_trade_medal_date"));
        model.setRankNumber(Integer.parseInt(codeMap.get("mock_trade_medal_rank")));
        model.setUserName(getUserName(mContext));
        model.setUserIconUrl(UserUtil.getUserImage(mContext));
        model.setMatchTitle(codeMap.get("mock_trade_medal_title"));
        LcsShareUtil.share(mContext, model, "LCS_FADE_TRADE_MEDAL");
    }

    // 模拟交易 清仓收益分享
    @Override
    public void shareMockTradeClearance(Context mContext, Map<String, String> codeMap) {
        LcsFadeTradeMoneyModel model = new LcsFadeTradeMoneyModel();
        // The clearance card takes its values from the mock_trade_clear_* keys.
        model.setEarnMoney(codeMap.get("mock_trade_clear_value"));
        model.setStockName(codeMap.get("mock_trade_clear_name"));
        model.setStockCode(codeMap.get("mock_trade_clear_code"));
        model.setCostPrice(codeMap.get("mock_trade_clear_cost"));
        model.setSellPrice(codeMap.get("mock_trade_clear_price"));
        model.setMatchTitle(codeMap.get("mock_trade_clear_match_title"));
        model.setUserName(getUserName(mContext));
        model.setUserIcon(UserUtil.getUserImage(mContext));
        LcsShareUtil.share(mContext, model, "LCS_FADE_TRADE_MONEY");
    }

    // 模拟交易 创建赚钱证书
    @Override
    public void shareMockTradeMoney(Context mContext, Map<String, String> codeMap) {
        // Builds the same model type and share key as the clearance card, but reads stockCode,
        // stockName, cost_price, real_price and profit. The match title still comes from
        // mock_trade_clear_match_title.
        LcsFadeTradeMoneyModel model = new LcsFadeTradeMoneyModel();
        model.setStockCode(codeMap.get("stockCode"));
        model.setStockName(codeMap.get("stockName"));
        model.setCostPrice(codeMap.get("cost_price"));
        model.setSellPrice(codeMap.get("real_price"));
        model.setEarnMoney(codeMap.get("profit"));
        model.setUserName(getUserName(mContext));
        model.setMatchTitle(codeMap.get("mock_trade_clear_match_title"));
        model.setUserIcon(UserUtil.getUserImage(mContext));
        LcsShareUtil.share(mContext, model, "LCS_FADE_TRADE_MONEY");
    }

    // 模拟交易 创建战绩证书
    @Override
    public void shareMockTradeWin(Context mContext, Map<String, String> codeMap) {
        LcsFadeTradeWinModel model = new LcsFadeTradeWinModel();
        // The win rate is passed on as the raw string from the map, with no parsing.
        model.setWinPercent(codeMap.get("mock_trade_win_rate"));
        model.setUserName(getUserName(mContext));
        model.setUserIcon(UserUtil.getUserImage(mContext));
        model.setMatchTitle(codeMap.get("mock_trade_win_match_title"));
        LcsShareUtil.share(mContext, model, "LCS_FADE_TRADE_WIN");
    }

	@Override
	public void click_moni_stock_more() {
	}

	@Override
	public void click_moni_medal_more() {
	}

    @Override
    public boolean shouldShowShareButton() {
        // Stays true until setCloseShareButton clears it; no method here sets it back.
        return LCSApp.showQuoteShare;
    }

	@Override
	public void init(Context context) {

	}
}
