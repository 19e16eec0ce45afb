/*
 * Configures log4j to write to a size-limited rolling file under external storage. initialize
 * resolves the file and creates its folder. It then attaches an appender to the root logger, sets
 * the root level, and finally records the change in a static flag guarded by the class lock.
 */
package com.cylenix.logging;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

/**
 * Sends log4j's output to a rolling log file. Once initialized, every log4j Logger of the process
 * writes there.
 */
public class LoggerManager {

  /**
   * Where the log file lives. SD_FILE: relative to the external storage root.
   */
  public static enum LoggingFileDestination {
    SD_FILE;
  }

  /**
   * Each line holds a timestamp to the millisecond, the level padded to five characters, the
   * thread, the logger name and the message, then a line separator.
   */
  private static final String LOG_PATTERN = "%d{yyyy-MM-dd HH:mm:ss.SSS} %-5p [%t] %c - %m%n";

  private static final String MAX_LOG_FILE_SIZE = "1MB";

  private static final int MAX_LOG_BACKUP_FILES = 2;

  /**
   * Written and read only inside synchronized static methods, so every thread sees the same value.
   */
  private static boolean initialized = false;

  public static synchronized boolean isInitialized() {
    return initialized;
  }

  /**
   * Adds a rolling file appender to the root logger and sets its level. For SD_FILE and
   * "hero/logs/vb.log" the file is <external storage>/hero/logs/vb.log; missing folders are
   * created. The file grows to 1MB, then rolls over keeping two older files.
   */
  public static synchronized void initialize(Context context, LoggingFileDestination loggingFileDestination,
      String relativeLogFilePath, Level level) throws IOException {
    File logFile;
    // Every destination resolves against the external storage root, including any destination
    // added later without a case of its own.
    switch (loggingFileDestination) {
      case SD_FILE:
      default:
        logFile = new File(Environment.getExternalStorageDirectory(), relativeLogFilePath);
        break;
    }

    File logDir = logFile.getParentFile();
    // mkdirs runs only when the parent is not already a folder, so an existing folder never causes
    // an exception.
    if (logDir != null && !logDir.isDirectory() && !logDir.mkdirs()) {
      throw new IOException("Cannot create log directory " + logDir.getAbsolutePath());
    }

    RollingFileAppender rollingFileAppender = new RollingFileAppender(new PatternLayout(LOG_PATTERN),
        logFile.getAbsolutePath(), true);
    rollingFileAppender.setMaxFileSize(MAX_LOG_FILE_SIZE);
    rollingFileAppender.setMaxBackupIndex(MAX_LOG_BACKUP_FILES);

    Logger rootLogger = Logger.getRootLogger();
    // Each call attaches one more appender, so calling initialize twice for the same file writes
    // every line twice.
    rootLogger.addAppender(rollingFileAppender);
    rootLogger.setLevel(level);

    initialized = true;
  }

}
