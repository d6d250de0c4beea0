package event;

/**
 * A numbered request to the home page, sent through PageMessenger.
 */
public class HomeMessage {
    public final int code;

    public HomeMessage(int code) {
        this.code = code;
    }
}
