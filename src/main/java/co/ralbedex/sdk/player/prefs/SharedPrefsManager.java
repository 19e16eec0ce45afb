/*
 * Stores and reads the id of the last opened comic. It uses a private SharedPreferences file named
 * by SavedOptions.LAST_OPEN_COMIC under the key "cid". The id is written as a long turned into a
 * string and read back as a string.
 */
package co.ralbedex.sdk.player.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsManager {

    public static void setLastReadComic(final Context context, long comicId) {
        final SharedPreferences prefComicOpened = context
                .getSharedPreferences(SavedOptions.LAST_OPEN_COMIC,
                        Context.MODE_PRIVATE);
        final SharedPreferences.Editor prefComicOpenedEditor = prefComicOpened.edit();
        prefComicOpenedEditor.putString("cid", comicId + "");
        // commit writes synchronously, so the value is saved before this method returns.
        prefComicOpenedEditor.commit();
    }

    public static String getLastReadComic(final Context context) {
        final SharedPreferences prefComicOpened = context
                .getSharedPreferences(SavedOptions.LAST_OPEN_COMIC,
                        Context.MODE_PRIVATE);
        // Returns the stored id text, or the empty default if setLastReadComic was never called.
        return prefComicOpened.getString("cid", "");
    }


    public static final class SavedOptions {
        public static final String LAST_OPEN_COMIC = "MyComicOpened";
    }
}
