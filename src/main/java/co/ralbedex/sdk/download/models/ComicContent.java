package co.ralbedex.sdk.download.models;

import android.net.Uri;

import com.cylenix.io.SDFileManager;

import java.io.File;
import java.io.Serializable;

/**
 * Serializable model of one comic's id, title and description.
 */
public final class ComicContent implements Serializable {

	private static final long serialVersionUID = 3355922288046482544L;

	protected long contentID;

	protected String title;

	protected String description;

	public ComicContent(long contentID) {
		this.contentID = contentID;
	}// end for constructor

	public ComicContent(long contentID, String title, String description) {
		this.contentID = contentID;
		this.description = description;
		this.title = title;
	}// end constructor

	public long getContentID() {
		return contentID;
	}// end method

	public void setContentID(long contentID) {
		this.contentID = contentID;
	}// end method

	public String getTitle() {
		return title;
	}// end method

	public void setTitle(String title) {
		this.title = title;
	}// end method

	public String getDescription() {
		return description;
	}// end method

	public void setDescription(String description) {
		this.description = description;
	}// end method

	/*********************************************************************
	 * SD CARD EXTERNAL PUBLIC METHODS
	 ********************************************************************/

	// Get the ZIP ComicChapter Data Uri, it doesn't check if the file exists or
	// not
	public static Uri getZipComicLocalSdUri(long comicContentID,
			String zipAppDataDirectory) {
		// Builds the zip path without checking that it exists. For example, id 7 with directory
		// "zips" gives a file URI for <sd root>/zips/7.zip.
		String sdAbsolutePath = SDFileManager
				.getSDAbsolutePath();
		String fileName = sdAbsolutePath + "/" + zipAppDataDirectory + "/"
				+ comicContentID + ".zip";

		File file = new File(fileName);
		Uri comicUri = Uri.fromFile(file);
		return comicUri;
	}//end method
}
