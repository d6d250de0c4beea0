/*
 * Reads a text asset bundled with the app into a single string; here it is used to load a JSON
 * config.
 */
package com.pridelor.libbase.adlibrary.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtils {


    public static String readAssetText(Context context, String assetName) {
        StringBuilder jsonBuilder = new StringBuilder();
        try {
            InputStream ins = context.getAssets().open(assetName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(ins, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped, because readLine strips them and nothing is added back.
                jsonBuilder.append(line);
            }
            reader.close();
        } catch (Exception e) {
            // On any error the text read so far is returned, which is an empty string if opening
            // the asset failed.
            e.printStackTrace();
        }

        return jsonBuilder.toString();
    }
}
