package event;

/**
 * A numbered calendar message; date is the selected day in milliseconds.
 */
public class CalendarEvent {
    public final int code;
    public long date;

    public CalendarEvent(int code) {
        this.code = code;
    }
}
