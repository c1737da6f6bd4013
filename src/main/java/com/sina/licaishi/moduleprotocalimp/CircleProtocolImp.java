/*
 * Routes navigation requests from the circle module to this app's screens. turn2Activity switches
 * on a CircleEnum and reads its arguments from a loosely typed map, with each case pulling and
 * casting its own keys. PLAN, VIEW and ASK go through loadData, which fetches planner details
 * behind a loading dialog. BALANCE_STORE writes a new balance into the cached user info. On the
 * loadData paths the Context is cast to both Activity and ViewModelStoreOwner, so callers there
 * must pass an Activity that is both.
 */
package com.sina.licaishi.moduleprotocalimp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelStoreOwner;

import com.sina.lcs.quotation.WebViewActivity;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.model.PlannerRelationMsgModel;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.MsgActivity;
import com.sina.licaishi.ui.activity.StockSearchActivity;
import com.sina.licaishi.ui.activity.kotlin.SearchHomeActivity;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.model.WbUserModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.CircleProtocol;
import com.pelrezo.framework.json.JsonUtils2;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public class CircleProtocolImp implements CircleProtocol {
    /**
     * Request kinds passed to loadData; only TYPE_VIEWPOINT changes what happens after the
     * response arrives.
     */
    public static final int TYPE_PLAN = 1;
    public static final int TYPE_VIEWPOINT = 2;
    public static final int TYPE_ASK = 3;

    /**
     * Each map entry is first copied onto intent as an extra, with its value taken as
     * Serializable, but only the VIEW_DETAIL branch forwards that intent. The PLAN, VIEW, ASK,
     * PLANNER, BALANCE_STORE, ANNOUNCEMENT, STOCK_DETAIL and PRODUCT_NEWS branches read keys
     * straight from map, so they need a non-null map. Enum constants with no case do nothing.
     */
    @Override
    public void turn2Activity(Context context, CircleEnum ce, Map map) {
        Intent intent = new Intent();
        if (map != null) {
            for (Iterator<Map.Entry<String, Serializable>> it = map.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Serializable> item = it.next();
                intent.putExtra(item.getKey(), item.getValue());
            }
        }
        switch (ce) {
            case STOCK_SEARCH:
                StockDetailNavHelper.startStockSearchActivity(context);
                break;
            case STOCK_SEARCH_NEW:
                // The search type defaults to 0 and is replaced only by an Integer stored under
                // "type"; a Long, or a String such as "2", leaves it at 0.
                int type = 0;
                if (map != null) {
                    Object objType = map.get("type");
                    if (objType != null && objType instanceof Integer) {
                        type = (int) objType;
                    }
                }
                StockSearchActivity.startAction(context, type);
                break;
            case PLAN:
                // The "p_uid" value must be a String. PLAN, VIEW and ASK each send it to loadData,
                // each with its own TYPE_ constant.
                String planId = (String) map.get("p_uid");
                loadData(context, TYPE_PLAN, planId);
                break;
            case VIEW:
                String viewId = (String) map.get("p_uid");
                loadData(context, TYPE_VIEWPOINT, viewId);
                break;
            case ASK:
                String userId = (String) map.get("p_uid");
                loadData(context, TYPE_ASK, userId);
                break;
            case MSG:
                context.startActivity(MsgActivity.Companion.newIntentInstance(context));
                break;
            case SELECT_STOCKS:
                StockDetailNavHelper.startStockSearchActivity(context);
                break;
            case PLANNER:
                String planner = (String) map.get("p_uid");
                ActivityUtils.turn2LcsActivity(context, planner);
                break;
            case VIEW_DETAIL:
                // type 1 is put after the map extras, so it overwrites any "type" the caller
                // supplied.
                intent.putExtra("type", 1);
                ActivityTurn2Control.turn2ViewDetailActivity(intent, (Activity) context);
                break;
            case BALANCE_STORE:
                // balance must hold an integer string. For example, "120" stores 120.0, and an
                // empty or missing value skips the update. A decimal such as "12.5" makes
                // Integer.valueOf throw NumberFormatException.
                String balance = (String) map.get("balance");
                if (!TextUtils.isEmpty(balance)) {
                    setVirturalInfo(Integer.valueOf(balance), context);
                }
                break;
            case GIFT_SEARCH:
                //礼包搜索
                context.startActivity(new Intent(context, SearchHomeActivity.class));
                break;
            case ANNOUNCEMENT:
                //公告
                String linkAnnoun = (String) map.get("Notice_link");
                String url = (String) map.get("Notice_url");
                // Notice_link is used first; Notice_url replaces it only when the link is null or
                // empty. The page title is fixed.
                if (TextUtils.isEmpty(linkAnnoun)) {
                    linkAnnoun = url;
                }
                Intent intent1 = WebViewActivity.build(context, linkAnnoun, "公告");
                context.startActivity(intent1);
                break;
            case STOCK_DETAIL:
                //个股详情
                String stockCode = (String) map.get("stock_code");
                ActivityTurn2Control.turn2StockDetailActivity(context, stockCode);
                break;
            case PRODUCT_NEWS:
                //产品速递
                map.put("show_share", true);
                map.put("show_close", false);
                QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(context, map);
                break;
            case MARKET_TOP:
                ActivityTurn2Control.turn2NewsTagActivity(context,map);
                break;
            case MARKET_LIST:
                ActivityTurn2Control.turn2MarketListActivity(context,map);
                break;
            case COURSE:
                ActivityTurn2Control.turn2InfinityCourseActivity(context,map);
                break;
        }
    }


    /**
     * Shows the loading dialog on the Activity, then requests planner details for planId. On
     * success the response is cast to PlannerRelationMsgModel and passed on only for
     * TYPE_VIEWPOINT; for the other types the callback just closes the dialog. The dialog is
     * dismissed on both success and failure, so it never stays open after the request ends.
     */
    private void loadData(final Context mContext, final int type, String planId) {
        ProgressDialogUtil.showLoading((Activity) mContext);
        UserApi.plannerDetail("LcsFlexibleSpaceActivity", (ViewModelStoreOwner) mContext, 1, planId, "15034", new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                PlannerRelationMsgModel result = (PlannerRelationMsgModel) response;
                if (type == TYPE_VIEWPOINT) {
                    turn2ViewPointActivity(mContext, result);
                }
                ProgressDialogUtil.dismiss(mContext);
            }

            @Override
            public void onFailure(int httpStatusCode, String error) {
                ProgressDialogUtil.dismiss(mContext);
            }
        });
    }

    private void turn2ViewPointActivity(Context mContext, PlannerRelationMsgModel result) {

    }

    //同步余额
    private void setVirturalInfo(int balance, Context mContext) {
        // The cached user info is rewritten only when the stored double differs from the new int.
        // For example, a stored 100.0 with a new 120 is rewritten, while a stored 120.0 with a new
        // 120 is left alone. A null info or a null user inside it ends the method without writing.
        VMLUserModel info = UserUtil.getUserInfo(mContext);
        if (info != null) {
            WbUserModel userModel = info.getUser();
            if (userModel != null) {
                double balance1 = userModel.getBalance();
                if (balance1 != balance) {
                    // Appending "" and parsing turns the int into its double value, so 120 becomes
                    // 120.0.
                    userModel.setBalance(Double.parseDouble(balance + ""));
                    info.setUser(userModel);
                    // The whole info object is serialized to JSON again and stored, so later reads
                    // of the cached user see the new balance.
                    String userInfo = JsonUtils2.toJson2(info);
                    UserUtil.storeUserInfo(mContext, userInfo);
                }
            }
        }
    }
}
