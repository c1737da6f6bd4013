/*
 * Turns a stream error from DataViewModel.load into the callback's onError with code -1 and the
 * throwable's message, which may be null.
 */
package com.pelrezo.framework.network.httpserver;

import io.reactivex.functions.Consumer;

class DataErrorConsumer implements Consumer<Throwable> {
    final DataViewModel viewModel;
    final DataCallback callback;

    DataErrorConsumer(DataViewModel viewModel, DataCallback callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onError(-1, throwable.getMessage());
        }
    }
}
