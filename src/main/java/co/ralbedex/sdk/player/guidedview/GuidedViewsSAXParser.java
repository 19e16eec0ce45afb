package co.ralbedex.sdk.player.guidedview;

import android.util.Log;
import android.util.Xml;

import co.ralbedex.sdk.player.models.Page;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * SPIKE DEPRECATED
 * <p>Parse a guidedviews configuration file.</p>
 *
 */
@Deprecated
public class GuidedViewsSAXParser implements GuidedViewsParser {

	/**
	 * The guidedviews configuration file (expected: guidedviews.xml).
	 */
	private File guidedviewFile;

	public static final class attributes {

		public static final class guidedview {
			public static final String PAGE_ID_ATTRIBUTE = "page_id";

			public static final class shape {
				private static final String ORDER_ATTRIBUTE = "order";
			}
		}

 	}

	/**
	 * Construct a GuidedViewsSAXParser relatively to a provided guidedviews configuration file.
	 * @param guidedviewFile - a file with a guidedviews configuration, like default guidedviews.xml
	 */
	public GuidedViewsSAXParser(File guidedviewFile) {
		this.guidedviewFile = guidedviewFile;
	}

    /**
     * Parse the xml file referred to guidedviews conf, and return a Map where: the key is a Integer that identify the page, the values are the
     * GuidedviewStage that contains the sequence (represented by GuidedviewStage.order) of guidedviews shape for the page referred to the key.
     * @return Map: the key is a Integer that identify the page, the values are the GuidedviewStage that contains the
     * sequence (represented by GuidedviewStage.order) of guidedviews shape for the page referred to the key.
     */
	protected  Map<Integer, List<GuidedviewStage>> parseGuidedViewFile(){

		XmlPullParser parser = Xml.newPullParser();
		Map<Integer, List<GuidedviewStage>> guidedviewsForPagesMap = new HashMap<Integer, List<GuidedviewStage>>();
		
		FileInputStream fis = null;
		try {
			// PHASE 0: NEW-PULLING PARSER INITIALIZATION
			fis = new FileInputStream(guidedviewFile);
			parser.setInput(new InputStreamReader(fis));
			
			// String containing current guidedviews path (es: "/guidedviews/guidedview/stage")
			String currentPath = null;
			// Integer representing the last guidedview page_id attribute (will be the key of the map, once the 
			// guidedview will be filled).
			Integer currentPage_id=null;
			// Mutable reference to a GuidedViewStage object, corresponding to current processing stage
			GuidedviewStage cGuidedviewStage = null;
			// Mutable reference to the List of GuidedViewStage related to the current page
			List<GuidedviewStage> cGuidedviewsStageList = null;

			boolean done = false;
			int eventType = parser.getEventType();
			
			// parsing cyle for each node encountered (open tag <stage>, content, close tag </stage>).
			while (eventType != XmlPullParser.END_DOCUMENT && !done){
				
				String name = null;
				switch (eventType){
					case XmlPullParser.START_DOCUMENT:
						// The path starts empty here, so every segment appended in START_TAG
						// begins with "/".
						currentPath ="";
						break;
					case XmlPullParser.START_TAG:
						String nameStart = parser.getName();
						// The path grows by one segment for each open tag. The TEXT case matches
						// whole paths, so a value is read only when it sits exactly at
						// /guidedviews/guidedview/stage/<field>.
						currentPath += "/"+nameStart;
						if (nameStart.equalsIgnoreCase("guidedviews")) {
						}
						// <guidedview page_id=?/>
						if(nameStart.equalsIgnoreCase("guidedview")){

							// Extract the page_id attribute
							String attributeName = parser.getAttributeName(0);
							// Only the first attribute is checked, and its name is matched
							// ignoring case. A page_id that is not numeric is logged, and no
							// page_id is current.
							if (attributes.guidedview.PAGE_ID_ATTRIBUTE.equalsIgnoreCase(attributeName)){
								String pageIdValue = parser.getAttributeValue(0);
								try{
									Integer pageIdIntegerValue = Integer.valueOf(pageIdValue);
									currentPage_id = pageIdIntegerValue;
								} catch (NumberFormatException  nfe){
									currentPage_id = null;
									Log.w(GuidedViewsSAXParser.class.getSimpleName(), "NumberFormatException while parsing attribute page_id of guidedviews file "+guidedviewFile.getAbsolutePath());
								}
							}
							// Each guidedview gets a fresh list. Stages closed after this point
							// are appended to it until the next guidedview opens.
							cGuidedviewsStageList = new ArrayList<GuidedviewStage>();
						}
						// <stage order=?/>
						if(nameStart.equalsIgnoreCase("stage")){
							cGuidedviewStage = new GuidedviewStage();
							// Set the page_id from the relative attribute of parent guidedview node
							if (currentPage_id!=null){
							   // The stage takes the page_id of the enclosing guidedview. If none
							   // has been parsed yet, pageId stays null.
							   cGuidedviewStage.setPageId(currentPage_id);
							} 

							String attributeName = parser.getAttributeName(0);
							if (attributes.guidedview.shape.ORDER_ATTRIBUTE.equalsIgnoreCase(attributeName)){
								String orderValue = parser.getAttributeValue(0);
								try{
									Integer orderIntegerValue = Integer.valueOf(orderValue);
									if (orderIntegerValue!=null){
										cGuidedviewStage.setOrder(orderIntegerValue);
									}
								} catch (NumberFormatException  nfe){
									Log.w(GuidedViewsSAXParser.class.getSimpleName(), "NumberFormatException while parsing order attribute of 'shape_tag':"+ nameStart +" of guidedviews file "+guidedviewFile.getAbsolutePath());
								}
							}
						}
						break;
						
					case XmlPullParser.END_TAG:
						// move the "stack" index back (truncate path of content, to get the path of the closed node)
						name = parser.getName();
						// Drops "/" plus the closed tag name from the end of the path. For
						// example, closing "stage" on "/guidedviews/guidedview/stage" removes 6
						// characters and leaves "/guidedviews/guidedview". This only works because
						// every START_TAG appended exactly "/"+name.
						currentPath = currentPath.substring(0,  (int)(currentPath.length() - name.length())-1);
						
						if (name.equalsIgnoreCase("guidedview") 
								&& guidedviewsForPagesMap!=null
								&& cGuidedviewsStageList !=null){
							// The map is keyed by page_id, so a later guidedview with the same
							// page_id replaces the earlier list. A guidedview whose page_id did
							// not parse is stored under a null key.
							guidedviewsForPagesMap.put(currentPage_id, cGuidedviewsStageList);
						} else if (name.equalsIgnoreCase("stage")
								&& cGuidedviewStage!=null
								&& cGuidedviewsStageList!=null){
							// Stages are appended in document order, not sorted by their order
							// attribute.
							cGuidedviewsStageList.add(cGuidedviewStage);
						} else if (name.equalsIgnoreCase("PROVA")){
							// A closing PROVA tag ends parsing early, and everything after it is
							// ignored.
							done = true;
						}
						break;
						
					case XmlPullParser.TEXT: 
						String text = parser.getText();
						
						// <translate_toXDelta>?</translate_toXDelta>
						if(currentPath.equals("/guidedviews/guidedview/stage/translate_toXDelta")){
							// Non-numeric text makes parseFloat throw, and the outer catch turns
							// that into a RuntimeException. Bad page_id and order values, by
							// contrast, are only logged.
							cGuidedviewStage.setTranslate_toXDelta(Float.parseFloat(text));
						}
						
						// <translate_toYDelta>?</translate_toYDelta>
						if(currentPath.equals("/guidedviews/guidedview/stage/translate_toYDelta")){
							cGuidedviewStage.setTranslate_toYDelta(Float.parseFloat(text));
						}

						// <scale_toX>?</scale_toX>
						if(currentPath.equals("/guidedviews/guidedview/stage/scale_toX")){
							cGuidedviewStage.setScale_toX(Float.parseFloat(text));
						}

						// <scale_toY>?</scale_toY>
						if(currentPath.equals("/guidedviews/guidedview/stage/scale_toY")){
							cGuidedviewStage.setScale_toY(Float.parseFloat(text));
						}

						// <duration>?</duration>
						if(currentPath.equals("/guidedviews/guidedview/stage/duration")){
							cGuidedviewStage.setDuration(Long.parseLong(text));
						}
			
						break;
				}
				// NEW-PULLING PARSER - next
				eventType = parser.next();
			}
			
			// return the filled Map
			return guidedviewsForPagesMap;
			
		} catch (Exception e){
			// Any failure, including a missing file or malformed XML, reaches the caller as an
			// unchecked RuntimeException that wraps the cause.
			throw new RuntimeException(e);
		} finally {
			try {
				if (fis != null) fis.close();
			} catch (IOException e) {
				Log.w(GuidedViewsSAXParser.class.getSimpleName(), "Cannot close " + guidedviewFile.getAbsolutePath(), e);
			}
		}
	}

