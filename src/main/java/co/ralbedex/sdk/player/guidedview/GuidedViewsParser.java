package co.ralbedex.sdk.player.guidedview;

import co.ralbedex.sdk.player.models.Page;

import java.util.List;

/**
 * SPIKE DEPRECATED
 *
 *<p>Parse a guidedviews.xml file and convert it into a List of {@link Page}s.</p>
 *
 */
@Deprecated
public interface GuidedViewsParser {

    /**
     * <p>Parse the xml file referred to guidedviews conf and fill the provided pages with the guidedviews found for them.</p>
     *
     *
     * The guidedviews will be composed as a List of {@link GuidedviewStage} that is taken
     * directly from the specification of <b>GuidedView</b>.
     * @param comicPages - the list of pages where must be added guidedviews stages
     */
    public abstract void fillComicPagesWithGuidedviews(List<Page> comicPages);
}
