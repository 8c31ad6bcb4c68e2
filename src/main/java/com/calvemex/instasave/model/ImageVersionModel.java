/*
 * Holds one image variant's type, size and URL, as nested in UserDetailModel.
 */
package com.calvemex.instasave.model;

public class ImageVersionModel {
    public int type;
    public long width;
    public long height;
    public String url;
}
