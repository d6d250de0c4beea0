/*
 * Empty AndroidViewModel holding only the Application, bound to BindPhoneRepeatDialog's layout as
 * its viewModel variable.
 */
package com.pridelor.libbase.login.ui.dialog;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class BindPhoneRepeatViewModel extends AndroidViewModel {
    public BindPhoneRepeatViewModel(@NonNull Application application) {
        super(application);
    }
}
