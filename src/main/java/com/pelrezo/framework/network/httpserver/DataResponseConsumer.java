/*
 * Handles each response emitted to DataViewModel.load: it routes success or failure to the
 * callback, runs the shared login check and pushes any payload into the view model's LiveData.
 */
package com.pelrezo.framework.network.httpserver;

import android.util.Log;

import io.reactivex.functions.Consumer;

class DataResponseConsumer implements Consumer<BaseWrapper> {
    final DataViewModel viewModel;
    final DataCallback callback;

    DataResponseConsumer(DataViewModel viewModel, DataCallback callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void accept(BaseWrapper wrapper) throws Exception {
        try {
            if (callback != null) {
                if (wrapper != null && wrapper.isSuccessful()) {
                    callback.onSuccess(wrapper);
                } else {
                    // A null response gets code -1 with a fixed message instead of a
                    // server-supplied one.
                    if (wrapper == null) {
                        callback.onError(-1, "服务器返回错误消息");
                    }else {
                        callback.onError(wrapper.errorCode(), wrapper.errorMsg());
                    }
                }
            }
            if (wrapper != null) {
                // The login check runs whether or not a callback was supplied.
                DataViewModel.verifyLoginStatus(wrapper.errorCode(), wrapper.errorMsg(), wrapper.isLogin());
                // The payload is posted whenever present, even for an unsuccessful response, but
                // only once LiveData exists through getLiveData.
                if (wrapper.getData() != null && viewModel.liveData != null) {//没有data的时候不刷新
                    viewModel.liveData.postValue(wrapper.getData());
                }
            }
        } catch (Exception e) {
            // Exceptions thrown by the callbacks are caught here, so they are logged and never
            // reach the stream's error consumer.
            Log.i("DataViewModel", "DataViewModel::accept ====> " + e.getMessage());
            e.printStackTrace();
        }
    }
}
