/*
 * Holds what a data-binding screen needs: a layout id, one binding variable id with its ViewModel,
 * and extra pairs of variable id and object. addBindingParam returns this so several pairs can be
 * chained.
 */
package app.common;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

public class DataBindingConfig {

    public final int layoutId;

    public final int variableId;

    public final ViewModel viewModel;

    public SparseArray bindingParams = new SparseArray<>();


    public DataBindingConfig(@NonNull Integer layoutId, @NonNull Integer variableId, @NonNull ViewModel viewModel) {
        this.layoutId = layoutId;

        this.variableId = variableId;

        this.viewModel = viewModel;
    }


    /**
     * Keeps the first object given for an id; a later call with the same id is ignored rather than
     * replacing it.
     */
    public DataBindingConfig addBindingParam(@NonNull Integer variableId, @NonNull Object object) {
        if (bindingParams.get(variableId) == null) {
            bindingParams.put(variableId, object);
        }
        return this;
    }


    public int getLayoutId() {
        return layoutId;
    }


    public SparseArray getBindingParams() {
        return bindingParams;
    }


    public ViewModel getViewModel() {
        return viewModel;
    }


    public int getVariableId() {
        return variableId;
    }
}
