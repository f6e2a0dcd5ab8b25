package app.zalletix.remote;

/**
 * The shop server's endpoints as NetFactory.SERVICE_API_2 answers them: the whole envelope.
 */
public interface ApiService2 {
}
