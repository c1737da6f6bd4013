package cn.com.solrinix.kaihu.fragment.fragmentmvp;

/**
 * The view side of a contract, driven by a presenter of type T.
 */
public interface MvpView<T extends MvpPresenter> {
}
