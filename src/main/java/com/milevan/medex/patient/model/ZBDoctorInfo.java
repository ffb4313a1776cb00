package com.milevan.medex.patient.model;

import java.io.Serializable;

/**
 * serialVersionUID is 1L, so any edited version of this class still claims compatibility with
 * older serialized data.
 */
public class ZBDoctorInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Field names are lower-case while the column names in these comments are upper-case, and no
	 * annotation maps between them. Column lengths listed here are not enforced by this class.
	 */
	private String ysid;//医生ID		YSID	nvarchar	否	50	0	是	是	否	（空值）		
    private String ysxm;//医生姓名		YSXM	nvarchar	否	20	0	否	否	否	（空值）		
    private String ysxb;//医生姓别		YSXB	nvarchar	否	10	0	否	否	否	（空值）		
    private String yymc;//医院名称		YYMC	nvarchar	否	100	0	否	否	否	（空值）		
    private String yyid;//医院好		YYID	nvarchar	否	50	0	否	否	否	（空值）		
    private String ysxl;//学历ID		YSXL	nvarchar	否	50	0	否	否	否	（空值）		
    private String yszc;//医生职称		YSZC	nvarchar	否	50	0	否	否	否	（空值）		
    private String ysjl;//医生经历		YSJL	nvarchar	否	200	0	否	否	否	（空值）		
    private String ysjs;//医生介绍		YSJS	ntext	否	1073741823	0	否	否	否	（空值）		
    /**
     * Status is a free String, so nothing limits it to the two states in the comment.
     */
    private String yszt;//					YSZT		否	4	0	否	否	否	（空值）	医生状态（下线 上线）
	
    
    
	public String getYsid() {
		return ysid;
	}
	public void setYsid(String ysid) {
		this.ysid = ysid;
	}
	public String getYsjl() {
		return ysjl;
	}
	public void setYsjl(String ysjl) {
		this.ysjl = ysjl;
	}
	public String getYsjs() {
		return ysjs;
	}
	public void setYsjs(String ysjs) {
		this.ysjs = ysjs;
	}
	public String getYsxb() {
		return ysxb;
	}
	public void setYsxb(String ysxb) {
		this.ysxb = ysxb;
	}
	public String getYsxl() {
		return ysxl;
	}
	public void setYsxl(String ysxl) {
		this.ysxl = ysxl;
	}
	public String getYsxm() {
		return ysxm;
	}
	public void setYsxm(String ysxm) {
		this.ysxm = ysxm;
	}
	public String getYszc() {
		return yszc;
	}
	public void setYszc(String yszc) {
		this.yszc = yszc;
	}
	public String getYszt() {
		return yszt;
	}
	public void setYszt(String yszt) {
		this.yszt = yszt;
	}
	public String getYyid() {
		return yyid;
	}
	public void setYyid(String yyid) {
		this.yyid = yyid;
	}
	public String getYymc() {
		return yymc;
	}
	public void setYymc(String yymc) {
		this.yymc = yymc;
	}
    
    
    
	

}
