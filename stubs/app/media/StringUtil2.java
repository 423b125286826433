/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtil2 {
    private StringUtil2() {
    }

    /** Puts args[n] for each {n} in the format (apostrophes stay as they are). */
    public static String format(String format, Object... args) {
        Matcher slot = Pattern.compile("\\{(\\d+)}").matcher(format);
        StringBuffer text = new StringBuffer();
        while (slot.find()) {
            int index = Integer.parseInt(slot.group(1));
            String value = index < args.length ? String.valueOf(args[index]) : slot.group();
            slot.appendReplacement(text, Matcher.quoteReplacement(value));
        }
        slot.appendTail(text);
        return text.toString();
    }

    public static String formatTwo(String format, Object first, Object second) {
        return format(format, first, second);
    }

    public static String concat(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        return text.toString();
    }

    public static String join(String separator, String[] parts) {
        return String.join(separator, parts);
    }

    public static boolean isEqual(String value, String other, StringComparison comparison) {
        if (value == null || other == null) {
            return value == other;
        }
        return comparison == StringComparison.OrdinalIgnoreCase ? value.equalsIgnoreCase(other) : value.equals(other);
    }
    public static boolean isNullOrEmpty(String text) { return text == null || text.isEmpty(); }
    /** The pieces between any of the separators (the whole text without one). */
    public static String[] split(String text, char[] separators) {
        java.util.ArrayList<String> pieces = new java.util.ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (new String(separators).indexOf(text.charAt(i)) >= 0) {
                pieces.add(text.substring(start, i));
                start = i + 1;
            }
        }
        pieces.add(text.substring(start));
        return pieces.toArray(new String[0]);
    }
    /** The text without the given characters at either end. */
    public static String trimChars(String text, char[] chars) {
        String set = new String(chars);
        int start = 0;
        int end = text.length();
        while (start < end && set.indexOf(text.charAt(start)) >= 0) start++;
        while (end > start && set.indexOf(text.charAt(end - 1)) >= 0) end--;
        return text.substring(start, end);
    }
    public static Object concatAll(String[] texts) { return null; }
    public static boolean startsWith(String text, String prefix, CompareMode compareMode) { return text.startsWith(prefix); }
    public static int indexOf(String text, String part, CompareMode compareMode) { return text.indexOf(part); }

    public static String formatPair(String format, Object first, Object second) {
        return format(format, first, second);
    }

    public static String formatMessage(String format, Object value) {
        return format(format, value);
    }
}
