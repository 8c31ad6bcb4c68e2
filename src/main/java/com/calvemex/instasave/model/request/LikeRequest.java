package com.calvemex.instasave.model.request;

/** Body of POST /media/{id}/like/ and /unlike/. */
public class LikeRequest {
    public String media_id;

    public LikeRequest(String mediaId) {
        this.media_id = mediaId;
    }
}
