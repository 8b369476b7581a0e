/* Stand-in for AndBase (com.ab.http.AbStringHttpResponseListener): receives the answer body as text. */
package com.ab.http;

public abstract class AbStringHttpResponseListener extends AbHttpResponseListener {

    public abstract void onSuccess(int statusCode, String content);
}
