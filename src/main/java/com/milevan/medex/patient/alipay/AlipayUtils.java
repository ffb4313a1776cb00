/*
 * Builds the Alipay order string and signs it. getOrderInfo joins fixed merchant fields with the
 * caller's order values, sign produces a Base64 SHA1withRSA signature over that text, and
 * getSignType gives the matching sign_type pair in the same key="value" form.
 */
package com.milevan.medex.patient.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝（移动支付）订单信息与 RSA 签名。
 */
public class AlipayUtils {

	public static final String PARTNER = "YOUR_ALIPAY_PARTNER";
	public static final String SELLER = "YOUR_ALIPAY_SELLER_ID";
	/** PKCS8 格式、Base64 编码的商户私钥 */
	public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";
	public static final String NOTIFY_URL = "YOUR_ALIPAY_NOTIFY_URL";

	/** 订单信息：key="value" 以 & 连接；price 单位为元 */
	public static String getOrderInfo(String subject, String body, String price, String orderId) {
		// Each value goes between double quotes as given; for example, orderId "A1" and price
		// "0.01" give out_trade_no="A1" and total_fee="0.01". The field order is fixed, and a null
		// argument becomes the text null.
		return "partner=\"" + PARTNER + "\""
				+ "&seller_id=\"" + SELLER + "\""
				+ "&out_trade_no=\"" + orderId + "\""
				+ "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\""
				+ "&total_fee=\"" + price + "\""
				+ "&notify_url=\"" + NOTIFY_URL + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\""
				+ "&it_b_pay=\"30m\"";
	}

	/**
	 * 用商户私钥对 content 做 SHA1withRSA 签名，返回 Base64。私钥无法使用时返回 ""（调用方会对结果做 URL 编码，不能是 null）。
	 */
	public static String sign(String content) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}
}
