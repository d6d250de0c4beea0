/*
 * Defines fourteen public int constants, STATE_0 through STATE_13, each equal to the number in its
 * name.
 */
package app.binding.config;

public class BindingStateTypes {

    public static final int
            STATE_0 = 0,
            STATE_1 = 1,
            STATE_2 = 2,
            STATE_3 = 3,
            STATE_4 = 4,
            STATE_5 = 5,
            STATE_6 = 6,
            STATE_7 = 7,
            STATE_8 = 8,
            STATE_9 = 9,
            STATE_10 = 10,
            STATE_11 = 11,
            STATE_12 = 12,
            STATE_13 = 13;
}
