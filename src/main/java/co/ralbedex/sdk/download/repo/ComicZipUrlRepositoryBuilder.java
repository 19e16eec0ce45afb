/*
 * A one-method contract for supplying a repository URL string, whose getter may throw any
 * exception.
 */
package co.ralbedex.sdk.download.repo;

public interface ComicZipUrlRepositoryBuilder {

	public String getComicRepositoryURL() throws Exception;
	
	
}
