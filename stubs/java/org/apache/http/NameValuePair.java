/* Stand-in for the Apache HttpClient of old Android (org.apache.http.NameValuePair), which AndBase's params hand out. */
package org.apache.http;

public interface NameValuePair {
    String getName();

    String getValue();
}
