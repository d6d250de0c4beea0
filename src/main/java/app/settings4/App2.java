/*
 * getSettings lazily creates, then keeps returning, one shared Settings2 held in a static field.
 */
package app.settings4;

import android.app.Application;

public class App2 extends Application {
    public static Settings2 settings;

    public static Settings2 getSettings() {
        if (settings == null) {
            settings = new Settings2();
        }
        return settings;
    }

}
