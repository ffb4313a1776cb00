/* Stand-in (not the real hosts): part of the stand-in servers in stubs/standin; the class comment says which. */
package standin;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import standin.StandInServer.Part;
import standin.StandInServer.Req;
import standin.StandInServer.Resp;

/**
 * Stand-in for the app's backend host 203.0.113.10 (a test double, not the real service): the form
 * methods posted to /amedex/app_service.do, the image upload /amedex/app_image_upload.do and the
 * images under /static/. Accounts, tokens, verification codes, orders and uploads live in memory;
 * doctors, services, slot templates, health records and the first orders come from seed.json.
 */
final class Backend {
	private static final String HOST = "http://203.0.113.10";
	private static final long MINUTE = 60_000L, DAY = 86_400_000L;
	private static final String WEEKDAYS = "一二三四五六日";
	private final Gson gson = new Gson();
	private final Consumer<String> log;
	private final SecureRandom rnd = new SecureRandom();
	private final JsonObject seed;
	private final Map<String, JsonObject> patients = new LinkedHashMap<>(), doctors = new LinkedHashMap<>(),
			health = new HashMap<>(), slots = new HashMap<>();
	/** userid → MD5(userid+pw) as sent; token → userid. */
	private final Map<String, String> passwords = new HashMap<>(), tokens = new HashMap<>(), bannedDevices = new HashMap<>();
	private final Set<String> bannedAccounts = new HashSet<>();
	private final Map<String, Ver> codes = new HashMap<>();
	/** ServiceSlot id, or weekKey of a weekly product's week → numbers taken. */
	private final Map<String, TreeSet<Integer>> taken = new HashMap<>();
	private final List<JsonObject> orders = new ArrayList<>(), quickOrders = new ArrayList<>();
	/** path under HOST → image bytes (seed placeholders and uploads). */
	private final Map<String, byte[]> files = new HashMap<>();
	private int seq;

	/** Verification-code state of one phone number. */
	private static final class Ver {
		String code, day;
		long expires, validUntil;
		int sent;
	}

