/*
 * Models a comic genre from the web service, with Gson binding name, id and banner path through
 * JsonFields. The banner path is stored relative and joined to a caller-given server on read.
 * Genres sort by title through compareTo. The three string id constants are not read anywhere in
 * this class.
 */
package co.ralbedex.sdk.store.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ComicGenre implements Serializable, Comparable<ComicGenre> {

    public static final String FAKE_NEW_GENRE_STRING_ID = "NEW";

    public static final String FAKE_FREE_GENRE_STRING_ID = "FREE";

    public static final String FAKE_FAVOURITES_GENRE_STRING_ID = "FAVOURITES";

    private static final long serialVersionUID = -7325459576436684312L;

    public static final class JsonFields {
        public static final String NAME = "name";
        public static final String GENRE_ID = "id";
        public static final String URL_BANNER = "urlbanner";
    }

    @SerializedName(JsonFields.URL_BANNER)
    protected String genreBannerUrl;

    @SerializedName(JsonFields.NAME)
    protected String genreTitle;

    @SerializedName(JsonFields.GENRE_ID)
    protected long id;

    /**Constructor*/
    public ComicGenre() {
    }

    public ComicGenre(long genreId, String genreName, String urlBanner) {
        this.genreTitle = genreName;
        this.id = genreId;
        this.genreBannerUrl = urlBanner;
    }

    public String getGenreTitle() {
        return genreTitle;
    }

    public void setGenreTitle(String genre) {
        this.genreTitle = genre;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Same joining rule as Comic.getBannerUrl: server, a slash, then the stored path, with "null"
     * when no path was set.
     */
    public String getGenreBannerUrl(String imageServer) {
        return imageServer + "/" + genreBannerUrl;
    }

    public void setGenreBannerUrl(String genreBannerUrl) {
        this.genreBannerUrl = genreBannerUrl;
    }

    /**Override toString method*/
    @Override
    public String toString() {
        // Returns null when no title was set.
        return genreTitle;
    }

    /**
     * Compares titles lexicographically and case-sensitively, so "Zed" sorts before "action"
     * because 'Z' is 90 and 'a' is 97. If the other genre or either title is null the result is 0,
     * so such genres sort as equal.
     */
    @Override
    public int compareTo(ComicGenre another) {
        int result = 0;
        if (another != null && this.getGenreTitle() != null && another.getGenreTitle() != null) {
            result = this.getGenreTitle().compareTo(another.getGenreTitle());
        }
        return result;
    }
}
