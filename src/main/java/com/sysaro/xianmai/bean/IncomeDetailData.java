/*
 * Holds one income record (titles, creation time, task status, salary origin, type and bounty),
 * all kept as strings in package-private fields with plain accessors.
 */
package com.sysaro.xianmai.bean;

public class IncomeDetailData {
	String main_title;
	String title;
	/**
	 * Time, status and bounty are text, so any date parsing or number handling happens outside
	 * this class.
	 */
	String created_at;
	String task_status;
	String salary_origin;
	String type;
	String bounty;
	
	
	public String getCreated_at() {
		return created_at;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTask_status() {
		return task_status;
	}
	public void setTask_status(String task_status) {
		this.task_status = task_status;
	}
	public String getSalary_origin() {
		return salary_origin;
	}
	public void setSalary_origin(String salary_origin) {
		this.salary_origin = salary_origin;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getBounty() {
		return bounty;
	}
	public void setBounty(String bounty) {
		this.bounty = bounty;
	}
	public String getMain_title() {
		return main_title;
	}
	public void setMain_title(String main_title) {
		this.main_title = main_title;
	}
	


}
