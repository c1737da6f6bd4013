package cn.com.solrinix.kaihu.fragment.fragmentmvp;

import android.os.Bundle;

/**
 * A fragment config that binds a view class to a presenter class with the presenter's arguments.
 */
public class BaseFragmentBinding implements FragmentConfig {
    private final Class viewClass;
    private final Class presenterClass;
    private final Bundle arguments;

    public BaseFragmentBinding(Class viewClass, Class presenterClass, Bundle arguments) {
        this.viewClass = viewClass;
        this.presenterClass = presenterClass;
        this.arguments = arguments;
    }

    @Override
    public Class getViewClass() {
        return viewClass;
    }

    @Override
    public Class getPresenterClass() {
        return presenterClass;
    }

    @Override
    public Bundle getArguments() {
        return arguments;
    }
}
