/*
 * Stand-in for the Paystack Android SDK (co.paystack.android, not served here): holds the
 * TransactionCallback interface with exactly the three methods PaymentPortalFragment overrides.
 */
package co.paystack.android;

public final class Paystack {

    private Paystack() {
    }

    public interface TransactionCallback {
        void onSuccess(Transaction transaction);

        void beforeValidate(Transaction transaction);

        void onError(Throwable error, Transaction transaction);
    }
}
