/*
 * Models a patient on top of the inherited account data, holding personal, contact, service,
 * family, insurance and health fields plus favourite, attention and newness flags. Six methods
 * each build a fresh array of labelled display lines for one group of those fields, reading
 * through the getters, so a subclass override would show in the output. Many health and assignment
 * attributes are kept both as a string and as a string array, with separate accessors and nothing
 * here syncing them. The class is Serializable with a fixed version ID.
 */
package com.milevan.medex.patient.model;

import java.io.Serializable;

public class Patient extends Account implements Serializable{
	
	/**
	 * Fixed so serialized Patient objects stay loadable after edits that leave the stored shape
	 * alone; changing it rejects previously serialized forms.
	 */
	private static final long serialVersionUID = 1849832387470561157L;
	
	
	/**
	 * Returns 11 lines, from name through marital status, each a label followed by the field's
	 * value. The array is created on every call, so a caller may change it without touching the
	 * patient. Unset strings print as null and an unset age prints 0, as in 年龄：0.
	 */
	public String[] getBaseInfo(){
		String[] temp = {"姓名："+getName(),
				"性别："+getGender(),
				"年龄："+getAge(),
				"出生日期："+getBirthday(),
				"出生地："+getBirthAddr(),
				"国籍："+getCountry(),
				"民族："+getNationality(),
				"身份证件："+getIdentityId(),
				"户籍地址："+getResidenceAddress(),
				"文化程度："+getEducation(),
				"婚姻状况："+getMaritalStatus(),
				};
		return temp;
	}
	/**
	 * Returns 9 contact lines in display order; like the other info builders it concatenates each
	 * value as text, so a missing phone yields 移动电话：null rather than an empty entry.
	 */
	public String[] getContactInfo(){
		String temp[] = {
				"户籍类型："+getKindOfCensus(),
				"联系地址："+getAddress(),
				"邮政编码："+getZipCode(),
				"移动电话："+getMobilePhone(),
				"电子邮件："+getEmail(),
				"职业类别："+getTypeOfJob(),
				"工作单位："+getWorkUnit(),
				"微信号："+getWeixinNum(),
				"QQ："+getQqNum(),
		};
		return temp;
	}
	/**
	 * Returns 7 service lines; the account ID comes from the inherited getter, while the three
	 * assignment lines show the name fields, not their ID counterparts or array forms.
	 */
	public String[] getServiceInfo(){
		String temp[] = {
				"MedEx ID："+getAccountId(),
				"首次建档时间："+getTimeOfFFD(),
				"建档医院："+getFilingHospital(),
				"当前医院："+getCurrentHospital(),
				"责任专家："+getResponsibilityExpert(),
				"健康管家："+getHealthSeneschal(),
				"责任医生："+getResponsibilityDoctor(),
		};
		return temp;
	}
	/**
	 * Returns 5 family lines; countOfChildren is an int, so a patient with no value set shows
	 * 子女数：0, which looks the same as a recorded zero.
	 */
	public String[] getFamliyInfo(){
		String temp[] = {
				"子女数："+getCountOfChildren(),
				"父亲名字："+getFather(),
				"母亲名字："+getMother(),
				"亲属联系人名字："+getContactName(),
				"亲属联系电话："+getContactTel(),
		};
		return temp;
	}
	/**
	 * Returns 3 insurance and certificate lines in the same label-plus-value form as the other
	 * builders.
	 */
	public String[] getSSInfo(){
		String temp[] = {
				"医疗保险类别："+getCategoryOfMI(),
				"医疗保险号码："+getNumberOfMI(),
				"残疾证号码："+getNumberOfDC(),
		};
		return temp;
	}
	/**
	 * Returns 9 health lines built from the single-string fields; the matching _array fields are
	 * not read, so values held only in an array form do not appear here.
	 */
	public String[] getHealthyInfo(){
		String temp[] = {
				"血型："+getBloodType(),
				"过敏史："+getAllergies(),
				"警示风险因素："+getWarningRiskFactors(),
				"预防接种史："+getVaccinationHistory(),
				"既往疾病史："+getDiseaseHistory(),
				"家族遗传病史："+getGeneticDiseaseHistory(),
				"健康危险因素："+getHealthRiskFactors(),
				"残疾情况："+getDisability(),
				"亲属健康情况："+getRelativesHealthConditions(),
				
		};
		return temp;
	}
	
	/**
	 * Primitive, so it defaults to 0 and cannot express an unknown age; it is stored apart from
	 * the birthday and nothing here recomputes one from the other.
	 */
	private int age; //年龄
	
