/*
 * Hosts a Weex page inside a fragment. onCreate builds a WXSDKInstance with this fragment as its
 * render listener. loadUrl stores the URL and raw params, then renders through renderPage, which
 * runs renderPageByURL between the preRenderPage and postRenderPage hooks. renderPageByURL builds
 * an options map from the bundle URL, the host environment and the parsed extra params, lets
 * subclasses adjust it, and starts an asynchronous render. When rendering yields a view,
 * onViewCreated puts it into the container given to setContainer, while the fragment lifecycle
 * callbacks are forwarded to the instance.
 */
package com.sina.licaishi_weex.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.sina.licaishilibrary.ui.fragment.BaseFragment;
import hostenv.HostEnvManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.IWXRenderListener;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.common.WXRenderStrategy;

public abstract class AbsWeexFragment extends BaseFragment implements IWXRenderListener {

    public static final String TAG = "AbsWeexFragment";
    protected WXSDKInstance mInstance;

    private String mPageName = TAG;
    private String mUrl;
    private String mParams;
    private boolean isRendered = false;
    private ViewGroup mContainer;

    /**
     * Returns null for null or empty input and the parsed JSON value when parsing succeeds; if
     * parsing throws, the raw string itself is passed on, so malformed params still reach the
     * page.
     */
    private Object parseExParams(String s) {
        if (TextUtils.isEmpty(s))
            return null;
        try {
            return JSON.parse(s);
        } catch (Exception e) {
            return s;
        }
    }

    // 先销毁旧实例，再创建新的实例并注册渲染回调
    protected void createWeexInstance() {
        // Destroying first means only one instance at a time has this fragment registered as its
        // listener.
        destroyWeexInstance();
        mInstance = new WXSDKInstance(requireContext());
        mInstance.registerRenderListener(this);
    }

    protected void destroyWeexInstance() {
        if (mInstance != null) {
            // Unregistering before destroy keeps a destroyed instance from calling back into this
            // fragment, and nulling the field lets the lifecycle null checks skip it.
            mInstance.registerRenderListener(null);
            mInstance.destroy();
            mInstance = null;
        }
    }

    public void loadUrl(String url, String params) {
        // The first load reuses the instance made in onCreate; any later load gets a fresh one,
        // because the existing instance has already rendered a page.
        if (isRendered) {
            // 已渲染过时重新创建实例
            createWeexInstance();
        }
        mUrl = url;
        mParams = params;
        renderPage();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes onCreate has already created the instance.
        mInstance.onActivityCreate();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createWeexInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInstance != null) {
            mInstance.onActivityDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mInstance.onViewDisappear();
        if (mInstance != null) {
            mInstance.onActivityPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mInstance.onViewAppear();
        if (mInstance != null) {
            mInstance.onActivityResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mInstance != null) {
            mInstance.onActivityStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mInstance != null) {
            mInstance.onActivityStop();
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // 将子 FragmentManager 交给根组件
        FragmentManager fragmentManager = getChildFragmentManager();
        instance.getRootComponent().updateExtra(fragmentManager);
        // Without a container from setContainer the rendered view is never attached; removing the
        // old children first lets a re-render replace the previous page view.
        if (null != mContainer) {
            mContainer.removeAllViews();
            mContainer.addView(view);
        }
    }

    protected void renderPage() {
        preRenderPage();
        renderPageByURL(mUrl);
        postRenderPage();
    }

    protected void renderPageByURL(String url) {
        // Passes no initial JSON data to the render.
        renderPageByURL(url, null);
    }

    protected final void setContainer(ViewGroup container) {
        mContainer = container;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    protected void renderPageByURL(String url, String jsonInitData) {
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", url);
        // Only ENV_TEST (2) sets isTestEnv true. ENV_EMU (1) passes through, and any other value is
        // sent as envValue 0.
        switch (HostEnvManager.getInstance().getCurrentEnv()) {
            case HostEnvManager.ENV_TEST:
                options.put("isTestEnv", true);
                options.put("envValue", 2);
                break;
            case HostEnvManager.ENV_EMU:
                options.put("isTestEnv", false);
                options.put("envValue", 1);
                break;
            default:
                options.put("isTestEnv", false);
                options.put("envValue", 0);
                break;
        }
        // The value is null when no params were given, or a parsed JSON value, or the raw string.
        options.put("exParams", parseExParams(mParams));
        // Runs after every default key is set, so a subclass override can replace any of them
        // before rendering.
        handleOptions(options);
        mInstance.renderByUrl(
                mPageName,
                url,
                options,
                jsonInitData,
                WXRenderStrategy.APPEND_ASYNC);
        // Set as soon as the asynchronous render is requested, not when it finishes, so the next
        // loadUrl always recreates the instance.
        isRendered = true;

    }

    /**
     * Empty by default; subclasses override these hooks to add options or run code around each
     * render.
     */
    protected void handleOptions(Map<String, Object> options) {

    }

    protected void preRenderPage() {

    }

    protected void postRenderPage() {

    }

}
