/*
 * Declares four typed preference accessors: a User object, a login boolean, an int and a string.
 */
package com.galtetix.notelist.data.config;

import com.galtetix.notelist.data.bean.User;

import app.prefs.BooleanPref;
import app.prefs.StringPref;
import app.prefs.IntPref;
import app.prefs.ObjectPref;

public interface Configs {
    ObjectPref<User> user();

    BooleanPref isLogin();

    IntPref alive();

    StringPref token();
}