	/**
	 * Kept as text with no parsing, so its format is whatever the setter received.
	 */
	private String birthday; //出生日期
	
	private String birthAddr; //出生地
	
	private String country; //国籍
	
	private String nationality; //民族
	
	private String identityId; //身份证件号
	
	private String residenceAddress; //户籍地址
	
	private String education; //文化程度
	
	private String maritalStatus; //婚姻状况
	
	private String kindOfCensus; //户籍类型
	
	private String address; //通讯地址 
	
	private String zipCode; //邮政编码
	
	private String mobilePhone; //移动电话
	
	private String email; //电子邮件 
	
	private String typeOfJob; //职业类别
	
	private String workUnit; //工作单位
	
	private String weixinNum; //微信号
	
	private String qqNum; //QQ号
	
	/**
	 * Text, like the other time values here except lastTreatTime, which is a long.
	 */
	private String timeOfFFD; //首次建档时间
	
	/**
	 * Stored with accessors but not included in any of the info builders above.
	 */
	private String filingPerson; //建档医生
	
	private String filingHospital; //建档医院
	
	private String currentHospital; //所在医院
	
	private String responsibilityExpert; //责任专家
	/**
	 * Each role has a name field and an id field; setting one does not update the other, so
	 * callers must set both to keep them matching.
	 */
	private String responsibilityExpertId; //责任专家id
	
	private String healthSeneschal; //健康管家
	private String healthSeneschalId; //健康管家id
	
	private String responsibilityDoctor; //责任医生
	private String responsibilityDoctorId; //责任医生id
	
	/**
	 * Like filingPerson, currentStatus and disease are held with accessors but do not appear in
	 * any info line.
	 */
	private String currentStatus; //患者当前状态
	
	/**
	 * Labels as one string, with patientLabels_array below as a separate array form.
	 */
	private String patientLabels; //患者标签
	
	/**
	 * Array forms of the responsible doctor names and ids; nothing here ties their lengths or
	 * order to each other or to the single-string fields above.
	 */
	private String [] responsibilityDoctor_array;

	private String [] responsibilityDoctorId_array;

	/**
	 * Array form of patientLabels, held and set independently of the string.
	 */
	private String [] patientLabels_array;
	
	private int countOfChildren; //子女数
	
	private String father; //父亲名字
	
	private String mother; //母亲名字
	
	private String contactName; //亲属联系人名字
	
	private String contactTel; //亲属联系电话
	
	private String categoryOfMI; //医疗保险类别
	
	private String numberOfMI; //医疗保险号码
	
	private String numberOfDC; //残疾证号码
	
	private String bloodType; //血型
	
	private String allergies; //过敏史
	/**
	 * Array form of allergies; getHealthyInfo reads only the string, so entries kept solely here
	 * are not shown.
	 */
	private String[] allergies_array;
	
	private String warningRiskFactors; //警示风险因素
	
	private String[] warningRiskFactors_array;
	
	private String vaccinationHistory; //预防接种史
	
	private String[] vaccinationHistory_array;
	
	private String diseaseHistory; //既往疾病史
	
	private String[] diseaseHistory_array;
	
	private String geneticDiseaseHistory; //家族遗传病史
	
	private String[] geneticDiseaseHistory_array;
	
	private String healthRiskFactors; //健康危险因素
	
	/**
	 * Array form of healthRiskFactors; like the other health arrays it is not read by
	 * getHealthyInfo.
	 */
	private String[] healthRiskFactors_array;
	
	private String disability; //残疾情况
	
	private String relativesHealthConditions; //亲属健康情况
	
	private String disease; //疾病
	
	/**
	 * Defaults to false until set; this flag, isAttention and isNew have no effect on the info
	 * builders above.
	 */
	private boolean isFavorited=false; //是否被收藏
	
	private boolean isAttention=false; //是否被关注
	
	/**
	 * Starts true, unlike the other two flags, so a freshly constructed patient counts as new
	 * until setNew(false) is called.
	 */
	private boolean isNew=true; //是否是新的
	
	/**
	 * A long defaulting to 0, so an unset value cannot be told apart from a stored 0; this class
	 * does not fix its unit.
	 */
	private long lastTreatTime; //上次诊治时间

