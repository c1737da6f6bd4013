package sina.com.cn.courseplugin.listener;

import androidx.fragment.app.Fragment;

/**
 * #Fragment可见不可见的监听
 */
public interface FragmentVisibilityListener {
    /**当前 Fragment 的可见性修改了。*/
    void onFragmentVisibilityChanged(Fragment fragment, boolean visibility);
}
