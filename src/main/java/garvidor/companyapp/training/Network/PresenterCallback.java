package garvidor.companyapp.training.Network;

import garvidor.companyapp.training.Srtuctures.UnauthorizedView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * How a presenter routes an answer: the wait ends first; then a 401 goes to
 * UnauthorizedView.SetLogOut(), a successful answer to answer(body), any other answer to
 * serverFailure(body, null when there is none) and no answer at all to failure(message).
 */
public abstract class PresenterCallback<T> implements Callback<T> {
    private final UnauthorizedView unauthorizedView;

    public PresenterCallback(UnauthorizedView unauthorizedView) {
        this.unauthorizedView = unauthorizedView;
    }

    public abstract void removeWait();

    public abstract void answer(T body);

    public abstract void serverFailure(T body);

    public abstract void failure(String message);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        removeWait();
        // 401 is checked before success, so a rejected token always goes to SetLogOut and none of
        // the other three methods is called.
        if (response.code() == 401) {
            unauthorizedView.SetLogOut();
        } else if (response.isSuccessful() && response.body() != null) {
            answer(response.body());
        } else {
            // Null here whenever the answer is unsuccessful, because Retrofit keeps no parsed body
            // for it.
            serverFailure(response.body());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Covers network errors, timeouts and bodies the converter could not parse. The message
        // can be null.
        removeWait();
        failure(t.getMessage());
    }
}
