package cn.com.solrinix.kaihu.fragment.fragmentmvp;

import android.os.Bundle;

/**
 * What a fragment step of the flow is made of: the class of its view (a {@link FragmentView}
 * fragment), the class of its presenter (a {@link BaseFragmentPresenter2}) and the presenter's
 * arguments. Both classes need a public no-argument constructor.
 */
public interface FragmentConfig {
    Class getViewClass();

    Class getPresenterClass();

    Bundle getArguments();
}
