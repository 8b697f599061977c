package com.rallefen.hms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import devicestub.DeviceRunner;
import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import unnamed.ReportApi;
import unnamed.ResponseModel;
import unnamed.ServerApi;
import unnamed.ZmqClient;

/**
 * The client side of the wire: gzip and plain replies, and the codes for a failed send (999) and
 * an unreadable reply (100), against a REP socket that answers what each test gives it.
 */
@RunWith(DeviceRunner.class)
public class ProtocolTest {

	private ZContext context;
	private ZMQ.Socket rep;

	@Before
	public void bind() {
		ZmqClient.disconnect(); // the app's ZeroMQ context first, as in AppTestBase
		context = new ZContext();
		rep = context.createSocket(SocketType.REP);
		rep.setReceiveTimeOut(100); // a blocking receive can miss a new peer; polling does not
		AppTestBase.pointAppAt(rep.bindToRandomPort("tcp://127.0.0.1"));
		answer("H".getBytes(StandardCharsets.UTF_8));
		AppTestBase.connectApp();
	}

	@After
	public void close() {
		ZmqClient.disconnect();
		context.close();
	}

	/** Answers the next request with the given bytes, on another thread. */
	private void answer(byte[] reply) {
		new Thread(() -> {
			while (rep.recv(0) == null) {
			}
			rep.send(reply, 0);
		}).start();
	}

	private static byte[] gzip(String text) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(text.getBytes(StandardCharsets.UTF_8));
		gzip.close();
		return out.toByteArray();
	}

	@Test
	public void gzipAndPlainRepliesAreRead() throws Exception {
		String reply = "{\"Status\":\"1\",\"Message\":\"\",\"Result\":[{\"DishName\":\"米饭\"}],\"SessionID\":\"s\"}";
		answer(gzip(reply));
		ResponseModel model = ReportApi.fetchSaleOutReport();
		assertEquals("1", model.code);
		assertEquals("[{\"DishName\":\"米饭\"}]", model.message);

		answer("{\"Status\":\"0\",\"Message\":\"无权限\",\"Result\":\"\",\"SessionID\":\"\"}".getBytes(StandardCharsets.UTF_8));
		model = ReportApi.fetchSaleOutReport();
		assertEquals("0", model.code);
		assertEquals("无权限", model.message);
	}

	@Test
	public void unreadableReplyIs100AndWrongHeartbeatAnswerIs0() {
		Object used = AppTestBase.appSocket();
		answer("not json".getBytes(StandardCharsets.UTF_8));
		assertEquals("100", ReportApi.fetchTableStatus().code);
		assertTrue(AppTestBase.closed(used)); // the socket the app drops
		answer("X".getBytes(StandardCharsets.UTF_8));
		assertEquals("0", ServerApi.sendHeartbeat().code);
	}

	@Test
	public void sendOutOfTurnIs999() {
		// a REQ socket takes one request, then must read its reply before the next
		ZmqClient.send("{}");
		Object used = AppTestBase.appSocket();
		assertEquals("999", ReportApi.fetchSaleOutReport().code);
		assertTrue(AppTestBase.closed(used)); // the socket the app drops
	}
}
