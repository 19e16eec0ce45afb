/*
 * Declares a public class that has no fields or methods.
 */
package co.ralbedex.sdk.player.singlecomicapp;

public class SingleComicAppUtils {
}
