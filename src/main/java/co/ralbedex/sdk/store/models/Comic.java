/*
 * Models one comic issue as the web service sends it, with Gson binding each field to a key in
 * JsonFields, and adds helpers that derive values from those fields. Identity rests on the numeric
 * id alone: equals and hashCode both use it, so two Comic objects with different titles but the
 * same id are equal. Banner paths are stored relative and joined to an image server the caller
 * passes in. Static helpers build download URLs, SD card paths for a comic's zip and unpacked
 * folder, and a share URL; deleteFromDevice uses the two path helpers to remove both local copies.
 */
package co.ralbedex.sdk.store.models;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.WindowManager;

import co.ralbedex.sdk.ConstantsSDK;

import com.cylenix.device.DeviceInfo;
import com.cylenix.io.SDFileManager;
import com.cylenix.utils.ContextUtils;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**Comic entity of the WS*/
public class Comic implements Serializable {

    /**
     * Fixed serialization version, so objects written earlier still deserialize after compatible
     * field changes; changing this value makes them unreadable.
     */
    private static final long serialVersionUID = -305183814248346439L;

    public static final class JsonFields {
        public static final String RELEASED_DATE = "releasedate";
        public static final String GENRE = "genre";
        public static final String ISSUE_NUMBER = "issue";
        public static final String NUMBER_OF_ISSUES = "number_of_issues";
        public static final String AUTHORS = "authors";
        public static final String DESCRIPTION = "description";
        public static final String PUBLISHER = "publisher";
        public static final String NUMBER_OF_PAGES = "pages";
        public static final String LANGUAGES = "languages";
        public static final String PREVIEWS = "previews";
        public static final String TITLE = "title";
        public static final String URL_BANNER = "urlbanner";
        public static final String RATING_AGE = "rating";
        public static final String RATING_SCORE = "avg_rating_score";
        public static final String RATING_SCORE_USER = "rating_score_user";
        public static final String COMIC_ID = "id";
        public static final String PRICE = "price";
        public static final String SKU = "sku";
        public static final String ISSUE_SHARE_URL = "issue_share_url";
        public static final String IS_FAVOURITE = "is_favourite";
        public static final String EXISTS_SMARTPHONE_GUIDED_VIEW_VERSION = "exists_smartphone_version";

        /**
         * Pattern used by getReleaseDateObject to parse releaseDate.
         */
        public static final class DatesFormats {
            public static final String RELEASE_DATE_FORMAT = "yyyy-MM-dd";
        }
    }

    @SerializedName(JsonFields.TITLE)
    protected String title;

    @SerializedName(JsonFields.ISSUE_SHARE_URL)
    protected String issueShareUrl;

    @SerializedName(JsonFields.URL_BANNER)
    protected String bannerUrl;

    @SerializedName(JsonFields.DESCRIPTION)
    protected String storyDescription;

    @SerializedName(JsonFields.IS_FAVOURITE)
    protected boolean isFavourite;

    @SerializedName(JsonFields.EXISTS_SMARTPHONE_GUIDED_VIEW_VERSION)
    protected boolean existsSmartphoneVersion;

    @SerializedName(JsonFields.AUTHORS)
    protected String authors;

    @SerializedName(JsonFields.PUBLISHER)
    protected Publisher publisher;

    @SerializedName(JsonFields.GENRE)
    protected ComicGenre genre;

    /**
     * Kept as the raw string; getReleaseDateObject parses it on demand.
     */
    @SerializedName(JsonFields.RELEASED_DATE)
    protected String releaseDate;

    @SerializedName(JsonFields.ISSUE_NUMBER)
    protected int issueNumber;

    @SerializedName(JsonFields.NUMBER_OF_ISSUES)
    protected int numberOfIssues;

    @SerializedName(JsonFields.NUMBER_OF_PAGES)
    protected int pagesNumber;

    protected List<ComicPreview> previews;

    @SerializedName(JsonFields.COMIC_ID)
    protected long id;

    @SerializedName(JsonFields.RATING_AGE)
    protected String ratingAge;

    /**
     * Raw score as received, possibly outside 0 to 5; getRatingScore clamps it on read.
     */
    @SerializedName(JsonFields.RATING_SCORE)
    protected float ratingScore;

    @SerializedName(JsonFields.RATING_SCORE_USER)
    protected int ratingScoreUser;

    @SerializedName(JsonFields.LANGUAGES)
    protected String languages;

    /**
     * Boxed so a missing price stays null, which isFree treats as not free.
     */
    @SerializedName(JsonFields.PRICE)
    protected Double price;

