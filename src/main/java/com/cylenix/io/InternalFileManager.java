/*
 * Reads, writes, checks and deletes files in app-private internal storage by file name, using the
 * Context's file APIs. The inherited getBytes can turn the stream from getFileInputStream into a
 * byte array.
 */
package com.cylenix.io;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files kept in the app's private internal storage (context.getFilesDir()). Every method takes a
 * plain file name, without folders.
 */
public class InternalFileManager extends FileManager {

  private Context context;

  public InternalFileManager(Context context) {
    this.context = context;
  }

  public boolean existsFile(String filename) {
    // getFileStreamPath resolves the name inside the same folder that openFileOutput writes to, so
    // this check sees the files createFile makes.
    return context.getFileStreamPath(filename).exists();
  }

  /**
   * Writes the bytes to the file, replacing any earlier content.
   */
  public void createFile(String filename, byte[] content) throws IOException {
    // MODE_PRIVATE truncates the file, and closing in finally releases it even when write throws.
    FileOutputStream fileOutputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
    try {
      fileOutputStream.write(content);
    } finally {
      fileOutputStream.close();
    }
  }

  /**
   * Throws FileNotFoundException when the file does not exist.
   */
  public FileInputStream getFileInputStream(String filename) throws FileNotFoundException {
    return context.openFileInput(filename);
  }

  /**
   * Gives the File for the name inside the internal files folder. The file itself is not checked,
   * so it may not exist yet.
   */
  public File getFile(String filename) throws FileNotFoundException {
    return new File(context.getFilesDir(), filename);
  }

  /**
   * Throws FileNotFoundException when there is no such file to delete.
   */
  public void delete(String filename) throws FileNotFoundException {
    // A missing file is reported here by an exception, not by a return value.
    if (!existsFile(filename)) {
      throw new FileNotFoundException(filename + " not found in internal storage");
    }
    context.deleteFile(filename);
  }

}
