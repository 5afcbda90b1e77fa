/*
 * Retrofit declarations of three POST calls, each returning an RxJava Observable, so no request is
 * sent until something subscribes.
 */
package com.cyvara.vim.api;

import com.cyvara.vim.models.users.contacts.BlockResponse;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The server's calls about users: block and unblock, and the push token.
 */
public interface APIUsers {

    @POST("users/block/{userID}")
    Observable<BlockResponse> block(@Path("userID") int userID);

    @POST("users/unblock/{userID}")
    Observable<BlockResponse> unblock(@Path("userID") int userID);

    /**
     * The token goes as a query parameter, not a body, and the reply body is left raw.
     */
    @POST("users/updateFcmToken")
    Observable<ResponseBody> updateFcmToken(@Query("fcmToken") String fcmToken);
}
