/* Stand-in (not the real hosts): part of the stand-in servers in stubs/standin; the class comment says which. */
package standin;

import static standin.Backend.str;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import standin.StandInServer.Req;
import standin.StandInServer.Resp;

/**
 * Stand-in for the registration site m.guahao.zjol.com.cn (a test double, not the real site):
 * areas, hospitals, departments and doctors from seed.json; schedules and number sources made from
 * each doctor's weekday template for the coming week; login TOKENs, captchas and orders in memory.
 * The /auth calls check the TOKEN, and those that carry a sign check it is md5(organization + time +
 * secret), the secret being the app's placeholder YOUR_SIGN_KEY; a wrong sign answers 202 签名错误.
 */
final class ZBSite {
	private final Gson gson = new Gson();
	private final Consumer<String> log;
	private final SecureRandom rnd = new SecureRandom();
	private final JsonObject seed;
	/** TOKEN → account; "TOKEN/hyid" → captcha text. */
	private final Map<String, JsonObject> tokens = new HashMap<>();
	private final Map<String, String> captchas = new HashMap<>();
	/** "ysid/yyyyMMdd" → day; pbid → day; hyid → number. */
	private final Map<String, Day> days = new LinkedHashMap<>();
	private final Map<Integer, Day> byPbid = new HashMap<>();
	private final Map<Long, Num> numbers = new HashMap<>();
	private final List<JsonObject> orders = new ArrayList<>();
	private int pbidSeq = 500, ddidSeq = 880000;
	private long hyidSeq = 7000000;

	/** One doctor's schedule on one date: morning (0) and afternoon (1) numbers, null = no session. */
	private static final class Day {
		int pbid;
		JsonObject doctor;
		String hyrq;
		int weekday;
		final List<Num>[] halves = new List[2];
	}

	/** A number source (ZBNumber); day and yylx are not sent. */
	private static final class Num {
		long hyid;
		int hyxh;
		String hyzt = "0", qhsj, fhsj = "";
		transient Day day;
		transient int yylx;
	}

	ZBSite(JsonObject seed, Consumer<String> log) {
		this.seed = seed;
		this.log = log;
	}

