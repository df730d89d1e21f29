/*
 * Final holder class exposing two public int constants, spacingSmall and spacingLarge.
 */
package app.dimens;

public final class SpacingIds {

    public static final int spacingSmall = 0x7F070149;

    public static final int spacingLarge = 0x7F07014D;
}
