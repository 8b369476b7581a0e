/*
 * Plain holder for app version details: an integer version code, a version name, upgrade notes, an
 * update reminder and an update address. All five are set by the constructor, and each can be read
 * and written through its own getter and setter with no checks.
 */
package com.sysaro.xianmai.bean;

public class VersionInfo {

	/**
	 * The only numeric field; the other four are strings.
	 */
	private int app_addroid_code;
	private String app_android_version;// 安卓版本号
	private String app_android_message;// 安卓升级内容
	private String update;// 更新提醒
	private String update_url;// 更新地址

	public VersionInfo(int app_addroid_code, String app_android_version,
			String app_android_message, String update, String update_url) {
		super();
		this.app_addroid_code = app_addroid_code;
		this.app_android_version = app_android_version;
		this.app_android_message = app_android_message;
		this.update = update;
		this.update_url = update_url;
	}

	public int getApp_addroid_code() {
		return app_addroid_code;
	}

	public void setApp_addroid_code(int app_addroid_code) {
		this.app_addroid_code = app_addroid_code;
	}

	public String getApp_android_version() {
		return app_android_version;
	}

	public void setApp_android_version(String app_android_version) {
		this.app_android_version = app_android_version;
	}

	public String getApp_android_message() {
		return app_android_message;
	}

	public void setApp_android_message(String app_android_message) {
		this.app_android_message = app_android_message;
	}

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public String getUpdate_url() {
		return update_url;
	}

	public void setUpdate_url(String update_url) {
		this.update_url = update_url;
	}

}
