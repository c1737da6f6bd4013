package cn.com.solrinix.kaihu.fragment.fragmentmvp;

import android.content.Context;
import android.os.Bundle;

/**
 * The presenter of a fragment step as its host activity makes it: built by reflection, given the
 * host and the config's arguments ({@link #init}), then joined to its view ({@link #attachView}).
 */
public abstract class BaseFragmentPresenter2<V extends FragmentView> {
    /** The host activity, a {@link FragmentHost}. */
    public Context context;
    protected V view;

    public void init(Context context, Bundle arguments) {
        this.context = context;
        onInitData(arguments);
    }

    /** Reads the config's arguments; the view is not attached yet. */
    protected void onInitData(Bundle arguments) {
    }

    @SuppressWarnings("unchecked")
    public void attachView(V view) {
        this.view = view;
        view.setPresenter(this);
    }
}
