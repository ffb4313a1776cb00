package com.milevan.medex.patient.model;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID, so changing a field's type, for example ghf from
 * String to int, can break reading instances serialized earlier.
 */
public class ZBRegOrder implements Serializable {
	private static final long serialVersionUID = 8188587329983201340L;
	private long ddid; // 订单ID DDID numeric 9 0 否 是 是 否 （空值)
	/**
	 * An unset order reads 0, which is none of the states 1 to 3 in the comment, and no setter
	 * checks the range.
	 */
	private int ddzt; // 订单状态 DDGT int 4 0 是 否 否 否 （空值) 挂号（1） 取号（2） 离院（3）
	private String yyid; // 医院 YYID nvarchar 50 0 否 否 否 否 （空值)
	private String yyqd; // 渠道 YYQD nvarchar 50 0 否 否 否 否 （空值)
	/**
	 * Same as ddzt: an unset value reads 0, outside the listed 1 and 2.
	 */
	private int yylx; // 医院类型 YYLX int 4 0 是 否 否 否 （空值) 驻保（1） 民营（2）
	private String yymc; // 医院名称 YYMC nvarchar 100 0 否 否 否 否
	/**
	 * The department ID is a String here but an int in ZBRegistrationDetail, so copying between
	 * them needs a conversion.
	 */
	private String ksid; // 科室ID KSID nvarchar 50 0 否 否 否 否 （空值)
	private String ksmc; // 科室名称 KSMC nvarchar 50 0 否 否 否 否 （空值)
	private String ysid; // 医生ID YSID nvarchar 50 0 否 否 否 否 （空值)
	private String ysxm; // 医生姓名 YSXM nvarchar 20 0 否 否 否 否 （空值)
	private int yyxh; // YYXH int 4 0 是 否 否 否 0
	/**
	 * Date and time are separate unparsed strings, and nothing checks their format or that they
	 * belong together.
	 */
	private String jzrq; // 就诊日期 JZRQ nvarchar 30 0 否 否 否 否 （空值)
	private String jzsj; // 就诊时间 JZSJ nvarchar 30 0 否 否 否 否
	private String hysj; // 号源时间 HYSJ nvarchar 50 0 否 否 否 否 （空值)
	private String qhzt; // 取号状态 QHZT nvarchar 50 0 否 否 否 否 （空值)
	private String qhmm; // 取号密码 QHMM nvarchar 50 0 否 否 否 否 （空值)
	private String czsj; // 操作时间 CZSJ nvarchar 50 0 否 否 否 否 （空值)
	private String czr; // 操作人 CZR nvarchar 50 0 否 否 否 否 （空值)
	/**
	 * The fee is a String here but an int in ZBRegistrationDetail.
	 */
	private String ghf; // 挂号费 GHF nvarchar 50 0 否 否 否 否 （空值)

	public long getDdid() {
		return ddid;
	}

	public void setDdid(long ddid) {
		this.ddid = ddid;
	}

	public int getDdzt() {
		return ddzt;
	}

	public void setDdzt(int ddzt) {
		this.ddzt = ddzt;
	}

	public String getYyid() {
		return yyid;
	}

	public void setYyid(String yyid) {
		this.yyid = yyid;
	}

	public String getYyqd() {
		return yyqd;
	}

	public void setYyqd(String yyqd) {
		this.yyqd = yyqd;
	}

	public int getYylx() {
		return yylx;
	}

	public void setYylx(int yylx) {
		this.yylx = yylx;
	}

	public String getYymc() {
		return yymc;
	}

	public void setYymc(String yymc) {
		this.yymc = yymc;
	}

	public String getKsid() {
		return ksid;
	}

	public void setKsid(String ksid) {
		this.ksid = ksid;
	}

	public String getKsmc() {
		return ksmc;
	}

	public void setKsmc(String ksmc) {
		this.ksmc = ksmc;
	}

	public String getYsid() {
		return ysid;
	}

	public void setYsid(String ysid) {
		this.ysid = ysid;
	}

	public String getYsxm() {
		return ysxm;
	}

	public void setYsxm(String ysxm) {
		this.ysxm = ysxm;
	}

	public int getYyxh() {
		return yyxh;
	}

	public void setYyxh(int yyxh) {
		this.yyxh = yyxh;
	}

	public String getJzrq() {
		return jzrq;
	}

	public void setJzrq(String jzrq) {
		this.jzrq = jzrq;
	}

	public String getHysj() {
		return hysj;
	}

	public void setHysj(String hysj) {
		this.hysj = hysj;
	}

	public String getQhzt() {
		return qhzt;
	}

	public void setQhzt(String qhzt) {
		this.qhzt = qhzt;
	}

	public String getQhmm() {
		return qhmm;
	}

	public void setQhmm(String qhmm) {
		this.qhmm = qhmm;
	}

	public String getCzsj() {
		return czsj;
	}

	public void setCzsj(String czsj) {
		this.czsj = czsj;
	}

	public String getCzr() {
		return czr;
	}

	public void setCzr(String czr) {
		this.czr = czr;
	}

	public String getGhf() {
		return ghf;
	}

	public void setGhf(String ghf) {
		this.ghf = ghf;
	}

	public String getJzsj() {
		return jzsj;
	}

	public void setJzsj(String jzsj) {
		this.jzsj = jzsj;
	}

}
