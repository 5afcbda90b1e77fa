package com.cyvara.vim.api;

import com.cyvara.vim.models.users.RegistrationResponse;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Registration: a code sent for a phone number, its check, and the new user's profile.
 */
public interface APIAuthentication {

    /**
     * Sent as url-encoded form fields. verifyUser must carry the same phone together with the code
     * the server sent for it.
     */
    @FormUrlEncoded
    @POST("auth/join")
    Observable<RegistrationResponse> join(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("auth/verifyUser")
    Observable<RegistrationResponse> verifyUser(@Field("phone") String phone, @Field("code") String code);

    /**
     * A null image leaves the avatar out.
     */
    @Multipart
    @POST("users/editProfile")
    Observable<RegistrationResponse> editProfile(@Part("username") RequestBody username, @Part MultipartBody.Part image);
}
