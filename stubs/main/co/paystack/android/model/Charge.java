/*
 * Stand-in for the Paystack Android SDK (co.paystack.android.model, not served here): a charge
 * with the card, email and amount (in the currency's smallest unit) that PaymentPortalFragment
 * sets.
 */
package co.paystack.android.model;

public class Charge {
    private Card card;
    private String email;
    private int amount;

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
