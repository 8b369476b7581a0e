/* Stand-in for AndBase (com.ab.http.AbRequestParams): the form fields and files of a request, in the order put. */
package com.ab.http;

import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AbRequestParams {

    protected final LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();
    protected final LinkedHashMap<String, File> fileParams = new LinkedHashMap<>();

    public AbRequestParams() {
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            fileParams.put(key, file);
        }
    }

    public void remove(String key) {
        urlParams.remove(key);
        fileParams.remove(key);
    }

    public List<BasicNameValuePair> getParamsList() {
        List<BasicNameValuePair> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (BasicNameValuePair pair : getParamsList()) {
            if (result.length() > 0) result.append("&");
            result.append(pair.getName()).append("=").append(pair.getValue());
        }
        for (Map.Entry<String, File> entry : fileParams.entrySet()) {
            if (result.length() > 0) result.append("&");
            result.append(entry.getKey()).append("=FILE");
        }
        return result.toString();
    }
}
