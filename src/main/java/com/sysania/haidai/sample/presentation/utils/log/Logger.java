/*
 * Static tag-based logging facade over SLF4J backed by logback. configureLogback must run first.
 * It replaces the logback configuration with a timestamped file appender, adds a logcat appender
 * in debug builds and sets the root level. Until then the level methods go to whatever logback
 * setup already exists, and s() only warns. Loggers are cached per tag, and s() writes at a custom
 * statistics level straight to the root appenders.
 */
package com.sysania.haidai.sample.presentation.utils.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.spi.LoggingEvent;
import ch.qos.logback.core.FileAppender;

import com.sysania.haidai.BuildConfig;
import com.sysania.haidai.sample.presentation.utils.DeviceUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.LoggerFactory;

public class Logger {
    private static ch.qos.logback.classic.Logger root;
    /**
     * Read from BuildConfig once, and it decides the log location, whether logcat output is added
     * and the root level.
     */
    private static boolean DEBUG = BuildConfig.DEBUG;
    private static final String SDCARD_LOG_PATH = "/%packagename%/log/files/";
    private static final String CICI_LOG_TAG_PREFIX = "cici.";
    private static final String TAG = "Logger";
    private static final ConcurrentHashMap<String, org.slf4j.Logger> LOG_MAP = new ConcurrentHashMap<>();

    /**
     * Starts as INFO and becomes the custom level only if initStatisticLevel succeeds.
     */
    public static Level statisticsLevel = Level.INFO;

    private Logger() {
    }

    /**
     * Debug builds with external storage use a package-named folder on external storage; package
     * com.example.app, for example, gives the external root plus /com.example.app/log/files/.
     * Every other case uses the logs folder under the app's internal files directory, and missing
     * directories are created before returning.
     */
    public static String getLogPath(Context context) {
        String logPath = null;
        if (DEBUG) {
            if (DeviceUtils.isExternalStorageAvailable()) {
                logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + SDCARD_LOG_PATH.replaceFirst("%packagename%", context.getPackageName());
            } else {
                logPath = new File(context.getFilesDir().getPath(), "logs").getAbsolutePath();
            }
        } else {
            logPath = new File(context.getFilesDir().getPath(), "logs").getAbsolutePath();
        }

        File logFile = new File(logPath);
        if (!logFile.exists()) {
            logFile.mkdirs();
        }
        return logPath;
    }

    private static void initStatisticLevel() {
        try {
            // logback's Level has no public constructor, so reflection builds one with value
            // 21000, which sits between INFO (20000) and WARN (30000) and so passes an INFO
            // threshold. If reflection fails, the error goes to logcat and statisticsLevel keeps
            // its current value.
            Constructor<Level> constructor = Level.class.getDeclaredConstructor(int.class, String.class);
            constructor.setAccessible(true);
            statisticsLevel = constructor.newInstance(21000, "Statistics");
        } catch (Exception e) {
            Log.e(TAG, "initStatisticLevel", e);
        }
    }

    public static void configureLogback(Context context) {
        // Without external storage nothing is configured and root stays null, so s() only warns.
        if (!DeviceUtils.isExternalStorageAvailable()) {
            return;
        }
        initStatisticLevel();

        String logPath = getLogPath(context);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yy_MM_dd_HH_mm_ss", Locale.US);
        String date = simpleDateFormat.format(new Date());
        // Each configuration gets its own file named after the current time to the second, and
        // because setAppend(true) is set, a second call within the same second continues that
        // file.
        File logFile = new File(logPath, date + ".log");

        LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
        // Clears any existing appenders and levels in the shared context, so repeated calls do not
        // stack appenders.
        lc.reset();

        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setContext(lc);
        encoder.setPattern("%d{\"yy-MM-dd HH:mm:ss,SSS\"} [%thread] %level %logger{36} %msg%n");
        // Each component gets the context and is started before use, since an unstarted encoder or
        // appender writes nothing.
        encoder.start();

        FileAppender<ILoggingEvent> fileAppender = new FileAppender<>();
        fileAppender.setContext(lc);
        fileAppender.setFile(logFile.getAbsolutePath());
        fileAppender.setAppend(true);
        fileAppender.setEncoder(encoder);
        fileAppender.start();

        PatternLayoutEncoder logcatTagPattern = new PatternLayoutEncoder();
        logcatTagPattern.setContext(lc);
        logcatTagPattern.setPattern("[%thread] %msg%n");
        logcatTagPattern.start();

        CiciLogcatAppender logcatAppender = null;
        if (DEBUG) {
            logcatAppender = new CiciLogcatAppender();
            logcatAppender.setContext(lc);
            logcatAppender.setEncoder(logcatTagPattern);
            logcatAppender.start();
        }

        root = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME);
        root.addAppender(fileAppender);

        if (logcatAppender != null) {
            root.addAppender(logcatAppender);
        }

        // Release builds drop d and v calls because root then passes only INFO and above.
        if (DEBUG) {
            root.setLevel(Level.DEBUG);
        } else {
            root.setLevel(Level.INFO);
        }
    }

    /**
     * The check and put are not atomic, but LoggerFactory returns the same logger for a given
     * name, so a racing duplicate put stores the same value.
     */
    private static org.slf4j.Logger getLogger(String tag) {
        org.slf4j.Logger logger = LOG_MAP.get(tag);
        if (logger == null) {
            logger = LoggerFactory.getLogger(tag);
            LOG_MAP.put(tag, logger);
        }
        return logger;
    }

    public static void d(String tag, String message) {
        getLogger(tag).debug(message);
    }

    /**
     * callAppenders hands the event straight to the root appenders without a level check, so
     * statistics messages are written whatever root's level is. The tag serves as both the caller
     * class name and the logger name, and the cast holds because logback is the SLF4J backend.
     */
    public static void s(String tag, String message) {
        if (root == null) {
            Log.w(TAG, "root has not been initialed");
        } else {
            root.callAppenders(new LoggingEvent(tag
                    , (ch.qos.logback.classic.Logger) getLogger(tag)
                    , Logger.statisticsLevel, message
                    , null, null));
        }
    }

    /**
     * Verbose has no separate level here and is logged as debug.
     */
    public static void v(String tag, String message) {
        d(tag, message);
    }

    public static void e(String tag, String message) {
        getLogger(tag).error(message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        getLogger(tag).error(message, throwable);
    }

    public static void i(String tag, String message) {
        getLogger(tag).info(message);
    }

    public static void w(String tag, String message) {
        getLogger(tag).warn(message);
    }

    public static void w(String tag, String message, Throwable throwable) {
        getLogger(tag).warn(message, throwable);
    }

    private static class CiciLogcatAppender extends LogcatAppender {
        @Override
        protected String getTag(ILoggingEvent event) {
            // Logcat tags lose the "cici." prefix, so a logger named cici.Pay logs under tag Pay,
            // and other names pass through unchanged.
            String tag = super.getTag(event);
            if (tag.startsWith(CICI_LOG_TAG_PREFIX)) {
                tag = tag.substring(CICI_LOG_TAG_PREFIX.length());
            }
            return tag;
        }
    }
}
