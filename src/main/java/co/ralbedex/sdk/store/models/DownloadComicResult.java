/*
 * Carries the outcome of a comic download request: a status code plus the comics reported as on
 * the cloud. The nested enum maps integer status values to named constants, so a raw int is
 * converted with convertResultCodeIntToEnum before it is passed to setResultCode.
 */
package co.ralbedex.sdk.store.models;

import java.io.Serializable;
import java.util.ArrayList;

public class DownloadComicResult implements Serializable {

	private static final long serialVersionUID = 3847828400084567179L;

	private ArrayList<Comic> onCloudComics;

	private ResultCode resultCode;

	public ArrayList<Comic> getOnCloudComics() {
		return onCloudComics;
	}

	public void setOnCloudComics(ArrayList<Comic> onCloudComics) {
		this.onCloudComics = onCloudComics;
	}

	public ResultCode getResultCode() {
		return resultCode;
	}

	public void setResultCode(ResultCode resultCode) {
		this.resultCode = resultCode;
	}

	public enum ResultCode {

		/**
		 * Negative values are failure states and 1 is success; the values must stay distinct for
		 * the lookup below to be unambiguous.
		 */
		COMIC_NOT_AVAILABLE(-3), COMIC_NOT_FOUND(-2), COMIC_ALREADY_BOUGHT(-1), DOWNLOAD_OK(1);

		int resultCodeInt;

		private ResultCode(int resultCodeInt) {
			this.resultCodeInt = resultCodeInt;
		}

		public int getResultCodeInt() {
			return resultCodeInt;
		}

		/**
		 * Tests the input against each constant's value in turn; for example 0 or 2 match none and
		 * throw IllegalStateException instead of returning null.
		 */
		public static ResultCode convertResultCodeIntToEnum(int _resultCodeInt) {
			if (_resultCodeInt == COMIC_NOT_AVAILABLE.getResultCodeInt()) {
				return COMIC_NOT_AVAILABLE;
			} else if (_resultCodeInt == COMIC_NOT_FOUND.getResultCodeInt()) {
				return COMIC_NOT_FOUND;
			} else if (_resultCodeInt == COMIC_ALREADY_BOUGHT.getResultCodeInt()) {
				return COMIC_ALREADY_BOUGHT;
			} else if (_resultCodeInt == DOWNLOAD_OK.getResultCodeInt()) {
				return DOWNLOAD_OK;
			} else {
				throw new IllegalStateException(DownloadComicResult.class.getSimpleName() + " resultCode " + _resultCodeInt
						+ " is not supported!");
			}
		}
	}

}
