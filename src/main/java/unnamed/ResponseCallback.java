/*
 * Callback for a Retrofit call: the response, or the throwable it failed with.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Response;

public interface ResponseCallback<T> {
   void onResponse(Call<T> call, Response<T> response);

   void onFailure(Call<T> call, Throwable t);
}
