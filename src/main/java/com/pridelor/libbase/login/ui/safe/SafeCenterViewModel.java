/*
 * AndroidViewModel with no state or behaviour of its own, bound into the security center layout.
 */
package com.pridelor.libbase.login.ui.safe;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class SafeCenterViewModel extends AndroidViewModel {
    public SafeCenterViewModel(@NonNull Application application) {
        super(application);
    }


}
