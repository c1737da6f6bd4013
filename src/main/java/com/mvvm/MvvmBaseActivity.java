package com.mvvm;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * An activity whose content is a data-bound layout. In onCreate the view models come first
 * (initViewModel), then the layout of getDataBindingConfig() is set as content with its view
 * model bound and this activity as lifecycle owner. The subclass builds its views and loads its
 * data itself, after super.onCreate.
 */
public abstract class MvvmBaseActivity extends AppCompatActivity {

    private ViewDataBinding binding;

    protected abstract void initViewModel();

    protected abstract DataBindingConfig getDataBindingConfig();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
        DataBindingConfig config = getDataBindingConfig();
        binding = DataBindingUtil.setContentView(this, config.getLayout());
        binding.setLifecycleOwner(this);
        binding.setVariable(config.getVmVariableId(), config.getStateViewModel());
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    /**
     * The activity's own instance of the view model class, kept across configuration changes.
     */
    protected <T extends ViewModel> T getActivityScopeViewModel(@NonNull Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }
}
