/*
 * Watches a timer stream for the fortune catalog. It stores the subscription in refreshTimer so
 * the fragment can cancel it, ignores every tick and error, and collapses the group icon when the
 * stream completes.
 */
package sina.com.cn.courseplugin.ui.fragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class FortuneCatalogTimerObserver implements Observer<Long> {
    final CourseFortunePlayerCatalogFragment fragment;

    FortuneCatalogTimerObserver(CourseFortunePlayerCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable p_disposed) {
        fragment.refreshTimer = p_disposed;
    }

    @Override
    public void onNext(Long p_aLong) {
    }

    @Override
    public void onError(Throwable p_e) {
    }

    @Override
    public void onComplete() {
        fragment.collapseGroupIcon();
    }
}