	Backend(JsonObject seed, Consumer<String> log) {
		this.seed = seed;
		this.log = log;
		for (JsonElement e : seed.getAsJsonArray("patients")) {
			JsonObject p = e.getAsJsonObject().deepCopy();
			String id = str(p, "accountId");
			passwords.put(id, p.remove("password").getAsString());
			if (p.has("bannedDevice")) bannedDevices.put(id, p.remove("bannedDevice").getAsString());
			if (p.has("banned")) bannedAccounts.add(id);
			patients.put(id, p);
		}
		for (JsonElement e : seed.getAsJsonArray("doctors")) doctors.put(str(e.getAsJsonObject(), "accountId"), e.getAsJsonObject());
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("health").entrySet()) health.put(e.getKey(), e.getValue().getAsJsonObject().deepCopy());
		for (JsonElement e : seed.getAsJsonArray("orders")) orders.add(e.getAsJsonObject().deepCopy());
		byte[] blank = Png.blank(64, 64);
		placeholders(seed, blank);
	}

	/** Every seed string that is a URL under HOST + "/static/" is served as a blank PNG. */
	private void placeholders(JsonElement e, byte[] blank) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) placeholders(m.getValue(), blank);
		} else if (e.isJsonArray()) {
			for (JsonElement x : e.getAsJsonArray()) placeholders(x, blank);
		} else if (e.isJsonPrimitive() && e.getAsString().startsWith(HOST + "/static/")) {
			files.put(e.getAsString().substring(HOST.length()), blank);
		}
	}

	synchronized Resp handle(Req r) {
		if ("/amedex/app_service.do".equals(r.path)) return Resp.json(gson.toJson(call(r)));
		if ("/amedex/app_image_upload.do".equals(r.path) && "POST".equals(r.verb)) return upload(r);
		byte[] b = "GET".equals(r.verb) ? files.get(r.path) : null;
		return b == null ? null : Resp.image(b);
	}

	/** Stores the part upd_image and names it under three URLs (thumbnail, large, original). */
	private Resp upload(Req r) {
		for (Part p : r.parts()) {
			if (!"upd_image".equals(p.name)) continue;
			String f = p.filename == null ? "" : p.filename;
			String ext = f.lastIndexOf('.') >= 0 ? f.substring(f.lastIndexOf('.')) : ".jpg";
			String base = "/static/up/" + stamp() + (++seq);
			JsonObject links = new JsonObject();
			links.addProperty("middle", HOST + base + "_m" + ext);
			links.addProperty("large", HOST + base + "_l" + ext);
			links.addProperty("fileName", HOST + base + ext);
			for (String k : new String[] {"middle", "large", "fileName"}) files.put(str(links, k).substring(HOST.length()), p.bytes);
			log.accept("UPLOAD " + f + " (" + p.bytes.length + " bytes) -> " + HOST + base + ext);
			JsonObject o = new JsonObject();
			o.add("image_links", links);
			return Resp.json(o.toString());
		}
		return new Resp(400, "text/plain", "no upd_image".getBytes());
	}

	private JsonObject call(Req r) {
		String me;
		JsonObject o;
		switch (r.p("method")) {
		case "mbl_patient_login": {
			String id = r.p("userid"), pw = passwords.get(id);
			if (pw == null || !pw.equalsIgnoreCase(r.p("password"))) return reply(401, null);
			if (bannedDevices.containsKey(id) && r.p("devicename").contains(bannedDevices.get(id))) return reply(402, null);
			if (bannedAccounts.contains(id)) return reply(403, null);
			String t = token();
			tokens.put(t, id);
			log.accept("LOGIN " + id + " device " + r.p("devicename"));
			o = reply(0, patientInfo(id));
			o.getAsJsonObject("data").addProperty("token", t);
			return o;
		}
		case "mbl_request_ver_code": {
			String tel = r.p("telephone");
			if (!tel.matches("1\\d{10}")) return reply(401, null);
			Ver v = codes.computeIfAbsent(tel, k -> new Ver());
			String today = fmt("yyyyMMdd", now());
			if (!today.equals(v.day)) {
				v.day = today;
				v.sent = 0;
			}
			if (v.sent >= 5) return reply(402, null);
			v.sent++;
			v.code = String.format("%06d", rnd.nextInt(1000000));
			v.expires = now() + 10 * MINUTE;
			log.accept("SMS " + tel + " code " + v.code);
			return reply(0, null);
		}
		case "mbl_validate_ver_code": {
			Ver v = codes.get(r.p("telephone"));
			if (v == null || v.code == null || !v.code.equals(r.p("vercode")) || now() > v.expires) return reply(401, null);
			v.code = null;
			v.validUntil = now() + 10 * MINUTE;
			return reply(0, null);
		}
		case "mbl_patient_register": {
			String id = r.p("userid");
			if (!validated(id)) return reply(401, null);
			if (passwords.containsKey(id)) return reply(501, null);
			JsonObject p = new JsonObject();
			p.addProperty("accountId", id);
			p.addProperty("type", "患者");
			p.addProperty("mobilePhone", id);
			patients.put(id, p);
			passwords.put(id, r.p("password"));
			codes.get(id).validUntil = 0;
			return reply(0, null);
		}
		case "mbl_reset_patient_password": {
			String id = r.p("userid");
			if (!validated(id)) return reply(401, null);
			if (!passwords.containsKey(id)) return reply(501, null);
			passwords.put(id, r.p("password"));
			tokens.values().removeIf(id::equals);
			codes.get(id).validUntil = 0;
			return reply(0, null);
		}
		case "mbl_patient_modify_password":
			if ((me = me(r, "userid")) == null) return reply(601, null);
			if (!passwords.get(me).equalsIgnoreCase(r.p("password"))) return reply(401, null);
			passwords.put(me, r.p("newpw"));
			tokens.values().removeIf(me::equals);
			return reply(0, null);
		case "mbl_get_user_info":
			if ((me = me(r, "userid")) == null) return reply(601, null);
			return reply(0, patientInfo(me));
		case "mbl_get_user_medical_records":
			return records(r, "medical");
		case "mbl_get_user_check_records":
			return records(r, "check");
		case "mbl_get_user_test_records":
			if ((me = me(r, "userid")) == null) return reply(601, null);
			o = new JsonObject();
			o.add("records", arr(health(me).getAsJsonObject("tests"), r.p("category")));
			return reply(0, o);
		case "mbl_get_medical_pictures":
			if ((me = me(r, "userid")) == null) return reply(601, null);
			log.accept("PICTURES " + r.p("type") + "/" + r.p("recordId") + " thirdName " + r.p("thirdName"));
			o = new JsonObject();
			o.add("images", arr(health(me).getAsJsonObject("pictures"), r.p("type") + "/" + r.p("recordId")));
			return reply(0, o);
		case "mbl_get_patient_image_info":
			if ((me = me(r, "userid")) == null) return reply(601, null);
			return reply(0, page(health(me).getAsJsonArray("images"), r));
		case "mbl_upload_patient_image_info": {
			if ((me = me(r, "userid")) == null) return reply(601, null);
			JsonArray add;
			try {
				add = JsonParser.parseString(r.p("data")).getAsJsonObject().getAsJsonArray("data");
			} catch (RuntimeException e) {
				add = null;
			}
			if (add == null || add.size() == 0) return reply(401, null);
			health(me).getAsJsonArray("images").addAll(add);
			return reply(0, null);
		}
		case "mbl_get_user_schedule":
			if ((me = me(r, "userid")) == null) return reply(601, null);
			return reply(0, schedule(health(me).getAsJsonArray("schedule"), r));
		case "mbl_user_messages":
			if ((me = me(r, "userid")) == null) return reply(601, null);
			o = new JsonObject();
			o.add("messages", page(health(me).getAsJsonArray("messages"), r));
			return reply(0, o);
		case "mbl_get_famous_doctors": {
			JsonArray a = new JsonArray();
			for (JsonElement e : seed.getAsJsonArray("famous")) {
				JsonObject l = e.getAsJsonObject().deepCopy();
				l.addProperty("name", str(doctors.get(str(l, "accountId")), "name"));
				a.add(l);
			}
			return reply(0, a);
		}
		case "mbl_get_hot_doctors": {
			JsonArray a = new JsonArray();
			for (JsonElement e : seed.getAsJsonArray("hot")) {
				JsonObject d = doctors.get(str(e.getAsJsonObject(), "accountId"));
				JsonObject x = new JsonObject();
				x.addProperty("accountId", str(d, "accountId"));
				x.addProperty("name", str(d, "name"));
				x.addProperty("department", str(d, "referDepartments"));
				x.addProperty("service_count", e.getAsJsonObject().get("service_count").getAsInt() + ordersOf(str(d, "accountId")));
				x.addProperty("pic_android", str(d.getAsJsonObject("headPic"), "large"));
				x.add("specialties", d.get("specialties_array"));
				a.add(x);
			}
			return reply(0, a);
		}
		case "mbl_get_doctor_detail_by_accountid":
			return doctors.containsKey(r.p("userid")) ? reply(0, doctors.get(r.p("userid"))) : reply(401, null);
		case "mbl_expert_departments":
			return reply(0, seed.getAsJsonArray("departments"));
		case "mbl_search_transfer_doctors":
			return reply(0, page(searchDoctors(r), r));
		case "mbl_get_host_services":
			if (!doctors.containsKey(r.p("userid"))) return reply(401, null);
			return reply(0, products(r.p("userid"), null));
		case "mbl_get_daily_service_count":
			if (me(r, "requester") == null) return reply(601, null);
			if (!doctors.containsKey(r.p("userid"))) return reply(401, null);
			return reply(0, dailyServices(r));
		case "mbl_get_weekly_service_count": {
			if (me(r, "requester") == null) return reply(601, null);
			JsonArray ps = products(r.p("userid"), r.p("type"));
			return ps.size() == 0 ? reply(401, null) : reply(0, weeklyCounts(ps.get(0).getAsJsonObject(), r));
		}
		case "mbl_submit_service_order":
			if ((me = me(r, "patientId")) == null) return reply(601, null);
			return submitOrder(me, r);
		case "mbl_get_order_list": {
			if ((me = me(r, "userid")) == null) return reply(601, null);
			JsonArray a = new JsonArray();
			for (int i = orders.size() - 1; i >= 0; i--) if (me.equals(str(orders.get(i), "userid"))) a.add(orders.get(i));
			return reply(0, a);
		}
		case "mbl_complete_order":
			if ((me = me(r, "userid")) == null) return reply(601, null);
			o = order(me, r.p("orderId"));
			if (o == null || !"已支付".equals(str(o, "status"))) return reply(401, null);
			o.addProperty("status", "已完成");
			return reply(0, null);
		case "mbl_cancel_order": {
			if ((me = me(r, "userid")) == null) return reply(601, null);
			o = order(me, r.p("orderid"));
			String st = o == null ? "" : str(o, "status");
			if (o == null || st.equals("已作废") || st.equals("已完成")) return reply(401, null);
			o.addProperty("status", "已作废");
			String key = o.has("week") ? weekKey(str(o.getAsJsonObject("product"), "productId"), str(o, "startDate")) : str(o, "shiftId");
			if (taken.containsKey(key)) taken.get(key).remove(o.get("selectedNumber").getAsInt());
			return reply(0, null);
		}
		case "mbl_patient_quick_pay": {
			if ((me = me(r, "userid")) == null) return reply(601, null);
			int amount;
			try {
				amount = Integer.parseInt(r.p("amount"));
			} catch (NumberFormatException e) {
				amount = 0;
			}
			if (amount <= 0) return reply(401, null);
			o = new JsonObject();
			o.addProperty("orderId", "Q" + stamp() + (++seq));
			o.addProperty("time_str", fmt("yyyy-MM-dd HH:mm:ss", now()));
			o.addProperty("userid", me);
			o.addProperty("userName", str(patients.get(me), "name"));
			o.addProperty("patientName", r.p("patientName"));
			o.addProperty("expertName", r.p("expertName"));
			for (JsonObject d : doctors.values()) if (str(d, "name").equals(r.p("expertName"))) o.addProperty("expertPhone", str(d, "telePhone"));
			o.addProperty("serviceType", r.p("serviceType"));
			o.addProperty("type", r.p("paytype"));
			o.addProperty("amount", amount);
			o.addProperty("contactName", r.p("contactName"));
			o.addProperty("contactPhone", r.p("contactPhone"));
			o.addProperty("invitationCode", r.p("invitationCode"));
			o.addProperty("status", "未支付");
			quickOrders.add(o);
			JsonObject ro = new JsonObject();
			ro.addProperty("orderId", str(o, "orderId"));
			return reply(0, ro);
		}
		case "mbl_get_quick_order_list": {
			if ((me = me(r, "userid")) == null) return reply(601, null);
			JsonArray a = new JsonArray();
			for (int i = quickOrders.size() - 1; i >= 0; i--) if (me.equals(str(quickOrders.get(i), "userid"))) a.add(quickOrders.get(i));
			o = new JsonObject();
			o.addProperty("pcount", a.size());
			o.add("records", a);
			return reply(0, o);
		}
		default:
			return reply(401, null);
		}
	}

	private JsonObject submitOrder(String me, Req r) {
		String host = r.p("hostId");
		for (JsonObject x : orders) {
			String st = str(x, "status");
			if (me.equals(str(x, "userid")) && host.equals(str(x, "hostId")) && !st.equals("已作废") && !st.equals("已完成")) return reply(503, null);
		}
		JsonObject product = null;
		for (JsonElement e : products(host, null)) if (str(e.getAsJsonObject(), "productId").equals(r.p("serviceId"))) product = e.getAsJsonObject();
		if (product == null) return reply(401, null);
		JsonObject o = new JsonObject();
		String pcname = str(product, "pcname");
		int no;
		try {
			no = Integer.parseInt(r.p("selectedNumber"));
		} catch (NumberFormatException e) {
			no = 0;
		}
		if ("特需门诊".equals(pcname)) {
			JsonObject slot = slots.get(r.p("shiftId"));
			if (slot == null || no < 1 || no > slot.get("numTotal").getAsInt() || !str(slot, "hostId").equals(host)) return reply(401, null);
			TreeSet<Integer> t = taken.get(r.p("shiftId"));
			if (!t.add(no)) return reply(401, null);
			o.addProperty("shiftId", r.p("shiftId"));
			o.addProperty("selectedNumber", no);
			o.addProperty("date_str", str(slot, "startTime").substring(0, 10));
			o.addProperty("startTime", str(slot, "startTime").substring(11, 16));
			o.addProperty("endTime", str(slot, "endTime").substring(11, 16));
		} else {
			if (!r.p("week").isEmpty()) { // the weekly slot screen also sends the week and a number
				String key = weekKey(str(product, "productId"), r.p("startDate"));
				if (no < 1 || no > product.get("serviceCount").getAsInt() || !taken.computeIfAbsent(key, k -> new TreeSet<>()).add(no)) return reply(401, null);
				o.addProperty("week", r.p("week"));
				o.addProperty("selectedNumber", no);
			}
			o.addProperty("startDate", r.p("startDate"));
			o.addProperty("endDate", r.p("endDate"));
		}
		o.addProperty("orderId", stamp() + (++seq));
		o.addProperty("status", "未支付");
		o.addProperty("pcname", pcname);
		o.add("product", product);
		JsonObject snap = new JsonObject();
		for (String k : new String[] {"patientName", "identityNo", "birthdate", "gender"}) snap.addProperty(k.equals("patientName") ? "name" : k, r.p(k));
		o.add("patient", snap);
		JsonObject d = doctors.get(host), owner = new JsonObject();
		for (String k : new String[] {"name", "doctorTitle", "referDepartments", "referHospital"}) owner.addProperty(k, str(d, k));
		o.add("owner", owner);
		for (String k : new String[] {"hostId", "symptoms", "remark", "invitationCode"}) o.addProperty(k, r.p(k));
		o.addProperty("userid", me);
		o.addProperty("time_str", fmt("yyyy-MM-dd HH:mm:ss", now()));
		orders.add(o);
		log.accept("ORDER " + str(o, "orderId") + " " + pcname + " " + host + " for " + me);
		return reply(0, new JsonPrimitive(str(o, "orderId")));
	}

	/** 特需门诊 days in [startTimeStamp, endTimeStamp) from the doctor's weekday template. */
	private JsonArray dailyServices(Req r) {
		long start = num(r.p("startTimeStamp"), now() + 2 * DAY), end = num(r.p("endTimeStamp"), start + 7 * DAY);
		JsonArray days = new JsonArray();
		for (JsonElement te : seed.getAsJsonArray("daily")) {
			JsonObject tpl = te.getAsJsonObject();
			if (!str(tpl, "hostId").equals(r.p("userid"))) continue;
			for (Calendar c = day(start); c.getTimeInMillis() < end; c.add(Calendar.DATE, 1)) {
				long d = c.getTimeInMillis();
				int wd = weekday(d);
				if (!tpl.getAsJsonArray("weekdays").contains(new JsonPrimitive(wd))) continue;
				String date = fmt("yyyy-MM-dd", d);
				JsonArray ss = new JsonArray();
				JsonArray st = tpl.getAsJsonArray("slots");
				for (int i = 0; i < st.size(); i++) {
					JsonObject s = st.get(i).getAsJsonObject();
					String id = str(tpl, "hostId") + "_" + date.replace("-", "") + "_" + i;
					JsonObject slot = new JsonObject();
					slot.addProperty("id", id);
					slot.addProperty("hostId", str(tpl, "hostId"));
					slot.addProperty("numTotal", s.get("total").getAsInt());
					slot.addProperty("startTime", date + " " + str(s, "start"));
					slot.addProperty("endTime", date + " " + str(s, "end"));
					slots.put(id, slot);
					TreeSet<Integer> t = taken.computeIfAbsent(id, k -> {
						TreeSet<Integer> n = new TreeSet<>();
						for (int j = 1; j <= s.get("taken").getAsInt(); j++) n.add(j);
						return n;
					});
					JsonObject out = slot.deepCopy();
					out.remove("hostId");
					out.addProperty("numRemain", s.get("total").getAsInt() - t.size());
					out.addProperty("numSelected", String.join(",", t.stream().map(String::valueOf).toArray(String[]::new)));
					ss.add(out);
				}
				JsonObject day = new JsonObject();
				day.addProperty("weekday", "星期" + WEEKDAYS.charAt(wd - 1));
				day.addProperty("date", date);
				day.add("serviceSlots", ss);
				days.add(day);
			}
		}
		return days;
	}

	/** Three weeks from startTimeStamp, each offering the product's serviceCount places less those taken. */
	private JsonArray weeklyCounts(JsonObject product, Req r) {
		long start = num(r.p("startTimeStamp"), now());
		JsonArray a = new JsonArray();
		for (Calendar c = day(start); a.size() < 3; ) {
			long s = c.getTimeInMillis();
			c.add(Calendar.DATE, 7);
			long e = c.getTimeInMillis() - 1;
			Calendar w = day(s);
			JsonObject x = new JsonObject();
			x.addProperty("productId", str(product, "productId"));
			x.addProperty("pcname", str(product, "pcname"));
			x.addProperty("serviceCount", product.get("serviceCount").getAsInt());
			x.addProperty("weekOfYear", w.get(Calendar.WEEK_OF_YEAR));
			x.addProperty("startTime", s);
			x.addProperty("endTime", e);
			x.addProperty("startTime_str", fmt("yyyy-MM-dd", s));
			x.addProperty("endTime_str", fmt("yyyy-MM-dd", e));
			TreeSet<Integer> t = taken.getOrDefault(weekKey(str(product, "productId"), str(x, "startTime_str")), new TreeSet<>());
			x.addProperty("numRemain", product.get("serviceCount").getAsInt() - t.size());
			x.add("numSelected", gson.toJsonTree(t));
			a.add(x);
		}
		return a;
	}

	/** The key of a weekly product's numbers taken in the week that starts on that day (yyyy-MM-dd). */
	private static String weekKey(String productId, String weekStart) {
		return productId + "@" + weekStart;
	}

	/** ScheduleData for the items (seeded as days of the current month) inside the asked range. */
	private JsonObject schedule(JsonArray items, Req r) {
		long from = num(r.p("startTimeStamp"), 0), to = num(r.p("endTimeStamp"), Long.MAX_VALUE);
		JsonArray a = new JsonArray();
		for (JsonElement e : items) {
			JsonObject it = e.getAsJsonObject();
			Calendar c = day(now());
			c.set(Calendar.DAY_OF_MONTH, Math.min(it.get("day").getAsInt(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
			if (c.getTimeInMillis() < from || c.getTimeInMillis() > to) continue;
			JsonObject x = it.deepCopy();
			x.remove("day");
			x.addProperty("startDate_str", fmt("yyyy-MM-dd", c.getTimeInMillis()));
			a.add(x);
		}
		JsonObject o = new JsonObject();
		o.add("scheduleItems", a);
		return o;
	}

	private JsonArray searchDoctors(Req r) {
		JsonArray a = new JsonArray();
		for (JsonObject d : doctors.values()) {
			if (!r.p("department").isEmpty() && !d.getAsJsonArray("referDepartments_array").contains(new JsonPrimitive(r.p("department")))) continue;
			if (!str(d, "name").contains(r.p("name")) || !str(d, "referHospital").contains(r.p("hospital"))) continue;
			if (!r.p("serviceType").isEmpty() && products(str(d, "accountId"), r.p("serviceType")).size() == 0) continue;
			a.add(d);
		}
		return a;
	}

	private JsonArray products(String hostId, String pcname) {
		JsonArray a = new JsonArray();
		for (JsonElement e : seed.getAsJsonArray("products")) {
			JsonObject p = e.getAsJsonObject();
			if (str(p, "hostId").equals(hostId) && (pcname == null || str(p, "pcname").equals(pcname))) a.add(p);
		}
		return a;
	}

	private JsonObject records(Req r, String kind) {
		String me = me(r, "userid");
		if (me == null) return reply(601, null);
		JsonObject o = new JsonObject();
		o.add("records", health(me).getAsJsonArray(kind));
		return reply(0, o);
	}

	private JsonObject patientInfo(String id) {
		JsonObject p = patients.get(id).deepCopy();
		JsonArray docs = new JsonArray();
		if (p.has("responsibilityDoctorId_array")) {
			for (JsonElement e : p.getAsJsonArray("responsibilityDoctorId_array")) if (doctors.containsKey(e.getAsString())) docs.add(doctors.get(e.getAsString()));
		}
		p.add("responsibilityDoctorDetail", docs);
		return p;
	}

	private JsonObject health(String id) {
		return health.computeIfAbsent(id, k -> {
			JsonObject h = new JsonObject();
			for (String a : new String[] {"medical", "check", "images", "schedule", "messages"}) h.add(a, new JsonArray());
			h.add("tests", new JsonObject());
			h.add("pictures", new JsonObject());
			return h;
		});
	}

	private JsonObject order(String me, String orderId) {
		for (JsonObject o : orders) if (orderId.equals(str(o, "orderId")) && me.equals(str(o, "userid"))) return o;
		return null;
	}

	private int ordersOf(String hostId) {
		int n = 0;
		for (JsonObject o : orders) if (hostId.equals(str(o, "hostId"))) n++;
		return n;
	}

	/** The id in field key when the token was issued to it, else null (the caller answers 601). */
	private String me(Req r, String key) {
		String id = r.p(key);
		return !id.isEmpty() && id.equals(tokens.get(r.p("token"))) ? id : null;
	}

	private boolean validated(String tel) {
		Ver v = codes.get(tel);
		return v != null && now() < v.validUntil;
	}

	/** Page cp (1-based; 0 counts as the first) of ps entries. */
	private static JsonArray page(JsonArray all, Req r) {
		int cp = (int) num(r.p("cp"), 1), ps = (int) num(r.p("ps"), all.size());
		JsonArray a = new JsonArray();
		for (int i = Math.max(cp - 1, 0) * ps; i < all.size() && a.size() < ps; i++) a.add(all.get(i));
		return a;
	}

	private static JsonObject reply(int code, JsonElement info) {
		JsonObject data = new JsonObject(), o = new JsonObject();
		data.addProperty("code", code);
		if (info != null) data.add("information", info);
		o.addProperty("status", 0);
		o.add("data", data);
		return o;
	}

	private static JsonArray arr(JsonObject map, String key) {
		return map != null && map.has(key) ? map.getAsJsonArray(key) : new JsonArray();
	}

	static String str(JsonObject o, String k) {
		return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	private String token() {
		return new java.math.BigInteger(128, rnd).toString(16);
	}

	private static long num(String s, long dflt) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	static long now() {
		return System.currentTimeMillis();
	}

	/** Local midnight of the day holding ms. */
	static Calendar day(long ms) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ms);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	/** 1 = Monday .. 7 = Sunday. */
	static int weekday(long ms) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ms);
		return (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
	}

	static String fmt(String pattern, long ms) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(ms));
	}

	private static String stamp() {
		return fmt("yyyyMMddHHmmss", now());
	}
}
