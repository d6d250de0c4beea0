/*
 * Defines the event-name constants used when recording analytics events: each name is the shared
 * prefix plus a short suffix, so EVENT_SIZE resolves to "pa_mesz".
 */
package com.pridelor.libbase.advp;

public class EventKeys {
    /**
     * Every key below is built from this prefix when the class is initialised, so changing it
     * renames all the events at once.
     */
    public static final String PREFIX = "pa_";
    public static final String EVENT_SIZE = PREFIX + "mesz";
    public static final String EVENT_DISPLAY = PREFIX + "dsp";
    public static final String EVENT_DND = PREFIX + "dnd";
    public static final String EVENT_INSTALL = PREFIX + "insti";
    public static final String EVENT_TT = PREFIX + "tt";
    public static final String EVENT_VSR = PREFIX + "vsr";
    public static final String EVENT_ANGLE_CHANGE = PREFIX + "angleChg";
    public static final String EVENT_CAURL = PREFIX + "caurl";
    /**
     * Differs from EVENT_PAPK only by the "e_" part, giving "pa_e_papk" versus "pa_papk".
     */
    public static final String EVENT_E_PAPK = PREFIX + "e_papk";
    public static final String EVENT_DEVICE = PREFIX + "dev";
    public static final String EVENT_RS = PREFIX + "rs";
    public static final String EVENT_IAAC = PREFIX + "iaac";
    public static final String EVENT_V_FPS = PREFIX + "v_fps";
    public static final String EVENT_SPP = PREFIX + "spp";
    public static final String EVENT_CHG = PREFIX + "chg";
    public static final String EVENT_BAT = PREFIX + "bat";
    public static final String EVENT_RE = PREFIX + "re";
    public static final String EVENT_PAPK = PREFIX + "papk";
}
