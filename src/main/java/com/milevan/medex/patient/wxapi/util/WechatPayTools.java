/*
 * Builds the WeChat Pay unified-order XML, parses the XML reply, and turns its prepay_id into a
 * signed PayReq for the app SDK. Both requests are signed by sign(), which walks a TreeMap so the
 * key=value pairs come out in ascending key order. Every call draws its own nonce from
 * genNonceStr.
 */
package com.milevan.medex.patient.wxapi.util;

import com.milevan.medex.patient.util.MD5Util;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 微信支付：统一下单请求的 XML、解析其回复、生成调起支付的 PayReq。
 */
public class WechatPayTools {

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String MCH_ID = "YOUR_WECHAT_MCH_ID";
	public static final String API_KEY = "YOUR_WECHAT_API_KEY";
	public static final String NOTIFY_URL = "YOUR_WECHAT_NOTIFY_URL";

	/** 统一下单的请求体，priceFen 单位为分 */
	public static String genProductArgs(String goodsName, String goodsDesc, String priceFen, String orderId) {
		TreeMap<String, String> params = new TreeMap<>();
		params.put("appid", APP_ID);
		params.put("mch_id", MCH_ID);
		params.put("nonce_str", genNonceStr());
		params.put("body", goodsName);
		params.put("detail", goodsDesc);
		params.put("out_trade_no", orderId);
		params.put("total_fee", priceFen);
		params.put("spbill_create_ip", "127.0.0.1");
		params.put("notify_url", NOTIFY_URL);
		params.put("trade_type", "APP");
		// 值为空的参数既不签名也不发送
		params.values().removeAll(Arrays.asList(null, ""));
		// The sign is computed before it is put, so it never covers itself. As a TreeMap entry it
		// then lands in sorted position in the XML.
		params.put("sign", sign(params));

		StringBuilder xml = new StringBuilder("<xml>");
		for (Map.Entry<String, String> e : params.entrySet()) {
			// & is replaced first so the & of the other two entities is not escaped a second time.
			String value = e.getValue().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			xml.append('<').append(e.getKey()).append('>').append(value)
					.append("</").append(e.getKey()).append('>');
		}
		return xml.append("</xml>").toString();
	}

	/** 根元素下各子元素的名称和文本 */
	public static Map<String, String> decodeXml(String content) throws Exception {
		Map<String, String> map = new HashMap<>();
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(new StringReader(content));
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			// Depth 2 is a direct child of the root, so <xml><prepay_id>..</prepay_id></xml>
			// yields the key prepay_id.
			if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
				map.put(parser.getName(), parser.nextText());
			}
		}
		return map;
	}

	/** 用统一下单返回的 prepay_id 生成调起支付的请求 */
	public static PayReq genPayReq(Map<String, String> unifiedOrder) {
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.partnerId = MCH_ID;
		req.prepayId = unifiedOrder.get("prepay_id");
		req.packageValue = "Sign=WXPay";
		req.nonceStr = genNonceStr();
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

		// This request is signed under its own lower-case key names, which differ from the
		// unified-order names, in TreeMap order: appid, noncestr, package, partnerid, prepayid,
		// timestamp.
		TreeMap<String, String> params = new TreeMap<>();
		params.put("appid", req.appId);
		params.put("noncestr", req.nonceStr);
		params.put("package", req.packageValue);
		params.put("partnerid", req.partnerId);
		params.put("prepayid", req.prepayId);
		params.put("timestamp", req.timeStamp);
		req.sign = sign(params);
		return req;
	}

	/** 按键名排序的 key=value&...&key=API_KEY 的 MD5，大写 */
	private static String sign(TreeMap<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
		}
		sb.append("key=").append(API_KEY);
		return MD5Util.md5(sb.toString()).toUpperCase();
	}

	private static String genNonceStr() {
		return MD5Util.md5(UUID.randomUUID().toString());
	}
}
