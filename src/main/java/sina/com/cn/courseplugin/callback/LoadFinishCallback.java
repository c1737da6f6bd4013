package sina.com.cn.courseplugin.callback;

import androidx.fragment.app.Fragment;

/**
 * Told once a page of a fragment's list has loaded: success false when the request failed.
 */
public interface LoadFinishCallback {
    void onLoadFinish(Fragment fragment, boolean success);
}
