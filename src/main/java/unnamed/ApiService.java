/*
 * Declares three GET calls on the base URL that ApiClient sets, each decoding a JSON array into a
 * list of AppInfo.
 */
package unnamed;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/** The backend's three lists of promoted apps. */
public interface ApiService {

    @GET("start_data")
    Call<List<AppInfo>> getStartData();

    @GET("start_banner")
    Call<List<AppInfo>> getStartBanner();

    @GET("start_interstitials")
    Call<List<AppInfo>> getStartInterstitials();
}
