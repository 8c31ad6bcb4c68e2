// Stands in for the HTTP utility library's request builder: GET, or POST of a form-encoded body.
package com.d.a.a;

import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestBuilder {
    private static final MediaType FORM = MediaType.get("application/x-www-form-urlencoded");

    private final Request.Builder builder;

    public RequestBuilder(String url) {
        builder = new Request.Builder().url(url);
    }

    public RequestBuilder(String url, String formBody) {
        this(url);
        builder.post(RequestBody.create(FORM, formBody.getBytes(StandardCharsets.UTF_8)));
    }

    public RequestBuilder bindTo(Object tag) {
        builder.tag(tag);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(builder.build());
    }
}
