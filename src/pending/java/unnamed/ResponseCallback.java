package unnamed;

/**
 * Result callback for a Call: onResponse gets the response, onFailure the throwable.
 */
public interface ResponseCallback<T> {
   void onResponse(Call<T> call, Response<T> response);

   void onFailure(Call<T> call, Throwable t);
}
