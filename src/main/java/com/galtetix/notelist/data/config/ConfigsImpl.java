/*
 * Implements Configs by building each preference handle on its first access and keeping it in a
 * field, so later calls return that same handle. Each handle gets the same shared first
 * constructor argument, and its own key name as the second argument.
 */
package com.galtetix.notelist.data.config;

import com.galtetix.notelist.data.bean.User;

import app.prefs.BooleanPref;
import app.prefs.StringPref;
import app.prefs.IntPref;
import app.prefs.ObjectPref;

public class ConfigsImpl implements Configs {
    /**
     * These fields are public and not final. Assigning one replaces what its accessor returns.
     * Setting one to null makes the next accessor call build a fresh handle.
     */
    public ObjectPref<User> user;
    public BooleanPref isLogin;
    public IntPref alive;
    public StringPref token;

    @Override
    public ObjectPref<User> user() {
        if (user == null) {
            user = new ObjectPref<>("065018c13cc0f420a5e62ba9c35490a4", "user");
        }
        return user;
    }

    @Override
    public BooleanPref isLogin() {
        if (isLogin == null) {
            isLogin = new BooleanPref("065018c13cc0f420a5e62ba9c35490a4", "isLogin");
        }
        return isLogin;
    }

    @Override
    public IntPref alive() {
        if (alive == null) {
            alive = new IntPref("065018c13cc0f420a5e62ba9c35490a4", "alive");
        }
        return alive;
    }

    @Override
    public StringPref token() {
        if (token == null) {
            token = new StringPref("065018c13cc0f420a5e62ba9c35490a4", "token");
        }
        return token;
    }
}
