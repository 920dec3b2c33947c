package util;

import android.widget.TextView;

/**
 * The app's string-building helpers.
 */
public final class StringUtils {

    /** Appends prefix and the display time of ms to builder and shows the result in textView. */
    public static void showTime(long ms, StringBuilder builder, String prefix, TextView textView) {
        // The builder is appended to, not cleared, so any earlier content shows before prefix.
        builder.append(prefix).append(AppUtils.formatTime(ms));
        textView.setText(builder.toString());
    }

    /** Appends the four parts to builder in order. */
    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        // A null part is appended as "null".
        builder.append(first).append(second).append(third).append(fourth);
    }
}
