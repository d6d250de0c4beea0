/*
 * Keeps one process-wide instance whose subscriber set can be queried and pruned from any thread
 * through the two instance methods.
 */
package bus;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * The app-wide message bus: who is subscribed.
 */
public class MessageBus {
    private static final MessageBus DEFAULT = new MessageBus();
    /**
     * Identity-keyed, so two equal but distinct objects count separately; the synchronized wrapper
     * guards each single call.
     */
    private final Set<Object> subscribers = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    public static MessageBus getDefault() {
        return DEFAULT;
    }

    public boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
