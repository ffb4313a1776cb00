/*
 * Maps product names to display aliases and to fixed codes with two static string switches. Both
 * return an empty string for any name they don't list, and a null name throws
 * NullPointerException, as any string switch does.
 */
package com.milevan.medex.patient.util;

public class MagicUtil {

	// 产品别名
	public static String getProductAlias(String pcname) {
		String pcnameAlias = "";
		// Four names map to themselves; only 特需病床 and 特需手术 are renamed, to 预约病床 and 预约手术.
		switch (pcname) {
		case "特需门诊":
			pcnameAlias = "特需门诊";
			break;
		case "专家会诊":
			pcnameAlias = "专家会诊";
			break;
		case "视频会诊":
			pcnameAlias = "视频会诊";
			break;
		case "专家主刀":
			pcnameAlias = "专家主刀";
			break;
		case "特需病床":
			pcnameAlias = "预约病床";
			break;
		case "特需手术":
			pcnameAlias = "预约手术";
			break;
		}
		return pcnameAlias;
	}

	// 返分编码
	public static String getReturnScoreCode(String pcname) {
		// Covers five of those names; any other name yields an empty code.
		String returnScoreCode = "";
		switch (pcname) {
		case "专家主刀":
			returnScoreCode = "YYZDR";
			break;
		case "专家会诊":
			returnScoreCode = "YYHZR";
			break;
		case "特需手术":
			returnScoreCode = "YYSSR";
			break;
		case "特需病床":
			returnScoreCode = "YYBCR";
			break;
		case "特需门诊":
			returnScoreCode = "ZJDYR";
			break;
		}
		return returnScoreCode;
	}

	
}
