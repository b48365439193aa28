/*
 * Stand-in for the Paystack Android SDK (co.paystack.android.model, not served here): a payment
 * card with the checks PaymentPortalFragment calls, done for real: the number must be 12 to 19
 * digits and pass the Luhn check, the expiry month must be 1-12 and the expiry month not in the
 * past (a two-digit year means 20YY), and the CVC must be 3 or 4 digits.
 */
package co.paystack.android.model;

import java.util.Calendar;

public class Card {
    private final String number;
    private final Integer expiryMonth;
    private final Integer expiryYear;
    private final String cvc;

    public Card(String number, Integer expiryMonth, Integer expiryYear, String cvc) {
        this.number = number;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.cvc = cvc;
    }

    public boolean validNumber() {
        if (number == null) return false;
        String digits = number.replaceAll("[\\s-]", "");
        if (!digits.matches("[0-9]{12,19}")) return false;
        int sum = 0;
        boolean doubleIt = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    public boolean validExpiryDate() {
        if (expiryMonth == null || expiryYear == null) return false;
        int month = expiryMonth;
        int year = expiryYear < 100 ? 2000 + expiryYear : expiryYear;
        if (month < 1 || month > 12) return false;
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        return year > thisYear || (year == thisYear && month >= thisMonth);
    }

    public boolean validCVC() {
        return cvc != null && cvc.trim().matches("[0-9]{3,4}");
    }
}
