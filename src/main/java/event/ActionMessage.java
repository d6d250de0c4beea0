package event;

import android.os.Bundle;

/**
 * An intent action handed from HomeActivity to the home fragment, with the intent's extras.
 */
public class ActionMessage {
    public final String action;
    public Bundle bundle;

    public ActionMessage(String action) {
        this.action = action;
    }

    public void setExtras(Bundle bundle) {
        this.bundle = bundle;
    }
}