    @SerializedName(JsonFields.SKU)
    protected String sku;

    public static final float MIN_RATING_SCORE = 0f;
    public static final float MAX_RATING_SCORE = 5f;

    /**
     * Builds a comic known only by id, with the same empty defaults as the no-arg constructor;
     * equals needs nothing more to match a fully loaded comic.
     */
    public Comic(long comicId) {
        this.previews = new ArrayList<ComicPreview>();
        this.title = "";
        this.storyDescription = "";
        this.authors = "";
        this.id = comicId;
    }

    /**
     * Because a no-arg constructor exists, Gson uses it, so keys absent from the JSON keep these
     * empty-list and empty-string defaults.
     */
    public Comic() {
        this.previews = new ArrayList<ComicPreview>();
        this.title = "";
        this.storyDescription = "";
        this.authors = "";
    }

    /**
     * Leaves id at 0, and since equals compares ids only, every comic built this way equals every
     * other comic with id 0.
     */
    public Comic(String bannerUrl, String title) {
        this.previews = new ArrayList<ComicPreview>();
        this.storyDescription = "";
        this.authors = "";
        this.bannerUrl = bannerUrl;
        this.title = title;
    }

    public String getIssueShareUrl() {
        return issueShareUrl;
    }

    public void setIssueShareUrl(String issueShareUrl) {
        this.issueShareUrl = issueShareUrl;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public boolean isExistsSmartphoneVersion() {
        return existsSmartphoneVersion;
    }

    public void setExistsSmartphoneVersion(boolean existsSmartphoneVersion) {
        this.existsSmartphoneVersion = existsSmartphoneVersion;
    }

    public void setRatingScoreUser(int ratingScoreUser) {
        this.ratingScoreUser = ratingScoreUser;
    }

    public int getRatingScoreUser() {
        return ratingScoreUser;
    }

    public void setRatingAge(String ratingAge) {
        this.ratingAge = ratingAge;
    }

    public String getRatingAge() {
        return ratingAge;
    }

    /**@return title of the comic*/
    public String getTitle() {
        return title;
    }

    public String getSku() {
        return sku;
    }

    /**Set title of the comic*/
    public void setTitle(String title) {
        this.title = title;
    }

    /**@return banner of the comic*/
    public String getBannerUrl(String imageServer) {
        // Joins server and relative path with one slash. Example: "img" and "a/b.jpg" give
        // "img/a/b.jpg"; a null bannerUrl gives "img/null", and a server ending in a slash gives a
        // double slash.
        return imageServer + "/" + bannerUrl;
    }

    /**Set banner url of the comic*/
    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    /**@return short description of the story*/
    public String getStoryDescription() {
        return storyDescription;
    }

    /**Set short description of the story*/
    public void setStoryDescription(String storyDescription) {
        this.storyDescription = storyDescription;
    }

    /**@return author names*/
    public String getAuthors() {
        return authors;
    }

    /**Set author names*/
    public void setAuthors(String authors) {
        this.authors = authors;
    }

    /**Set bean publisher*/
    public void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    /**@return bean publisher object*/
    public Publisher getPublisher() {
        return publisher;
    }

    /**Set bean genre object*/
    public void setGenre(ComicGenre genre) {
        this.genre = genre;
    }

    /**@return bean genre object*/
    public ComicGenre getGenre() {
        return genre;
    }

    /**@return number exact issue*/
    public int getIssueNumber() {
        return issueNumber;
    }

    /**Set exact issue number*/
    public void setIssueNumber(int issueNumber) {
        this.issueNumber = issueNumber;
    }

    /**@return all previews of the comic*/
    public List<ComicPreview> getPreviews() {
        return previews;
    }

    /**Set all comics preview*/
    public void setPreviews(List<ComicPreview> previews) {
        this.previews = previews;
    }

    /**Set generic id*/
    public void setId(long id) {
        this.id = id;
    }

    /**@return generic id*/
    public long getId() {
        return id;
    }

    /**Set generic number of issue*/
    public void setNumberOfIssues(int numberOfIssues) {
        this.numberOfIssues = numberOfIssues;
    }

    /**@return number of issues of the comic*/
    public int getNumberOfIssues() {
        return numberOfIssues;
    }

    /**Set number of pages*/
    public void setPagesNumber(int pagesNumber) {
        this.pagesNumber = pagesNumber;
    }

    /**@return number of pages*/
    public int getPagesNumber() {
        return pagesNumber;
    }

    /**Set global price of the comic*/
    public void setPrice(Double price) {
        this.price = price;
    }

    /**@return global price of the comic*/
    public Double getPrice() {
        return price;
    }

    /**Set here the available languages*/
    public void setLanguages(String languages) {
        this.languages = languages;
    }

    /**@return all the available languages*/
    public String getLanguages() {
        return languages;
    }

    /**@return title and issue number of the comic*/
    @Override
    public String toString() {
        // Example: title "X" and issue 3 give "X #3"; a null title prints as "null #3".
        return this.title + " #" + this.issueNumber;
    }

    /**
     * Set the rating score linked to this comic, use getRatingScore() to do get a validated score.
     *
     * @see Comic#getRatingScore()
     */
    public void setRatingScore(float ratingScore) {
        this.ratingScore = ratingScore;
    }

    /**
     * Method that validate the raw score (could be out of bounds), then if the score is out of bounds
     * return a valid score (ex. max score if raw score is > of max score).
     */
    public float getRatingScore() {
        // Example: -1 gives 0, 7.5 gives 5, 3.2 stays 3.2. NaN fails both comparisons and is
        // returned unchanged.
        if (this.ratingScore < MIN_RATING_SCORE) {
            return MIN_RATING_SCORE;
        } else if (this.ratingScore > MAX_RATING_SCORE) {
            return MAX_RATING_SCORE;
        }
        return this.ratingScore;
    }

    public boolean isFree() {
        // Free only when a price is present and equal to zero; a null price counts as not free,
        // and -0.0 counts as free because it compares equal to 0.
        return price != null && price.doubleValue() == 0;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    /**
     * Returns null when the date is missing or does not match yyyy-MM-dd. Parsing is lenient and
     * uses the default time zone, so out-of-range parts roll over instead of failing.
     */
    public Date getReleaseDateObject() {
        // A new formatter each call, since SimpleDateFormat keeps mutable state and is not
        // thread-safe to share.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Comic.JsonFields.DatesFormats.RELEASE_DATE_FORMAT);
        Date parseResDate = null;
        try {
            // Only ParseException is caught; parse reads from the start of the text, so characters
            // after a valid date are ignored.
            parseResDate = releaseDate == null ? null : simpleDateFormat.parse(releaseDate);
        } catch (ParseException e) {
            //Do noting
        }
        return parseResDate;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null && o instanceof Comic) {
            Comic otherComic = (Comic) o;
            // Only ids are compared, so a comic built with new Comic(id) matches a fully loaded
            // one with the same id in list and set lookups.
            if (this.getId() == otherComic.getId()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Folds the 64-bit id into 32 bits the way Long.hashCode does. Example: id 4294967297 (2^32 +
     * 1) XOR its upper half 1 leaves 2^32, which casts to 0.
     */
    @Override
    public int hashCode() {
        // Consistent with equals: the id alone.
        return (int) (getId() ^ (getId() >>> 32));
    }

    /**
     * Builds repository/clientToken/authToken/id with no device query; a null auth token or
     * repository URL logs an error and returns null.
     */
    @Deprecated
    public String getComicRepositoryURL(Context context, String cachedAuthToken, String androidClientToken, String comicsRepositoryURL) {
        String comicRepositoryURL = null;
        if (cachedAuthToken != null && comicsRepositoryURL != null) {
            comicRepositoryURL = comicsRepositoryURL + "/" + androidClientToken + "/" + cachedAuthToken + "/" + this.id;
        } else {
            Log.e(Comic.class.getSimpleName(), "getComicRepositoryURL foud null cachedAuthToken!");
        }
        return comicRepositoryURL;
    }

    /**
     * Builds the same base path as the deprecated method for the given comic id, then appends
     * device query parameters. Example: repository R, client token C, auth token A, id 42 on a
     * 6.1-inch phone give "R/C/A/42?isPhoneDeviceCode=1&screenDiagonalInches=6.10". Returns null
     * when the auth token or repository URL is null, and throws IllegalStateException when no
     * WindowManager can be obtained.
     */
    public static String getDinamicComicRepositoryURL(Context context, String cachedAuthToken, String androidClientToken, String comicsRepositoryURL, String comicId) {

        String comicDownloadRepoURLWithParams = null;

        if (cachedAuthToken != null && comicsRepositoryURL != null) {

            String comicDownloadRepoURL = comicsRepositoryURL + "/" + androidClientToken + "/" + cachedAuthToken + "/" + comicId;

            WindowManager windowManager = null;
            // An Activity supplies its own WindowManager; any other context goes through
            // ContextUtils, which may yield null.
            if (context instanceof Activity) {
                windowManager = ((Activity) context).getWindowManager();
            } else {
                windowManager = ContextUtils.getWindowManagerFromContextInstance(context);
            }

            if (windowManager != null) {
                double diagonalDimensionInches = DeviceInfo.PhysicalScreenDimens.getDiagonalInches(windowManager);
                // Whether a telephony service exists decides isPhoneDeviceCode, "1" or "0".
                boolean isPhoneDevice = DeviceInfo.TelephonyUtils.existsTelephonyService(context);

                class UrlBuilder {
                    String buildWithParams(String url, boolean isPhoneDevice, double diagonalDimensionInches) {
                        String strIsPhoneDevice = "%s?isPhoneDeviceCode=%s&screenDiagonalInches=%s";
                        String isPhone = "0";
                        if (isPhoneDevice) {
                            isPhone = "1";
                        }
                        // Always two decimals; the replace turns a comma decimal separator from
                        // the default locale into a dot, so 5.5 gives "5.50" in every locale.
                        String diagonalDimensionString = new DecimalFormat("#0.00").format(diagonalDimensionInches);
                        strIsPhoneDevice = String.format(strIsPhoneDevice, url, isPhone, diagonalDimensionString.replace(",", "."));
                        return strIsPhoneDevice;
                    }
                }

                UrlBuilder urlBuilder = new UrlBuilder();
                comicDownloadRepoURLWithParams = urlBuilder.buildWithParams(comicDownloadRepoURL, isPhoneDevice, diagonalDimensionInches);

                Log.d(Comic.class.getSimpleName(), "getDinamicComicRepositoryURL : " + comicDownloadRepoURLWithParams);
            } else {
                Log.e(Comic.class.getSimpleName(), "IllegalStateException on getDinamicComicRepositoryURL windowManager cannot be null!");
                // Unlike the null-token case, this is thrown, so callers see a failure rather than
                // a null URL.
                throw new IllegalStateException("getDinamicComicRepositoryURL windowManager cannot be null!");
            }

        } else {
            Log.e(Comic.class.getSimpleName(), "getComicRepositoryURL foud null cachedAuthToken!");
        }
        return comicDownloadRepoURLWithParams;
    }

    public static Uri getZipComicLocalSdUri(long comicIssuesId, String zipAppDataDirectory) {

        String absoluteSdPath = SDFileManager.getSDAbsolutePath();
        // Example: SD root S, directory "zips" and id 42 give S/zips/42.zip.
        String zipComicFileFullPath = absoluteSdPath + "/" + zipAppDataDirectory + "/" + comicIssuesId + ".zip";

        File zipFileSD = new File(zipComicFileFullPath);
        Uri zipComicFileUri = Uri.fromFile(zipFileSD);

        return zipComicFileUri;
    }

    public static Uri getUnpackagedComicLocalSdUri(long comicIssuesId, String comicsAppDataDirectory) {

        String absoluteSdPath = SDFileManager.getSDAbsolutePath();
        // Same layout without the extension: S/comics/42 names the unpacked folder.
        String unpackagedComicDirFullPath = absoluteSdPath + "/" + comicsAppDataDirectory + "/" + comicIssuesId;

        File unpackagedComicDirSD = new File(unpackagedComicDirFullPath);
        Uri unpackagedComicDirUri = Uri.fromFile(unpackagedComicDirSD);

        return unpackagedComicDirUri;
    }

    /**
     * Removes the unpacked folder first, then the zip. The result is true when no step threw;
     * nothing here checks that the files existed or were removed.
     */
    public boolean deleteFromDevice(String comicsAppDataDirectory, String zipAppDataDirectory) {
        boolean result = false;
        try {
            Uri zipComicLocalSdUri = getZipComicLocalSdUri(this.id, zipAppDataDirectory);
            Uri unpackagedComicLocalSdUri = getUnpackagedComicLocalSdUri(this.id, comicsAppDataDirectory);

            String comicPath = zipComicLocalSdUri.getPath();
            String comicDirPath = unpackagedComicLocalSdUri.getPath();

            File unpackagedComicFileSD = new File(comicDirPath);

            SDFileManager.deleteDirectory(unpackagedComicFileSD);
            File comicCache = new File(comicPath);
            SDFileManager.delete(comicCache);

            result = true;
        } catch (Exception ex) {
            Log.e(Comic.class.getSimpleName(), "onDeleteFromDevice", ex);
            result = false;
        }
        return result;
    }

    public static String getComicShareURL(String issueComicId) {
        // Plain concatenation, so the base URL constant must end with a slash for the path to be
        // well formed.
        return ConstantsSDK.urls.RALBEDEX_HTTP_URL + "comics/view/" + issueComicId;
    }
}
