/*
 * Retrofit declarations that return RxJava Observables, which send their request when subscribed;
 * the group ID fills the path to fetch one group, list its members, leave it or delete it.
 */
package com.cyvara.vim.api;

import com.cyvara.vim.models.groups.GroupResponse;
import com.cyvara.vim.models.groups.GroupsModel;
import com.cyvara.vim.models.groups.MembersGroupModel;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import java.util.List;

/**
 * The server's group endpoints for the signed-in user.
 */
public interface APIGroups {

    @GET("groups/all")
    Observable<List<GroupsModel>> groups();

    @GET("groups/get/{groupID}")
    Observable<GroupsModel> getGroup(@Path("groupID") int groupID);

    @GET("groups/members/{groupID}")
    Observable<List<MembersGroupModel>> groupMembers(@Path("groupID") int groupID);

    /**
     * Leaving and deleting are POSTs with no body, and both answer with a GroupResponse.
     */
    @POST("groups/exit/{groupID}")
    Observable<GroupResponse> exitGroup(@Path("groupID") int groupID);

    @POST("groups/delete/{groupID}")
    Observable<GroupResponse> deleteGroup(@Path("groupID") int groupID);
}
