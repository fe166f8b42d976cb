/*
 * Declares a class with no members; FontCache holds an optional reference to it.
 */
package lottie.image;

public class FontDelegate {
}
