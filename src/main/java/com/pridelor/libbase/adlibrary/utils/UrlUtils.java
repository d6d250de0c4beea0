/*
 * Regex helpers over strings, with URL checks built on Android's Patterns.WEB_URL.
 */
package com.pridelor.libbase.adlibrary.utils;

import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {


    public static boolean containsMatch(String inputString,Pattern pattern){
        return pattern.matcher(inputString).find();
    }

    /**
     * Only the first match is compared with the whole input. With pattern b+, the input "bb" gives
     * true and "bba" gives false.
     */
    public static boolean fullMatch(String inputString,Pattern pattern){
        Matcher matcher = pattern.matcher(inputString);
        if (matcher.find()){
            return inputString.equals(matcher.group(0));
        }
        return false;
    }

    public static String extractWebUrl(String inputString){
        Matcher matcher = Patterns.WEB_URL.matcher(inputString);
        if (matcher.find()){
            return matcher.group(0);
        }
        return null;
    }

    /**
     * True when any part of the input matches, so text that merely contains a URL also passes.
     * fullMatch checks the whole string.
     */
    public static boolean isWebUrl(String inputString){
        return containsMatch(inputString,Patterns.WEB_URL);
    }
}
