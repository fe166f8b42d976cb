/*
 * Subclasses must implement onSuccess and onFailure. onStart is empty unless overridden, and is
 * called on the thread that sends the request.
 */
package com.alvaza.base.http;

/**
 * Callbacks of an asynchronous request: onStart when it is sent, then onSuccess with the body of
 * a successful response or onFailure with the status (0 when no response came) and the cause.
 * Results arrive on the HTTP client's thread.
 */
public abstract class AsyncHttpResponseHandler {

    public void onStart() {
    }

    public abstract void onSuccess(int statusCode, String response);

    public abstract void onFailure(int statusCode, Throwable error);
}
