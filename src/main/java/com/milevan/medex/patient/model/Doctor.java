/*
 * Describes a doctor on top of the inherited account data, adding workplace, education, role and
 * contact fields, and turns a selection of them into labelled display lines. Several attributes
 * come twice, as one string and as a string array; each half has its own getter and setter, and
 * nothing here keeps the two in step. The class is Serializable with a fixed version ID so that
 * serialized instances stay compatible with it.
 */
package com.milevan.medex.patient.model;

import java.io.Serializable;

public class Doctor extends Account implements Serializable{
	/**
	 * Fixed so that serialized Doctor objects keep matching this class after unrelated edits;
	 * changing it makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = 5362143703295276770L;
	//格式化医生数据
	public String[] getDocotrInfo(){
		// Builds a new 20-slot array but fills only slots 0 to 11 in a fixed order, so slots 12 to
		// 19 stay null and callers that walk the whole length must skip them. Each slot is a label
		// plus the getter's value, and a null value turns into the text null: an unset school
		// gives 最高学历毕业院校：null.
		String[] temp = new String[20];
		temp[0] = "医生姓名：" + getName();
		temp[1] = "类型：" + getType();
		temp[2] = "性别：" + getGender();
		temp[3] = "所属医院：" + getReferHospital();
		temp[4] = "所属科室：" + getReferDepartments();
		temp[5] = "最高学历毕业院校：" + getSchool();
		temp[6] = "最高学历：" + getEducation();
		temp[7] = "职务：" + getDoctorPosition();
		temp[8] = "职称：" + getDoctorTitle();
		temp[9] = "学术职位：" + getAcademicPositions();
		temp[10] = "专长：" + getSpecialties();
		temp[11] = "简介：" + getRemark();
		return temp;
		
	}
	
	private String referHospital; //所属医院
	/**
	 * Array form of the hospital value above; setting either one leaves the other untouched.
	 */
	private String[] referHospital_array;
	
	private String referDepartments; //所属科室
	private String[] referDepartments_array;
	
	private String school; //最高学历毕业院校
	
	private String education; //最高学历
	
	private String doctorPosition; //职务
	
	private String doctorTitle; //职称
	
	private String academicPositions; //学术职位
	private String[] academicPositions_array;
	
	private String specialties; //专长
	private String[] specialties_array;
	
	private String telePhone; //固定电话
	
	private String email;  //电子邮件
	
	private String weixinNum; //微信号
	
	private String qqNum; //QQ号
	
	private String identityID;
	
	private String hospitalId; //隶属医院编码
	
	private boolean auth = false;
	
	/**
	 * Exposed through isFav and setFav, so bean-style tools see the property as fav.
	 */
	private boolean isFav;

	public String getReferHospital() {
		return referHospital;
	}

	public void setReferHospital(String referHospital) {
		this.referHospital = referHospital;
	}

	public String[] getReferHospital_array() {
		return referHospital_array;
	}

	public void setReferHospital_array(String[] referHospital_array) {
		this.referHospital_array = referHospital_array;
	}

	public String getReferDepartments() {
		return referDepartments;
	}

	public void setReferDepartments(String referDepartments) {
		this.referDepartments = referDepartments;
	}

	public String[] getReferDepartments_array() {
		return referDepartments_array;
	}

	public void setReferDepartments_array(String[] referDepartments_array) {
		this.referDepartments_array = referDepartments_array;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getDoctorPosition() {
		return doctorPosition;
	}

	public void setDoctorPosition(String doctorPosition) {
		this.doctorPosition = doctorPosition;
	}

	public String getDoctorTitle() {
		return doctorTitle;
	}

	public void setDoctorTitle(String doctorTitle) {
		this.doctorTitle = doctorTitle;
	}

	public String getAcademicPositions() {
		return academicPositions;
	}

	public void setAcademicPositions(String academicPositions) {
		this.academicPositions = academicPositions;
	}

	public String[] getAcademicPositions_array() {
		return academicPositions_array;
	}

	public void setAcademicPositions_array(String[] academicPositions_array) {
		this.academicPositions_array = academicPositions_array;
	}

	public String getSpecialties() {
		return specialties;
	}

	public void setSpecialties(String specialties) {
		this.specialties = specialties;
	}

	public String[] getSpecialties_array() {
		return specialties_array;
	}

	public void setSpecialties_array(String[] specialties_array) {
		this.specialties_array = specialties_array;
	}

	public String getTelePhone() {
		return telePhone;
	}

	public void setTelePhone(String telePhone) {
		this.telePhone = telePhone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWeixinNum() {
		return weixinNum;
	}

	public void setWeixinNum(String weixinNum) {
		this.weixinNum = weixinNum;
	}

	public String getQqNum() {
		return qqNum;
	}

	public void setQqNum(String qqNum) {
		this.qqNum = qqNum;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public boolean isFav() {
		return isFav;
	}

	public void setFav(boolean isFav) {
		this.isFav = isFav;
	}


	
	
}
