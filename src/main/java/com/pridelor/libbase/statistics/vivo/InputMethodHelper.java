/*
 * Finds the package of the current default keyboard. It reads the default input method id from
 * secure settings and matches it against the input methods the system lists. An empty string comes
 * back when nothing matches or any call fails.
 */
package com.pridelor.libbase.statistics.vivo;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.Iterator;
import java.util.List;

public class InputMethodHelper {
    public static String getDefaultInputMethodPackage(Context context) {
        String inputPackage = "";
        try {
            String inputId = Settings.Secure.getString(context.getContentResolver(), "default_input_method");
            InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
            List<InputMethodInfo> list = imm.getInputMethodList();
            if (list != null && list.size() > 0) {
                Iterator<InputMethodInfo> it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    InputMethodInfo inf = it.next();
                    // The settings value is a full input method id, so it is compared with each
                    // InputMethodInfo id rather than with package names. A null inputId never
                    // matches.
                    if (inf.getId().equals(inputId)) {
                        inputPackage = inf.getPackageName();
                        break;
                    }
                }
            }
            return inputPackage;
        } catch (Exception e) {
            return "";
        }
    }
}
