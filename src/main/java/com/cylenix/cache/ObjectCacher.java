/*
 * Keeps one Serializable value per file name in app-private storage using Java serialization, and
 * reads it back with an unchecked cast to T. The static helpers check for or delete the same file
 * name without needing an instance. A caller either calls existsCache before loadObject or catches
 * the FileNotFoundException.
 */
package com.cylenix.cache;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Saves a Serializable object to a file in the app's internal storage with Java serialization,
 * and loads it back.
 */
public class ObjectCacher<T extends Serializable> {

  /**
   * Used only for access to private file storage; the instance holds no other state.
   */
  private Context context;

  public ObjectCacher(Context context) {
    this.context = context;
  }

  /**
   * Writes the object to the file, replacing what the file held before.
   */
  public void cacheObject(T object, String filename) throws IOException {
    // MODE_PRIVATE truncates any earlier file, and closing in finally flushes the buffered bytes
    // and releases the file even when writeObject throws.
    ObjectOutputStream objectOutputStream = new ObjectOutputStream(context.openFileOutput(filename, Context.MODE_PRIVATE));
    try {
      objectOutputStream.writeObject(object);
    } finally {
      objectOutputStream.close();
    }
  }

  /**
   * Reads back the object saved by cacheObject. Throws FileNotFoundException when nothing was
   * saved under that name.
   */
  @SuppressWarnings("unchecked")
  public T loadObject(String filename) throws IOException, ClassNotFoundException {
    ObjectInputStream objectInputStream = new ObjectInputStream(context.openFileInput(filename));
    try {
      // The cast is not checked here, so a file holding another type fails only later, where the
      // caller uses the result as T.
      return (T) objectInputStream.readObject();
    } finally {
      objectInputStream.close();
    }
  }

  public static boolean existsCache(Context context, String filename) {
    return context.getFileStreamPath(filename).exists();
  }

  /**
   * Deletes the cache file. Returns false when there was none.
   */
  public static boolean cleanCache(Context context, String filename) {
    return context.deleteFile(filename);
  }

}
