package events;

import event.HomeMessage;

/**
 * The home-page message under the name the editor uses.
 */
public class PageEvent extends HomeMessage {
    public PageEvent(int code) {
        super(code);
    }
}
