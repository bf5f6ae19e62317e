/*
 * Converts number text from a server to an int and never throws.
 */
package lib.core.util.number;

/**
 * Number parsing for values the servers send as text.
 */
public class NumberUtils {

    /** The whole part of the number, e.g. "120.5" gives 120; 0 when the text is no number. */
    public static int toInt(String text) {
        try {
            // The cast truncates toward zero, so "-2.7" gives -2.
            return (int) Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            // A null text fails at trim() and also lands here.
            return 0;
        }
    }
}
