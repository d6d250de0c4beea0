// Stand-in for com.kunminx.architecture.ui.page.BaseActivity of kunminx Jetpack-MVVM architecture
// (not served): an activity that sets its content from the data-bound layout its subclass names
// in getDataBindingConfig() and fills the binding's variables, after initViewModel() has fetched
// the page's state holders from the activity or application scope.
package com.kunminx.architecture.ui.page;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.common.DataBindingConfig;

public abstract class BaseActivity extends AppCompatActivity {
  private ViewDataBinding mBinding;

  protected abstract void initViewModel();

  protected abstract DataBindingConfig getDataBindingConfig();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViewModel();
    DataBindingConfig config = getDataBindingConfig();
    ViewDataBinding binding = DataBindingUtil.setContentView(this, config.getLayoutId());
    binding.setLifecycleOwner(this);
    binding.setVariable(config.getVariableId(), config.getViewModel());
    SparseArray<?> params = config.getBindingParams();
    for (int i = 0; i < params.size(); i++) {
      binding.setVariable(params.keyAt(i), params.valueAt(i));
    }
    mBinding = binding;
  }

  protected ViewDataBinding getBinding() {
    return mBinding;
  }

  public <T extends ViewModel> T getActivityScopeViewModel(@NonNull Class<T> modelClass) {
    return new ViewModelProvider(this).get(modelClass);
  }

  /** The application is the store owner of the app-wide view models. */
  protected <T extends ViewModel> T getApplicationScopeViewModel(@NonNull Class<T> modelClass) {
    return new ViewModelProvider((ViewModelStoreOwner) getApplicationContext(),
        ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(modelClass);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mBinding != null) {
      mBinding.unbind();
      mBinding = null;
    }
  }
}
