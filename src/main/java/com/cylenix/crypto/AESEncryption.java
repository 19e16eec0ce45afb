package com.cylenix.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption in CBC mode with PKCS5 padding. The encrypted bytes are the 16-byte random IV
 * followed by the ciphertext, so the same key is all decrypt needs.
 */
public class AESEncryption {

  private static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding";

  private static final int IV_LENGTH = 16;

  /**
   * Derives the key bytes from the seed: the first keySizeBits / 8 bytes of the SHA-256 digest of
   * its UTF-8 bytes. The same seed always gives the same key. keySizeBits is 128, 192 or 256.
   */
  public static byte[] generateBytesKey(String seed, int keySizeBits) throws GeneralSecurityException {
    MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
    byte[] digest = messageDigest.digest(seed.getBytes(StandardCharsets.UTF_8));
    return Arrays.copyOf(digest, keySizeBits / 8);
  }

  public static byte[] encrypt(byte[] keyBytes, byte[] clearBytes) throws GeneralSecurityException {
    byte[] iv = new byte[IV_LENGTH];
    new SecureRandom().nextBytes(iv);

    Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
    byte[] cipherBytes = cipher.doFinal(clearBytes);

    byte[] result = new byte[IV_LENGTH + cipherBytes.length];
    System.arraycopy(iv, 0, result, 0, IV_LENGTH);
    System.arraycopy(cipherBytes, 0, result, IV_LENGTH, cipherBytes.length);
    return result;
  }

  /**
   * Reverses encrypt: reads the IV from the first 16 bytes and decrypts the rest.
   */
  public static byte[] decrypt(byte[] keyBytes, byte[] encryptedBytes) throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"),
        new IvParameterSpec(encryptedBytes, 0, IV_LENGTH));
    return cipher.doFinal(encryptedBytes, IV_LENGTH, encryptedBytes.length - IV_LENGTH);
  }

}
