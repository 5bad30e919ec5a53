package app.theme;

import android.util.Log;

public class Logger {

    /**
     * Writes one debug line to Android's log. A null message, such as a missing exception
     * message, is written as "null".
     */
    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
