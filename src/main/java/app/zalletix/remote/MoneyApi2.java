package app.zalletix.remote;

/**
 * Endpoints of balance, recharge, commission, withdrawal and invoices, as NetFactory.SERVICE_API_2 answers them: the whole envelope.
 */
public interface MoneyApi2 {
}
