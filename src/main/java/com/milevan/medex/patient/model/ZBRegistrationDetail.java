package com.milevan.medex.patient.model;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID, so changing a field's type can break reading
 * instances serialized earlier.
 */
public class ZBRegistrationDetail implements Serializable {

	private static final long serialVersionUID = 2425561959462948720L;
	private int xqxh;// XQXH
	private String yymc; // 医院名称
	/**
	 * The department ID is an int here but a String in ZBRegOrder. An unset value reads 0.
	 */
	private int ksid;// 科室ID (空值)
	private String ksmc; // 科室名称 KSMC nvarchar 50 0 否 否 否 否 （空值)
	private String ysid; // 医生ID YSID nvarchar 50 0 否 否 否 否 （空值)
	private String ysxm; // 医生姓名 YSXM nvarchar 20 0 否 否 否 否 （空值)
	private String qhdz; // 取号地址 QHDZ nvarchar 200 0 否 否 否 否 （空值)
	private String hyrq;// HYRQ ( 空值 )
	/**
	 * Per their comments, the sw fields are the morning set and the xw fields the afternoon set.
	 * Keep the groups paired when adding or renaming fields.
	 */
	private int swhy;// 上午剩号
	/**
	 * An unset status reads 0, which is none of the states 1 to 3, and the setter accepts any int.
	 */
	private int swpbzt;// 启用（1）下架（2）暂停（3）
	private int swdsfs;// 上午取号方式
	private int swsyhy;// 上午剩余号源
	private int xwdsfs;// 下午取号方式
	private int xwhy;// 下午剩号
	private int xwsyhy;// 下午剩余号源
	private int xwpbzt;// 下午号源状态
	/**
	 * The fee is an int here but a String in ZBRegOrder, so moving it between the two needs
	 * conversion.
	 */
	private int ghf;// 挂号费
	private String yszc;// 医生职称 YSZC nvarchar 50 0 否 否 否 否 （空值)
	/**
	 * The schedule ID is an int while the hospital schedule ID below is a String, so the two
	 * cannot be compared directly.
	 */
	private int pbid;//排班ID
	private String ysxb;//YSXB 
	private String yypbid;//医院排班ID
	/**
	 * Morning (0) or afternoon (1), set by ZBExpertRegScheduleAdapter for the half day chosen and
	 * sent as sxwbz; unlike ZBRegOrder's yylx, not a hospital type.
	 */
	private int yylx;
	
	
	public int getXwpbzt() {
		return xwpbzt;
	}
	public void setXwpbzt(int xwpbzt) {
		this.xwpbzt = xwpbzt;
	}
	public String getKsmc() {
		return ksmc;
	}
	public void setKsmc(String ksmc) {
		this.ksmc = ksmc;
	}
	public int getXwsyhy() {
		return xwsyhy;
	}
	public void setXwsyhy(int xwsyhy) {
		this.xwsyhy = xwsyhy;
	}
	public String getYsid() {
		return ysid;
	}
	public void setYsid(String ysid) {
		this.ysid = ysid;
	}
	public int getXwdsfs() {
		return xwdsfs;
	}
	public void setXwdsfs(int xwdsfs) {
		this.xwdsfs = xwdsfs;
	}
	public int getSwhy() {
		return swhy;
	}
	public void setSwhy(int swhy) {
		this.swhy = swhy;
	}
	public String getYymc() {
		return yymc;
	}
	public void setYymc(String yymc) {
		this.yymc = yymc;
	}
	public int getXqxh() {
		return xqxh;
	}
	public void setXqxh(int xqxh) {
		this.xqxh = xqxh;
	}
	public int getSwdsfs() {
		return swdsfs;
	}
	public void setSwdsfs(int swdsfs) {
		this.swdsfs = swdsfs;
	}
	public String getHyrq() {
		return hyrq;
	}
	public void setHyrq(String hyrq) {
		this.hyrq = hyrq;
	}
	public String getYsxb() {
		return ysxb;
	}
	public void setYsxb(String ysxb) {
		this.ysxb = ysxb;
	}
	public int getSwsyhy() {
		return swsyhy;
	}
	public void setSwsyhy(int swsyhy) {
		this.swsyhy = swsyhy;
	}
	public String getYszc() {
		return yszc;
	}
	public void setYszc(String yszc) {
		this.yszc = yszc;
	}
	public int getGhf() {
		return ghf;
	}
	public void setGhf(int ghf) {
		this.ghf = ghf;
	}
	public int getKsid() {
		return ksid;
	}
	public void setKsid(int ksid) {
		this.ksid = ksid;
	}
	public int getSwpbzt() {
		return swpbzt;
	}
	public void setSwpbzt(int swpbzt) {
		this.swpbzt = swpbzt;
	}
	public int getXwhy() {
		return xwhy;
	}
	public void setXwhy(int xwhy) {
		this.xwhy = xwhy;
	}
	public int getPbid() {
		return pbid;
	}
	public void setPbid(int pbid) {
		this.pbid = pbid;
	}
	public String getQhdz() {
		return qhdz;
	}
	public void setQhdz(String qhdz) {
		this.qhdz = qhdz;
	}
	public String getYsxm() {
		return ysxm;
	}
	public void setYsxm(String ysxm) {
		this.ysxm = ysxm;
	}
	public int getYylx() {
		return yylx;
	}
	public void setYylx(int yylx) {
		this.yylx = yylx;
	}
	public String getYypbid() {
		return yypbid;
	}
	public void setYypbid(String yypbid) {
		this.yypbid = yypbid;
	}
	
	
}
