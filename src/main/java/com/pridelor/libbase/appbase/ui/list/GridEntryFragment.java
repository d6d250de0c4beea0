/*
 * Shows a grid of entry buttons whose titles and icons come from array resources chosen by
 * subclasses, and routes taps on them. onInitView obtains the GridEntryViewModel, onViewCreated
 * asks it to load entries and starts watching the shared app config, and createBindingConfig hands
 * the view model plus a BaseEntryAdapter to the layout. The adapter binds each BaseEntryBean,
 * hides items through the shouldHideItem hook using the hidesSwitch string taken from the config,
 * and dispatches clicks by matching titles against string resources.
 */
package com.pridelor.libbase.appbase.ui.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.bean.BaseEntryBean;
import com.pridelor.libbase.appbase.databinding.BaseItemEntryBinding;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.recyclerview.SimpleDataBindingAdapter;
import com.pridelor.libbase.utils.AppMarketHelper;

import market.LinkLauncher;

import app.common.DataBindingConfig;

/**
 * 显示多个 按钮 的 fragment.
 */
public class GridEntryFragment extends BaseFragment {

    /**
     * Null until onInitView assigns it; createBindingConfig, onViewCreated and the adapter all
     * read it.
     */
    public GridEntryViewModel viewModel;
    /**
     * Stays null until the first non-null app config arrives, so shouldHideItem can receive null
     * for items bound before then; after that it is never null.
     */
    public String hidesSwitch;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Zero from either getter makes loadEntries fall back to its built-in arrays.
        viewModel.loadEntries(getTitleArrayRes(),getIconArrayRes());
        observeAppConfig();
    }

    @Override
    public void onInitView() {
        // Assigns the field before calling the hook, so overrides of bindViewModel can also read
        // this.viewModel.
        bindViewModel(viewModel = getOwnViewModel(GridEntryViewModel.class));
    }

    public void bindViewModel(GridEntryViewModel viewModel) {
    }


    @Override
    public DataBindingConfig createBindingConfig() {
        return new DataBindingConfig(R.layout.entry_list_fragment, BR.vm, viewModel).addBindingParam(BR.adapter,
                new BaseEntryAdapter(activity, R.layout.base_item_entry));
    }


    /**
     * Hook for subclasses, called on every bind with the current hidesSwitch; by default nothing
     * is hidden.
     */
    public boolean shouldHideItem(String name, String hidesSwitch) {
        return false;
    }

    /**
     * Handles clicks on entries that have no built-in action.
     */
    public void onUnknownItemClick(String name) {
    }

    public class BaseEntryAdapter extends SimpleDataBindingAdapter<BaseEntryBean, BaseItemEntryBinding> {

        public BaseEntryAdapter(Context activity, int layoutResId) {
            super(activity, layoutResId, new BaseEntryBean.DiffCallback());
        }

        @Override
        public void bindItem(BaseItemEntryBinding binding, BaseEntryBean item, RecyclerView.ViewHolder holder) {
            binding.setVariable(BR.vm, viewModel);
            // The bean's priority holds the icon drawable resource id, or 0 when the icon array
            // was shorter than the title array.
            binding.icon.setBackgroundResource(item.getPriority());
            binding.title.setText(item.getName());
            // Hiding sets GONE on the item root, so the item still occupies a position in the
            // adapter.
            binding.getRoot().setVisibility(shouldHideItem(item.getName(), hidesSwitch) ? View.GONE : View.VISIBLE);
            binding.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String title = item.getName();

                    // Actions are chosen by comparing the displayed title with localized strings,
                    // so a changed title or translation makes the entry fall through to
                    // onUnknownItemClick.
                    if (getResources().getString(com.pridelor.libbase.R.string.my_evaluate).equals(title)) {
                        AppMarketHelper.getInstance().openCommentPage(GridEntryFragment.this.activity);
                    } else if (getResources().getString(com.pridelor.libbase.R.string.my_join_qq).equals(title)) {
                        LinkLauncher.openLink(GridEntryFragment.this.activity, GridEntryFragment.this.activity.getResources().getString(R.string.join_qq_link));
                    } else if (getResources().getString(com.pridelor.libbase.R.string.text_about).equals(title)) {
                        getNavController().navigate(R.id.showAboutFragment);
                    } else {
                        onUnknownItemClick(title);
                    }
                }
            });
        }
    }

    /**
     * Subclasses override this and getTitleArrayRes to supply their arrays; 0 means use the
     * defaults in GridEntryViewModel.loadEntries.
     */
    public int getIconArrayRes() {
        return 0;
    }

    public int getTitleArrayRes() {
        return 0;
    }


    /**
     * Observing with the view lifecycle owner removes the observer when the fragment's view is
     * destroyed.
     */
    public final void observeAppConfig() {
        getBaseViewModel().appConfigLiveData.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity appConfig) {
                if (appConfig != null) {
                    hidesSwitch = appConfig.getHidesSwitch();
                    // Replaces a missing switch with an empty string so hooks see a non-null value
                    // once the config has loaded.
                    if (hidesSwitch == null) {
                        hidesSwitch = "";
                    }
                    // loaded only signals that hidesSwitch has been set; postValue delivers it on
                    // the main thread later.
                    viewModel.loaded.postValue(true);
                }
            }
        });
    }
}
