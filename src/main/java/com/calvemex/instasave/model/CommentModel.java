/*
 * Holds a comment's fields; MediaModel fills one from its JSON caption object.
 */
package com.calvemex.instasave.model;

/**
 * 留言
 */

public class CommentModel {
    public int type;
    public String text;
    public long created_at;
    public LoginUser user;
}
