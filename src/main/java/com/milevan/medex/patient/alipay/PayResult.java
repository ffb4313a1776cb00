/*
 * Splits the raw pay result with one regular expression and keeps the three known keys. Unknown
 * keys are skipped, and a repeated key keeps its last value.
 */
package com.milevan.medex.patient.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝返回的结果串：resultStatus={..};memo={..};result={..}。缺少的项为 null。
 */
public class PayResult {

	/**
	 * The lazy value ends at the first } that is followed by ; or the end of input. So
	 * "memo={a}b};result={}" gives memo "a}b" and result "".
	 */
	private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;|$)", Pattern.DOTALL);

	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		Matcher m = FIELD.matcher(rawResult == null ? "" : rawResult);
		while (m.find()) {
			switch (m.group(1)) {
			case "resultStatus":
				resultStatus = m.group(2);
				break;
			case "result":
				result = m.group(2);
				break;
			case "memo":
				memo = m.group(2);
				break;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}
}
