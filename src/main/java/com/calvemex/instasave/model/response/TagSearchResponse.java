/*
 * Tag search answer: each result holds a name and a media_count read as a double.
 */
package com.calvemex.instasave.model.response;

import java.util.List;

public class TagSearchResponse extends BaseResponse {
    public List<TagModel> results;

    public static class TagModel {
        public String name;
        public double media_count;
    }
}
