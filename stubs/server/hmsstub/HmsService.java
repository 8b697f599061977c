// Stand-in for the restaurant's HMS management server (ZeroMQ REP), for running and testing the app here; not the real server.
// This file: turns one request text into one reply text (services, sessions and reports).
package hmsstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import hmsstub.HmsData.Bill;
import hmsstub.HmsData.Dish;
import hmsstub.HmsData.Item;
import hmsstub.HmsData.Merchant;
import hmsstub.HmsData.Return;
import hmsstub.HmsData.Table;

/** Not thread-safe: the server calls it from its one serving thread. */
final class HmsService {
	private static final String NOT_LOGGED_IN = "未登录或登录已过期";

	/** A failed request: its Status ("0" or "3") and the message for the user. */
	private static final class Failure extends RuntimeException {
		final String status;

		Failure(String status, String message) {
			super(message);
			this.status = status;
		}
	}

	private final HmsData data;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Map<String, String> passwords = new HashMap<>(); // login name -> current password
	private final Map<String, String> sessions = new HashMap<>(); // session id -> login name

	HmsService(HmsData data) {
		this.data = data;
		data.users().forEach(u -> passwords.put(u.get("LoginName").getAsString(), u.get("Password").getAsString()));
	}

	/** Always returns exactly one reply: "H" for a heartbeat, else the JSON reply object. */
	String handle(String text) {
		String session = "";
		try {
			JsonObject request = parseObject(text);
			if (request.size() == 1 && "H".equals(string(request, "H"))) {
				return "H";
			}
			session = string(request, "SessionID");
			String service = string(request, "ServiceName");
			JsonObject params = request.has("Parameters") && request.get("Parameters").isJsonObject()
					? request.getAsJsonObject("Parameters") : new JsonObject();
			if (service.equals("ReportService")) {
				loginName(session);
			}
			JsonElement result = switch (service + "." + string(request, "MethodName")) {
				case "SysService.Login" -> {
					session = login(model(params));
					yield user(sessions.get(session));
				}
				case "SysService.Logout" -> logout(session);
				case "SysService.ChangePassword" -> changePassword(session, model(params));
				case "HMSIDCService.GetShopList" -> shopList(request.getAsJsonObject("Headers"));
				case "HMSIDCService.GetExpireDate" -> expireDate();
				case "ReportService.TableStatusReport" -> tableStatus();
				case "ReportService.CollectionStatisticsReport" -> collection(billsIn(model(params)));
				case "ReportService.BusinessStatisticsReport" -> business(billsIn(model(params)));
				case "ReportService.DishTypeSellStatisticsReport" -> dishTypeSales(billsIn(model(params)));
				case "ReportService.ReturnStatisticsReport" -> returns(model(params));
				case "ReportService.SaleOutReport" -> saleOut();
				default -> throw new Failure("0", "未知的服务或方法");
			};
			return reply("1", "", result, session);
		} catch (Failure f) {
			return reply(f.status, f.getMessage(), null, session);
		} catch (Throwable t) {
			t.printStackTrace();
			return reply("0", "服务器处理请求出错", null, session);
		}
	}

	private String reply(String status, String message, JsonElement result, String session) {
		return gson.toJson(object("Status", status, "Message", message, "Result", result != null ? result : "",
				"SessionID", session));
	}

	/** A JSON object from name, value pairs; values are JSON elements, numbers or strings. */
	private static JsonObject object(Object... pairs) {
		JsonObject object = new JsonObject();
		for (int i = 0; i < pairs.length; i += 2) {
			Object value = pairs[i + 1];
			object.add((String) pairs[i], value instanceof JsonElement e ? e
					: value instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive(value.toString()));
		}
		return object;
	}

	private static JsonObject parseObject(String text) {
		try {
			JsonElement parsed = JsonParser.parseString(text);
			if (parsed.isJsonObject()) {
				return parsed.getAsJsonObject();
			}
		} catch (JsonParseException e) {
			// answered below
		}
		throw new Failure("0", "请求格式错误");
	}

	/** The text of a member, "" when it is missing or null. */
	private static String string(JsonObject object, String name) {
		JsonElement value = object == null ? null : object.get(name);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private static JsonObject model(JsonObject params) {
		if (params.has("model") && params.get("model").isJsonObject()) {
			return params.getAsJsonObject("model");
		}
		throw new Failure("0", "请求参数错误");
	}

	/** Amounts go out with 2 decimals. */
	private static BigDecimal money(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP);
	}

	private static BigDecimal sum(Stream<BigDecimal> amounts) {
		return amounts.reduce(BigDecimal.ZERO, BigDecimal::add);
	}

	// ---- SysService ----

	/** The login name of an open session, else fails with Status "3". */
	private String loginName(String session) {
		String name = sessions.get(session);
		if (name == null) {
			throw new Failure("3", NOT_LOGGED_IN);
		}
		return name;
	}

	/** Opens a session and returns its id. */
	private String login(JsonObject model) {
		String name = string(model, "LoginName");
		if (!passwords.containsKey(name) || !passwords.get(name).equals(string(model, "Password"))) {
			throw new Failure("0", "用户名或密码错误");
		}
		String session = UUID.randomUUID().toString();
		sessions.put(session, name);
		return session;
	}

	/** The user's data object without its password. */
	private JsonObject user(String loginName) {
		JsonObject user = data.users().stream().filter(u -> u.get("LoginName").getAsString().equals(loginName))
				.findFirst().orElseThrow().deepCopy();
		user.remove("Password");
		return user;
	}

	private JsonElement logout(String session) {
		if (sessions.remove(session) == null) {
			throw new Failure("3", NOT_LOGGED_IN);
		}
		return null;
	}

