/*
 * Holds the user's profile in private fields that are filled only through setters, with Gender
 * turning the server's text into an enum value.
 */
package co.ralbedex.sdk.store.models;

import java.io.Serializable;
import java.util.Date;

/**
 * The signed-in user as JsonUserParser reads it. Only the id is always set; the other properties
 * stay null when the server leaves them out.
 */
public class User implements Serializable {

    private static final long serialVersionUID = -2950318164728930144L;

    /**
     * A primitive, so it reads 0 until setId is called.
     */
    private long id;
    private String firstname;
    private String lastname;
    private Gender gender;
    private Date birthday;

    public enum Gender {
        MALE("male"), FEMALE("female");

        /**
         * The lowercase text the server uses, compared without regard to case.
         */
        private final String remoteValue;

        private Gender(String remoteValue) {
            this.remoteValue = remoteValue;
        }

        /**
         * Matches the server's "gender" text ignoring case, so "Female" gives FEMALE. Any other
         * text, or null, gives null, which leaves the user's gender unset.
         */
        public static Gender parseFromRemote(String remoteGender) {
            // Walks MALE, then FEMALE, and returns the first match; equalsIgnoreCase returns false
            // for null, which is why null falls through to the final return.
            for (Gender gender : values()) {
                if (gender.remoteValue.equalsIgnoreCase(remoteGender)) {
                    return gender;
                }
            }
            return null;
        }
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }
}
