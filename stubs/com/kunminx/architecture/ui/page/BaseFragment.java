// Stand-in for com.kunminx.architecture.ui.page.BaseFragment of kunminx Jetpack-MVVM architecture
// (not served): a fragment whose view is the data-bound layout its subclass names in
// getDataBindingConfig(), with the binding's variables filled, after initViewModel() has fetched
// the page's state holders from the fragment, activity or application scope.
package com.kunminx.architecture.ui.page;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.common.DataBindingConfig;

public abstract class BaseFragment extends Fragment {
  protected AppCompatActivity mActivity;

  private ViewDataBinding mBinding;

  protected abstract void initViewModel();

  protected abstract DataBindingConfig getDataBindingConfig();

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    mActivity = (AppCompatActivity) context;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViewModel();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    DataBindingConfig config = getDataBindingConfig();
    ViewDataBinding binding = DataBindingUtil.inflate(inflater, config.getLayoutId(), container, false);
    binding.setLifecycleOwner(this);
    binding.setVariable(config.getVariableId(), config.getViewModel());
    SparseArray<?> params = config.getBindingParams();
    for (int i = 0; i < params.size(); i++) {
      binding.setVariable(params.keyAt(i), params.valueAt(i));
    }
    mBinding = binding;
    return binding.getRoot();
  }

  protected ViewDataBinding getBinding() {
    return mBinding;
  }

  protected <T extends ViewModel> T getFragmentScopeViewModel(@NonNull Class<T> modelClass) {
    return new ViewModelProvider(this).get(modelClass);
  }

  protected <T extends ViewModel> T getActivityScopeViewModel(@NonNull Class<T> modelClass) {
    return new ViewModelProvider(mActivity).get(modelClass);
  }

  /** The application is the store owner of the app-wide view models. */
  protected <T extends ViewModel> T getApplicationScopeViewModel(@NonNull Class<T> modelClass) {
    return new ViewModelProvider((ViewModelStoreOwner) mActivity.getApplicationContext(),
        ViewModelProvider.AndroidViewModelFactory.getInstance(mActivity.getApplication())).get(modelClass);
  }

  public void toggleSoftInput() {
    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
  }

  public NavController nav() {
    return NavHostFragment.findNavController(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (mBinding != null) {
      mBinding.unbind();
      mBinding = null;
    }
  }

  /** Back hook: the host activity calls it before its own back handling. */
  public void onBackPressed() {
  }
}
