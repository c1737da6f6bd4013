package cn.com.solrinix.kaihu.fragment.fragmentmvp;

/**
 * The presenter side of a view contract ({@link MvpView}).
 */
public interface MvpPresenter {
}
