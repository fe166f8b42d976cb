package com.alvaza.base.net;

/**
 * Result of an asynchronous POST: the status code (0 when no response came) and the response
 * body, or null when the request failed.
 */
public interface HttpResHandler {
    void onResult(int statusCode, String response);
}
