/*
 * Final holder class exposing the single public int constant titleText.
 */
package app.ids;

public final class TextIds {

    public static final int titleText = 0x7F0F0091;
}
