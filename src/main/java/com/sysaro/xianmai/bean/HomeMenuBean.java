/*
 * Holds two menu lists and a video link for the home screen. It is Serializable, so the list
 * elements must also be serializable when an instance is written out.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;
import java.util.List;

public class HomeMenuBean  implements Serializable {

	private List<UserMenu> user_menu;
	private List<CateMenu> cate_menu;
	/**
	 * Public, so callers can read or change it directly as well as through the accessors.
	 */
	public String video_link;

	
	/**
	 * Empty constructor, so both lists start as null until they are set.
	 */
	public HomeMenuBean(){
		
		
		
	}

	public void setUser_menu(List<UserMenu> user_menu) {
		this.user_menu = user_menu;
	}

	public List<UserMenu> getUser_menu() {
		return user_menu;
	}

	public void setCate_menu(List<CateMenu> cate_menu) {
		this.cate_menu = cate_menu;
	}

	public List<CateMenu> getCate_menu() {
		return cate_menu;
	}

	public String getVideo_link() {
		return video_link;
	}

	public void setVideo_link(String video_link) {
		this.video_link = video_link;
	}
}
