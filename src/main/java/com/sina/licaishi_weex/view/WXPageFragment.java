/*
 * Hosts one Weex page inside a fragment. The page address comes either from a bundle id, through
 * the asynchronous load callback of WeexBundleManager, or from a direct URL, and the page is
 * rendered once both the address and the view exist, in whichever order they arrive. Render
 * failures go to handleError, which either schedules instance re-creation with a growing delay or
 * switches to a standby bundle version. Events fired before the root component exists are cached
 * and replayed after the first successful render. When WeexDebugUtil.isShowDebugBtns is set,
 * floating buttons offer refresh, QR scanning, scan history and the debug tools screen, and the
 * static onResult sends scan results to a devtool proxy, a dynamic-replace intent or a new
 * WxActivity.
 */
package com.sina.licaishi_weex.view;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.licaishi_weex.R;
import com.sina.licaishi_weex.Weex;
import com.sina.licaishi_weex.manager.WeexBundleManager;
import com.sina.licaishi_weex.util.SharedPreferenceUtil;
import com.sina.licaishi_weex.util.WeexDebugUtil;
import com.sina.licaishi_weex.util.WxConstants;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.weex.InitConfig;
import org.apache.weex.WXEnvironment;
import org.apache.weex.WXSDKEngine;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.common.WXErrorCode;
import org.apache.weex.ui.component.NestedContainer;
import org.json.JSONException;

/**
 * The nested-instance interceptor hook is left empty, so nested containers get no extra setup
 * here.
 */
public class WXPageFragment extends AbsWeexFragment implements WXSDKInstance.NestedInstanceInterceptor {

    public static final String TAG = "WXPageFragment";

    /**
     * Argument keys; WxActivity uses the same strings for its intent extras and passes the values
     * through unchanged.
     */
    public static final String PARAMS = "params";
    public static final String PAGE_URL = "page_url";
    public static final String BUNDLE_ID = "bundle_id";

    /**
     * Automatic retries stop once recreateInstanceCount exceeds this value. Counts 0 through 5
     * each schedule one retry, so at most six automatic retries run.
     */
    private static final int MAX_RECREATE_INSTANCE_COUNT = 5;

    private String params;
    private String pageUrl;
    private String bundleId;
    /**
     * Incremented only when a delayed retry actually runs and never reset, so the retry delay
     * keeps growing over the fragment's life.
     */
    private int recreateInstanceCount = 0;
    /**
     * Counts reload-layout taps that actually triggered a refresh.
     */
    private int manualRefreshCount = 0;
    private boolean refreshEnable = true;//刷新按钮是否可点击


