/*
 * Retrofit interface in which postComment and postReply send form-encoded POSTs answered by
 * PostCommentModel, and two GETs read comments by page and a comment's replies. Each Call is lazy
 * and does nothing until it is executed or enqueued.
 */
package org.velvinia.nama.network.apis;

import java.util.List;

import org.velvinia.nama.models.CommentItem;
import org.velvinia.nama.models.PostCommentModel;
import org.velvinia.nama.models.ReplyItem;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Comments on a title, 20 a page newest first, and the replies to a comment.
 */
public interface CommentApi {

    @FormUrlEncoded
    @POST("post_comment")
    Call<PostCommentModel> postComment(@Field("api_key") String key, @Field("videos_id") String videoId,
                                       @Field("user_id") String userId, @Field("comment") String comment,
                                       @Field("parent_id") int parentId);

    @FormUrlEncoded
    @POST("post_reply")
    Call<PostCommentModel> postReply(@Field("api_key") String key, @Field("videos_id") String videoId,
                                     @Field("user_id") String userId, @Field("comment") String reply,
                                     @Field("comments_id") String commentId);

    @GET("comments")
    Call<List<CommentItem>> getnumberComments(@Query("api_key") String key, @Query("videos_id") String videoId,
                                              @Query("page") int page);

    /**
     * Replies come in one list with no page parameter.
     */
    @GET("replies")
    Call<List<ReplyItem>> getAllReply(@Query("api_key") String key, @Query("comments_id") String commentId);
}
