/*
 * Serializable bean that carries one product's identifiers, host, display text, service count,
 * time window, validity flag, score and price figures, and a list of ProductTimer entries, each
 * held in a private field with a plain getter and setter. No method computes or checks anything:
 * the long and string forms of the start and end times are stored independently, and totals such
 * as score_total_mark or score_total_subsidy are whatever the caller sets. Unset ints and longs
 * read as 0 and unset references as null.
 */
package com.milevan.medex.patient.model;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {
	/**
	 * A fixed version id keeps Java-serialized Products readable after compatible field changes;
	 * altering it makes older serialized copies fail to load.
	 */
	private static final long serialVersionUID = 5055585258890119376L;
	private String pcid;
	private String productId;
	private String hostId;
    private String hostName;
	private String pcname;
	private String description;
	private String note;
	private int serviceCount;
	/**
	 * Kept apart from startTime_str and endTime_str; setting one form never updates the other, so
	 * callers must set both to keep them consistent.
	 */
	private long startTime;
	private long endTime;
	private String startTime_str;
	private String endTime_str;
	/**
	 * A String rather than a boolean, so any text may be stored; no value is checked here.
	 */
	private String isValid;
	private int score_returned_transfer;// 转出医疗的评分
	private int score_returned_requester;// 这个人第一次预约时，返还积分
	private int score_self;// 注册积分
	private int score_total_mark;// 总积分
    private int score_subsidy_transfer;// 第一次使用小医帮预约然预付的积分
    private int score_subsidy_requester;// 第二次使用此小医帮预约时，需要这么多积分
    /**
     * Only stored, never derived: the class does no subtraction to fill this field.
     */
    private int score_total_subsidy;// 补贴积分=精英版－基础版
    private int booking_price;
    /**
     * Holds the list reference as given, and the getter hands back that same list, so callers'
     * changes show through. Every element must itself be Serializable for a Product with a
     * non-empty list to serialize.
     */
    private List<ProductTimer> pts;

	public String getPcid() {
		return pcid;
	}

	public void setPcid(String pcid) {
		this.pcid = pcid;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getHostId() {
		return hostId;
	}

	public void setHostId(String hostId) {
		this.hostId = hostId;
	}

	public int getScore_returned_transfer() {
		return score_returned_transfer;
	}

	public void setScore_returned_transfer(int score_returned_transfer) {
		this.score_returned_transfer = score_returned_transfer;
	}

	public int getScore_returned_requester() {
		return score_returned_requester;
	}

	public void setScore_returned_requester(int score_returned_requester) {
		this.score_returned_requester = score_returned_requester;
	}

	public int getScore_self() {
		return score_self;
	}

	public void setScore_self(int score_self) {
		this.score_self = score_self;
	}

	public int getScore_total_mark() {
		return score_total_mark;
	}

	public void setScore_total_mark(int score_total_mark) {
		this.score_total_mark = score_total_mark;
	}

	public int getScore_subsidy_transfer() {
		return score_subsidy_transfer;
	}

	public void setScore_subsidy_transfer(int score_subsidy_transfer) {
		this.score_subsidy_transfer = score_subsidy_transfer;
	}

	public int getScore_subsidy_requester() {
		return score_subsidy_requester;
	}

	public void setScore_subsidy_requester(int score_subsidy_requester) {
		this.score_subsidy_requester = score_subsidy_requester;
	}

	public int getScore_total_subsidy() {
		return score_total_subsidy;
	}

	public void setScore_total_subsidy(int score_total_subsidy) {
		this.score_total_subsidy = score_total_subsidy;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getServiceCount() {
		return serviceCount;
	}

	public void setServiceCount(int serviceCount) {
		this.serviceCount = serviceCount;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public String getStartTime_str() {
		return startTime_str;
	}

	public void setStartTime_str(String startTime_str) {
		this.startTime_str = startTime_str;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getEndTime_str() {
		return endTime_str;
	}

	public void setEndTime_str(String endTime_str) {
		this.endTime_str = endTime_str;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public int getBooking_price() {
		return booking_price;
	}

	public void setBooking_price(int booking_price) {
		this.booking_price = booking_price;
	}

	public String getPcname() {
		return pcname;
	}

	public void setPcname(String pcname) {
		this.pcname = pcname;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public List<ProductTimer> getPts() {
		return pts;
	}

	public void setPts(List<ProductTimer> pts) {
		this.pts = pts;
	}

}
