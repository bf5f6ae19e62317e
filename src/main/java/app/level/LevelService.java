/*
 * Retrofit declaration of the level information endpoint: a POST of a signed body returning an
 * Observable.
 */
package app.level;

import com.ixvovo.mmrmlevelapi.model.backend.LevelInformationResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LevelService {

    @POST("level/level_information")
    Observable<LevelInformationResponse> levelInformation(@Body GeneralSignBody body);
}
