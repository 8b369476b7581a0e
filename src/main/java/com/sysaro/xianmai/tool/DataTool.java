/*
 * Reads a stream line by line into one string, adding "\n" after each line, so CRLF endings become
 * LF; null or empty encoding means UTF-8, and on error the text read so far is returned.
 */
package com.sysaro.xianmai.tool;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 数据读取
 */
public class DataTool {

    /**
     * 按编码把输入流读成字符串（读 assets 里的省市区数据）
     */
    public static String Inputstr2Str_Reader(InputStream in, String encode) {
        StringBuilder sb = new StringBuilder();
        try {
            if (encode == null || encode.length() == 0) {
                encode = "utf-8";
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, encode));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
