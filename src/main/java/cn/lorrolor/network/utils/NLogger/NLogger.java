/*
 * Formats printf-style messages and writes them to the Android log at info or error level, under a
 * caller-given tag or a default one.
 */
package cn.lorrolor.network.utils.NLogger;

import android.util.Log;

/**
 * 日志工具: NLogger.t(tag).i(format, args) 或 NLogger.i(format, args)
 */
public class NLogger {

    private static final String DEFAULT_TAG = "NLogger";

    public static Printer t(String tag) {
        return new Printer(tag);
    }

    public static void i(String message, Object... args) {
        new Printer(DEFAULT_TAG).i(message, args);
    }

    public static void e(String message, Object... args) {
        new Printer(DEFAULT_TAG).e(message, args);
    }

    public static class Printer {
        private final String tag;

        Printer(String tag) {
            // A null tag falls back to the default tag, so Log never receives null.
            this.tag = tag == null ? DEFAULT_TAG : tag;
        }

        public void i(String message, Object... args) {
            Log.i(tag, format(message, args));
        }

        public void e(String message, Object... args) {
            Log.e(tag, format(message, args));
        }

        private static String format(String message, Object... args) {
            if (message == null) {
                return "null";
            }
            // Without arguments the message is logged verbatim, so a literal % needs no escaping.
            if (args == null || args.length == 0) {
                return message;
            }
            // If the format string and the arguments don't match, the arguments are appended after
            // spaces instead. Example: format("id=%d", "abc") yields "id=%d abc".
            try {
                return String.format(message, args);
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder(message);
                for (Object arg : args) {
                    sb.append(' ').append(arg);
                }
                return sb.toString();
            }
        }
    }
}
