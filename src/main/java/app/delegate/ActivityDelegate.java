package app.delegate;

import app.server.Server;

/**
 * Delegate of a host that stays with its screen for the screen's whole life.
 */
public class ActivityDelegate extends Delegate {

    public ActivityDelegate(Server<?, ?> host) {
        super(host);
    }
}