	/**
	 * Full Doctor objects for the responsible doctors, separate from the name and id strings; the
	 * getter returns and the setter stores the same array reference, so changes through one are
	 * visible through the other.
	 */
	private Doctor responsibilityDoctorDetail[];
	
	
	/**
	 * Returns the primitive value, so callers get 0, never null, when no age was set.
	 */
	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}
	
	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
	public String getBirthAddr() {
		return birthAddr;
	}

	public void setBirthAddr(String birthAddr) {
		this.birthAddr = birthAddr;
	}
	
	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}
	
	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}
	
	public String getIdentityId() {
		return identityId;
	}

	public void setIdentityId(String identityId) {
		this.identityId = identityId;
	}

	public String getResidenceAddress() {
		return residenceAddress;
	}

	public void setResidenceAddress(String residenceAddress) {
		this.residenceAddress = residenceAddress;
	}
	
	public String getEducation() {
		return education;
	}
	public void setEducation(String education) {
		this.education = education;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public String getKindOfCensus() {
		return kindOfCensus;
	}
	public void setKindOfCensus(String kindOfCensus) {
		this.kindOfCensus = kindOfCensus;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTypeOfJob() {
		return typeOfJob;
	}

	public void setTypeOfJob(String typeOfJob) {
		this.typeOfJob = typeOfJob;
	}

	public String getWorkUnit() {
		return workUnit;
	}

	public void setWorkUnit(String workUnit) {
		this.workUnit = workUnit;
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

	public String getTimeOfFFD() {
		return timeOfFFD;
	}

	public void setTimeOfFFD(String timeOfFFD) {
		this.timeOfFFD = timeOfFFD;
	}

	public String getFilingPerson() {
		return filingPerson;
	}

	public void setFilingPerson(String filingPerson) {
		this.filingPerson = filingPerson;
	}

	public String getFilingHospital() {
		return filingHospital;
	}

	public void setFilingHospital(String filingHospital) {
		this.filingHospital = filingHospital;
	}

	public String getCurrentHospital() {
		return currentHospital;
	}

	public void setCurrentHospital(String currentHospital) {
		this.currentHospital = currentHospital;
	}

	public String getResponsibilityExpert() {
		return responsibilityExpert;
	}

	public void setResponsibilityExpert(String responsibilityExpert) {
		this.responsibilityExpert = responsibilityExpert;
	}

	public String getResponsibilityExpertId() {
		return responsibilityExpertId;
	}

	public void setResponsibilityExpertId(String responsibilityExpertId) {
		this.responsibilityExpertId = responsibilityExpertId;
	}

	public String getHealthSeneschal() {
		return healthSeneschal;
	}

	public void setHealthSeneschal(String healthSeneschal) {
		this.healthSeneschal = healthSeneschal;
	}

	public String getHealthSeneschalId() {
		return healthSeneschalId;
	}

	public void setHealthSeneschalId(String healthSeneschalId) {
		this.healthSeneschalId = healthSeneschalId;
	}

	public String getResponsibilityDoctor() {
		return responsibilityDoctor;
	}

	public void setResponsibilityDoctor(String responsibilityDoctor) {
		this.responsibilityDoctor = responsibilityDoctor;
	}

	public String getResponsibilityDoctorId() {
		return responsibilityDoctorId;
	}

	public void setResponsibilityDoctorId(String responsibilityDoctorId) {
		this.responsibilityDoctorId = responsibilityDoctorId;
	}

	public String[] getResponsibilityDoctor_array() {
		return responsibilityDoctor_array;
	}

	public void setResponsibilityDoctor_array(String[] responsibilityDoctor_array) {
		this.responsibilityDoctor_array = responsibilityDoctor_array;
	}

	public String[] getResponsibilityDoctorId_array() {
		return responsibilityDoctorId_array;
	}

	public void setResponsibilityDoctorId_array(String[] responsibilityDoctorId_array) {
		this.responsibilityDoctorId_array = responsibilityDoctorId_array;
	}

	public String getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(String currentStatus) {
		this.currentStatus = currentStatus;
	}

	public String getPatientLabels() {
		return patientLabels;
	}

	public void setPatientLabels(String patientLabels) {
		this.patientLabels = patientLabels;
	}

	public String[] getPatientLabels_array() {
		return patientLabels_array;
	}

	public void setPatientLabels_array(String[] patientLabels_array) {
		this.patientLabels_array = patientLabels_array;
	}

	public int getCountOfChildren() {
		return countOfChildren;
	}

	public void setCountOfChildren(int countOfChildren) {
		this.countOfChildren = countOfChildren;
	}

	public String getFather() {
		return father;
	}

	public void setFather(String father) {
		this.father = father;
	}

	public String getMother() {
		return mother;
	}

	public void setMother(String mother) {
		this.mother = mother;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactTel() {
		return contactTel;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public String getCategoryOfMI() {
		return categoryOfMI;
	}

	public void setCategoryOfMI(String categoryOfMI) {
		this.categoryOfMI = categoryOfMI;
	}

	public String getNumberOfMI() {
		return numberOfMI;
	}

	public void setNumberOfMI(String numberOfMI) {
		this.numberOfMI = numberOfMI;
	}

	public String getNumberOfDC() {
		return numberOfDC;
	}

	public void setNumberOfDC(String numberOfDC) {
		this.numberOfDC = numberOfDC;
	}

	public String getBloodType() {
		return bloodType;
	}

	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}

	public String getAllergies() {
		return allergies;
	}

	public void setAllergies(String allergies) {
		this.allergies = allergies;
	}

	public String[] getAllergies_array() {
		return allergies_array;
	}

	public void setAllergies_array(String[] allergies_array) {
		this.allergies_array = allergies_array;
	}

	public String getWarningRiskFactors() {
		return warningRiskFactors;
	}

	public void setWarningRiskFactors(String warningRiskFactors) {
		this.warningRiskFactors = warningRiskFactors;
	}

	public String[] getWarningRiskFactors_array() {
		return warningRiskFactors_array;
	}

	public void setWarningRiskFactors_array(String[] warningRiskFactors_array) {
		this.warningRiskFactors_array = warningRiskFactors_array;
	}

	public String getVaccinationHistory() {
		return vaccinationHistory;
	}

	public void setVaccinationHistory(String vaccinationHistory) {
		this.vaccinationHistory = vaccinationHistory;
	}

	public String[] getVaccinationHistory_array() {
		return vaccinationHistory_array;
	}

	public void setVaccinationHistory_array(String[] vaccinationHistory_array) {
		this.vaccinationHistory_array = vaccinationHistory_array;
	}

	public String getDiseaseHistory() {
		return diseaseHistory;
	}

	public void setDiseaseHistory(String diseaseHistory) {
		this.diseaseHistory = diseaseHistory;
	}

	public String[] getDiseaseHistory_array() {
		return diseaseHistory_array;
	}

	public void setDiseaseHistory_array(String[] diseaseHistory_array) {
		this.diseaseHistory_array = diseaseHistory_array;
	}

	public String getGeneticDiseaseHistory() {
		return geneticDiseaseHistory;
	}

	public void setGeneticDiseaseHistory(String geneticDiseaseHistory) {
		this.geneticDiseaseHistory = geneticDiseaseHistory;
	}

	public String[] getGeneticDiseaseHistory_array() {
		return geneticDiseaseHistory_array;
	}

	public void setGeneticDiseaseHistory_array(String[] geneticDiseaseHistory_array) {
		this.geneticDiseaseHistory_array = geneticDiseaseHistory_array;
	}

	public String getHealthRiskFactors() {
		return healthRiskFactors;
	}

	public void setHealthRiskFactors(String healthRiskFactors) {
		this.healthRiskFactors = healthRiskFactors;
	}

	public String[] getHealthRiskFactors_array() {
		return healthRiskFactors_array;
	}

	public void setHealthRiskFactors_array(String[] healthRiskFactors_array) {
		this.healthRiskFactors_array = healthRiskFactors_array;
	}

	public String getDisability() {
		return disability;
	}

	public void setDisability(String disability) {
		this.disability = disability;
	}

	public String getRelativesHealthConditions() {
		return relativesHealthConditions;
	}

	public void setRelativesHealthConditions(String relativesHealthConditions) {
		this.relativesHealthConditions = relativesHealthConditions;
	}

	public String getDisease() {
		return disease;
	}

	public void setDisease(String disease) {
		this.disease = disease;
	}

	/**
	 * Boolean accessors named isX and setX, so bean-style tools derive the property name favorited
	 * rather than isFavorited.
	 */
	public boolean isFavorited() {
		return isFavorited;
	}

	public void setFavorited(boolean isFavorited) {
		this.isFavorited = isFavorited;
	}

	public boolean isAttention() {
		return isAttention;
	}

	public void setAttention(boolean isAttention) {
		this.isAttention = isAttention;
	}

	public boolean isNew() {
		return isNew;
	}

	/**
	 * Sets the flag that starts true; bean-style tools see this pair as the property new.
	 */
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public long getLastTreatTime() {
		return lastTreatTime;
	}

	public void setLastTreatTime(long lastTreatTime) {
		this.lastTreatTime = lastTreatTime;
	}

	/**
	 * Returns the stored array itself, so writing into it changes this patient's data.
	 */
	public Doctor[] getResponsibilityDoctorDetail() {
		return responsibilityDoctorDetail;
	}

	public void setResponsibilityDoctorDetail(Doctor[] responsibilityDoctorDetail) {
		this.responsibilityDoctorDetail = responsibilityDoctorDetail;
	}


}
