/*
 * Plain holder whose field names, user_id and comment_text, are the body's keys.
 */
package com.calvemex.instasave.model.request;

/** Body of POST /media/{id}/comment/. */
public class PostCommentRequest {
    public String user_id;
    public String comment_text;

    public PostCommentRequest(String userId, String text) {
        this.user_id = userId;
        this.comment_text = text;
    }
}
