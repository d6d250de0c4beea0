package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.log.AppContext;

/**
 * Application-scoped view models, kept in the application's own store, so a class asked for here
 * is the same instance the pages get from their application scope.
 */
public class AppViewModelStore {

    public <T extends ViewModel> T get(@NonNull Class<T> modelClass) {
        Application app = AppContext.getApplication();
        return new ViewModelProvider((ViewModelStoreOwner) app,
                ViewModelProvider.AndroidViewModelFactory.getInstance(app)).get(modelClass);
    }
}
