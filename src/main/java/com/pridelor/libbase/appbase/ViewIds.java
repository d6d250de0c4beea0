package com.pridelor.libbase.appbase;

/**
 * Each constant equals its numeric suffix. VIEW_ID_12 sits out of order but still holds 12.
 */
public class ViewIds {
    public static final int VIEW_ID_0 = 0;
    public static final int VIEW_ID_12 = 12;
    public static final int VIEW_ID_1 = 1;
    public static final int VIEW_ID_2 = 2;
    public static final int VIEW_ID_3 = 3;
    public static final int VIEW_ID_4 = 4;
    public static final int VIEW_ID_5 = 5;
    public static final int VIEW_ID_6 = 6;
    public static final int VIEW_ID_7 = 7;
    public static final int VIEW_ID_8 = 8;
    public static final int VIEW_ID_9 = 9;
    public static final int VIEW_ID_10 = 10;
    public static final int VIEW_ID_11 = 11;
    public static final int VIEW_ID_13 = 13;

    /** Binding variable ids under the names the bindings use; "_all" is 0. */
    public static final int ALL = VIEW_ID_0;
    public static final int ALL_PROPERTIES = VIEW_ID_0;
    public static final int ALL_FIELDS = VIEW_ID_0;
    public static final int ADAPTER = VIEW_ID_1;
    /** TabFragment binds its view model as VIEW_ID_12, which TabFragmentBindingImpl reads as VIEW_MODEL. */
    public static final int VIEW_MODEL = VIEW_ID_12;
    public static final int ViewModel = VIEW_MODEL;
}
