/*
 * Holds one preview of a comic, an image path and a video path, as Gson reads them from the
 * urlbanner and urlvideo keys. Both are stored relative and joined to a caller-given server when
 * read.
 */
package co.ralbedex.sdk.store.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ComicPreview implements Serializable {

    private static final long serialVersionUID = 2877687342487876601L;

    public static final class JsonFields {
        public static final String URL_BANNER = "urlbanner";
        public static final String URL_VIDEO = "urlvideo";
    }

    @SerializedName(JsonFields.URL_BANNER)
    private String urlBanner;

    @SerializedName(JsonFields.URL_VIDEO)
    private String urlVideo;

    public ComicPreview() {
    }

    public ComicPreview(String imageUrl, String htmlVideoUrl) {
        this.urlBanner = imageUrl;
        this.urlVideo = htmlVideoUrl;
    }

    /**Set banner image URL */
    public void setUrlBanner(String urlBanner) {
        this.urlBanner = urlBanner;
    }

    /**Set video URL */
    public void setUrlVideo(String urlVideo) {
        this.urlVideo = urlVideo;
    }

    /**@return banner url image*/
    public String getUrlBanner(String imageServer) {
        // Example: server "img" and path "p1.jpg" give "img/p1.jpg"; a missing path gives
        // "img/null".
        return imageServer + "/" + urlBanner;
    }

    /**@return video url*/
    public String getUrlVideo(String imageServer) {
        // Joins the video path to the server argument by the same rule.
        return imageServer + "/" + urlVideo;
    }
}
