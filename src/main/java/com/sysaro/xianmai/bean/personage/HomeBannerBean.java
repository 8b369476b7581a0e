/*
 * Holds one advertisement entry as three strings, ad_word, ad_file and ad_url.
 */
package com.sysaro.xianmai.bean.personage;

import java.io.Serializable;

/**
 * With no constructor of its own, every field starts null until its setter is called.
 */
public class HomeBannerBean implements Serializable{
	private String ad_word;
	private String ad_file;
	private String ad_url;
	public String getAd_word() {
		return ad_word;
	}
	public void setAd_word(String ad_word) {
		this.ad_word = ad_word;
	}
	public String getAd_file() {
		return ad_file;
	}
	public void setAd_file(String ad_file) {
		this.ad_file = ad_file;
	}
	public String getAd_url() {
		return ad_url;
	}
	public void setAd_url(String ad_url) {
		this.ad_url = ad_url;
	}
}
