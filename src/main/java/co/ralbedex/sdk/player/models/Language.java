package co.ralbedex.sdk.player.models;

import java.io.Serializable;

/**
 * The flags are Boolean wrappers and stay null until set. Callers that unbox them must handle
 * null.
 */
public class Language implements Serializable {
    private static final long serialVersionUID = -938914103973043576L;

    private String id;
    private Boolean isDefault;
    private Boolean flip;
    private Boolean rtl;

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Just the id, or "null" when the id is unset.
        return "" + id;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Language)) {
            return false;
        }

        Language other = (Language) o;

        // Ids are compared ignoring case. A language with no id equals nothing.
        return getId() != null && other.getId() != null
                && getId().equalsIgnoreCase(other.getId());
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the isDefault
     */
    public Boolean isDefault() {
        return isDefault;
    }

    /**
     * @param isDefault the isDefault to set
     */
    public void setDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * @return the flip
     */
    public Boolean isFlip() {
        return flip;
    }

    /**
     * @param flip the flip to set
     */
    public void setFlip(Boolean flip) {
        this.flip = flip;
    }

    /**
     * @return the rtl
     */
    public Boolean isRtl() {
        return rtl;
    }

    /**
     * @param rtl the rtl to set
     */
    public void setRtl(Boolean rtl) {
        this.rtl = rtl;
    }
}
