/*
 * Factory for DataViewModel.build that ignores the requested class and always creates a new
 * DataViewModel, cast to the caller's type.
 */
package com.pelrezo.framework.network.httpserver;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

final class DataViewModelFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        //noinspection unchecked
        return (T) new DataViewModel();
    }
}
