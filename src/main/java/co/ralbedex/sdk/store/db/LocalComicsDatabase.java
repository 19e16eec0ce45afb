/*
 * Contract for the store of comics kept on the device: membership check, lookup by id, saving or
 * loading the whole list, counting and erasing, under a fixed database file name.
 */
package co.ralbedex.sdk.store.db;

import co.ralbedex.sdk.store.models.Comic;

import java.util.ArrayList;

public interface LocalComicsDatabase {

    public static final String ON_MY_DEVICE_COMICS_FILENAME = "on_my_device_comics_db.db";

    public boolean isOnMyDeviceComic(Comic onCloudComic);

    public Comic getOnMyDeviceComic(long comicId);

    public void erase();

    public void persistOnMyDeviceComicList(ArrayList<Comic> onCloudComicList) throws Exception;

    public ArrayList<Comic> loadOnMyDeviceComicList();

    public int sizeOnMyDeviceComicList();
}
