package co.ralbedex.sdk.download.encryption;

import android.content.Context;

import com.cylenix.crypto.AESEncryption;
import com.cylenix.io.InternalFileManager;
import com.cylenix.io.SDFileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.kobjects.base64.Base64;

/**
 * Encrypts manifest files on external storage with an AES key kept in internal storage. The
 * ciphertext is stored as Base64 text.
 */
public class MFE {

	private static final String seedKey = "YOUR_SEED_KEY";

	private static final String manifest_file_generated_aes_key_filename = "mfe_gen_aes.key";

	private static byte[] manifest_file_generated_aes_key_bytes_cache;

	/**
	 * Generates a random 128-bit key, to which the seed only adds entropy, and writes it only if
	 * no key file exists. An existing key is never overwritten, so manifests encrypted earlier stay
	 * readable.
	 */
	public static void generateAESKeyIfNotExists(Context context)
			throws Exception {
		byte[] generateBytesKey = AESEncryption
				.generateBytesKey(MFE.seedKey, 128);
		InternalFileManager internalFileManager = new InternalFileManager(
				context);
		boolean existsFile = internalFileManager
				.existsFile(manifest_file_generated_aes_key_filename);
		if (!existsFile) {
			internalFileManager.createFile(
					manifest_file_generated_aes_key_filename, generateBytesKey);
		}
	}// end method

	/**
	 * Reads the key file once and caches it for the life of the process. Throws
	 * AESEncryptionFileKeyNotFoundException if generateAESKeyIfNotExists has not run first.
	 */
	public static byte[] getGeneratedAESKeyBytes(Context context)
			throws IOException {
		byte[] bytes = null;
		if (manifest_file_generated_aes_key_bytes_cache == null) {
			InternalFileManager internalFileManager = new InternalFileManager(
					context);
			boolean existsFile = internalFileManager
					.existsFile(manifest_file_generated_aes_key_filename);
			if (existsFile) {
				FileInputStream fileInputStream = internalFileManager
						.getFileInputStream(manifest_file_generated_aes_key_filename);
				bytes = internalFileManager.getBytes(fileInputStream);
				manifest_file_generated_aes_key_bytes_cache = bytes;
			} else {
				throw new AESEncryptionFileKeyNotFoundException();
			}// end if else file existance
		} else {
			bytes = manifest_file_generated_aes_key_bytes_cache;
		}
		return bytes;
	}// end method

	/**
	 * Replaces the manifest content in place with Base64 ciphertext. The file is deleted before
	 * the new text is written.
	 */
	public static void encryptManifest(Context context, File manifestFile)
			throws Exception {
		try {
			String clearText = SDFileManager.read(manifestFile);

			// For encryption and decryption you need to use the same key.
			byte[] keyBytes = getGeneratedAESKeyBytes(context);

			// Encrypt the clear text.
			byte[] encodedBytesAES = AESEncryption.encrypt(keyBytes,
					clearText.getBytes("UTF-8"));

			String encryptedAES = new String(Base64.encode(encodedBytesAES));

			// first delete the manifest file, then write the content to the
			// same file as the encrypted text
			SDFileManager.delete(manifestFile);

			encryptedAES = new String(encryptedAES.getBytes("UTF-8"), "UTF-8");

			SDFileManager.writeToSDFile(manifestFile, encryptedAES, false);
		} catch (Exception e) {
			throw e;
		}
	}// end method

	/**
	 * Reverses encryptManifest using the same stored key and returns the UTF-8 clear text.
	 */
	public static String getDecryptedManifestContent(Context context,
			File manifestFile) throws Exception {
		try {
			// Get the cyphertext.
			String encryptedBase64Text = SDFileManager.read(manifestFile);
			byte[] decodeBase64EncrAES = Base64.decode(encryptedBase64Text);
			
			// For encryption and decryption you need to use the same key.
			byte[] keyBytes = getGeneratedAESKeyBytes(context);

			// Decrypt the cyphertext.
			byte[] decodedDecryptedAESBytes = AESEncryption.decrypt(keyBytes,
					decodeBase64EncrAES);

			// The decrypted cyphertext converted to clear text.
			String cleartext = new String(decodedDecryptedAESBytes, "UTF-8");
			return cleartext;
		} catch (Exception e) {
			throw e;
		}
	}// end method

}// end class
