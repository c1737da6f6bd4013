package cn.com.solrinix.kaihu.fragment.fragmentmvp;

import android.app.Fragment;
import android.content.Context;

/**
 * The view of a fragment step: a fragment that its presenter drives.
 */
public interface FragmentView<T extends BaseFragmentPresenter2> {
    void setPresenter(T presenter);

    void setContext(Context context);

    Fragment getFragment();

    /** Joins the view to its host activity, which is the context it works in. */
    default void attach(Context host) {
        setContext(host);
    }
}