	synchronized Resp handle(Req r) {
		String p = r.path;
		if (p.startsWith("/mobile/schedule/")) return Resp.json(schedule(p.substring(17)).toString());
		if (p.equals("/auth/Platform_Code/order")) return captcha(r);
		JsonObject body;
		switch (p) {
		case "/mobile/index/area":
			return ok(list("areas", null, "AREANAME", "AREANAME", "AREAQX", "AREAQX"));
		case "/mobile/index/hospital":
			return ok(list("hospitals", r.p("shid"), "YYMC", "YYMC", "YYID", "YYID"));
		case "/mobile/index/department":
			return ok(list("departments", r.p("shid"), "KSMC", "KSMC", "KSID", "KSID"));
		case "/mobile/index/doctor":
			return ok(list("doctors", r.p("shid"), "YSXM", "ysxm", "YSID", "ysid"));
		case "/mobile/doctor/info": {
			JsonObject d = doctor(r.p("doctorid"));
			if (d == null) return fail(201, "医生不存在");
			JsonObject info = new JsonObject();
			for (String k : new String[] {"ysid", "ysxm", "ysxb", "yymc", "yyid", "ysxl", "yszc", "ysjl", "ysjs", "yszt"}) info.add(k, d.get(k));
			JsonArray a = new JsonArray();
			a.add(info);
			body = new JsonObject();
			body.add("yslb", a);
			return ok(body);
		}
		case "/user/login": {
			for (JsonElement e : seed.getAsJsonArray("accounts")) {
				JsonObject acc = e.getAsJsonObject();
				if (str(acc, "yhid").equals(r.p("yhid")) && str(acc, "yhmm").equalsIgnoreCase(r.p("yhmm"))) {
					String t = new BigInteger(128, rnd).toString(16).toUpperCase();
					tokens.put(t, acc);
					body = new JsonObject();
					body.addProperty("TOKEN", t);
					body.addProperty("name", str(acc, "name"));
					body.addProperty("id", str(acc, "yhid"));
					body.addProperty("phone", str(acc, "phone"));
					return ok(body);
				}
			}
			return fail(201, "用户名或密码错误");
		}
		default:
		}
		if (!p.startsWith("/auth/")) return null;
		JsonObject acc = tokens.get(r.p("TOKEN"));
		if (acc == null) return fail(401, "TOKEN无效，请重新登录");
		if (!p.equals("/auth/order/submit") && !signed(r)) return fail(202, "签名错误");
		switch (p) {
		case "/auth/numberlist": {
			Day d = byPbid.get((int) Math.min(Integer.MAX_VALUE, num(r.p("PBID"))));
			int yylx = (int) num(r.p("YYLX"));
			if (d == null || !d.hyrq.equals(r.p("HYRQ")) || yylx < 0 || yylx > 1 || d.halves[yylx] == null) return fail(201, "排班不存在");
			body = new JsonObject();
			body.add("hylb", gson.toJsonTree(d.halves[yylx]));
			return ok(body);
		}
		case "/auth/order/submit":
			return submit(r, acc);
		case "/auth/user/orderList": {
			JsonArray a = new JsonArray();
			for (int i = orders.size() - 1; i >= 0; i--) if (str(orders.get(i), "yhid").equals(str(acc, "yhid"))) a.add(orders.get(i));
			body = new JsonObject();
			body.add("ddlb", a);
			return ok(body);
		}
		case "/auth/order/cancel": {
			JsonObject o = null;
			for (JsonObject x : orders) {
				if (str(x, "yhid").equals(str(acc, "yhid")) && str(x, "ddid").equals(r.p("ddid")) && str(x, "yyid").equals(r.p("yyid"))) o = x;
			}
			String code;
			if (o == null) code = "1";
			else if (!str(o, "qhmm").equals(r.p("qhmm"))) code = "2";
			else if (o.get("ddzt").getAsInt() != 0 || !"0".equals(str(o, "qhzt"))) code = "3";
			else {
				code = "0";
				o.addProperty("ddzt", 3);
				numbers.get(o.get("hyid").getAsLong()).hyzt = "0";
				log.accept("ZB cancel order " + str(o, "ddid"));
			}
			body = new JsonObject();
			body.addProperty("code", code);
			return ok(body);
		}
		default:
			return null;
		}
	}

	private Resp submit(Req r, JsonObject acc) {
		long hyid = num(r.p("hyid"));
		Num n = numbers.get(hyid);
		if (n == null) return fail(201, "号源不存在");
		String key = r.p("TOKEN") + "/" + hyid;
		if (!r.p("yzm").equalsIgnoreCase(captchas.get(key))) return fail(209, "验证码错误");
		if (!"0".equals(n.hyzt)) return fail(202, "该号源已被预约");
		captchas.remove(key);
		n.hyzt = "1";
		n.fhsj = "已预约";
		JsonObject d = n.day.doctor, dept = find("departments", str(d, "shid"), "KSID");
		Calendar c = Backend.day(Backend.now());
		c.set(Integer.parseInt(n.day.hyrq.substring(0, 4)), Integer.parseInt(n.day.hyrq.substring(4, 6)) - 1, Integer.parseInt(n.day.hyrq.substring(6)));
		String hysj = n.qhsj.substring(0, 2) + ":" + n.qhsj.substring(2);
		JsonObject o = new JsonObject();
		o.addProperty("ddid", ++ddidSeq);
		o.addProperty("ddzt", 0);
		o.addProperty("yyid", str(d, "yyid"));
		o.addProperty("yyqd", "APP");
		o.addProperty("yymc", str(d, "yymc"));
		o.addProperty("ksid", str(dept, "KSID"));
		o.addProperty("ksmc", str(dept, "KSMC"));
		o.addProperty("ysid", str(d, "ysid"));
		o.addProperty("ysxm", str(d, "ysxm"));
		o.addProperty("yyxh", n.hyxh);
		o.addProperty("jzrq", Backend.fmt("yyyy年M月d日", c.getTimeInMillis()) + (n.yylx == 0 ? " 上午 " : " 下午 ") + hysj);
		o.addProperty("jzsj", hysj);
		o.addProperty("hysj", n.qhsj);
		o.addProperty("qhzt", "0");
		o.addProperty("qhmm", String.format("%06d", rnd.nextInt(1000000)));
		o.addProperty("czsj", Backend.fmt("yyyy-MM-dd HH:mm:ss", Backend.now()));
		o.addProperty("czr", str(acc, "name"));
		o.addProperty("ghf", str(d, "ghf"));
		o.addProperty("hyid", hyid);
		o.addProperty("yhid", str(acc, "yhid"));
		orders.add(o);
		log.accept("ZB order " + str(o, "ddid") + " hyid " + hyid + " qhmm " + str(o, "qhmm"));
		JsonObject res = new JsonObject();
		res.addProperty("code", 200);
		res.addProperty("msg", "预约成功");
		return Resp.json(res.toString());
	}

