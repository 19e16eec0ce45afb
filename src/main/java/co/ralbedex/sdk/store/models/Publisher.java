/*
 * Plain data holder for a publisher. Gson maps the four JSON keys onto the protected fields
 * through the annotations, and the setters let a hand-written parser fill the same fields.
 */
package co.ralbedex.sdk.store.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Publisher bound from the JSON keys in JsonFields, either by Gson inside a comic's "publisher"
 * object or by JsonPublisherParser.
 */
public class Publisher implements Serializable {

    /**
     * Fixed so that stored serialized publishers, also those held by a stored Comic, still
     * deserialize.
     */
    private static final long serialVersionUID = 6124838090722503718L;

    /**
     * Key names kept as constants so that the annotations and any hand-written parser use the same
     * strings.
     */
    public static final class JsonFields {
        public static final String NAME = "name";
        public static final String PUBLISHER_ID = "id";
        public static final String DESCRIPTION = "description";
        public static final String URL_BANNER = "urlbanner";
    }

    /**
     * A long; when the key is absent it keeps its default of 0.
     */
    @SerializedName(JsonFields.PUBLISHER_ID)
    protected long id;

    @SerializedName(JsonFields.NAME)
    protected String name;

    @SerializedName(JsonFields.DESCRIPTION)
    protected String description;

    @SerializedName(JsonFields.URL_BANNER)
    protected String urlBanner;

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrlBanner(String urlBanner) {
        this.urlBanner = urlBanner;
    }
}
