/*
 * Holds a page's width and height as floats, fixed at construction with no setters;
 * serialVersionUID is pinned so that serialized copies keep matching this class.
 */
package co.ralbedex.sdk.player.models;

import java.io.Serializable;

/**
 * Size of a page's background as the manifest gives it in the page's width and height attributes.
 * Phone packages scale their pages from these values.
 */
public class PageInfo implements Serializable {
    private static final long serialVersionUID = -1780265377905262531L;

    private float width;
    private float height;

    public PageInfo(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
