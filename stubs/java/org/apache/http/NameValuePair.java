// Stand-in for Apache HttpCore's NameValuePair (org.apache.http.NameValuePair), absent from
// android-all: plain interface.
package org.apache.http;

public interface NameValuePair {
    String getName();

    String getValue();
}
