package com.sysaro.xianmai.tool;

import com.google.gson.stream.JsonReader;

import java.io.Reader;

/**
 * The JsonReader GsonStatic reads the backend's answers with.
 */
public class XinJsonReader extends JsonReader {
    public XinJsonReader(Reader in) {
        super(in);
    }
}
