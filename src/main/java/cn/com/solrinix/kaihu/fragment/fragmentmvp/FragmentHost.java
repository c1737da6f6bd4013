package cn.com.solrinix.kaihu.fragment.fragmentmvp;

/**
 * An activity that puts the fragment of a config, with its presenter, into one of its containers.
 */
public interface FragmentHost {
    void showFragment(int id, FragmentConfig config);
}
