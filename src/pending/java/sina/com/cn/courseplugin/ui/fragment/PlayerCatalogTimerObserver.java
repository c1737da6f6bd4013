/*
 * Watches a timer stream for CoursePlayerCatalogFragment. The subscription is stored in
 * timerDisposable so the fragment can cancel it, ticks and errors are ignored, and completion
 * folds the catalog through foldCatalog.
 */
package sina.com.cn.courseplugin.ui.fragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PlayerCatalogTimerObserver implements Observer<Long> {
    final CoursePlayerCatalogFragment fragment;

    PlayerCatalogTimerObserver(CoursePlayerCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable p_disposed) {
        fragment.timerDisposable = p_disposed;
    }

    @Override
    public void onNext(Long p_aLong) {
    }

    @Override
    public void onError(Throwable p_e) {
    }

    @Override
    public void onComplete() {
        fragment.foldCatalog();
    }
}
