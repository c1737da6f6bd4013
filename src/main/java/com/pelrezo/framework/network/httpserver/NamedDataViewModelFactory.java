/*
 * Factory for the keyed DataViewModel.build overload; like DataViewModelFactory it ignores the
 * class and always creates a new DataViewModel.
 */
package com.pelrezo.framework.network.httpserver;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

final class NamedDataViewModelFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        //noinspection unchecked
        return (T) new DataViewModel();
    }
}