    /**
     * Packs the three values into the fragment arguments so they survive re-creation. onCreate
     * gives bundleId precedence, and pageUrl is used directly only when bundleId is empty.
     */
    public static WXPageFragment newInstance(String bundleId, String pageUrl, String params) {
        WXPageFragment wxPageFragment = new WXPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_ID, bundleId);
        bundle.putString(PAGE_URL, pageUrl);
        bundle.putString(PARAMS, params);
        wxPageFragment.setArguments(bundle);
        return wxPageFragment;
    }

    public static WXPageFragment newInstanceWithId(String bundleId, String params) {
        return newInstance(bundleId, "", params);
    }

    public static WXPageFragment newInstanceWithUrl(String pageUrl, String params) {
        return newInstance("", pageUrl, params);
    }

    private FloatingActionButton mRefreshBtn;
    /**
     * Bundle version shown as the refresh button's title; it stays empty when neither the URL
     * query nor the load callback supplies one.
     */
    private String bundleV = "";

    public static final String EVENT_JUMP = "jump";
    private static final String EVENT_SENSOR = "sensor";

    public interface OnPageChangeListener {
        void onChange(boolean isSuccess, String info);
    }

    /**
     * Allocated in onCreate and emptied in onDestroyView, so registrations last for one view
     * lifetime.
     */
    private List<OnPageChangeListener> pageChangeListeners;

    public void addPageChangeListener(OnPageChangeListener listener) {
        // Null listeners are ignored. Duplicates are kept, since this is a plain list.
        if (listener != null) {
            pageChangeListeners.add(listener);
        }
    }

    public void removePageChangeListener(OnPageChangeListener listener) {
        pageChangeListeners.remove(listener);
    }


    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_wxpage;
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void initData() {

    }

    private String getBundleVersion(String pageUrl) {
        String version = "";
        // Example: a URL whose query holds bundleVersion=3 yields "3"; a missing or empty
        // parameter leaves the result as "".
        String ver = Uri.parse(pageUrl).getQueryParameter("bundleVersion");
        if (!TextUtils.isEmpty(ver)) {
            version = ver;
        }
        return version;
    }

    private Handler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        pageChangeListeners = new ArrayList<>();
        if (bundle != null) {
            bundleId = bundle.getString(BUNDLE_ID);
            params = bundle.getString(PARAMS);
            String u = bundle.getString(PAGE_URL, "");
            // A bundle id wins. The URL is handed to the bundle manager, and pageUrl stays null
            // until the callback fills it in.
            if (!TextUtils.isEmpty(bundleId)) {
                load(bundleId, u);
            } else if (!TextUtils.isEmpty(u)) {
                // For a direct URL, the version is read from its bundleVersion query parameter,
                // because no load callback will report one.
                bundleV = getBundleVersion(u);
                pageUrl = u;
            }
        }


    }

    /**
     * 执行load操作，加载js bundle
     * @param bundleId
     * @param u
     */
    private void load(String bundleId, String u) {
        // The callback may arrive before or after the view exists. The getView check here and the
        // pageUrl check in onViewCreated together make sure the page gets loaded in either order.
        WeexBundleManager.getInstance().load(bundleId, u, (id, version, bundleUrl) -> {
            /**
             * 保证callback的id与当前bundleId保持一致
             */
            if (!TextUtils.isEmpty(bundleId) && id.equals(WXPageFragment.this.bundleId)) {
                pageUrl = bundleUrl;
                if (getView() != null) {
                    // 页面已存在才在此加载，否则在onViewCreated中加载
                    loadUrl(pageUrl, params);
                }
            }
            // mRefreshBtn is null before initDebugView runs and after onDestroyView. In that case
            // the title update is skipped, and the title is set from bundleV when the buttons are
            // built.
            bundleV = version;
            if (mRefreshBtn != null) {
                mRefreshBtn.setTitle(bundleV);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContainer((ViewGroup) view.findViewById(R.id.container));
        //init fab view
        initDebugView(view);
        // Non-null only if the bundle callback has already run or a direct URL was given;
        // otherwise the callback loads the page later.
        if (pageUrl != null) {
            loadUrl(pageUrl, params);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending load callback for this id so that it no longer reaches this fragment.
        WeexBundleManager.getInstance().removeCallback(bundleId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that initDebugView rebuilds the buttons for the next view instead of
        // returning early, and so that the load callback stops touching a detached button.
        mRefreshBtn = null;
        if (pageChangeListeners != null) {
            // Listeners are removed one by one through the iterator; the list object itself is
            // kept for reuse.
            Iterator<OnPageChangeListener> iterator = pageChangeListeners.iterator();
            while (iterator.hasNext()) {
                iterator.remove();
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onException(WXSDKInstance instance, String errorCode, String msg) {
        Log.e(TAG, "on Refresh Exception: errCode:" + errorCode + "  msg:" + msg);
        // weex初始化失败，在handleError中重试
        // 自定义view，只在页面渲染失败时显示
        handleError(errorCode, msg);

        org.json.JSONObject param = new org.json.JSONObject();
        try {
            param.put("errcode", errorCode);
            param.put("errmsg", msg);
            param.put("bundleId", bundleId);
            param.put("recreateInstanceCount", recreateInstanceCount);
            param.put("manualRefreshCount", manualRefreshCount);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance,int width, int height) {
        Log.i(TAG, "onRefreshSuccess");
    }


    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        Log.i(TAG, "onRenderSuccess");
        showContentLayout();

        // 渲染完成后补发之前缓存的事件
        if (events != null) {
            // Each cached event type fires once with its last stored params, in no fixed order
            // because a HashMap holds them. The cache is then dropped so later events go straight
            // to the instance.
            for (Map.Entry<String, Map> entry : events.entrySet()) {
                fireEvent(entry.getKey(), entry.getValue());
            }
            events = null;
        }

        org.json.JSONObject param = new org.json.JSONObject();

        try {
            param.put("bundleId", bundleId);
            param.put("recreateInstanceCount", recreateInstanceCount);
            param.put("manualRefreshCount", manualRefreshCount);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the buttons appear if the debug flag was switched on in the
        // meantime; initDebugView returns early once they exist.
        if(getView() !=null){
            initDebugView(getView());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds a fresh instance and renders again. The refresh button, the reload layout and the
     * automatic retries all use it.
     */
    public void onRefresh() {
        createWeexInstance();
        renderPage();
    }

    /**
     * show Debug FABs
     */
    private void initDebugView(View view) {
        // The mRefreshBtn check means repeated calls from onViewCreated and onResume set up the
        // buttons only once per view.
        if (WeexDebugUtil.isShowDebugBtns) {
            if (mRefreshBtn != null) return;
            // isAnalyse is read once here and captured by the refresh listener, so a changed
            // setting takes effect only when the buttons are built again.
            boolean isAnalyse = SharedPreferenceUtil.getBoolean(requireContext(), WxDebugToolsActivity.WEEX_SHOW_ANALYSE, false);
            //需要进行数据埋点
            if (isAnalyse) {
                // If the page has not rendered yet, fireEvent caches this event and it is replayed
                // after rendering.
                fireEvent(EVENT_SENSOR,null);
            }
            FloatingActionsMenu floatBtn = view.findViewById(R.id.float_btn);
            floatBtn.setVisibility(View.VISIBLE);
            mRefreshBtn = view.findViewById(R.id.refresh_btn);
            FloatingActionButton mScanBtn = view.findViewById(R.id.scan_btn);
            FloatingActionButton scan_history_btn = view.findViewById(R.id.scan_history_btn);
            FloatingActionButton tools_btn = view.findViewById(R.id.tools_btn);

            mRefreshBtn.setTitle(bundleV);

            mScanBtn.setOnClickListener(v -> {
                // The scan result comes back through the host activity's onActivityResult;
                // WxActivity passes it to onResult.
                IntentIntegrator scanIntegrator = new IntentIntegrator(getActivity());
                scanIntegrator.setDesiredBarcodeFormats("QR_CODE");
                scanIntegrator.setPrompt("Scan a barcode");
                scanIntegrator.setBeepEnabled(true);
                scanIntegrator.setOrientationLocked(false);
                scanIntegrator.setBarcodeImageEnabled(true);
                scanIntegrator.initiateScan();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            mRefreshBtn.setOnClickListener(v -> {
                    onRefresh();
                    //需要进行数据埋点
                    if (isAnalyse) {
                        fireEvent(EVENT_SENSOR,null);
                    }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // A long press runs the bundle load again for the id, so the callback reloads the page
            // and updates the version title. Pages opened by URL alone have no id and ignore the
            // long press.
            mRefreshBtn.setOnLongClickListener(v -> {
                if (TextUtils.isEmpty(bundleId)) {
                    return true;
                }
                load(bundleId, "");
                return true;
            });

            scan_history_btn.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), ScanHistoryActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            tools_btn.setOnClickListener(v->{
                Intent intent = new Intent(getContext(),WxDebugToolsActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }


    //Decode a QR code URL
    public static boolean onResult(Context ctx, int requestCode,
                                   int resultCode, Intent data) {
        // Returns null for results that are not from a scan, so those fall through to false and
        // the caller handles them.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(
                requestCode, resultCode, data);
        if (scanningResult != null) {
            String scanContent = scanningResult.getContents();
            // Null contents means the user cancelled the scan.
            if (scanContent == null) {
                Toast.makeText(ctx, "Cancelled", Toast.LENGTH_LONG).show();
                return false;
            } else {
                return handleDecodeInternally(ctx, scanContent);
            }
        }
        return false;
    }

    /**
     * Tries three routes in order: a dynamic/replace path, then a _wx_devtool query parameter,
     * then opening the content as a page. Empty input returns false.
     */
    private static boolean handleDecodeInternally(Context ctx, String data) {
        if (!TextUtils.isEmpty(data)) {
            Uri uri = Uri.parse(data);
            String path = uri.getPath();
            if (path != null && path.contains("dynamic/replace")) {
                /**
                 * 替换weex template
                 */
                Intent intent = new Intent("weex.intent.action.dynamic", uri);
                intent.addCategory("weex.intent.category.dynamic");
                ctx.startActivity(intent);
                return true;
            }
            // Opaque URIs cannot list their query names, so an empty set is used and they fall
            // through to the page-opening branch.
            Set<String> keys = uri.isHierarchical() ? uri.getQueryParameterNames() : new HashSet<String>();
            if (keys.contains("_wx_devtool")) {
                // Points the debug proxy at the scanned address and reloads the engine so that it
                // connects there.
                WXEnvironment.sRemoteDebugProxyUrl = uri.getQueryParameter("_wx_devtool");
                WXEnvironment.sDebugServerConnectable = true;
                WXSDKEngine.reload();
                Toast.makeText(ctx, "devtool", Toast.LENGTH_SHORT).show();
                return true;
            } else {
                JSONObject json = new JSONObject();
                // The scanned text is wrapped as JSON in the intent data; WxActivity.onCreate
                // parses it back and reads the WeexBundle field.
                json.put("WeexBundle", Uri.parse(data).toString());
                // 扫码进入
                Intent intent = new Intent(ctx, WxActivity.class);
                intent.setData(Uri.parse(json.toString()));
                ctx.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    private void handleError(String errorCode, String msg) {

        // Only these two instance-creation errors retry the same page. Codes in
        // DEGRADE_ERROR_CODES fall back to a standby version, and any other code is only logged by
        // onException.
        if (WXErrorCode.WX_DEGRAD_ERR_INSTANCE_CREATE_FAILED.getErrorCode().equals(errorCode)
                || WXErrorCode.WX_RENDER_ERR_JS_CREATE_INSTANCE_CONTEXT.getErrorCode().equals(errorCode)
        ) {
            // 重试延迟为 重试次数 * 2000ms

            showReloadLayout(v -> {
                // refreshEnable lets one tap through for each shown error, so repeated taps do not
                // stack refreshes; the next error enables it again below.
                if (refreshEnable){
                    onRefresh();
                    manualRefreshCount++;
                    refreshEnable = false;
                }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            refreshEnable = true;

            // Past the limit, the reload layout stays up and only a manual tap refreshes the page.
            if (recreateInstanceCount > MAX_RECREATE_INSTANCE_COUNT) {
                return;
            }

            // On the second failure, the engine is re-initialized through its private
            // doInitInternal before the retry. A failed reflective call is only logged.
            if (recreateInstanceCount == 1) {
                //通过反射重新初始化WXSDKEngine
                try {
                    Method m = WXSDKEngine.class.getDeclaredMethod("doInitInternal", Application.class, InitConfig.class);
                    m.setAccessible(true);
                    m.invoke(null, getActivity().getApplication(), Weex.initConfig);
                } catch (Exception e) {
                    Log.e(TAG, "WXSDKEngine#doInitInternal 反射调用失败！");
                    e.printStackTrace();
                }
            }

            // Created lazily on the main looper so that retries run on the UI thread.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            // Example: with recreateInstanceCount at 3, the retry runs after 6000 ms; the first
            // retry, at count 0, runs without delay.
            handler.postDelayed(() -> {
                // The fragment may have been detached while the delay was pending.
                if (!isAdded()) {
                    return;
                }
                Log.e(TAG, "errCode: -1001," + "第" + recreateInstanceCount + "次" + "尝试重新加载...");
                onRefresh();
                // Counted after the retry runs, so errors raised before it fires still see the old
                // count.
                recreateInstanceCount++;
            }, recreateInstanceCount * 2000);

        } else if (WxConstants.DEGRADE_ERROR_CODES.contains(errorCode)) {
            // 获取备用版本并加载，同时将当前版本标记为不稳定
            String bundleUrl = WeexBundleManager.getInstance().getStandbyVersion(bundleId);
            // Without a standby URL, this branch leaves the error as it is.
            if (!TextUtils.isEmpty(bundleUrl)) {
                pageUrl = WeexBundleManager.getInstance().getBundleUrl(bundleId, bundleUrl);
                loadUrl(pageUrl, params);
                // bundleV still holds the failing version at this point, because loading the
                // standby URL does not update it.
                WeexBundleManager.getInstance().markThisVersionUnstable(bundleId, bundleV);
            }
        }
    }

    /**
     * Before the root component exists, events are cached by type, so a second event of the same
     * type replaces the params of the first.
     */
    public void fireEvent(String type,Map<String, Object> params) {
        if (mInstance == null || mInstance.getRootComponent() == null) {
            if (events == null) {
                events = new HashMap<>();
            }
            events.put(type, params);
            return;
        }

        mInstance.fireEvent(mInstance.getRootComponent().getRef(), type, params);
    }

    /**
     * key 事件名
     * value 参数
     */
    private Map<String, Map> events;

    public void jump(final Object index) {

        Map<String, Object> params = new HashMap<String, Object>() {{
            put("index", index);
        }};

        // Sends the index to the page as the jump event; like any other event, it is cached until
        // the page renders.
        fireEvent(EVENT_JUMP,params);
    }

    @Override
    public void onCreateNestInstance(WXSDKInstance instance, NestedContainer container) {
    }


}
