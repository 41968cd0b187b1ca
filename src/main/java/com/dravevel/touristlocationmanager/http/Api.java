package com.dravevel.touristlocationmanager.http;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.dravevel.touristlocationmanager.entity.GuideBean;
import com.dravevel.touristlocationmanager.entity.GuidePathBean;
import com.dravevel.touristlocationmanager.entity.SosClientBean;
import com.dravevel.touristlocationmanager.utils.Consts;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface for the SOS client list, SOS disposal, guide list and guide path endpoints.
 * Each returns an RxJava Observable of a BaseResponse around the matching bean, and the single
 * instance comes from the nested Holder.
 */
public interface Api {

    /**
     * Holder's static field is created when Holder is first used, so the client is built lazily
     * and only once, and JVM class initialization guarantees a single instance across threads.
     */
    static Api getInstance() {
        return Holder.API;
    }

    /**
     * Paging and date filters are sent as string query parameters.
     */
    @GET("rest/app/sos/getAppSosClientList")
    Observable<BaseResponse<SosClientBean>> getAppSosClientList(@Query("page") String page, @Query("pageSize") String pageSize,
                                                                @Query("dateTime") String dateTime);

    /**
     * Takes a ready-made request body, so the caller chooses the content type.
     */
    @POST("rest/app/sos/dispose")
    Observable<BaseResponse<Object>> dispose(@Body RequestBody body);

    @GET("rest/app/guide/guideList")
    Observable<BaseResponse<GuideBean>> guideList(@Query("page") String page, @Query("pageSize") String pageSize,
                                                  @Query("name") String name);

    /**
     * The start and end times are passed through as strings, and guideId is the int id of a
     * GuideBean.
     */
    @GET("rest/app/guide/searchGuidePath")
    Observable<BaseResponse<GuidePathBean>> searchGuidePath(@Query("startTime") String startTime, @Query("endTime") String endTime,
                                                            @Query("guideId") int guideId);

    class Holder {
        /**
         * A trailing slash is appended because Retrofit requires base URLs to end with one;
         * endpoint paths have no leading slash, so they resolve under it. The connect and read
         * timeouts are 15 seconds each, and fastjson converts the bodies.
         */
        static final Api API = new Retrofit.Builder()
                .baseUrl(Consts.BASE_URL + "/")
                .client(new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build())
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }
}
