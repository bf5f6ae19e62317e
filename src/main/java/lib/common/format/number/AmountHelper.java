/*
 * Parses amount text into a long.
 */
package lib.common.format.number;

/**
 * Amounts as the member system sends them (decimal text).
 */
public class AmountHelper {

    /** The amount as a whole number; empty or unreadable text is 0. */
    public static long toAmount(String amount) {
        try {
            // longValue drops the fraction toward zero, so "12.9" gives 12 and "-3.7" gives -3.
            // Null text fails at trim and gives 0.
            return new java.math.BigDecimal(amount.trim()).longValue();
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }
}
