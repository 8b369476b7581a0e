/* Stand-in for the Apache HttpClient of old Android (org.apache.http.message.BasicNameValuePair): one form field. */
package org.apache.http.message;

import org.apache.http.NameValuePair;

/**
 * Unlike Apache's class, no equals or hashCode: pairs compare by identity.
 */
public class BasicNameValuePair implements NameValuePair {
    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        if (name == null) throw new IllegalArgumentException("Name may not be null");
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value == null ? name : name + "=" + value;
    }
}
