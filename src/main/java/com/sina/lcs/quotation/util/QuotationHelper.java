/*
 * Process-wide holder for the quotation module's shared state: a context, a Stock cache keyed by
 * lowercase market code, a debug flag and two host callbacks. Provider answers questions about
 * optional stocks, region, level-2 access and quote storage, while Navigator carries the screen
 * jumps, shares and account queries the module hands to the host app. init must run before
 * getString or either getStock, since it supplies the context and replaces the cache.
 * getStock(Stock) resolves a stock in order: cache, then the local database through FdzqDbHelper,
 * then saving the given stock as new.
 */
package com.sina.lcs.quotation.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.common.base.Strings;
import com.sina.lcs.lcs_quote_service.db.FdzqDbHelper;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuotationHelper {
    private Context context;
    private static QuotationHelper instance;
    /**
     * Keys are lowercased market codes; after init this field points at the caller's map, so both
     * sides share one map.
     */
    private HashMap<String, Stock> stocksCache = new HashMap<>();
    private boolean isDebug;

    private Provider provider;

    private Navigator navigator;

    /**
     * Double-checked locking creates the instance on first use; its context, cache contents,
     * provider and navigator stay unset until init and the setters run.
     */
    public static QuotationHelper getInstance() {
        if (instance == null) {
            synchronized (QuotationHelper.class) {
                if (instance == null) {
                    instance = new QuotationHelper();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public Provider getProvider() {
        return provider;
    }

    public Stock getStock(String sinaSymbol) {
        // The symbol is lowercased to match the keys, so "SH600000" and "sh600000" find the same
        // entry; a null symbol throws NullPointerException.
        return stocksCache.get(sinaSymbol.toLowerCase());
    }

    public String getString(@StringRes int id) {
        // Depends on init: until it runs, context is null.
        return context.getResources().getString(id);
    }

    public void init(Context context, HashMap<String, Stock> stocksCache) {
        this.context = context;
        // The given map becomes the cache itself, and entries held before are dropped.
        this.stocksCache = stocksCache;
    }

    public boolean isDebug() {
        return isDebug;
    }

    /**
     * Only stored here; nothing in this class reads the flag.
     */
    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    /**
     * Returns the cached Stock when one exists under the argument's lowercased market code.
     * Otherwise a stock with empty market or symbol is cached as given; a stock the database lacks
     * is saved and cached as given; a stock the database has is cached and returned as the stored
     * copy, which may be a different object from the argument.
     */
    public synchronized Stock getStock(Stock stock) {
        Stock localStock = stocksCache.get(stock.getMarketCode().toLowerCase());
        if (localStock == null) {
            // Guava's isNullOrEmpty treats null and "" alike, so a stock missing either part is
            // never sent to FdzqDbHelper.
            if (Strings.isNullOrEmpty(stock.market) || Strings.isNullOrEmpty(stock.symbol)) {
                stocksCache.put(stock.getMarketCode().toLowerCase(), stock);
                return stock;
            } else {
                localStock = FdzqDbHelper.getInstance().getStock(stock.getMarket(), stock.symbol);
                if (localStock == null) {
                    // Saving before caching means a later call finds the stock in the cache, and
                    // after a new init with an empty map it is found in the database.
                    FdzqDbHelper.getInstance().saveOrUpdate(stock);
                    stocksCache.put(stock.getMarketCode().toLowerCase(), stock);
                    return stock;
                } else {
                    // The stored copy is keyed by its own market code; a later lookup with the
                    // argument's code hits only when both codes agree.
                    stocksCache.put(localStock.getMarketCode().toLowerCase(), localStock);
                }
            }
        }
        return localStock;
    }

    /**
     * Host-implemented checks on optional stocks and environment, installed through setProvider;
     * getProvider returns null until then.
     */
    public interface Provider {
        /**
         * 是否添加过自选股
         */
        boolean isExistOptional(Stock stock);

        /**
         * 是否是国内环境: 海外和国内使用的服务器地址有所不同
         */
        boolean isChina();

        /**
         * 是否支持level2权限的实时行情
         */
        boolean isLevel2();

        /**
         * 是否本地保存行情数据
         */
        boolean canStoreQuote();

        /**
         * Answers asynchronously as an Observable, unlike the other checks here.
         */
        Observable<Boolean> isShowKp(Stock stock);

        void storeOptional(Stock stock);

        /**
         * Unlike storeOptional, removal reports a boolean result.
         */
        boolean removeOptional(Stock stock);
    }


    /**
     * Host-implemented navigation, sharing and account callbacks, installed through setNavigator;
     * getNavigator returns null until then.
     */
    public interface Navigator {
        void addStock(Context context);

        void buriedPoint(Context context, String str);

        /**
         * The returned type is the one showPushGuideDialog accepts along with a FragmentManager.
         */
        DialogFragment createPushGuideDialog(Context context);

        /**
         * 买入与分享
         *
         * @param television
         */
        void setBannerClickListener(Context context, View television, String index);

        /**
         * 跳转到预测
         *
         * @param mActivity index为0，表示网页百科；index为1，表示模拟个股
         */
        void turnToAiTrendActivity(Activity mActivity, int index);


        void turnToAiTrendNewActivity(Activity activityContext);
        /**
         * 跳转到股神一预测
         */
        void turnToAIandTrendNewActivity(Context mActivity);

        void turnToAiScoreActivity(Context context, String symbol, String name);


        /**
         * 打开webActivity<p>
         * <p>
         */
        void toWebActivity(Context mActivity, String title, String url);


        /**
         * 打开微信小程序
         * @param mActivity
         * @param id
         * @param  secret
         * @param  path
         * @param  isShare
         */
        void toWxActivity(Context mActivity, String id, String secret,String path,Boolean isShare);

        /**
         * 打开微信小程序
         * @param mActivity
         * @param id
         * @param    path 跳转路径
         * @param      packageName  分享的包名   -1 保存自己检查相关行为
         */
        void toWxActivityWithUrl(Context mActivity, String id, String path,String packageName,Boolean isShare);

        /**
         * 跳转到混合模拟个股
         */
        void turnToMockMarketActivity(Context context);


        /**
         * 跳转到牛人
         */
        void turnToUserActivity(Activity context);

        /**
         * 跳转到牛人(预测,牛人)
         */
        void turnToTrendForceastActivity(Activity context, int tabIndex);

        /**
         * 跳转到我的关注动态
         */
        void turnToMyStockNews(Context context);

        /**
         * 洞察入口
         */
        void turnToMyStockAnno(Context context);

        /**
         * 在添加自选股过程中,1. 点击搜索框, 2. 搜索无结果时点击去添加
         */
        void turnToSearchHomeActivity(Context context);

        /**
         * 跳转添加自选页
         */
        void turnToSearchHomeActivity(Context context, String params);

        /**
         * 同花顺条件选股导入
         */
        void turnToStockImportByImageActivity(Context context);

        /**
         * 跳转到今日必读页面
         */
        void turnToTodayReadyActivity(Context context);

        /**
         * 获取是否展示今日必读模块
         */
        boolean isShowTodayReady(Context context);


        /**
         * 是否需要提醒今日必复
         */
        void setNoLongerRemindTrue(Context context);

        /**
         * 跳转到万人相似
         */
        void showSimilarSearch(Activity context, int page);

        /**
         * 跳转到积分商城
         */
        void turnToIntegralStoreActivity(Context context);

        /**
         * 跳转到积分规则界面
         */
        void turntoPointDetailActivity(Context context, String other, String userPoint, int freezePoint);

        /**
         * 进入积分详情
         */
        void turntoPointBagDetailActivity(Context context, String integralBagUrl);

        /**
         * 收藏章节
         */
        void turntoLcsDetailActivity(Context context, String lessonId);

        /**
         * 进入课程详情页
         */
        void turnToCourseDetailActivity(Context context, String courseId);

        /**
         * 到一拍三问页
         */
        void turnToLcsHomeActivityWithQuestions(Context context, String agree, String question, String period, String[] trendWay, boolean refresh);

        /**
         * 到一拍三问页
         */
        void turnToLcsHomeActivityWithQuestions(Context context, String agree, String question, String[] period, boolean refresh);

        /**
         * PK场广播跳转
         */
        void turnToSimulateAmongActivity(Context context, String type);

        /**
         * PK场广播跳转
         */
        void turnToSimulateAmongActivity(Context context, int pageType, String activeId);

        /**
         * InnerTextView转跳转
         */
        void turnToLinkDetailActivity(Context context, String internalUrl);

        /**
         * InnerTextView 转其他类型跳转
         */
        void turnToLinkDetailActivity(Context context, String url, boolean needCookie);

        /**
         * Adds needShare to the three-argument form.
         */
        void turnToLinkDetailActivity(Context context, String url, boolean needCookie, boolean needShare);

        /**
         * InnerTextView 转其他类型跳转 带参数
         */
        void turnToLinkDetailActivity(Context context, Map<String, Object> params);

        /**
         * 获取班设置的默认自选组
         */
        List<String> getDefaultGourpSymbols(Context context);

        /**
         * 获取自选组名称集合，返回数组List
         */
        List<String> getCustomStocks(Activity activity);

        /**
         * 展示分享弹窗
         */
        void shareChooseStockBitmap(Activity activity, int stock, Bitmap bitmap);

        /**
         * 跳转到牛娃查股页面
         */
        void showSimilarAndWX(Activity context, String symbol);


        /**
         * 弹出list分享面板
         */
        void shareBitmap(Activity activity, Bitmap share);

        void turnToBannerClick(Context context, Bundle bundle, int pankouType, String type);

        void toFlutterActivity(Context context);
        boolean isNeedShowPushGuide(Context context);
        void  showPushGuideDialog(Context context, FragmentManager fragmentManager, DialogFragment dialogFragment);
        void startPushSetting(Context context);
        // 是否登录
        boolean isLogin(Context context);
        //跳转到登录页面
        boolean isToLogin(Context context);
        /**
         * Takes the com.tencent.smtt.sdk WebView, not android.webkit.WebView.
         */
        void  setWebProtocol(boolean cookie, Activity activity, WebView webView, String url);
        //获取当前版本号
        String getMainModuleAppVersion(Context context);


        //是否绑定手机号
        boolean isToBindPhone(Context context);
        //获取设备id
        String getDeviceId();

        String getAccountId();
        /*设置头像*/
        String getUserImageUrl(Context context);

        /**
         * 获取客户端权限状态
         */
        boolean hasChooseStockAndHotStockPermission(String code);

        /**
         * 获取客户端权限状态
         */
        boolean hasGKPPermission();

        /**
         * 修改客户端权限状态
         */
        void setChooseStockAndHotStockPermission(String code);

        /**
         * 判断是否属于柏拉图用户 0 不是  1 是
         * @param context
         * @return
         */
        String  isDiagnosis(Context context);

//        跳转到学习
        void turnToWeexTab(Context context);

        //            刷新uid token
        void refreshUserAuth(Context context,String uid, String token);
        //            分享当 source 为 url 时，shareContent为网页地址
        //            source 为bitmap 时，shareContent为图片路径  url 或者 local文件path
        //             source 为其他时，shareContent为分享文本，为混合类型时，以 | 分割，'url|bitmap'
        void share(Context context, String id, String shareText, String shareContent, String source,String shareType);

        /**
         * Takes a raw Map, unlike the typed Map<String, Object> overload of
         * turnToLinkDetailActivity.
         */
        void toQuestionAtctivity(Context context, Map params);

        void toTradeActivity(Context context, String symbol, String lessonId);

        /**
         * Overloads the six-argument share with a Bitmap passed directly.
         */
        void share(Context context, Bitmap bitmap);
    }

}
