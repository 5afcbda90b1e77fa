package com.cyvara.vim.api;

import com.cyvara.vim.models.messages.FilesResponse;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * The server's message files: upload of a message's file, download of a stored one.
 */
public interface APIFiles {

    /**
     * Uploads the file of a message of that type (image, video, audio, document); a video may
     * carry its thumbnail (a null part is left out).
     */
    @Multipart
    @POST("uploads/{type}")
    Call<FilesResponse> uploadMessageFile(@Path("type") String type, @Part MultipartBody.Part file, @Part MultipartBody.Part thumbnail);

    /**
     * The name goes into the path and Retrofit encodes it, so a slash cannot add segments. The raw
     * body is returned for the caller to read.
     */
    @GET("files/{name}")
    Call<ResponseBody> downloadMessageFile(@Path("name") String name);
}
