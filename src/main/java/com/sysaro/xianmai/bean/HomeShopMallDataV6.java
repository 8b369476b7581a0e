/*
 * Groups four lists of ShopGoodBean for the home shop section, each behind a plain getter and
 * setter that neither copies nor checks.
 */
package com.sysaro.xianmai.bean;

import java.util.ArrayList;

public class HomeShopMallDataV6 {

	/**
	 * The fields are package-private, so classes in this package can reach them directly. A list
	 * that is never set reads as null.
	 */
	ArrayList<ShopGoodBean> newComeData;
	ArrayList<ShopGoodBean> collageData;
	ArrayList<ShopGoodBean> rushBuyData;
	ArrayList<ShopGoodBean> recommendData;

	/**
	 * Returns the stored list itself, so changes a caller makes show up in this bean.
	 */
	public ArrayList<ShopGoodBean> getNewComeData(){
		return newComeData;
	}

	public void setNewComeData(ArrayList<ShopGoodBean> newComeData) {
		this.newComeData = newComeData;
	}

	public ArrayList<ShopGoodBean> getCollageData() {
		return collageData;
	}

	public void setCollageData(ArrayList<ShopGoodBean> collageData) {
		this.collageData = collageData;
	}

	public ArrayList<ShopGoodBean> getRushBuyData(){
		return rushBuyData;
	}

	public void setRushBuyData(ArrayList<ShopGoodBean> rushBuyData) {
		this.rushBuyData = rushBuyData;
	}

	public ArrayList<ShopGoodBean> getRecommendData(){
		return recommendData;
	}

	public void setRecommendData(ArrayList<ShopGoodBean> recommendData) {
		this.recommendData = recommendData;
	}
}
