package cn.com.solrinix.kaihu.fragment.fragmentmvp;

/**
 * A fragment step's presenter that follows its fragment's life and can move the flow on to the
 * next step in the host.
 */
public abstract class BasePresenter<V extends FragmentView> extends BaseFragmentPresenter2<V> {

    public void resume() {
        onResume();
    }

    public void onResume() {
    }

    public void pause() {
    }

    public void stop() {
    }

    /** Replaces the fragment in container id of the host by the step of config. */
    public void replaceFragment(int id, FragmentConfig config) {
        ((FragmentHost) context).showFragment(id, config);
    }
}
