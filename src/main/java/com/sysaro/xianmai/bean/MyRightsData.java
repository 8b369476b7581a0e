/*
 * Holds a member's rights: expiry date, renew status, member type, a free-VIP display flag, a list
 * of service entries and a list of task entries. Both nested classes are static, so they can be
 * created without an outer instance, and each has plain getters and setters.
 */
package com.sysaro.xianmai.bean;

import java.util.List;

public class MyRightsData {

	/**
	 * The expiry date is kept as a string and is not parsed here.
	 */
	private String expire_date;
	/**
	 * renew_status and the other ints read 0 when unset; for service_type, 0 is the ordinary
	 * account.
	 */
	private int renew_status;
	private int service_type;     //  会员类型  0： 普通号  1： 手艺号 2： 手艺VIP
	private int is_show_get_free_vip;  //是否显示免费得vip
	private List<ServiceBean> service;

	public int getIs_show_get_free_vip() {
		return is_show_get_free_vip;
	}

	public void setIs_show_get_free_vip(int is_show_get_free_vip) {
		this.is_show_get_free_vip = is_show_get_free_vip;
	}

	public int getService_type() {
		return service_type;
	}

	public void setService_type(int service_type) {
		this.service_type = service_type;
	}

	public String getExpire_date() {
		return expire_date;
	}

	public void setExpire_date(String expire_date) {
		this.expire_date = expire_date;
	}

	public int getRenew_status() {
		return renew_status;
	}

	public void setRenew_status(int renew_status) {
		this.renew_status = renew_status;
	}

	public List<ServiceBean> getService() {
		return service;
	}

	public void setService(List<ServiceBean> service) {
		this.service = service;
	}


	/**
	 * Declared after the other accessors but otherwise like service; null until set.
	 */
	private List<TaskInfoBean> task_info;

	public List<TaskInfoBean> getTask_info() {
		return task_info;
	}

	public void setTask_info(List<TaskInfoBean> task_info) {
		this.task_info = task_info;
	}

	/**
	 * One service line with title, subtitle and icon strings.
	 */
	public static class ServiceBean {

		private String title;
		private String subtitle;
		private String icon;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSubtitle() {
			return subtitle;
		}

		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}
	}

	public static class TaskInfoBean {

		private String task_desc;
		/**
		 * task_type is an int with no fixed values in this class.
		 */
		private int task_type;
		/**
		 * Completion and target are floats stored as given. No progress ratio is computed here;
		 * task_progress_text carries the display text separately.
		 */
		private float task_complete;
		private float task_target;
		private String task_title;
		/**
		 * An int flag rather than a boolean, reading 0 when absent.
		 */
		private int is_finish;
		private String task_icon;
		private String task_progress_text;

		public String getTask_desc() {
			return task_desc;
		}

		public void setTask_desc(String task_desc) {
			this.task_desc = task_desc;
		}

		public int getTask_type() {
			return task_type;
		}

		public void setTask_type(int task_type) {
			this.task_type = task_type;
		}

		public float getTask_complete() {
			return task_complete;
		}

		public void setTask_complete(float task_complete) {
			this.task_complete = task_complete;
		}

		public float getTask_target() {
			return task_target;
		}

		public void setTask_target(float task_target) {
			this.task_target = task_target;
		}

		public String getTask_title() {
			return task_title;
		}

		public void setTask_title(String task_title) {
			this.task_title = task_title;
		}

		public int getIs_finish() {
			return is_finish;
		}

		public void setIs_finish(int is_finish) {
			this.is_finish = is_finish;
		}

		public String getTask_icon() {
			return task_icon;
		}

		public void setTask_icon(String task_icon) {
			this.task_icon = task_icon;
		}

		public String getTask_progress_text() {
			return task_progress_text;
		}

		public void setTask_progress_text(String task_progress_text) {
			this.task_progress_text = task_progress_text;
		}
	}




}
