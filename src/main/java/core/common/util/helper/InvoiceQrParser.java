/*
 * Turns the text scanned from an e-invoice QR code into an InvoiceQrData, or into null when the
 * text does not start with the expected layout or its month or day is out of range.
 */
package core.common.util.helper;

import core.common.util.model.invoice.InvoiceQrData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the left QR code of a Taiwan e-invoice. It begins with the 10-character invoice number
 * (two letters, eight digits), then the invoice date in the ROC calendar as yyyMMdd (year + 1911
 * is the Gregorian year), then the 4-digit random code; the rest (amounts, tax ids, the
 * encrypted check) is not needed here.
 */
public final class InvoiceQrParser {

    /**
     * The pattern is anchored only at the start, so everything after the random code is ignored;
     * its groups are the number, year, month, day and random code.
     */
    private static final Pattern LEFT_CODE = Pattern.compile("^([A-Z]{2}\\d{8})(\\d{3})(\\d{2})(\\d{2})(\\d{4})");

    private InvoiceQrParser() {
    }

    /** The invoice the text describes, or null when it is not an e-invoice's left QR code. */
    public static InvoiceQrData parse(String text) {
        if (text == null) {
            return null;
        }
        // Trimming first lets text with leading whitespace still pass the ^ anchor.
        Matcher m = LEFT_CODE.matcher(text.trim());
        if (!m.find()) {
            return null;
        }
        int month = Integer.parseInt(m.group(3));
        int day = Integer.parseInt(m.group(4));
        // For example, an otherwise matching text with month "13" returns null. Month and day are
        // passed on as their two-digit text, such as "05", not as the parsed ints.
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return null;
        }
        String year = String.valueOf(Integer.parseInt(m.group(2)) + 1911);
        return new InvoiceQrData(m.group(1), year, m.group(3), m.group(4), m.group(5));
    }
}
