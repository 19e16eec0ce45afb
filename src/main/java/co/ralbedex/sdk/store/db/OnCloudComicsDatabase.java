/*
 * Contract for the store of comics on the cloud: membership check, lookup by id, and saving or
 * loading the whole list under a fixed file name.
 */
package co.ralbedex.sdk.store.db;

import co.ralbedex.sdk.store.models.Comic;

import java.util.ArrayList;

public interface OnCloudComicsDatabase {

    public static final String ON_CLOUD_COMICS_FILENAME = "on_cloud_comics_db.db";

    public boolean isOnCloudComic(Comic onCloudComic);

    public Comic getOnCloudComic(long comicId);

    public void persistOnCloudComicList(ArrayList<Comic> onCloudComicList) throws Exception;

    public ArrayList<Comic> loadOnCloudComicList();

}
