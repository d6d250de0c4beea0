/*
 * Holds four Boolean results shared by the pages that get the same ViewModel: each setter writes a
 * value, and each getter returns it as a read-only Result for observing.
 */
package com.galtetix.notelist.domain.message;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.domain.message.MutableResult;
import com.kunminx.architecture.domain.message.Result;

@Deprecated
public class SharedViewModel extends ViewModel {
    /**
     * This result and the next two use the plain constructor, so their null handling is the
     * library default.
     */
    public final MutableResult<Boolean> closeEvent = new MutableResult<>();
    public final MutableResult<Boolean> allowEvent = new MutableResult<>();
    public final MutableResult<Boolean> openEvent = new MutableResult<>();
    /**
     * Built to reject null values; setAddEvent takes a primitive boolean, so it never passes null
     * anyway.
     */
    public final MutableResult<Boolean> addEvent = new MutableResult.Builder<Boolean>()
            .setAllowNullValue(false)
            .create();

    public Result<Boolean> getAddEvent() {
        return addEvent;
    }

    public void setAllowEvent(boolean result) {
        allowEvent.setValue(result);
    }

    public void setCloseEvent(boolean result) {
        closeEvent.setValue(result);
    }

    public Result<Boolean> getCloseEvent() {
        return closeEvent;
    }

    public Result<Boolean> getAllowEvent() {
        return allowEvent;
    }

    public Result<Boolean> getOpenEvent() {
        return openEvent;
    }

    public void setAddEvent(boolean addEvent) {
        this.addEvent.setValue(addEvent);
    }

    public void setOpenEvent(boolean openEvent) {
        this.openEvent.setValue(openEvent);
    }
}
