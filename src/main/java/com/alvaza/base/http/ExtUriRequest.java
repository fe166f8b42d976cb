package com.alvaza.base.http;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A POST to one URL: either a ready body (a JSON text) or form parameters.
 */
public class ExtUriRequest {
    public final String url;
    /** The body as given, or null when the request sends form parameters. */
    public final String body;
    public final List<NameValuePair> params;

    public ExtUriRequest(String url, String body) {
        this.url = url;
        this.body = body;
        this.params = Collections.emptyList();
    }

    public ExtUriRequest(String url, NameValuePair... params) {
        this.url = url;
        this.body = null;
        this.params = params != null ? Arrays.asList(params) : Collections.<NameValuePair>emptyList();
    }
}
