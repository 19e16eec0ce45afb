// Stand-in for kobjects' Base64 (org.kobjects.base64, from kSOAP), which cannot be had here. It
// hands the work on to java.util.Base64.
package org.kobjects.base64;

public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	/**
	 * Line breaks and other characters outside the Base64 alphabet are skipped, so text read back
	 * with line separators still decodes.
	 */
	public static byte[] decode(String string) {
		return java.util.Base64.getMimeDecoder().decode(string);
	}
}
