/*
 * Stand-in for the Paystack Android SDK (co.paystack.android, not served here): the entry point
 * PaymentPortalFragment calls. This is a billing service and it is not rebuilt: chargeCard never
 * takes a payment. Every charge answers unpaid, through onError with a "payment not completed"
 * error.
 *
 * The one switch is chargesPaid (default false, unpaid). Only code among the tests may set it to
 * true, to have chargeCard answer onSuccess instead; no code in src/main sets it.
 */
package co.paystack.android;

import android.app.Activity;
import android.content.Context;

import co.paystack.android.model.Charge;

public final class PaystackSdk {

    /** Test switch: false (unpaid) unless a test sets it. Never set by app code. */
    public static volatile boolean chargesPaid = false;

    private static Context applicationContext;

    private PaystackSdk() {
    }

    public static void initialize(Context context) {
        applicationContext = context == null ? null : context.getApplicationContext();
    }

    public static void chargeCard(Activity activity, Charge charge, Paystack.TransactionCallback transactionCallback) {
        Transaction transaction = new Transaction();
        if (chargesPaid) {
            transactionCallback.onSuccess(transaction);
        } else {
            transactionCallback.onError(
                    new PaymentNotCompletedException("Payment not completed: the card was not charged."),
                    transaction);
        }
    }

    /** The error every unpaid charge reports. */
    public static final class PaymentNotCompletedException extends RuntimeException {
        public PaymentNotCompletedException(String message) {
            super(message);
        }
    }
}
