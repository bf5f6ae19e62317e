/*
 * Immutable holder that InvoiceQrParser fills once. It keeps every part as text, so month and day
 * keep their leading zeros ("05"), and nothing is checked again here.
 */
package core.common.util.model.invoice;

/**
 * The parts of a Taiwan e-invoice's left QR code: the invoice number, its date (Gregorian year,
 * two-digit month and day, as text) and the four-digit random code.
 */
public class InvoiceQrData {

    private final String invoiceNumber;
    private final String year;
    private final String month;
    private final String day;
    private final String randomCode;

    /**
     * Values are stored as given; the parser passes a year already converted from the ROC calendar
     * by adding 1911.
     */
    public InvoiceQrData(String invoiceNumber, String year, String month, String day, String randomCode) {
        this.invoiceNumber = invoiceNumber;
        this.year = year;
        this.month = month;
        this.day = day;
        this.randomCode = randomCode;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getRandomCode() {
        return randomCode;
    }
}
