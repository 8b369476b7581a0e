/*
 * Carries the top part of the home page: a custom header page, tab content with icons and
 * activities, a goods list URL, share info and an unread message count.
 */
package com.sysaro.xianmai.bean;

public class HomeTopBean {

	private CustomPage custom_page;		//头
	private TabContent tabContent;		//图标+活动
	private String goodsList_url;
	/**
	 * Uses the ShareInfo type nested in AllShopData rather than a type of its own.
	 */
	private AllShopData.ShareInfo share_info;
	/**
	 * Reads 0 when never set.
	 */
	private int unreadMsgCount;

	public TabContent getTabContent() {
		return tabContent;
	}

	public void setTabContent(TabContent tabContent) {
		this.tabContent = tabContent;
	}

	public CustomPage getCustom_page() {
		return custom_page;
	}

	public void setCustom_page(CustomPage custom_page) {
		this.custom_page = custom_page;
	}


	public String getGoodsList_url() {
		return goodsList_url;
	}

	public void setGoodsList_url(String goodsList_url) {
		this.goodsList_url = goodsList_url;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	public AllShopData.ShareInfo getShare_info() {
		return share_info;
	}

	public void setShare_info(AllShopData.ShareInfo share_info) {
		this.share_info = share_info;
	}
}
