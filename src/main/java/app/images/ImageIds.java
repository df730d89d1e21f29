/*
 * Final holder class exposing four public int constants named imageOne through imageFour.
 */
package app.images;

public final class ImageIds {

    public static final int imageOne = 0x7F080196;

    public static final int imageTwo = 0x7F080197;

    public static final int imageThree = 0x7F0801FA;

    public static final int imageFour = 0x7F0801FB;
}
