/*
 * Throttles repeated requests per URL key: one shared instance remembers the last accepted time
 * for each key, and a call that comes within the interval after that time is reported as a
 * duplicate.
 */
package net.zalvovan.util;

import java.util.HashMap;

/**
 * 检测快速点击
 * */

public class CheckDoubleRequestHelper {

    public static CheckDoubleRequestHelper instance = null;
    // 时间间隔  ms
    private long timeDivider=1000;
    private HashMap<String,Long> urlTimeMap = new HashMap<String,Long>();

    public static CheckDoubleRequestHelper getInstance() {
        if (instance == null) {
            instance = new CheckDoubleRequestHelper();
        }
        return instance;

    }

    public boolean isRequestDouble(String url){
        return isRequestDouble(url,timeDivider);
    }

    private boolean isRequestDouble(String url,long timeDivider){

        if(urlTimeMap == null){
            return false;
        }

        boolean result = false;
        long time = System.currentTimeMillis();

        if(urlTimeMap.get(url) == null){
            urlTimeMap.put(url,time);
            // 插入
            return false;
        }else{
            // The stored time only moves when a call is accepted: accepted at 1000 ms, a call at
            // 1500 ms gives 500 < 1000 and is a duplicate, leaving 1000 stored, so a call at 2000
            // ms is accepted.
            long timeDivider1 = time-urlTimeMap.get(url);
            if(timeDivider1 < timeDivider){
                // 如果在timeDivider ms 内，重复点击视为无效点击
                result = true;
                return result;
            }else{
                urlTimeMap.put(url,time);
            }
        }

        return result;
    }
}
