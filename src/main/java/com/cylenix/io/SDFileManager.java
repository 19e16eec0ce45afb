/*
 * Works with files under the external storage root, building paths by joining the root and a
 * relative path with "/". The File-based methods read and write UTF-8 text, copy a stream into a
 * file, or delete a file or a whole folder tree. Reading goes through FileManager.getBytes and
 * stream writing goes through copyStream.
 */
package com.cylenix.io;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Files on the external storage. Methods taking a String take a path relative to the external
 * storage root, e.g. "hero/zips"; methods taking a File use it as it is.
 */
public class SDFileManager extends FileManager {

  /**
   * The external storage root, with no trailing slash.
   */
  public static String getSDAbsolutePath() {
    return Environment.getExternalStorageDirectory().getAbsolutePath();
  }

  public static boolean existsFile(String relativePath) {
    // A relative path that starts with "/" gives a double slash, which File normalizes away.
    return new File(getSDAbsolutePath() + "/" + relativePath).exists();
  }

  /**
   * Creates the folder and any missing parent. Throws IOException when the folder is still
   * missing afterwards.
   */
  public static void mkDir(String relativePath) throws IOException {
    File dir = new File(getSDAbsolutePath() + "/" + relativePath);
    // mkdirs returns false when the folder already exists, so the isDirectory check keeps an
    // existing folder from throwing.
    if (!dir.mkdirs() && !dir.isDirectory()) {
      throw new IOException("Cannot create directory " + dir.getAbsolutePath());
    }
  }

  public static boolean delete(File file) {
    return file.delete();
  }

  /**
   * Deletes the folder with everything inside it. Returns false when something could not be
   * deleted, or the folder did not exist.
   */
  public static boolean deleteDirectory(File directory) {
    // listFiles returns null for a plain file or an unreadable folder; a plain file is then
    // removed by the final delete alone.
    File[] children = directory.listFiles();
    if (children != null) {
      for (File child : children) {
        if (child.isDirectory()) {
          // Results for the children are not collected, but any child left behind keeps the folder
          // non-empty, so the final delete then returns false.
          deleteDirectory(child);
        } else {
          child.delete();
        }
      }
    }
    return directory.delete();
  }

  /**
   * Reads the whole file as UTF-8 text, exactly as stored.
   */
  public static String read(File file) throws IOException {
    // getBytes is an instance method, hence the throwaway FileManager; getBytes also closes the
    // FileInputStream.
    byte[] bytes = new FileManager().getBytes(new FileInputStream(file));
    return new String(bytes, "UTF-8");
  }

  /**
   * Writes the text as UTF-8, appending it to the file's content when append is true.
   */
  public static void writeToSDFile(File file, String text, boolean append) throws IOException {
    // When append is false the file is truncated first; its folder must already exist, or
    // FileOutputStream throws FileNotFoundException.
    Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
    try {
      writer.write(text);
    } finally {
      writer.close();
    }
  }

  /**
   * Copies the stream into the file, replacing its content. The input stream is closed at the
   * end.
   */
  public static void writeToSDFile(InputStream inputStream, File file) throws IOException {
    try {
      FileOutputStream fileOutputStream = new FileOutputStream(file);
      try {
        copyStream(inputStream, fileOutputStream);
      } finally {
        fileOutputStream.close();
      }
    } finally {
      inputStream.close();
    }
  }

}
