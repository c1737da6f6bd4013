// Stand-in for Apache Weex (org.apache.weex), which no registry serves: one Weex page. Weex's JavaScript engine cannot
// run here, so a render never builds a view: it reports that the instance could not be created, as Weex does when its
// engine fails, and the page has no root component.
package org.apache.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.weex.common.WXErrorCode;
import org.apache.weex.common.WXRenderStrategy;
import org.apache.weex.ui.component.NestedContainer;
import org.apache.weex.ui.component.WXComponent;

import java.util.Map;

public class WXSDKInstance {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IWXRenderListener renderListener;
    private boolean destroyed;

    public interface NestedInstanceInterceptor {
        void onCreateNestInstance(WXSDKInstance instance, NestedContainer container);
    }

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    /** Answers, on the main thread, that the instance could not be created. */
    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
            WXRenderStrategy strategy) {
        mainHandler.post(() -> {
            IWXRenderListener listener = renderListener;
            if (!destroyed && listener != null) {
                listener.onException(this, WXErrorCode.WX_DEGRAD_ERR_INSTANCE_CREATE_FAILED.getErrorCode(),
                        WXErrorCode.WX_DEGRAD_ERR_INSTANCE_CREATE_FAILED.getErrorMsg() + ": " + url);
            }
        });
    }

    /** The page's root component; none is ever built here. */
    public WXComponent getRootComponent() {
        return null;
    }

    /** Sends an event to a component of the page; there are none here. */
    public void fireEvent(String ref, String type, Map<String, Object> params) {
    }

    public void destroy() {
        destroyed = true;
        renderListener = null;
    }

    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }

    public void onViewAppear() {
    }

    public void onViewDisappear() {
    }
}
