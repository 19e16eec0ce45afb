/*
 * An IOException that keeps the id of comic content that was not found, and builds its message
 * from that id on each call.
 */
package co.ralbedex.sdk.download.exceptions;

import java.io.IOException;

public class NoSuchContentException extends IOException {
	private static final long serialVersionUID = 8856103810362529714L;

	private long comicContentId;

	public NoSuchContentException(long comicContentId) {
		this.comicContentId = comicContentId;
	}// end constructor

	@Override
	public String getMessage() {
		StringBuilder sb = new StringBuilder();
		sb.append("Cannot find the requested ");
		sb.append("comicContent with id");
		// The spaces around the id give, for id 42, "Cannot find the requested comicContent with
		// id 42 on this device."
		sb.append(" ");
		sb.append(this.comicContentId);
		sb.append(" ");
		sb.append("on this device.");
		return sb.toString();
	}// end method
}
