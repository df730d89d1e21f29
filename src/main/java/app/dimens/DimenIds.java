/*
 * Final holder class exposing two public int constants, dimenSmall and dimenLarge.
 */
package app.dimens;

public final class DimenIds {

    public static final int dimenSmall = 0x7F0500F5;

    public static final int dimenLarge = 0x7F0500FB;
}
