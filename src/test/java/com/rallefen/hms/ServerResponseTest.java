/*
 * Parses reply JSON through ServerResponse without any server. The response helper builds a reply
 * with the given Status and raw Result, a fixed Message and a fixed SessionID. A Status of 3 must
 * make getResult throw MessageException with that Message. An empty-string Result, or an empty
 * object under a field, must read as null. Return statistics must split into totals, titles and
 * counts, which stay null when Status is 0.
 */
package com.rallefen.hms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.rallefen.hms.model.ReturnStatisticsModel;
import com.rallefen.hms.model.ShopModel;

import org.junit.Test;

import unnamed.MessageException;
import unnamed.ReportApi;
import unnamed.ServerResponse;

public class ServerResponseTest {

	private static ServerResponse response(String status, String result) throws Exception {
		// The result is inserted as raw JSON, so a string result needs its own quotes, as in
		// "\"\"".
		return new ServerResponse("{\"Status\":\"" + status + "\",\"Message\":\"未登录\",\"Result\":" + result + ",\"SessionID\":\"s1\"}");
	}

	@Test
	public void failedStatusThrowsItsMessage() throws Exception {
		try {
			response("3", "\"\"").getResult(ShopModel.class);
			fail();
		} catch (MessageException e) {
			assertEquals("未登录", e.getMessage());
		}
	}

	@Test
	public void emptyResultsReadAsNothing() throws Exception {
		assertNull(response("1", "\"\"").getResult(ShopModel.class));
		// An empty object under Total reads as null, not as a ShopModel with no fields.
		assertNull(response("1", "{\"Total\":{}}").getField("Total", ShopModel.class));
		ShopModel shop = response("1", "{\"ShopId\":\"S1\"}").getResult(ShopModel.class);
		assertEquals("S1", shop.getShopId());
	}

	@Test
	public void returnStatisticsParseIntoChartData() throws Exception {
		ReturnStatisticsModel model = ReportApi.parseReturnStatistics(response("1",
				"{\"Total\":{\"ReturnCount\":3,\"ReturnAmount\":40.5},\"Details\":[{\"Title\":\"热菜\",\"Count\":2},{\"Title\":\"凉菜\",\"Count\":1}]}"));
		assertEquals(40.5, model.getmReturnTotalModel().getReturnAmount(), 0);
		assertEquals("凉菜", model.getTitles()[1]);
		// Counts come back as doubles, so Count 2 reads as 2.0.
		assertEquals(2.0, model.getCount()[0], 0);

		// With Status 0 the parse does not throw; it returns a model whose titles and counts are
		// null.
		model = ReportApi.parseReturnStatistics(response("0", "\"\""));
		assertNull(model.getTitles());
		assertNull(model.getCount());
	}
}
