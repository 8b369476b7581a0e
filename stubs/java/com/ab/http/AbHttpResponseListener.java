/* Stand-in for AndBase (com.ab.http.AbHttpResponseListener): the callbacks of a request, all on the main thread:
 * onStart, then onSuccess (in the subclass) or onFailure, then onFinish. */
package com.ab.http;

public abstract class AbHttpResponseListener {

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onFailure(int statusCode, String content, Throwable error) {
    }
}
