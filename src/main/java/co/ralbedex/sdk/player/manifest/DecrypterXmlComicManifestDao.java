/*
 * Builds a Comic model from a comic's manifest by passing the text returned by
 * MFE.getDecryptedManifestContent through one pull-parser pass. Each start tag appends to a
 * slash-separated path string and each end tag trims it, so leaf values are routed by comparing
 * the whole path with fixed element paths, each in a "default" form and in a form for the chosen
 * language id. Lists and current objects are opened on start tags and attached to their parents on
 * end tags, so the order of elements in the document decides the result.
 */
package co.ralbedex.sdk.player.manifest;

import android.content.Context;
import android.util.Xml;

import co.ralbedex.sdk.download.encryption.MFE;
import co.ralbedex.sdk.player.ConstantsReader;
import co.ralbedex.sdk.player.models.Balloon;
import co.ralbedex.sdk.player.models.Comic;
import co.ralbedex.sdk.player.models.Language;
import co.ralbedex.sdk.player.models.Page;
import co.ralbedex.sdk.player.models.PageInfo;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class DecrypterXmlComicManifestDao implements ComicManifestDao {

	/**
	 * Both fields are only read to locate the manifest through ConstantsReader, and the context is
	 * also handed to the content read.
	 */
	private Context context;

	private String comicsAppDataDirectory;

	public DecrypterXmlComicManifestDao(Context context, String comicsAppDataDirectory) {
		this.context = context;
		this.comicsAppDataDirectory = comicsAppDataDirectory;
	}

	/* (non-Javadoc)
	 * @see co.ralbedex.sdk.player.manifest.ComicManifestDao#parseComicConfiguration(java.lang.String, java.lang.String)
	 */
	@Override
	public Comic parseComicConfiguration(String comicId, String chosenLanguageId) throws Exception {

		ArrayList<Language> languages = null;
		ArrayList<Page> pages = null;
		ArrayList<Balloon> balloons = null;
		Comic comic=null;
		XmlPullParser xpp = Xml.newPullParser();

		// A missing file is reported as ComicManifestNotFoundException before any content is read
		// or parsed.
		File manifestFile = new File(ConstantsReader.getManisfestFile(context, comicsAppDataDirectory, comicId));

		if(! manifestFile.exists()){
			throw new ComicManifestNotFoundException(comicId , manifestFile);
		}

		String manifestClearContent = MFE.getDecryptedManifestContent(context, manifestFile);
		xpp.setInput(new StringReader(manifestClearContent));
		int eventType = xpp.getEventType();

		Comic currentComic = null;
		Language currentLanguage = null;
		Page currentPage = null;
		Balloon currentBalloon = null;

		// Path of the open elements, such as "/xml/comic/pages/page" inside a page. Path
		// comparisons below are case-sensitive, while tag-name tests ignore case.
		String currentPath = null;
		// Set only by an end tag named PROVA, which stops the loop before END_DOCUMENT and keeps
		// whatever has been built so far.
		boolean done = false;

		while (eventType != XmlPullParser.END_DOCUMENT && !done){
			switch (eventType){
			case XmlPullParser.START_DOCUMENT:
				currentPath = "";
				break;

			case XmlPullParser.START_TAG:
				String nameStart = xpp.getName();

				currentPath = currentPath  + "/" + nameStart ; 
				// Each collection tag starts a fresh list, so every balloons element gives its
				// page a list of its own.
				if(nameStart.equalsIgnoreCase("languages")){
					languages = new ArrayList<Language>();
				}

				if(nameStart.equalsIgnoreCase("pages")){      
					pages = new ArrayList<Page>();   
				}

				if(nameStart.equalsIgnoreCase("balloons")){      
					balloons = new ArrayList<Balloon>();   
				}

				if(nameStart.equalsIgnoreCase("balloon")){      
					currentBalloon = new Balloon();   
				}

				if(nameStart.equalsIgnoreCase("src")){      
				}

				if(nameStart.equalsIgnoreCase("default")){
				}

				if(nameStart.equalsIgnoreCase("src")){      
				}

				if(nameStart.equalsIgnoreCase("language")){      
					currentLanguage = new Language();
					String attributeValueId = xpp.getAttributeValue(null, "id");
					currentLanguage.setId(attributeValueId);


					// flip stays null when the attribute is absent, while rtl and default fall
					// back to false. Boolean.valueOf gives true only for "true" in any letter
					// case, so "1" becomes false.
					Boolean isFlip = xpp.getAttributeValue(null, "flip") == null ? null : Boolean.valueOf(xpp.getAttributeValue(null, "flip"));
					currentLanguage.setFlip(isFlip);


					Boolean isRtl = xpp.getAttributeValue(null, "rtl") == null ? false : Boolean.valueOf(xpp.getAttributeValue(null, "rtl"));
					currentLanguage.setRtl(isRtl);

					Boolean isDefault = xpp.getAttributeValue(null, "default") == null ? false : Boolean.valueOf(xpp.getAttributeValue(null, "default"));
					currentLanguage.setDefault(isDefault);
				}

				if(nameStart.equalsIgnoreCase("page")){      
					currentPage = new Page();
					String attributeValueId = xpp.getAttributeValue(null, "id");
					currentPage.setId(attributeValueId);
				}

				if(nameStart.equalsIgnoreCase("background")){      
					Boolean isBackgroundFlip = xpp.getAttributeValue(null, "flip") == null ? null : Boolean.valueOf(xpp.getAttributeValue(null, "flip"));
					currentPage.setBackgroundFlip(isBackgroundFlip);

					currentPage.setBackgroundLocalized(xpp.getAttributeValue(null, "localized") == null ? null : Boolean.valueOf(xpp.getAttributeValue(null, "localized")) );
				}

				// Each match overwrites the page's PageInfo, so a pageinfo element named after the
				// chosen language replaces the default one when it comes later in the document.
				// The language check is skipped when the id is null or empty.
				if("/xml/comic/pages/page/pageinfo/default".equals(currentPath)){
					PageInfo pageInfo = extractPageInfo(xpp);
					currentPage.setPageInfo(pageInfo);
				}

				if(chosenLanguageId != null 
						&& !"".equals(chosenLanguageId) 
						&& ("/xml/comic/pages/page/pageinfo/" + chosenLanguageId).equals(currentPath)){
					PageInfo pageInfo = extractPageInfo(xpp);
					currentPage.setPageInfo(pageInfo);
				}

				if(nameStart.equalsIgnoreCase("comic")){      
					currentComic = new Comic();

					String attributeValueId = xpp.getAttributeValue(null, "id");
					currentComic.setId(attributeValueId);

					String attributeValueTitle = xpp.getAttributeValue(null, "title");
					currentComic.setTitle(attributeValueTitle);

					String attributeValuePackageType = xpp.getAttributeValue(null, "package_type");
					currentComic.setPackageType(attributeValuePackageType);
				}

				break;
			case XmlPullParser.END_TAG:
				String nameEnd = xpp.getName();
				// Removes "/" plus the closing name. For "/xml/comic" and the end tag "comic", 10
				// - 5 - 1 = 4 characters remain, giving "/xml".
				currentPath = currentPath.substring(0, currentPath.length() - nameEnd.length() - 1); 
				// Only the first matching branch runs. Wrapper lists are attached when the wrapper
				// closes, items join their list when their own tag closes, and the comic becomes
				// the result at its end tag.
				if (nameEnd.equalsIgnoreCase("comic") && currentComic != null){
					comic = currentComic;
				}else if(nameEnd.equalsIgnoreCase("languages") && languages != null){
					currentComic.setLanguages(languages);
				}else if(nameEnd.equalsIgnoreCase("pages") && pages != null){
					currentComic.setPages(pages);
				}else if(nameEnd.equalsIgnoreCase("balloons") && pages != null){
					currentPage.setBalloons(balloons);
				}else if(nameEnd.equalsIgnoreCase("language") && currentLanguage != null){
					languages.add(currentLanguage);
				}else if (nameEnd.equalsIgnoreCase("page") && currentPage != null){
					pages.add(currentPage);
				}else if (nameEnd.equalsIgnoreCase("balloon") && currentPage != null){
					balloons.add(currentBalloon);
				}else if (nameEnd.equalsIgnoreCase("PROVA")){
					done = true;
				}
				break;
			case XmlPullParser.TEXT:


				// When both a default element and a chosen-language element exist, the one later
				// in the document wins. With chosen id "en", src/default "a.png" followed by
				// src/en "b.png" leaves "b.png". Non-numeric physics text makes Float.parseFloat
				// throw NumberFormatException, which ends the whole call.
				String text = xpp.getText();


				if(currentPath.equals("/xml/comic/pages/page/balloons/balloon/src/default")) currentBalloon.setSrc(text);
				if(currentPath.equals("/xml/comic/pages/page/balloons/balloon/src/"+chosenLanguageId)) currentBalloon.setSrc(text);

				if(currentPath.equals("/xml/comic/pages/page/balloons/balloon/physics/default/x")) currentBalloon.setX(Float.parseFloat(text));
				if(currentPath.equals("/xml/comic/pages/page/balloons/balloon/physics/"+chosenLanguageId+"/x")) currentBalloon.setX(Float.parseFloat(text));

				if(currentPath.equals("/xml/comic/pages/page/balloons/balloon/physics/default/y")) currentBalloon.setY(Float.parseFloat(text));
				if(currentPath.equals("/xml/comic/pages/page/balloons/balloon/physics/"+chosenLanguageId+"/y")) currentBalloon.setY(Float.parseFloat(text));

				if(currentPath.equals("/xml/comic/pages/page/balloons/balloon/physics/default/x_zoom")) currentBalloon.setxZoom(Float.parseFloat(text));
				if(currentPath.equals("/xml/comic/pages/page/balloons/balloon/physics/"+chosenLanguageId+"/x_zoom")) currentBalloon.setxZoom(Float.parseFloat(text));

				if(currentPath.equals("/xml/comic/pages/page/balloons/balloon/physics/default/y_zoom")) currentBalloon.setyZoom(Float.parseFloat(text));
				if(currentPath.equals("/xml/comic/pages/page/balloons/balloon/physics/"+chosenLanguageId+"/y_zoom")) currentBalloon.setyZoom(Float.parseFloat(text));

				if(currentPath.equals("/xml/comic/pages/page/balloons/balloon/physics/default/growth_ratio")){
					float zoomGrowthRatioDelta = Float.parseFloat(text);
					// The manifest holds a delta on top of Balloon.ZOOM_RATION_ONE, so a
					// growth_ratio of 0.25 is stored as ZOOM_RATION_ONE + 0.25.
					float finalZoomGrowthRatio = Balloon.ZOOM_RATION_ONE + zoomGrowthRatioDelta;
					currentBalloon.setZoomGrowthRatio(finalZoomGrowthRatio );
				}
				if(currentPath.equals("/xml/comic/pages/page/balloons/balloon/physics/"+chosenLanguageId+"/growth_ratio")) {
					float zoomGrowthRatioDelta = Float.parseFloat(text);
					float finalZoomGrowthRatio = Balloon.ZOOM_RATION_ONE + zoomGrowthRatioDelta;
					currentBalloon.setZoomGrowthRatio(finalZoomGrowthRatio );
				}

				// Text placed directly inside background counts only when localized is absent or
				// false. With localized="true", only the default and chosen-language children
				// below set it.
				if(currentPath.equals("/xml/comic/pages/page/background")){
					if(currentPage.isBackgroundLocalized() == null){
						currentPage.setBackground(text);
					}else if(! currentPage.isBackgroundLocalized()){
						currentPage.setBackground(text);
					}
				}

				if(currentPath.equals("/xml/comic/pages/page/background/default")) 
					currentPage.setBackground(text);

				if(currentPath.equals("/xml/comic/pages/page/background/"+chosenLanguageId)) 
					currentPage.setBackground(text);

				break;
			default:
				break;
			}

			eventType = xpp.next();
		} 
		// The id attribute read from the comic tag is replaced by the requested comicId.
		comic.setId(comicId);
		return comic;
	}

	/**
	 * Returns null instead of throwing when either attribute is missing or is not a number,
	 * leaving the page with a null PageInfo. Width is passed to PageInfo before height.
	 */
	private static PageInfo extractPageInfo(XmlPullParser xpp) {
		String heightPageInfoString = xpp.getAttributeValue(null, "height");
		String widthPageInfoString = xpp.getAttributeValue(null, "width");

		PageInfo pageInfo = null;

		try{
			Float height = Float.valueOf(heightPageInfoString);
			Float width = Float.valueOf(widthPageInfoString);	
			pageInfo = new PageInfo(width, height);
		}catch(Exception e){
			// do nothing
		}
		return pageInfo;
	}
}
