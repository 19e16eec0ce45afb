/*
 * Serializable holder for an unpack outcome: a finished flag, false until set, and any exception
 * raised, null until set.
 */
package co.ralbedex.singlecomic.unpack;

import java.io.Serializable;

@Deprecated
public class UnpackSingleComicResult implements Serializable{

	private Exception exception;
	private boolean finished;
	
	public void setException(Exception exception) {
		this.exception = exception;
	}
	
	public Exception getException() {
		return this.exception;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}
	
	
	
}
