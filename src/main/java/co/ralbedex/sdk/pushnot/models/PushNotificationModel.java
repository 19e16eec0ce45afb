/*
 * Holds one push notification message as Gson reads it from JSON, with each field bound to a key
 * listed in JsonFields, and exposes plain getters and setters over it. The message type is a free
 * string that callers can compare against the two type constants. The extras string is opaque
 * here; getComicIdFromExtras turns it into a numeric id. toString formats the type, subject, text,
 * extras and icon URL, but not the insert date.
 */
package co.ralbedex.sdk.pushnot.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushNotificationModel implements Serializable {

    public static final class JsonFields {
        public static final String MESSAGE_TYPE = "message_type";
        public static final String INSERT_DATE = "insert_date";
        public static final String SUBJECT = "message_subject";
        public static final String TEXT = "message_txt";
        public static final String ICON_URL = "icon_url";
        public static final String EXTRAS = "extras";
    }

    /**
     * Expected values of messageType; nothing in this class checks or enforces them.
     */
    public static final String NEW_COMIC_RELEASED_MESSAGE_TYPE = "NEW_COMIC_RELEASED";
    public static final String GENERIC_HOME_NEWS_MESSAGE_TYPE = "GENERIC_HOME_NEWS";

    @SerializedName(JsonFields.MESSAGE_TYPE)
    private String messageType;

    @SerializedName(JsonFields.SUBJECT)
    private String messageSubject;

    @SerializedName(JsonFields.TEXT)
    private String messageText;

    @SerializedName(JsonFields.ICON_URL)
    private String iconURL;

    @SerializedName(JsonFields.EXTRAS)
    private String extras;

    /**
     * Kept as the raw string from the JSON; nothing here parses it into a date.
     */
    @SerializedName(JsonFields.INSERT_DATE)
    private String insertDate;


    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageSubject() {
        return messageSubject;
    }

    public void setMessageSubject(String messageSubject) {
        this.messageSubject = messageSubject;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getIconURL() {
        return iconURL;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    /**
     * E.G.: getExtras() returns "345345", in this example it returns a "comic id"
     * @return (ONLY FOR THE EXAMPLE) a comic id
     */
    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    /**
     * Static so it can be applied to any extras string. Example: "345345" gives 345345, while
     * null, "", "abc" or a number beyond the long range give 0, the last two because Long.valueOf
     * throws and the catch keeps the default. A caller cannot tell a real id of 0 from a failed
     * parse.
     */
    public static long getComicIdFromExtras(String extras) {
        long result = 0;
        if (extras != null && !extras.isEmpty()) {
            try {
                Long comicId = Long.valueOf(extras);
                if (comicId != null) {
                    result = comicId.longValue();
                }
            } catch (Exception ignoredException) {
                //Do nothing
            }
        }
        return result;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }

    @Override
    public String toString() {
        // Fallback if formatting throws; String.format accepts null arguments for %s and prints
        // them as "null".
        String toStringString = "ERROR_ON_TO_STRING";
        try {
            String toStringTemplate = "{messageType: %s; messageSubject: %s; messageText: %s; extras: %s; iconURL: %s}";
            toStringString = String.format(toStringTemplate, messageType, messageSubject, messageText, extras, iconURL);
        } catch (Exception ignoredException) {
            //Do noting
        }
        return toStringString;
    }
}
