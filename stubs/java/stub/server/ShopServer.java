/*
 * Serves the shop's web API, pages and images to the app from memory. start binds one server
 * socket per JVM and hands each connection to a pool of daemon threads. serve reads the request
 * line and answers upload paths with one placeholder image. It answers web/ routes with HTML pages
 * and api/ routes with JSON built by route. Every route reads and writes the one store under the
 * class lock, so later requests see earlier writes, and tests in one JVM share members, favourites
 * and sign-ins. A route that fails throws Fail, which turns into status.succeed "0" with its
 * message; success gives "1".
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ixvafen.pengke.utils.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the shop's backend (the web API behind HttpUtils.BASE_URL, its web pages and its
 * uploaded images). A small HTTP server on 127.0.0.1 at the port of HttpUtils.SERVER, working on an
 * in-memory store seeded from /shop-seed.json (stubs/data); what one call writes, later calls read.
 * The request line is read by hand because the app sends raw JSON and raw UTF-8 in the query.
 */
public final class ShopServer {

	/** The shop's time, the zone the app reads its dates in. */
	private static final ZoneId SHOP_ZONE = ZoneId.of("GMT+8");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final String[] WEEK = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };

	private static boolean started;
	private static JSONObject store;
	private static byte[] placeholder;

	private ShopServer() {
	}

	/** Starts the one server of this JVM; later calls do nothing. */
	public static synchronized void start() {
		if (started) {
			return;
		}
		try {
			store = JSON.parseObject(new String(resource("/shop-seed.json"), StandardCharsets.UTF_8));
			placeholder = resource("/placeholder.png");
			int port = URI.create(HttpUtils.SERVER).getPort();
			final ServerSocket server = new ServerSocket();
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port == -1 ? 80 : port));
			final ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
				Thread t = new Thread(r, "shop-server-worker");
				t.setDaemon(true);
				return t;
			});
			Thread acceptor = new Thread(() -> {
				while (true) {
					try {
						Socket socket = server.accept();
						pool.execute(() -> serve(socket));
					} catch (IOException e) {
						return;
					}
				}
			}, "shop-server");
			acceptor.setDaemon(true);
			acceptor.start();
			started = true;
		} catch (IOException e) {
			throw new IllegalStateException("shop stand-in server could not start at " + HttpUtils.SERVER, e);
		}
	}

	private static byte[] resource(String name) throws IOException {
		try (InputStream in = ShopServer.class.getResourceAsStream(name)) {
			if (in == null) {
				throw new IOException(name + " not on the class path");
			}
			return in.readAllBytes();
		}
	}

	// ---------------------------------------------------------------- HTTP

	private static void serve(Socket socket) {
		try (Socket s = socket) {
			s.setSoTimeout(10000);
			// Only the request line is used. The method is never checked, and reading stops at the
			// blank line after the headers. A POST body is never read, so all input must come in
			// the query.
			String line = readRequestLine(s.getInputStream());
			int a = line.indexOf(' ');
			int b = line.lastIndexOf(" HTTP/");
			String target = a < 0 ? "/" : line.substring(a + 1, b > a ? b : line.length());
			int q = target.indexOf('?');
			String path = q < 0 ? target : target.substring(0, q);
			String query = q < 0 ? "" : target.substring(q + 1);
			OutputStream out = s.getOutputStream();
			// Any file name under these paths gets the same placeholder bytes.
			if (path.startsWith("/pengkewang/uploads/") || path.startsWith("/shop/uploads/")) {
				write(out, "200 OK", "image/png", placeholder);
				return;
			}
			Map<String, String> params = params(query);
			String r = params.get("r");
			if (r == null || !r.startsWith("api/")) {
				write(out, "404 Not Found", "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String route = r.substring(4);
			if (route.startsWith("web/")) {
				String html;
				synchronized (ShopServer.class) {
					html = page(route, params.get("id"));
				}
				write(out, html == null ? "404 Not Found" : "200 OK", "text/html; charset=utf-8",
						(html == null ? html("页面不存在", "<p>页面不存在</p>") : html).getBytes(StandardCharsets.UTF_8));
				return;
			}
			String reply;
			synchronized (ShopServer.class) {
				reply = JSON.toJSONString(api(route, params.get("json"), params.get("page")),
						SerializerFeature.DisableCircularReferenceDetect);
			}
			write(out, "200 OK", "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			// the client went away
		}
	}

	/** Reads the request head and returns its first line (UTF-8). */
	private static String readRequestLine(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int c, tail = 0;
		// up to the blank line that ends the head
		while (tail != 0x0d0a0d0a && head.size() < 65536 && (c = in.read()) != -1) {
			head.write(c);
			tail = (tail << 8) | c;
		}
		String text = new String(head.toByteArray(), StandardCharsets.UTF_8);
		int end = text.indexOf('\n');
		return (end < 0 ? text : text.substring(0, end)).trim();
	}

	private static void write(OutputStream out, String status, String type, byte[] body) throws IOException {
		// Every reply closes the connection after one response, with no keep-alive.
		String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
				+ "\r\nCache-Control: no-cache\r\nConnection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.UTF_8));
		out.write(body);
		out.flush();
	}

	/** Splits the query as sent: a parameter starts at an & followed by name=, so JSON values stay whole. */
	private static Map<String, String> params(String query) {
		Map<String, String> map = new HashMap<String, String>();
		// The query is split only where & starts a new name=. For example,
		// r=api/site/login&json={"member_username":"137"}&page= gives r, json and page. A value
		// that itself holds &name= is still cut there.
		for (String part : query.split("&(?=[A-Za-z_]+=)")) {
			int eq = part.indexOf('=');
			if (eq > 0) {
				map.put(part.substring(0, eq), part.substring(eq + 1));
			}
		}
		if (map.containsKey("r")) {
			map.put("r", decode(map.get("r")));
		}
		if (map.containsKey("id")) {
			map.put("id", decode(map.get("id")));
		}
		return map;
	}

	/** Percent-decoding (UTF-8), for clients that encode the query. */
	private static String decode(String s) {
		if (s.indexOf('%') < 0) {
			return s;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0
					&& Character.digit(s.charAt(i + 2), 16) >= 0) {
				bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
				bytes.write(b, 0, b.length);
			}
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	/** The json / page parameter as an object; absent gives an empty one. */
	private static JSONObject parse(String raw) {
		if (raw == null || raw.isEmpty()) {
			return new JSONObject();
		}
		try {
			return JSON.parseObject(raw);
		} catch (RuntimeException e) {
			String text = decode(raw);
			try {
				return JSON.parseObject(text);
			} catch (RuntimeException e2) {
				// order/createOrder strips backslashes, so a nested list sent as a string arrives as "[{"…"}]"
				return JSON.parseObject(text.replace("\"[", "[").replace("]\"", "]"));
			}
		}
	}

	// ---------------------------------------------------------------- API

	private static final class Fail extends RuntimeException {
		Fail(String message) {
			super(message);
		}
	}

	private static JSONObject reply(String succeed, String message, JSONObject data) {
		JSONObject status = new JSONObject();
		status.put("succeed", succeed);
		status.put("message", message);
		status.put("errdesc", message);
		JSONObject reply = new JSONObject();
		reply.put("status", status);
		reply.put("data", data);
		return reply;
	}

	private static JSONObject api(String route, String rawJson, String rawPage) {
		JSONObject json, page;
		try {
			json = parse(rawJson);
			page = parse(rawPage);
		} catch (RuntimeException e) {
			return reply("0", "请求参数错误", new JSONObject());
		}
		if (json == null) {
			json = new JSONObject();
		}
		try {
			JSONObject data = new JSONObject();
			String message = route(route, json, page == null ? new JSONObject() : page, data);
			return reply("1", message, data);
		} catch (Fail f) {
			return reply("0", f.getMessage(), new JSONObject());
		}
	}

	/** Fills data for the route and returns the success message. */
	private static String route(String route, JSONObject json, JSONObject page, JSONObject data) {
		switch (route) {
		case "slide/getSlides": {
			List<JSONObject> rows = rows("slides", "slide_type", str(json, "slide_type"));
			data.put("slidelist", rows);
			return "获取成功";
		}
		case "product/getProductList": {
			String category = str(json, "category_id");
			String keyword = str(json, "production_keyword").toLowerCase();
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject p : table("products")) {
				if (matches(p, json, "is_gift") && matches(p, json, "is_recommend")
						&& (category.isEmpty() || inCategory(p.getString("category_id"), category))
						&& (keyword.isEmpty() || p.getString("production_name").toLowerCase().contains(keyword)
								|| p.getString("production_keyword").toLowerCase().contains(keyword))) {
					rows.add(p);
				}
			}
			List<JSONObject> recommend = new ArrayList<JSONObject>();
			for (JSONObject p : rows) {
				if ("1".equals(p.getString("is_recommend"))) {
					recommend.add(p);
				}
			}
			List<JSONObject> ads = new ArrayList<JSONObject>();
			if (!category.isEmpty()) {
				JSONObject cat = find("categories", "category_id", category);
				String parent = cat == null ? "" : cat.getString("category_parent_id");
				for (JSONObject ad : table("ads")) {
					String c = ad.getString("category_id");
					if (c.equals(category) || c.equals(parent)) {
						JSONObject row = new JSONObject(new HashMap<String, Object>(ad));
						row.put("ad_url", HttpUtils.SERVER + ad.getString("ad_url"));
						ads.add(row);
					}
				}
			}
			data.put("productlist", paged(rows, page, false));
			data.put("recommendlist", recommend);
			data.put("adlist", ads);
			data.put("page", pageInfo(page, rows.size()));
			return "获取成功";
		}
		case "product/getProducts": {
			JSONObject p = find("products", "production_id", str(json, "production_id"));
			if (p == null) {
				throw new Fail("商品不存在");
			}
			data.put("productlist", Collections.singletonList(p));
			return "获取成功";
		}
		case "category/getCategories":
		case "category/GetCategoriesWithProducts": {
			String parent = str(json, "category_parent_id");
			List<JSONObject> rows = rows("categories", "category_parent_id", parent.isEmpty() ? "0" : parent);
			if (route.equals("category/GetCategoriesWithProducts")) {
				List<JSONObject> withProducts = new ArrayList<JSONObject>();
				for (JSONObject c : rows) {
					JSONObject row = new JSONObject(new HashMap<String, Object>(c));
					List<JSONObject> products = new ArrayList<JSONObject>();
					for (JSONObject p : table("products")) {
						if ("0".equals(p.getString("is_gift"))
								&& inCategory(p.getString("category_id"), c.getString("category_id"))) {
							products.add(p);
						}
					}
					row.put("productlist", products);
					withProducts.add(row);
				}
				rows = withProducts;
			}
			data.put("categorylist", rows);
			return "获取成功";
		}
		case "Agent/SearchAgent": {
			data.put("agentlist", rows("agents", "agent_weixin", str(json, "agent_weixin").trim()));
			return "查询成功";
		}
		case "site/getVersion": {
			data.put("version", store.getString("version"));
			return "获取成功";
		}
		case "site/register": {
			String username = str(json, "member_username");
			String password = str(json, "member_password");
			if (username.isEmpty() || password.isEmpty()) {
				throw new Fail("手机号和密码不能为空");
			}
			if (find("members", "member_username", username) != null) {
				throw new Fail("该手机号已注册");
			}
			JSONObject m = new JSONObject();
			m.put("member_id", nextId("members", "member_id"));
			m.put("member_type", "1");
			m.put("member_username", username);
			m.put("member_password", password);
			m.put("member_salt", "");
			m.put("member_nickname", username);
			m.put("member_sex", "0");
			m.put("member_headpic", "");
			m.put("member_phone", username);
			m.put("member_email", "");
			m.put("member_signature", "");
			m.put("member_point", "0");
			m.put("register_time", now());
			m.put("status_code", "1");
			table("members").add(m);
			data.put("member_id", m.getString("member_id"));
			return "注册成功";
		}
		case "site/login": {
			JSONObject m = find("members", "member_username", str(json, "member_username"));
			if (m == null) {
				throw new Fail("该手机号未注册");
			}
			if (!m.getString("member_password").equals(str(json, "member_password"))) {
				throw new Fail("密码错误");
			}
			data.putAll(m);
			return "登录成功";
		}
		case "site/resetPassword": {
			JSONObject m = find("members", "member_username", str(json, "member_username"));
			if (m == null) {
				throw new Fail("该手机号未注册");
			}
			if (str(json, "member_password").isEmpty()) {
				throw new Fail("新密码不能为空");
			}
			m.put("member_password", str(json, "member_password"));
			return "密码重置成功";
		}
		case "site/update": {
			JSONObject m = member(json);
			for (String key : new String[] { "member_nickname", "member_sex", "member_signature", "member_headpic" }) {
				if (json.containsKey(key)) {
					m.put(key, str(json, key));
				}
			}
			data.putAll(m);
			return "修改成功";
		}
		case "share/create": {
			JSONObject m = member(json);
			m.put("member_point", String.valueOf(toInt(m.getString("member_point")) + 1));
			data.put("member_point", m.getString("member_point"));
			return "分享成功，积分+1";
		}
		case "Signin/Create": {
			JSONObject m = member(json);
			String id = m.getString("member_id");
			LocalDateTime now = LocalDateTime.now(SHOP_ZONE);
			LocalDate today = now.toLocalDate();
			JSONObject last = null;
			for (JSONObject s : table("signins")) {
				if (s.getString("member_id").equals(id)
						&& (last == null || s.getString("signin_time").compareTo(last.getString("signin_time")) > 0)) {
					last = s;
				}
			}
			LocalDate lastDay = last == null ? null : LocalDate.parse(last.getString("signin_time").substring(0, 10));
			if (today.equals(lastDay)) {
				throw new Fail("今天已经签到过了，明天再来吧");
			}
			// Consecutive days count up, and a gap starts again at 1. A last sign-in yesterday
			// with order 3 gives 4; one two days ago gives 1.
			int order = lastDay != null && lastDay.equals(today.minusDays(1)) ? toInt(last.getString("signin_order")) + 1 : 1;
			String point = store.getString("signin_point");
			JSONObject s = new JSONObject();
			s.put("signin_id", nextId("signins", "signin_id"));
			s.put("member_id", id);
			s.put("signin_point", point);
			s.put("signin_order", String.valueOf(order));
			s.put("signin_time", now.format(TIME));
			s.put("week", WEEK[today.getDayOfWeek().getValue() - 1]);
			table("signins").add(s);
			m.put("member_point", String.valueOf(toInt(m.getString("member_point")) + toInt(point)));
			data.put("signin_point", point);
			data.put("signin_order", s.getString("signin_order"));
			data.put("member_point", m.getString("member_point"));
			return "签到成功";
		}
		case "Signin/GetSigninList": {
			JSONObject m = member(json);
			List<JSONObject> rows = rows("signins", "member_id", m.getString("member_id"));
			Collections.reverse(rows);
			int max = 0;
			for (JSONObject s : rows) {
				max = Math.max(max, toInt(s.getString("signin_order")));
			}
			data.put("page", pageInfo(page, rows.size()));
			data.put("max_order", String.valueOf(max));
			data.put("signinlist", paged(rows, page, false));
			return "获取成功";
		}
		case "message/getMessageList": {
			List<JSONObject> rows = table("messages");
			data.put("messagelist", paged(rows, page, false));
			data.put("page", pageInfo(page, rows.size()));
			return "获取成功";
		}
		case "activity/getActivityList": {
			List<JSONObject> rows = table("activities");
			// B0_HuoDongActivity sends a row offset as pagenumber
			data.put("activitylist", paged(rows, page, true));
			data.put("page", pageInfo(page, rows.size()));
			return "获取成功";
		}
		case "ProductionFavorite/create": {
			JSONObject m = member(json);
			JSONObject p = find("products", "production_id", str(json, "production_id"));
			if (p == null) {
				throw new Fail("商品不存在");
			}
			for (Iterator<Object> it = store.getJSONArray("favorites").iterator(); it.hasNext();) {
				JSONObject f = (JSONObject) it.next();
				if (f.getString("member_id").equals(m.getString("member_id"))
						&& f.getString("production_id").equals(p.getString("production_id"))) {
					it.remove();
					return "已取消收藏";
				}
			}
			JSONObject f = new JSONObject();
			f.put("favorite_id", nextId("favorites", "favorite_id"));
			f.put("member_id", m.getString("member_id"));
			f.put("production_id", p.getString("production_id"));
			f.put("category_id", p.getString("category_id"));
			f.put("favorite_time", now());
			table("favorites").add(f);
			data.put("favorite_id", f.getString("favorite_id"));
			return "收藏成功";
		}
		case "ProductionFavorite/getProductionFavoriteList": {
			JSONObject m = member(json);
			String category = str(json, "category_id");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject f : rows("favorites", "member_id", m.getString("member_id"))) {
				JSONObject p = find("products", "production_id", f.getString("production_id"));
				if (p != null && (category.isEmpty() || inCategory(p.getString("category_id"), category))) {
					JSONObject row = new JSONObject(new HashMap<String, Object>(f));
					row.put("category_id", p.getString("category_id"));
					row.put("production_name", p.getString("production_name"));
					row.put("production_price", p.getString("production_price"));
					row.put("production_image", p.getString("production_image"));
					rows.add(row);
				}
			}
			data.put("favoritelist", paged(rows, page, false));
			data.put("page", pageInfo(page, rows.size()));
			return "获取成功";
		}
		case "address/getAddresses": {
			String isDefault = str(json, "is_default");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject a : rows("addresses", "member_id", str(json, "member_id"))) {
				if (isDefault.isEmpty() || isDefault.equals(a.getString("is_default"))) {
					JSONObject row = new JSONObject(new HashMap<String, Object>(a));
					row.put("province_name", areaName(a.getString("province")));
					row.put("city_name", areaName(a.getString("city")));
					row.put("area_name", areaName(a.getString("area")));
					rows.add(row);
				}
			}
			data.put("addresslist", rows);
			return "获取成功";
		}
		case "address/create": {
			JSONObject m = member(json);
			if (str(json, "consignee").isEmpty() || str(json, "mobile").isEmpty()) {
				throw new Fail("请填写收货人和手机号码");
			}
			JSONObject a = new JSONObject();
			a.put("address_id", nextId("addresses", "address_id"));
			a.put("member_id", m.getString("member_id"));
			for (String key : new String[] { "consignee", "mobile", "province", "city", "area", "address" }) {
				a.put(key, str(json, key));
			}
			a.put("is_default", "0");
			table("addresses").add(a);
			if ("1".equals(str(json, "is_default"))) {
				makeDefault(a);
			}
			data.put("address_id", a.getString("address_id"));
			return "添加成功";
		}
		case "address/update": {
			JSONObject a = find("addresses", "address_id", str(json, "address_id"));
			if (a == null) {
				throw new Fail("收货地址不存在");
			}
			for (String key : new String[] { "consignee", "mobile", "province", "city", "area", "address" }) {
				if (json.containsKey(key)) {
					a.put(key, str(json, key));
				}
			}
			if ("1".equals(str(json, "is_default"))) {
				makeDefault(a);
			} else if ("0".equals(str(json, "is_default"))) {
				a.put("is_default", "0");
			}
			return "修改成功";
		}
		case "address/delete": {
			JSONObject a = find("addresses", "address_id", str(json, "address_id"));
			if (a == null) {
				throw new Fail("收货地址不存在");
			}
			store.getJSONArray("addresses").remove(a);
			return "删除成功";
		}
		case "area/getAreas": {
			String parent = str(json, "area_parent_id");
			if (parent.isEmpty()) {
				parent = str(json, "parent_id");
			}
			data.put("arealist", rows("areas", "area_parent_id", parent.isEmpty() ? "0" : parent));
			return "获取成功";
		}
		case "order/createOrder": {
			JSONObject m = member(json);
			JSONObject address = find("addresses", "address_id", str(json, "address_id"));
			if (address == null || !address.getString("member_id").equals(m.getString("member_id"))) {
				throw new Fail("收货地址不存在");
			}
			Object info = json.get("production_info");
			JSONArray items = info instanceof String ? JSON.parseArray((String) info) : (JSONArray) info;
			if (items == null || items.isEmpty()) {
				throw new Fail("请选择要兑换的商品");
			}
			JSONArray lines = new JSONArray();
			int total = 0;
			for (int i = 0; i < items.size(); i++) {
				JSONObject item = items.getJSONObject(i);
				JSONObject p = find("products", "production_id", str(item, "production_id"));
				if (p == null) {
					throw new Fail("商品不存在");
				}
				int count = toInt(str(item, "production_count"));
				if (count < 1) {
					throw new Fail("商品数量不正确");
				}
				// points are whole: a price of "12.8" counts 12 a piece, as the app reckons
				total += (int) Float.parseFloat(p.getString("production_price")) * count;
				JSONObject line = new JSONObject();
				line.put("production_id", p.getString("production_id"));
				line.put("production_count", String.valueOf(count));
				line.put("production_image", p.getString("production_image"));
				line.put("production_name", p.getString("production_name"));
				line.put("production_price", p.getString("production_price"));
				lines.add(line);
			}
			String id = nextId("orders", "order_id");
			JSONObject o = new JSONObject();
			o.put("order_id", id);
			o.put("order_number", LocalDateTime.now(SHOP_ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id);
			o.put("member_id", m.getString("member_id"));
			o.put("production_info", lines);
			o.put("order_total", String.valueOf(total));
			o.put("shipping_time", "");
			o.put("shipping_method", str(json, "shipping_method"));
			o.put("leave_word", str(json, "leave_word"));
			o.put("address_id", address.getString("address_id"));
			o.put("order_status", "1");
			o.put("create_time", now());
			table("orders").add(o);
			data.put("order_id", id);
			data.put("order_number", o.getString("order_number"));
			data.put("order_total", o.getString("order_total"));
			return "订单创建成功";
		}
		case "order/getOrderList": {
			JSONObject m = member(json);
			String orderStatus = str(json, "order_status");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject o : rows("orders", "member_id", m.getString("member_id"))) {
				if (orderStatus.isEmpty() || orderStatus.equals(o.getString("order_status"))) {
					rows.add(o);
				}
			}
			Collections.reverse(rows);
			data.put("orderlist", paged(rows, page, false));
			data.put("page", pageInfo(page, rows.size()));
			return "获取成功";
		}
		default:
			throw new Fail("接口不存在：" + route);
		}
	}

	// ---------------------------------------------------------------- pages

	private static String page(String route, String id) {
		switch (route) {
		case "web/viewProduct": {
			JSONObject p = find("products", "production_id", id == null ? "" : id);
			return p == null ? null
					: html(p.getString("production_name"), "<img src=\"" + HttpUtils.SERVER + "/pengkewang/uploads/product/"
							+ esc(p.getString("production_image")) + "\" width=\"100%\"/><p>兑换积分："
							+ esc(p.getString("production_price")) + "</p><p>" + esc(p.getString("production_content")) + "</p>");
		}
		case "web/viewActivity": {
			JSONObject a = find("activities", "activity_id", id == null ? "" : id);
			return a == null ? null
					: html(a.getString("activity_title"), "<p>" + esc(a.getString("start_time")) + " 至 "
							+ esc(a.getString("end_time")) + "</p><p>" + esc(a.getString("activity_content")) + "</p>");
		}
		case "web/viewagreement":
			return html("会员注册协议", store.getString("agreement"));
		default:
			return null;
		}
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
				+ esc(title) + "</h3>" + body + "</body></html>";
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---------------------------------------------------------------- store helpers

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static List<JSONObject> table(String name) {
		return (List) store.getJSONArray(name);
	}

	private static List<JSONObject> rows(String table, String key, String value) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject o : table(table)) {
			if (value.equals(o.getString(key))) {
				rows.add(o);
			}
		}
		return rows;
	}

	private static JSONObject find(String table, String key, String value) {
		List<JSONObject> rows = rows(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * A new id is one past the highest in the table, so removing the highest row lets its id be
	 * handed out again.
	 */
	private static String nextId(String table, String key) {
		int max = 0;
		for (JSONObject o : table(table)) {
			max = Math.max(max, toInt(o.getString(key)));
		}
		return String.valueOf(max + 1);
	}

	private static JSONObject member(JSONObject json) {
		JSONObject m = find("members", "member_id", str(json, "member_id"));
		if (m == null) {
			throw new Fail("会员不存在，请先登录");
		}
		return m;
	}

	/** A product category matches itself and its parent category. */
	private static boolean inCategory(String categoryId, String wanted) {
		if (wanted.equals(categoryId)) {
			return true;
		}
		JSONObject c = find("categories", "category_id", categoryId);
		return c != null && wanted.equals(c.getString("category_parent_id"));
	}

	/** An absent or empty filter matches every row. */
	private static boolean matches(JSONObject row, JSONObject json, String key) {
		String wanted = str(json, key);
		return wanted.isEmpty() || wanted.equals(row.getString(key));
	}

	private static void makeDefault(JSONObject address) {
		for (JSONObject a : rows("addresses", "member_id", address.getString("member_id"))) {
			a.put("is_default", "0");
		}
		address.put("is_default", "1");
	}

	private static String areaName(String id) {
		JSONObject a = find("areas", "area_id", id == null ? "" : id);
		return a == null ? "" : a.getString("area_name");
	}

	/** pagenumber from 1 (or a row offset when offset is true) and pagesize; no page gives every row. */
	private static List<JSONObject> paged(List<JSONObject> rows, JSONObject page, boolean offset) {
		int size = toInt(str(page, "pagesize"));
		if (size <= 0) {
			return rows;
		}
		int number = toInt(str(page, "pagenumber"));
		// With pagesize 10, pagenumber 2 starts at row 10. In offset mode, pagenumber 10 starts at
		// row 10 and pagenumber 2 at row 2.
		int from = offset ? Math.max(number, 0) : (Math.max(number, 1) - 1) * size;
		return from >= rows.size() ? new ArrayList<JSONObject>() : rows.subList(from, Math.min(rows.size(), from + size));
	}

	private static JSONObject pageInfo(JSONObject page, int total) {
		JSONObject info = new JSONObject();
		info.put("pagenumber", str(page, "pagenumber"));
		info.put("pagesize", str(page, "pagesize"));
		info.put("total", String.valueOf(total));
		return info;
	}

	private static String str(JSONObject o, String key) {
		String s = o == null ? null : o.getString(key);
		return s == null ? "" : s;
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static String now() {
		return LocalDateTime.now(SHOP_ZONE).format(TIME);
	}
}
