package com.cyvara.vim.api;

import com.cyvara.vim.models.users.contacts.BlockResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The server's calls about other users: block and unblock.
 */
public interface APIUsers {

    @POST("users/block/{userID}")
    Observable<BlockResponse> block(@Path("userID") int userID);

    @POST("users/unblock/{userID}")
    Observable<BlockResponse> unblock(@Path("userID") int userID);
}