    /**
     *<p>Parse the xml file referred to guidedviews conf and assign the parsed guidedviews to the provided pages.</p>
     *
     *
     * The guidedviews will be composed as a List of {@link GuidedviewStage} that is taken
     * directly from the specification of <b>GuidedView</b>.
     * @param comicPages - the list of pages where must be added guidedviews stages
     */
	@Override
	public void fillComicPagesWithGuidedviews(List<Page> comicPages) {
        // A null or empty list is rejected before the file is opened.
        if (comicPages==null || comicPages.size() == 0){
            throw new IllegalStateException("Cannot parse the guided views having an empty pages list!");
        }


        // Parse the current guidedviews.xml
        Map<Integer, List<GuidedviewStage>> guidedviewsForPagesMap = parseGuidedViewFile();
        // assignGuidedviewsToPages always throws, so this call never returns normally.
        assignGuidedviewsToPages(comicPages, guidedviewsForPagesMap);

    }

    /**
     * No longer supported: always throws a RuntimeException.
     *
     * @param comicPages            - the List of {@link Page} to which assign the guidedviews states.
     * @param guidedviewsForPagesMap - the Map linking for each page_id the corresponding ordered List of {@link GuidedviewStage}
     */
    private static void assignGuidedviewsToPages(List<Page> comicPages, Map<Integer, List<GuidedviewStage>> guidedviewsForPagesMap) {
        throw new RuntimeException("This method is now deprecated, cannot be accessed!");
    }

}
