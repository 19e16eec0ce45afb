/*
 * Reads a comic's manifest as plain text through SDFileManager.read and turns it into a Comic
 * model in a single pull-parser pass. A path string such as "/xml/comic/pages/page" tracks the
 * open elements, and leaf text and attributes are assigned by matching that path against fixed
 * paths ending either in "default" or in the chosen language id. Languages, pages and balloons are
 * collected into lists created at their wrapper tags and are linked to the comic or page when
 * those wrappers close.
 */
package co.ralbedex.sdk.player.manifest;

import android.content.Context;
import android.util.Xml;

import co.ralbedex.sdk.player.ConstantsReader;
import co.ralbedex.sdk.player.models.Balloon;
import co.ralbedex.sdk.player.models.Comic;
import co.ralbedex.sdk.player.models.Language;
import co.ralbedex.sdk.player.models.Page;
import co.ralbedex.sdk.player.models.PageInfo;

import com.cylenix.io.SDFileManager;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class XmlComicManifestDao implements ComicManifestDao {
	/**
	 * Together with comicsAppDataDirectory, this is passed to ConstantsReader to build the
	 * manifest path, and is not used otherwise.
	 */
	private Context context;

	private String comicsAppDataDirectory;

	public XmlComicManifestDao(Context context,
			String comicsAppDataDirectory) {
		this.context = context;
		this.comicsAppDataDirectory = comicsAppDataDirectory;
	}

	@Override
	public Comic parseComicConfiguration(String comicId, String chosenLanguageId)
			throws Exception {

		ArrayList<Language> languages = null;
		ArrayList<Page> pages = null;
		ArrayList<Balloon> balloons = null;
		Comic comic = null;
		XmlPullParser xpp = Xml.newPullParser();

		// Concatenating with "" turns a null comicId into the text "null" for the path lookup.
		File manifestFile = new File(ConstantsReader.getManisfestFile(
				context, comicsAppDataDirectory, "" + comicId));

		if (!manifestFile.exists()) {
			throw new ComicManifestNotFoundException(comicId, manifestFile);
		}
		// The entire manifest is held as one string and parsed from memory.
		String manifestClearContent = SDFileManager.read(manifestFile);
		xpp.setInput(new StringReader(manifestClearContent));
		int eventType = xpp.getEventType();

		Comic currentComic = null;
		Language currentLanguage = null;
		Page currentPage = null;
		Balloon currentBalloon = null;

		String currentPath = null;
		// Becomes true only at an end tag named PROVA, ending the loop early with the objects
		// built so far.
		boolean done = false;

		while (eventType != XmlPullParser.END_DOCUMENT && !done) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				currentPath = "";
				break;

			case XmlPullParser.START_TAG:
				String nameStart = xpp.getName();

				// The path grows by "/" plus the raw tag name, so paths below match only exact
				// letter case, even though these tag tests ignore case.
				currentPath = currentPath + "/" + nameStart;
				if (nameStart.equalsIgnoreCase("languages")) {
					languages = new ArrayList<Language>();
				}

				if (nameStart.equalsIgnoreCase("pages")) {
					pages = new ArrayList<Page>();
				}

				if (nameStart.equalsIgnoreCase("balloons")) {
					balloons = new ArrayList<Balloon>();
				}

				if (nameStart.equalsIgnoreCase("balloon")) {
					currentBalloon = new Balloon();
				}

				if (nameStart.equalsIgnoreCase("src")) {
				}

				if (nameStart.equalsIgnoreCase("default")) {
				}

				if (nameStart.equalsIgnoreCase("src")) {
				}

				if (nameStart.equalsIgnoreCase("language")) {
					currentLanguage = new Language();
					String attributeValueId = xpp.getAttributeValue(null,
							"id");
					currentLanguage.setId(attributeValueId);

					// flip keeps null to mean "not given", while a missing rtl or default becomes
					// false. Any value other than "true", ignoring case, parses as false.
					Boolean isFlip = xpp.getAttributeValue(null, "flip") == null ? null
							: Boolean.valueOf(xpp.getAttributeValue(null,
									"flip"));
					currentLanguage.setFlip(isFlip);

					Boolean isRtl = xpp.getAttributeValue(null, "rtl") == null ? false
							: Boolean.valueOf(xpp.getAttributeValue(null,
									"rtl"));
					currentLanguage.setRtl(isRtl);

					Boolean isDefault = xpp.getAttributeValue(null,
							"default") == null ? false
							: Boolean.valueOf(xpp.getAttributeValue(null,
									"default"));
					currentLanguage.setDefault(isDefault);
				}

				if (nameStart.equalsIgnoreCase("page")) {
					currentPage = new Page();
					String attributeValueId = xpp
							.getAttributeValue(null, "id");
					currentPage.setId(attributeValueId);
				}

				// Writes into the page opened by the enclosing page tag. localized later decides
				// whether the background element's own text is used.
				if (nameStart.equalsIgnoreCase("background")) {
					Boolean isBackgroundFlip = xpp.getAttributeValue(null,
							"flip") == null ? null : Boolean
							.valueOf(xpp.getAttributeValue(null, "flip"));
					currentPage.setBackgroundFlip(isBackgroundFlip);

					currentPage
							.setBackgroundLocalized(xpp.getAttributeValue(
									null, "localized") == null ? null : Boolean
									.valueOf(xpp.getAttributeValue(null,
											"localized")));
				}

				// The default pageinfo sets the page size from its width and height attributes. A
				// chosen-language pageinfo appearing after it overwrites that size, because both
				// paths simply call setPageInfo.
				if ("/xml/comic/pages/page/pageinfo/default".equals(currentPath)) {
					PageInfo pageInfo = extractPageInfo(xpp);
					currentPage.setPageInfo(pageInfo);
				}

				if (chosenLanguageId != null
						&& !"".equals(chosenLanguageId)
						&& ("/xml/comic/pages/page/pageinfo/"
								+ chosenLanguageId).equals(currentPath)) {
					PageInfo pageInfo = extractPageInfo(xpp);
					currentPage.setPageInfo(pageInfo);
				}

				if (nameStart.equalsIgnoreCase("comic")) {
					currentComic = new Comic();

					String attributeValueId = xpp
							.getAttributeValue(null, "id");
					currentComic.setId(attributeValueId);

					String attributeValueTitle = xpp.getAttributeValue(null,
							"title");
					currentComic.setTitle(attributeValueTitle);

					String attributeValuePackageType = xpp
							.getAttributeValue(null, "package_type");
					currentComic.setPackageType(attributeValuePackageType);
				}

				break;
			case XmlPullParser.END_TAG:
				String nameEnd = xpp.getName();
				// Cuts the closing name and its slash from the end. "/xml/comic/pages" closed by
				// "pages" keeps 16 - 5 - 1 = 10 characters, "/xml/comic".
				currentPath = currentPath.substring(0,
						currentPath.length() - nameEnd.length() - 1);
				// The chain is else-if, so one end tag triggers at most one action. The comic is
				// adopted as the result only when its own end tag is reached.
				if (nameEnd.equalsIgnoreCase("comic")
						&& currentComic != null) {
					comic = currentComic;
				} else if (nameEnd.equalsIgnoreCase("languages")
						&& languages != null) {
					currentComic.setLanguages(languages);
				} else if (nameEnd.equalsIgnoreCase("pages")
						&& pages != null) {
					currentComic.setPages(pages);
				} else if (nameEnd.equalsIgnoreCase("balloons")
						&& pages != null) {
					currentPage.setBalloons(balloons);
				} else if (nameEnd.equalsIgnoreCase("language")
						&& currentLanguage != null) {
					languages.add(currentLanguage);
				} else if (nameEnd.equalsIgnoreCase("page")
						&& currentPage != null) {
					pages.add(currentPage);
				} else if (nameEnd.equalsIgnoreCase("balloon")
						&& currentPage != null) {
					balloons.add(currentBalloon);
				} else if (nameEnd.equalsIgnoreCase("PROVA")) {
					done = true;
				}
				break;
			case XmlPullParser.TEXT:

				// Each value is set on every matching text event, so between a default element and
				// a chosen-language element the later one in the document wins. With chosen id
				// "fr", physics/default/x "10" then physics/fr/x "12" leaves x = 12. Unparsable
				// numeric text throws NumberFormatException out of this method.
				String text = xpp.getText();

				if (currentPath
						.equals("/xml/comic/pages/page/balloons/balloon/src/default"))
					currentBalloon.setSrc(text);
				if (currentPath.equals("/xml/comic/pages/page/balloons/balloon/src/"
						+ chosenLanguageId))
					currentBalloon.setSrc(text);

				if (currentPath
						.equals("/xml/comic/pages/page/balloons/balloon/physics/default/x"))
					currentBalloon.setX(Float.parseFloat(text));
				if (currentPath.equals("/xml/comic/pages/page/balloons/balloon/physics/"
						+ chosenLanguageId + "/x"))
					currentBalloon.setX(Float.parseFloat(text));

				if (currentPath
						.equals("/xml/comic/pages/page/balloons/balloon/physics/default/y"))
					currentBalloon.setY(Float.parseFloat(text));
				if (currentPath.equals("/xml/comic/pages/page/balloons/balloon/physics/"
						+ chosenLanguageId + "/y"))
					currentBalloon.setY(Float.parseFloat(text));

				if (currentPath
						.equals("/xml/comic/pages/page/balloons/balloon/physics/default/x_zoom"))
					currentBalloon.setxZoom(Float.parseFloat(text));
				if (currentPath.equals("/xml/comic/pages/page/balloons/balloon/physics/"
						+ chosenLanguageId + "/x_zoom"))
					currentBalloon.setxZoom(Float.parseFloat(text));

				if (currentPath
						.equals("/xml/comic/pages/page/balloons/balloon/physics/default/y_zoom"))
					currentBalloon.setyZoom(Float.parseFloat(text));
				if (currentPath.equals("/xml/comic/pages/page/balloons/balloon/physics/"
						+ chosenLanguageId + "/y_zoom"))
					currentBalloon.setyZoom(Float.parseFloat(text));

				// growth_ratio is read as an offset: 0.5 in the manifest is stored as
				// Balloon.ZOOM_RATION_ONE + 0.5.
				if (currentPath
						.equals("/xml/comic/pages/page/balloons/balloon/physics/default/growth_ratio")) {
					float zoomGrowthRatioDelta = Float
							.parseFloat(text);
					float finalZoomGrowthRatio = Balloon.ZOOM_RATION_ONE
							+ zoomGrowthRatioDelta;
					currentBalloon
							.setZoomGrowthRatio(finalZoomGrowthRatio);
				}
				if (currentPath.equals("/xml/comic/pages/page/balloons/balloon/physics/"
						+ chosenLanguageId + "/growth_ratio")) {
					float zoomGrowthRatioDelta = Float
							.parseFloat(text);
					float finalZoomGrowthRatio = Balloon.ZOOM_RATION_ONE
							+ zoomGrowthRatioDelta;
					currentBalloon
							.setZoomGrowthRatio(finalZoomGrowthRatio);
				}

				// The background element's direct text is used unless localized="true", in which
				// case only its default or chosen-language child elements assign it.
				if (currentPath.equals("/xml/comic/pages/page/background")) {
					if (currentPage.isBackgroundLocalized() == null) {
						currentPage.setBackground(text);
					} else if (!currentPage.isBackgroundLocalized()) {
						currentPage.setBackground(text);
					}
				}

				if (currentPath.equals("/xml/comic/pages/page/background/default"))
					currentPage.setBackground(text);

				if (currentPath.equals("/xml/comic/pages/page/background/"
						+ chosenLanguageId))
					currentPage.setBackground(text);

				break;
			default:
				break;
			}

			eventType = xpp.next();
		}
		// The requested comicId overrides whatever id the comic tag carried.
		comic.setId(comicId);
		return comic;
	}

	/**
	 * Float.valueOf throws on a missing or non-numeric height or width, and the catch turns that
	 * into a null return instead of an error. PageInfo takes width first, then height.
	 */
	private static PageInfo extractPageInfo(XmlPullParser xpp) {
		String heightPageInfoString = xpp.getAttributeValue(null, "height");
		String widthPageInfoString = xpp.getAttributeValue(null, "width");

		PageInfo pageInfo = null;

		try {
			Float height = Float.valueOf(heightPageInfoString);
			Float width = Float.valueOf(widthPageInfoString);
			pageInfo = new PageInfo(width, height);
		} catch (Exception e) {
			// do nothing
		}
		return pageInfo;
	}
}
