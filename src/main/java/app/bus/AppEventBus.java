package app.bus;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * App-wide events (e.g. SortChangedMessage after a category lock change), kept as the latest
 * event and delivered on the main thread.
 */
public class AppEventBus {
    private static final AppEventBus INSTANCE = new AppEventBus();
    private final MutableLiveData<Object> events = new MutableLiveData<>();

    public static AppEventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        events.postValue(event);
    }

    public LiveData<Object> getEvents() {
        return events;
    }
}
