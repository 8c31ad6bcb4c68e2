/*
 * The follow state sits in the nested friendship_status object, not at the top level.
 */
package com.calvemex.instasave.model.response;

/** Answer of /friendships/create/ and /destroy/. */
public class FriendshipStatusResponse extends BaseResponse {
    public FriendshipStatus friendship_status;

    public static class FriendshipStatus {
        public boolean following;
    }
}
