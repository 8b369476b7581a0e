/*
 * Reports whether external storage is mounted; any other state, read-only included, gives false.
 */
package com.sysaro.xianmai.tool;

import android.os.Environment;

public class SdCardUtil {
	/**
	 * 外部存储是否可用
	 */
	public static boolean avaiableMedia(){
		String state= Environment.getExternalStorageState();
		if(state.equals(Environment.MEDIA_MOUNTED)){
			return true;
		}
		return false;

	}
}
