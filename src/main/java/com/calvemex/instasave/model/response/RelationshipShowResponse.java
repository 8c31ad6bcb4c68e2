/*
 * Both flags are read straight from the answer's top level.
 */
package com.calvemex.instasave.model.response;

/** Answer of /friendships/show/{pk}/. */
public class RelationshipShowResponse extends BaseResponse {
    public boolean following;
    public boolean is_private;
}