	private JsonElement changePassword(String session, JsonObject model) {
		String name = loginName(session);
		if (!passwords.get(name).equals(string(model, "OldPassword"))) {
			throw new Failure("0", "原密码错误");
		}
		String newPassword = string(model, "NewPassword");
		if (newPassword.isEmpty()) {
			throw new Failure("0", "新密码不能为空");
		}
		passwords.put(name, newPassword);
		return null;
	}

	// ---- HMSIDCService ----

	private JsonElement shopList(JsonObject headers) {
		String code = string(headers, "MerchantCode");
		Merchant merchant = data.merchants().stream().filter(m -> m.code().equals(code)).findFirst()
				.orElseThrow(() -> new Failure("0", "门店编号不存在"));
		return gson.toJsonTree(merchant.shops());
	}

	/** Like a licence server that always refuses: the expiry date is never later than today. */
	private JsonElement expireDate() {
		LocalDate today = LocalDate.now();
		return object("CurrentDate", today.toString(), "ExpireDate", today.minusDays(data.expireDaysAgo()).toString());
	}

	// ---- ReportService ----

	private JsonElement tableStatus() {
		Map<String, int[]> counts = new LinkedHashMap<>(); // table type -> count per state, in data order
		for (Table table : data.tables()) {
			counts.computeIfAbsent(table.type(), t -> new int[HmsData.TABLE_STATES.size()])
					[HmsData.TABLE_STATES.indexOf(table.state())]++;
		}
		JsonArray rows = new JsonArray();
		counts.forEach((type, n) -> rows.add(object("Types", type, "Empty", n[0], "Taken", n[1], "CheckedOut", n[2],
				"Stop", n[3], "Sum", n[0] + n[1] + n[2] + n[3])));
		return rows;
	}

	/** The bills dated within the model's BeginDate..EndDate, both included. */
	private List<Bill> billsIn(JsonObject model) {
		LocalDate begin, end, today = LocalDate.now();
		try {
			begin = LocalDate.parse(string(model, "BeginDate"));
			end = LocalDate.parse(string(model, "EndDate"));
		} catch (DateTimeParseException e) {
			throw new Failure("0", "日期格式错误");
		}
		return data.bills().stream().filter(b -> {
			LocalDate date = today.minusDays(b.daysAgo());
			return !date.isBefore(begin) && !date.isAfter(end);
		}).toList();
	}

	private BigDecimal received(Bill bill) {
		return data.total(bill).subtract(bill.discount());
	}

	private JsonElement collection(List<Bill> bills) {
		JsonArray rows = new JsonArray();
		bills.stream().collect(Collectors.groupingBy(Bill::payWay, LinkedHashMap::new, Collectors.toList()))
				.forEach((payWay, ofWay) -> rows.add(object("PayWay", payWay, "BillCount", ofWay.size(),
						"Amount", money(sum(ofWay.stream().map(this::received))))));
		return rows;
	}

	private JsonElement business(List<Bill> bills) {
		int guests = bills.stream().mapToInt(Bill::guests).sum();
		BigDecimal total = sum(bills.stream().map(data::total));
		BigDecimal discount = sum(bills.stream().map(Bill::discount));
		BigDecimal received = total.subtract(discount);
		return object("BillCount", bills.size(), "GuestCount", guests, "TotalAmount", money(total),
				"DiscountAmount", money(discount), "ReceivedAmount", money(received),
				"AvgPerBill", average(received, bills.size()), "AvgPerGuest", average(received, guests));
	}

	private static BigDecimal average(BigDecimal amount, int count) {
		return count == 0 ? money(BigDecimal.ZERO) : amount.divide(BigDecimal.valueOf(count), 2, RoundingMode.HALF_UP);
	}

	/** Quantity and amount (price * quantity, before bill discounts) per dish type that sold, in data order. */
	private JsonElement dishTypeSales(List<Bill> bills) {
		List<Item> items = bills.stream().flatMap(b -> b.items().stream()).toList();
		JsonArray rows = new JsonArray();
		for (String type : data.dishTypes()) {
			List<Item> sold = items.stream().filter(i -> data.dish(i.dish()).type().equals(type)).toList();
			if (!sold.isEmpty()) {
				rows.add(object("DishType", type, "Quantity", sold.stream().mapToInt(Item::qty).sum(),
						"Amount", money(sum(sold.stream().map(i -> data.amount(i.dish(), i.qty()))))));
			}
		}
		return rows;
	}

	/** Returned dishes of the last 1, 7 or 30 days including today; counts are returned quantities. */
	private JsonElement returns(JsonObject model) {
		String type = string(model, "StatisticsType");
		if (!List.of("1", "7", "30").contains(type)) {
			throw new Failure("0", "统计类型错误");
		}
		int days = Integer.parseInt(type);
		List<Return> recent = data.returns().stream().filter(r -> r.daysAgo() < days).toList();
		JsonArray details = new JsonArray();
		for (String dishType : data.dishTypes()) {
			details.add(object("Title", dishType, "Count",
					recent.stream().filter(r -> data.dish(r.dish()).type().equals(dishType)).mapToInt(Return::qty).sum()));
		}
		JsonObject total = object("ReturnCount", recent.stream().mapToInt(Return::qty).sum(),
				"ReturnAmount", money(sum(recent.stream().map(r -> data.amount(r.dish(), r.qty())))));
		return object("Total", total, "Details", details);
	}

	private JsonElement saleOut() {
		JsonArray rows = new JsonArray();
		for (Dish dish : data.dishes()) {
			if (dish.soldOut()) {
				rows.add(object("DishName", dish.name(), "DishType", dish.type(), "Price", money(dish.price())));
			}
		}
		return rows;
	}
}
