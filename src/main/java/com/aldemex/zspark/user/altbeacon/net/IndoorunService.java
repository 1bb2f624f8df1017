/*
 * Retrofit interface for two calls, a GET that opens an app session and a POST that sends locating
 * data, each returning a Call that the caller runs.
 */
package com.aldemex.zspark.user.altbeacon.net;

import com.aldemex.zspark.user.altbeacon.bean.AppSessionResponse;
import com.aldemex.zspark.user.altbeacon.bean.LocateResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface IndoorunService {
    /**
     * The path is relative to the Retrofit base URL, and all six arguments go out as query
     * parameters.
     */
    @GET("initAppSession.html")
    Call<AppSessionResponse> initAppSession(@Query("appId") String appId, @Query("phoneUUID") String phoneUUID,
                                            @Query("OSType") String OSType, @Query("appPkgName") String appPkgName,
                                            @Query("time") String time, @Query("sign") String sign
    );

    @POST
    Call<LocateResponse> locatingBin(@Url String url, @Body RequestBody body);
}
