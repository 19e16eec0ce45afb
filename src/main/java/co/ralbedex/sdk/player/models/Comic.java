/*
 * Models a comic as serializable data: an id, a title, languages, pages and a package type.
 * Equality compares ids without case. Its static helpers build the per-comic data folder path and
 * the backgrounds directory URI under the external storage root, and Balloon and Page reuse them
 * to find their files.
 */
package co.ralbedex.sdk.player.models;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.Serializable;
import java.util.List;

public class Comic implements Serializable {
    private static final long serialVersionUID = -7148212630849029459L;

    private String id;
    private String title;
    private List<Language> languages;
    private List<Page> pages;


    public static final String PHONE_PACKAGE_TYPE = "phone";

    private String packageType;


    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }


    public boolean isPhonePackageType() {
        // The check ignores case, so "PHONE" matches; an unset package type gives false.
        return this.packageType != null && PHONE_PACKAGE_TYPE.equalsIgnoreCase(this.packageType);
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    public void setLanguages(List<Language> languages) {
        this.languages = languages;
    }

    public List<Page> getPages() {
        return pages;
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Comic)) {
            return false;
        }

        Comic other = (Comic) o;

        // Comics with a null id are never equal, even to another comic whose id is also null.
        return other.getId() != null && getId() != null && other.getId().equalsIgnoreCase(getId());
    }

    public static String getComicFolder(Context context, String comicsAppDataDirectory, String comicId) {
        // The result starts with a slash and has no trailing slash; "app" and "7" give
        // "/app/7/data", which is appended straight onto the storage root.
        String folder = "/" + comicsAppDataDirectory + "/" + comicId + "/data";

        return folder;
    }

    public static Uri getBackgroundsDirUri(Context myContext,
                                           String comicsAppDataDirectory,
                                           String comicId) {
        String absolutePathSD = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        String comicFolder = Comic.getComicFolder(myContext, comicsAppDataDirectory, comicId);
        // The trailing slash lets Page append a background file name without adding a separator.
        String fullAbsoluteBackgroundsDirPath = absolutePathSD + comicFolder + "/backgrounds/";

        return Uri.parse(fullAbsoluteBackgroundsDirPath);
    }


    @Override
    public String toString() {
        // An unset title or id prints as "null", for example "null {7}".
        return title + " {" + id + "}";
    }
}
