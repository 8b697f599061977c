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
		try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			return new Gson().fromJson(in, HmsData.class);
		} catch (JsonParseException e) {
			throw new IOException(file + ": not valid JSON: " + e.getMessage(), e);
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
