package garvidor.companyapp.training.Srtuctures;

/** Told by a presenter when the API rejects the session token (HTTP 401). */
public interface UnauthorizedView {

    /**
     * Called on the main thread, after the wait has been removed, because NetModule posts answers
     * to the main looper.
     */
    void SetLogOut();
}
