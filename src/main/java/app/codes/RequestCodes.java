/*
 * Shared integer request codes, in four runs of five consecutive values that start at 0, 64, 128
 * and 192.
 */
package app.codes;

public interface RequestCodes {

    int CODE_NONE = 0;
    int CODE_ONE = 1;
    int CODE_TWO = 2;
    int CODE_THREE = 3;
    int CODE_FOUR = 4;
    int CODE_64 = 64;
    int CODE_65 = 65;
    int CODE_66 = 66;
    int CODE_67 = 67;
    int CODE_68 = 68;
    int CODE_128 = 128;
    int CODE_129 = 129;
    int CODE_130 = 130;
    int CODE_131 = 131;
    int CODE_132 = 132;
    int CODE_192 = 192;
    int CODE_193 = 193;
    int CODE_194 = 194;
    int CODE_195 = 195;
    int CODE_196 = 196;
}
