/*
 * A ViewModel that runs RxJava requests and feeds the results to a DataCallback and to a LiveData.
 * build gets or creates the instance through ViewModelProvider, and load subscribes with
 * DataResponseConsumer and DataErrorConsumer, which call back into verifyLoginStatus and the
 * liveData field. Subscriptions are held in one CompositeDisposable and disposed when the
 * ViewModel is cleared.
 */
package com.pelrezo.framework.network.httpserver;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.ResponseEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.Serializable;

public class DataViewModel<JsonBean, Wrapper extends BaseWrapper<JsonBean>> extends ViewModel implements Serializable {

    private static final String TAG = "网络框架";
    /**
     * Holds every subscription started by load so onCleared can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created lazily by getLiveData; while it is null, DataResponseConsumer drops payloads instead
     * of posting them.
     */
    MutableLiveData<JsonBean> liveData;

    /**
     * Package-private; outside this package instances come through build and its factories.
     */
    DataViewModel() {
    }

    /**
     * Adapts a LiveData Observer so each change is delivered together with a fixed param supplied
     * at construction.
     */
    public static abstract class DataObserver<Param, JsonBean> implements Observer<JsonBean> {
        private final Param param;

        public DataObserver(Param param) {
            this.param = param;
        }

        @Override
        public void onChanged(JsonBean jsonBean) {
            onChanged(param, jsonBean);
        }

        public abstract void onChanged(Param param, JsonBean jsonBean);
    }

    /**
     * ViewModelProvider returns the same instance for the same owner on later calls, so every
     * caller of this overload on one owner shares one view model.
     */
    public static DataViewModel build(ViewModelStoreOwner owner) {
        return new ViewModelProvider(owner, new DataViewModelFactory()).get(DataViewModel.class);
    }

    /**
     * Keyed by param, so one owner can hold several independent view models, one per distinct
     * string.
     */
    public static DataViewModel build(ViewModelStoreOwner owner, String param) {
        return new ViewModelProvider(owner, new NamedDataViewModelFactory()).get(param, DataViewModel.class);
    }

    public MutableLiveData<JsonBean> getLiveData() {
        if (liveData == null) {
            liveData = new MutableLiveData<>();
        }
        return liveData;
    }

    /**
     * Returns the last posted payload, or null before anything has been posted.
     */
    public JsonBean getData() {
        return getLiveData().getValue();
    }

    /**
     * Calls onLoading synchronously, then subscribes; the callbacks run on whichever thread the
     * observable emits on, since no scheduler is applied here.
     */
    public void load(Observable<Wrapper> observable, DataCallback<JsonBean, Wrapper> callback) {
        if (callback != null) {
            callback.onLoading();
        }
        disposables.add(observable.subscribe(new DataResponseConsumer(this, callback), new DataErrorConsumer(this, callback)));
    }

    /**
     * @param observable  异步执行call，主线程返回
     */
    public void loadAutoSwitchThread(Observable<Wrapper> observable, DataCallback<JsonBean, Wrapper> callback) {
        // Upstream work runs on the io scheduler and results, including errors, are delivered on
        // the Android main thread.
        Observable<Wrapper> wrapperObservable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        load(wrapperObservable, callback);
    }

    public void observeDataChange(LifecycleOwner owner, @NonNull Observer<JsonBean> observer) {
        getLiveData().observe(owner, observer);
    }

    @Override
    protected void onCleared() {
        // Disposing cancels pending requests so callbacks stop once the ViewModel is cleared.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onCleared();
    }

    /**
     * Reacts to server codes of any response: the five codes that clear login also post a
     * ResponseEvent, -2004 only posts the event, and an isLogin of 0 separately posts a -1002
     * logout event and clears login, so one response can raise two events.
     */
    static void verifyLoginStatus(int errorCode, String errorMsg, int isLogin) {
        try {

            switch (errorCode) {
                case -1001:
                    EventBus.getDefault()
                            .post(new ResponseEvent(-1001, errorMsg));
                    FrameworkApp.getInstance().clearLoginStatus();
                    break;
                case -2004:
                    EventBus.getDefault()
                            .post(new ResponseEvent(-2004, errorMsg));
                    break;
                case -701:
                    EventBus.getDefault()
                            .post(new ResponseEvent(-701, errorMsg));
                    FrameworkApp.getInstance().clearLoginStatus();
                    break;
                case -1032:
                    EventBus.getDefault()
                            .post(new ResponseEvent(-1032, errorMsg));
                    FrameworkApp.getInstance().clearLoginStatus();
                    break;

                case -1031:
                    EventBus.getDefault()
                            .post(new ResponseEvent(-1031, errorMsg));
                    FrameworkApp.getInstance().clearLoginStatus();
                    break;

                case -1030:
                    EventBus.getDefault()
                            .post(new ResponseEvent(-1030, errorMsg));
                    FrameworkApp.getInstance().clearLoginStatus();
                    break;
                default:
                    break;
            }


            if (isLogin == 0) {
                EventBus.getDefault()
                        .post(new ResponseEvent(-1002, "logout"));
                FrameworkApp.getInstance().clearLoginStatus();
            }

        } catch (Exception e) {
            // Failures from the event bus or app instance are printed and swallowed so they do not
            // propagate to DataResponseConsumer.
            e.printStackTrace();
        }

    }

}
