/*
 * Int constants MediaAdapter uses as resource ids for badge backgrounds and indicator images.
 */
package app.colors;

public final class ColorIds {

    public static final int colorPrimary = 0x7F070110;

    public static final int colorChecked = 0x7F070114;

    public static final int colorUnchecked = 0x7F070115;
}
