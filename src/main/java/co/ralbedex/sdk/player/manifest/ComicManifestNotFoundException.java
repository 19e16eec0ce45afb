package co.ralbedex.sdk.player.manifest;

import java.io.File;
import java.io.IOException;

public class ComicManifestNotFoundException extends IOException {

	/**
	 * Fixed so that serialized instances stay compatible while the class fields are unchanged.
	 */
	private static final long serialVersionUID = -3809061998256336060L;
	
	private File file;
	private String comicId;
	
	/**
	 * Exception that is raised when it was not possible to find the manifest file of a comic.
	 * 
	 * @param comicId the comic id 
	 * @param file the path where the manifest file was expected to be found
	 */
	public ComicManifestNotFoundException(String comicId, File file) {
		this.comicId = comicId;
		this.file = file;
	}

	@Override
	public String getMessage() {		
		// The message is built on each call, so a null file throws NullPointerException here.
		return "The file manifest cannot be found for comic with id " + comicId +" in the path " + file.getAbsolutePath();
	}



}
