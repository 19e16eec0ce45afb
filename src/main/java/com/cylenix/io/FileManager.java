/*
 * Copies an InputStream through a fixed 8192-byte buffer, either into another stream or into a
 * byte array held in memory.
 */
package com.cylenix.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers shared by the internal and the SD file managers.
 */
public class FileManager {

  private static final int BUFFER_SIZE = 8192;

  /**
   * Reads the stream to its end and returns every byte read. The stream is closed afterwards,
   * also when reading fails.
   */
  public byte[] getBytes(InputStream inputStream) throws IOException {
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    try {
      copyStream(inputStream, byteArrayOutputStream);
    } finally {
      // Closing in finally releases the source even when copyStream throws, so callers hand
      // ownership of the stream to this method.
      inputStream.close();
    }
    return byteArrayOutputStream.toByteArray();
  }

  /**
   * Copies the whole input into the output. Neither stream is closed here.
   */
  protected static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
    byte[] buffer = new byte[BUFFER_SIZE];
    int readBytes;
    // Only readBytes bytes are written, because a read may fill just part of the buffer; -1 marks
    // the end of the stream.
    while ((readBytes = inputStream.read(buffer)) != -1) {
      outputStream.write(buffer, 0, readBytes);
    }
  }

}
