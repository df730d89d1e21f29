/*
 * Final holder class exposing the single public int constant styleMain.
 */
package app.style;

public final class StyleIds {

    public static final int styleMain = 0x7F0B0029;
}
