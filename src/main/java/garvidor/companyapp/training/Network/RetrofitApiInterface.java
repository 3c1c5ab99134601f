package garvidor.companyapp.training.Network;

/**
 * The API endpoints (Retrofit 2). The first commit's screens only hand this interface to their
 * presenters; each presenter's requests are declared here beside it.
 */
public interface RetrofitApiInterface {
}
