/*
 * Declares no methods of its own, so implementing it means supplying only the inherited URL
 * getter.
 */
package co.ralbedex.sdk.download.repo;

public interface ComicZipUrlRemoteRepositoryBuilder extends
		ComicZipUrlRepositoryBuilder {

}//end interface
