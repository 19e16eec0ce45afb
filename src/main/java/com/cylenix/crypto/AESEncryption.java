/*
 * Encrypts and decrypts byte arrays with AES-CBC. Each message is a fresh random IV followed by
 * the ciphertext, so decrypt recovers the IV from the message itself. Keys are plain byte arrays,
 * either from generateBytesKey or supplied by the caller, and encrypt and decrypt must be given
 * the same key bytes.
 */
package com.cylenix.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption in CBC mode with PKCS5 padding. The encrypted bytes are the 16-byte random IV
 * followed by the ciphertext, so the same key is all decrypt needs.
 */
public class AESEncryption {

  private static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding";

  /**
   * Equal to the AES block size, which is the IV length CBC requires.
   */
  private static final int IV_LENGTH = 16;

  /**
   * Generates a random AES key of keySizeBits (128, 192 or 256). The seed's UTF-8 bytes only add to
   * the generator's own entropy, so each call gives a new key.
   */
  public static byte[] generateBytesKey(String seed, int keySizeBits) throws GeneralSecurityException {
    SecureRandom secureRandom = new SecureRandom();
    secureRandom.setSeed(seed.getBytes(StandardCharsets.UTF_8));
    KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
    keyGenerator.init(keySizeBits, secureRandom);
    return keyGenerator.generateKey().getEncoded();
  }

  public static byte[] encrypt(byte[] keyBytes, byte[] clearBytes) throws GeneralSecurityException {
    // A new IV on every call makes two encryptions of the same clear bytes differ.
    byte[] iv = new byte[IV_LENGTH];
    new SecureRandom().nextBytes(iv);

    Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
    byte[] cipherBytes = cipher.doFinal(clearBytes);

    // PKCS5 pads the ciphertext to the next multiple of 16, so 20 clear bytes give 32 cipher bytes
    // and 48 bytes in all with the IV; 16 clear bytes also give 32, because a full block of
    // padding is added.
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
    // The last argument is the ciphertext length after the IV; with a wrong key the padding check
    // usually fails with a GeneralSecurityException.
    return cipher.doFinal(encryptedBytes, IV_LENGTH, encryptedBytes.length - IV_LENGTH);
  }

}
