/*
 * Final holder class exposing the single public int constant flagMain.
 */
package app.dimens;

public final class BoolIds {

    public static final int flagMain = 0x7F0F008D;
}
