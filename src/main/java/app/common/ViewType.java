/*
 * Defines integer constants 0 through 13 for telling view types apart, each equal to the number in
 * its name. As compile-time constants they are inlined where they are used, so changing a value
 * requires recompiling the callers.
 */
package app.common;

@SuppressWarnings("unused")
public class ViewType {


    public static final int VIEW_TYPE_0 = 0;


    public static final int VIEW_TYPE_1 = 1;


    public static final int VIEW_TYPE_2 = 2;

    public static final int VIEW_TYPE_3 = 3;

    public static final int VIEW_TYPE_4 = 4;


    public static final int VIEW_TYPE_5 = 5;


    public static final int VIEW_TYPE_6 = 6;

    public static final int VIEW_TYPE_7 = 7;


    public static final int VIEW_TYPE_8 = 8;

    public static final int VIEW_TYPE_9 = 9;


    public static final int VIEW_TYPE_10 = 10;


    public static final int VIEW_TYPE_11 = 11;
    public static final int VIEW_TYPE_12 = 12;


    public static final int VIEW_TYPE_13 = 13;


}