	/** Order submit carries no sign; every other /auth call does. */
	private static boolean signed(Req r) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest((r.p("organization") + r.p("time") + "YOUR_SIGN_KEY").getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, md5)).equalsIgnoreCase(r.p("sign"));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A fresh 4-digit captcha for (TOKEN, hyid) as a PNG; the code is logged too. */
	private Resp captcha(Req r) {
		if (!tokens.containsKey(r.p("TOKEN")) || !signed(r)) return new Resp(403, "text/plain", "TOKEN".getBytes());
		String code = String.format("%04d", rnd.nextInt(10000));
		captchas.put(r.p("TOKEN") + "/" + r.p("hyid"), code);
		log.accept("CAPTCHA hyid " + r.p("hyid") + " code " + code);
		return Resp.image(Png.digits(code));
	}

	/** The days of the coming week on which the doctor sees patients, keyed by department name. */
	private JsonObject schedule(String ysid) {
		JsonObject d = doctor(ysid), res = new JsonObject();
		if (d == null) {
			res.addProperty("code", 201);
			res.addProperty("msg", "医生不存在");
			return res;
		}
		JsonObject dept = find("departments", str(d, "shid"), "KSID");
		JsonArray list = new JsonArray();
		Calendar c = Backend.day(Backend.now());
		for (int i = 0; i < 7; i++) {
			c.add(Calendar.DATE, 1);
			Day day = day(d, c.getTimeInMillis());
			if (day == null) continue;
			JsonObject reg = new JsonObject();
			reg.addProperty("xqxh", day.weekday);
			reg.addProperty("yymc", str(d, "yymc"));
			reg.addProperty("ksid", Integer.parseInt(str(dept, "KSID")));
			reg.addProperty("ksmc", str(dept, "KSMC"));
			reg.addProperty("ysid", ysid);
			reg.addProperty("ysxm", str(d, "ysxm"));
			reg.addProperty("yszc", str(d, "yszc"));
			reg.addProperty("ysxb", str(d, "ysxb"));
			reg.addProperty("qhdz", str(d, "qhdz"));
			reg.addProperty("hyrq", day.hyrq);
			reg.addProperty("ghf", d.get("ghf").getAsInt());
			reg.addProperty("pbid", day.pbid);
			reg.addProperty("yylx", 0);
			String[] pre = {"sw", "xw"};
			JsonObject info = new JsonObject();
			for (int h = 0; h < 2; h++) {
				List<Num> ns = day.halves[h];
				int free = 0;
				if (ns != null) for (Num n : ns) if ("0".equals(n.hyzt)) free++;
				reg.addProperty(pre[h] + "hy", ns == null ? 0 : ns.size());
				reg.addProperty(pre[h] + "syhy", free);
				reg.addProperty(pre[h] + "pbzt", d.has(pre[h] + "stop") ? 1 : 0);
				reg.addProperty(pre[h] + "dsfs", 0);
			}
			for (int h = 0; h < 2; h++) if (day.halves[h] != null) info.add(pre[h] + "h", reg);
			JsonObject one = new JsonObject();
			one.addProperty("date", Backend.fmt("yyyy-MM-dd", c.getTimeInMillis()));
			one.addProperty("week", String.valueOf(day.weekday));
			JsonArray infos = new JsonArray();
			infos.add(info);
			one.add("info", infos);
			list.add(one);
		}
		JsonObject pblb = new JsonObject(), body = new JsonObject();
		pblb.add(str(dept, "KSMC"), list);
		body.add("pblb", pblb);
		res.addProperty("code", 200);
		res.addProperty("msg", "成功");
		res.add("body", body);
		return res;
	}

	/** The doctor's schedule on the day holding ms, made from the weekday template; null if none. */
	private Day day(JsonObject doc, long ms) {
		int wd = Backend.weekday(ms);
		if (!doc.getAsJsonArray("weekdays").contains(new JsonPrimitive(wd))) return null;
		String hyrq = Backend.fmt("yyyyMMdd", ms);
		return days.computeIfAbsent(str(doc, "ysid") + "/" + hyrq, k -> {
			Day d = new Day();
			d.pbid = ++pbidSeq;
			d.doctor = doc;
			d.hyrq = hyrq;
			d.weekday = wd;
			String[] pre = {"sw", "xw"};
			for (int h = 0; h < 2; h++) {
				JsonObject t = doc.getAsJsonObject(pre[h]);
				if (t == null) continue;
				d.halves[h] = new ArrayList<>();
				int start = Integer.parseInt(str(t, "start").substring(0, 2)) * 60 + Integer.parseInt(str(t, "start").substring(2));
				for (int i = 0; i < t.get("count").getAsInt(); i++) {
					Num n = new Num();
					n.hyid = ++hyidSeq;
					n.hyxh = i + 1;
					int m = start + i * t.get("step").getAsInt();
					n.qhsj = String.format("%02d%02d", m / 60, m % 60);
					n.day = d;
					n.yylx = h;
					d.halves[h].add(n);
					numbers.put(n.hyid, n);
				}
			}
			byPbid.put(d.pbid, d);
			return d;
		});
	}

	/** The entries of seed list whose "shid" is parent (all if null), as {outKey: value of inKey}. */
	private JsonObject list(String name, String parent, String nameOut, String nameIn, String idOut, String idIn) {
		JsonArray a = new JsonArray();
		for (JsonElement e : seed.getAsJsonArray(name)) {
			JsonObject x = e.getAsJsonObject(), y = new JsonObject();
			if (parent != null && !str(x, "shid").equals(parent)) continue;
			y.add(nameOut, x.get(nameIn));
			y.add(idOut, x.get(idIn));
			a.add(y);
		}
		JsonObject body = new JsonObject();
		body.add("yylb", a);
		return body;
	}

	private JsonObject doctor(String ysid) {
		return find("doctors", ysid, "ysid");
	}

	private JsonObject find(String name, String id, String key) {
		for (JsonElement e : seed.getAsJsonArray(name)) if (str(e.getAsJsonObject(), key).equals(id)) return e.getAsJsonObject();
		return null;
	}

	private static long num(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static Resp ok(JsonObject body) {
		JsonObject o = new JsonObject();
		o.addProperty("code", 200);
		o.addProperty("msg", "成功");
		o.add("body", body);
		return Resp.json(o.toString());
	}

	private static Resp fail(int code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		return Resp.json(o.toString());
	}
}
