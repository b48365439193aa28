/*
 * Stand-in for the Paystack Android SDK (co.paystack.android, not served here): the transaction
 * handed to Paystack.TransactionCallback. PaymentPortalFragment reads none of its members, so it
 * has none.
 */
package co.paystack.android;

public class Transaction {
}
