/*
 * Joins the device and cloud comic store contracts into one type, so one implementation can serve
 * both.
 */
package co.ralbedex.sdk.store.db;

public interface CompleteComicsDatabase extends LocalComicsDatabase, OnCloudComicsDatabase {
}
