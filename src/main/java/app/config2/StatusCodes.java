/*
 * Named integer constants from 0 to 13, each equal to the number its name spells.
 */
package app.config2;

public class StatusCodes {
    /**
     * Values run consecutively without gaps, so each code from 0 to 13 has one constant.
     */
    public static final int ZERO=0;
    public static final int ONE =1 ;
    public static final int TWO =2 ;
    public static final int THREE = 3;
    public static final int FOUR =4 ;
    public static final int FIVE =5 ;
    public static final int SIX =6 ;
    public static final int SEVEN =7 ;
    public static final int EIGHT =8 ;
    public static final int NINE =9 ;
    public static final int TEN =10 ;
    public static final int ELEVEN =11 ;
    public static final int TWELVE =12 ;
    public static final int THIRTEEN =13 ;

}
