/*
 * Declares an empty public class with no fields or methods.
 */
package co.ralbedex.sdk.player.ui.pages;

public class PageDimensContext {

}
