/*
 * Final holder class exposing three public int constants: iconBack, iconNext, iconMore.
 */
package app.icons;

public final class IconIds {

    public static final int iconBack = 0x7F0800C1;

    public static final int iconNext = 0x7F0801BC;

    public static final int iconMore = 0x7F08024E;
}
