// Stand-in for the restaurant's HMS management server (ZeroMQ REP), for running and testing the app here; not the real server.
// This file: the data the stand-in computes every answer from, read from hms-data.json.
package hmsstub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

/** The contents of hms-data.json. Bills and returns are dated relative to today (daysAgo 0 = today). */
record HmsData(List<JsonObject> users, List<Merchant> merchants, int expireDaysAgo, List<String> dishTypes,
		List<Dish> dishes, List<Table> tables, List<Bill> bills, List<Return> returns) {

	static final List<String> TABLE_STATES = List.of("Empty", "Taken", "CheckedOut", "Stop");

	/** Field names match the wire format, so a merchant's shops serialize as GetShopList's result as they are. */
	record Shop(String ShopId, String ShopName) {}
	record Merchant(String code, List<Shop> shops) {}
	record Dish(String name, String type, BigDecimal price, boolean soldOut) {}
	record Table(String name, String type, String state) {}
	record Item(String dish, int qty) {}
	record Bill(int daysAgo, int guests, String payWay, BigDecimal discount, List<Item> items) {}
	record Return(int daysAgo, String dish, int qty) {}

	static HmsData load(File file) throws IOException {
		HmsData data;
		try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			data = new Gson().fromJson(in, HmsData.class);
		} catch (JsonParseException e) {
			throw new IOException(file + ": not valid JSON: " + e.getMessage(), e);
		}
		try {
			data.check();
		} catch (RuntimeException e) {
			throw new IOException(file + ": " + e.getMessage(), e);
		}
		return data;
	}

	/** Fails on data the reports could not use: missing lists, unknown dishes, types or table states, negative days. */
	private void check() {
		require(Stream.of(users, merchants, dishTypes, dishes, tables, bills, returns).allMatch(Objects::nonNull),
				"a list is missing");
		require(expireDaysAgo >= 0, "expireDaysAgo must be >= 0");
		users.forEach(u -> require(u.has("LoginName") && u.has("Password"), "a user needs LoginName and Password"));
		dishes.forEach(d -> require(dishTypes.contains(d.type()) && d.price() != null, "bad dish " + d));
		tables.forEach(t -> require(TABLE_STATES.contains(t.state()), "bad table " + t));
		bills.forEach(b -> require(b.daysAgo() >= 0 && b.payWay() != null && b.discount() != null && b.items() != null,
				"bad bill " + b));
		bills.forEach(b -> b.items().forEach(i -> dish(i.dish())));
		returns.forEach(r -> require(r.daysAgo() >= 0 && dish(r.dish()) != null, "bad return " + r));
	}

	private static void require(boolean ok, String problem) {
		if (!ok) {
			throw new IllegalArgumentException(problem);
		}
	}

	Dish dish(String name) {
		return dishes.stream().filter(d -> d.name().equals(name)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("unknown dish " + name));
	}

	/** Price * quantity of an item, or of a returned dish. */
	BigDecimal amount(String dishName, int qty) {
		return dish(dishName).price().multiply(BigDecimal.valueOf(qty));
	}

	/** A bill's total before its discount. */
	BigDecimal total(Bill bill) {
		return bill.items().stream().map(i -> amount(i.dish(), i.qty())).reduce(BigDecimal.ZERO, BigDecimal::add);
	}
}
