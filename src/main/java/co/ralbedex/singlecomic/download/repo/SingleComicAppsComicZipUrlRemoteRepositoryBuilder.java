/*
 * Builds the download repository URL for one comic's zip from the SDK base URL, the comic id and
 * fixed anonymous user and client values.
 */
package co.ralbedex.singlecomic.download.repo;

import android.content.Context;

import co.ralbedex.sdk.ConstantsSDK;
import co.ralbedex.sdk.download.repo.ComicZipUrlRemoteRepositoryBuilder;
import co.ralbedex.sdk.store.models.Comic;

public class SingleComicAppsComicZipUrlRemoteRepositoryBuilder implements
		ComicZipUrlRemoteRepositoryBuilder {

	
	private Context context;
	private String comicId;
	
	public SingleComicAppsComicZipUrlRemoteRepositoryBuilder(Context context, long comicId) {
		this.context = context;
		// Concatenating with an empty string turns the id into its decimal text, e.g. 42 becomes
		// "42".
		this.comicId = "" + comicId;
	}
	@Override
	public String getComicRepositoryURL() throws Exception {
		String comicDownloadRepoURL = Comic.getDinamicComicRepositoryURL(context,  "anonymous_user", "androidclient", ConstantsSDK.urls.COMICS_DOWNLOAD_REPOSITORY_URL , comicId);
		return comicDownloadRepoURL;
	}

}
