/*
 * An IOException with one fixed message, thrown when the AES key file is missing.
 */
package co.ralbedex.sdk.download.encryption;

import java.io.IOException;

public class AESEncryptionFileKeyNotFoundException extends IOException{

	@Override
	public String getMessage() {
		return "AESEncryption file key not found";
	}
	
}
