package com.calvemex.instasave.model.response;

import com.calvemex.instasave.model.CommentModel;

import java.util.List;

/** Answer of /media/{id}/comments/ (comments) and of /media/{id}/comment/ (the new comment). */
public class CommentsResponse extends BaseResponse {
    public List<CommentModel> comments;
    public CommentModel comment;
}
