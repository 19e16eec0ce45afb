/*
 * Declares an empty UI class with no fields or methods.
 */
package co.ralbedex.sdk.store.ui;

public class VbWaitingDialog{
}
