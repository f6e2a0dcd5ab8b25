/*
 * Read-only holder of a single balance value, kept as text.
 */
package app.zalletix.entity.resulte;

public class BalanceResultEntity {
    private String balance;

    public String getBalance() {
        return balance;
    }
}
