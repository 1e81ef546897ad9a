/*
 * Sends newline-terminated JSON lines over a raw socket to the trade listener, reads one reply
 * line, and checks both the reply head and the trade_main row whose ch_seq equals the request's
 * req_no. request fills a head with trade code, request number, a fixed act code, post time and
 * account, and encodes the body with the handler's decode key. Replies are decoded with its encode
 * key. A random UUID per test keeps the rows of different tests apart. The last test calls
 * ChannelService directly with a listener port that has no branch.
 */
package com.bc.frame.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bc.ContextTestBase;
import com.bc.common.utils.DateUtil;
import com.bc.common.utils.StringEncrypter;
import com.bc.enu.EnuRespCode;
import com.bc.excp.BusinessException;
import com.bc.frame.listener.base.BcTradeServerHandler;
import com.bc.sp.channel.base.ChannelService;
import com.bc.sp.msg.BcContext;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/** a plain socket line to the trade listener (BcTradeServerHandler), failures recorded in trade_main */
public class TradeListenerTest extends ContextTestBase {
	private static final Gson GSON = new Gson();

	@Autowired
	private BcTradeServerHandler handler;
	@Autowired
	private ChannelService channelService;
	@Autowired
	private DataSource dataSource;

	private JsonObject request(String tradeCode, String reqNo, String body) throws Exception {
		Map<String, String> head = new HashMap<String, String>();
		head.put("trade_code", tradeCode);
		head.put("req_no", reqNo);
		head.put("act_code", "ACT1");
		// This post time is later compared with the stored ch_trade_time.
		head.put("post_time", "2026-12-18 15:30:00");
		head.put("trade_account", "6222000011112222");
		Map<String, String> msg = new HashMap<String, String>();
		msg.put("head", GSON.toJson(head));
		// Requests are encoded with the handler's decode key, while the reply body is read back
		// with its encode key.
		msg.put("body", StringEncrypter.enCode(body, handler.getDecode_key()));
		return send(GSON.toJson(msg));
	}

	private JsonObject send(String line) throws Exception {
		try (Socket socket = new Socket("127.0.0.1", 15556)) {
			// The read timeout is 10000 ms, so a missing reply fails the test instead of hanging
			// it.
			socket.setSoTimeout(10000);
			OutputStream out = socket.getOutputStream();
			// The trailing newline ends the request line, and the reply is read back as a single
			// line.
			out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			return JsonParser.parseString(in.readLine()).getAsJsonObject();
		}
	}

	private Map<String, Object> row(String reqNo) {
		// queryForMap throws unless exactly one row matches, so a missing or duplicated record
		// fails the test.
		return new JdbcTemplate(dataSource).queryForMap("SELECT * FROM trade_main WHERE ch_seq = ?", reqNo);
	}

	@Test
	public void routedTradeCodeAnswersSuccessAndRecordsIt() throws Exception {
		String reqNo = UUID.randomUUID().toString();
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is process-wide, so prints from the listener's threads during the request are
		// captured too.
		System.setOut(new PrintStream(printed, true));
		JsonObject reply;
		try {
			reply = request("TRADE_PAY", reqNo, "{\"amount\":\"5.00\"}");
		} finally {
			// Restored in finally so that a failed request does not leave stdout redirected for
			// later tests.
			System.setOut(stdout);
		}
		// the decrypted body is not printed
		assertFalse(printed.toString().contains("5.00"));
		assertEquals("0000", reply.getAsJsonObject("head").get("resp_code").getAsString());
		assertEquals("{\"amount\":\"5.00\"}", StringEncrypter.deCode(reply.get("body").getAsString(), handler.getEncode_key()));
		Map<String, Object> row = row(reqNo);
		assertEquals("SUCCESS", row.get("status"));
		// The routed trade code is stored as the bean id it resolved to, not as the code that was
		// sent.
		assertEquals("tradePayService", row.get("trade_code"));
		// ch_bc_code holds the listener port as text.
		assertEquals("15556", row.get("ch_bc_code"));
		assertEquals("2026-12-18 15:30:00", DateUtil.getFormatDate((java.util.Date) row.get("ch_trade_time"), "yyyy-MM-dd HH:mm:ss"));
	}

	@Test
	public void unroutedTradeCodeAnswers1036AndRecordsAFailure() throws Exception {
		String reqNo = UUID.randomUUID().toString();
		JsonObject head = request("NO_SUCH_TRADE", reqNo, "{}").getAsJsonObject("head");
		assertEquals("1036", head.get("resp_code").getAsString());
		// Here the comment is the enum's own message, not a sys_errcode lookup.
		assertEquals(EnuRespCode.ERR_LOCATE_SERVER.getMsg(), head.get("resp_comment").getAsString());
		// a 24-hour clock: the answer's time is now, in the afternoon too
		long respTime = DateUtil.strToDate(head.get("resp_time").getAsString(), "yyyy-MM-dd HH:mm:ss").getTime();
		assertTrue(Math.abs(respTime - System.currentTimeMillis()) < 60000);
		Map<String, Object> row = row(reqNo);
		assertEquals("FAILURE", row.get("status"));
		assertEquals("1036", row.get("resp_code"));
	}

	@Test
	public void lineThatIsNotJsonAnswers9999() throws Exception {
		assertEquals("9999", send("not json").getAsJsonObject("head").get("resp_code").getAsString());
	}

	@Test
	public void unknownBranchPortFailsWith1035() throws Exception {
		BcContext bcContext = new BcContext();
		// Port 1 matches no branch, so execute is expected to throw with code 1035 and record the
		// port in its attach map.
		bcContext.setLsn_port(1);
		Map<String, Object> msgMap = new HashMap<String, Object>();
		msgMap.put("head", new HashMap<String, Object>());
		try {
			channelService.execute(bcContext, msgMap);
			// Reached only if execute returns normally.
			fail();
		} catch (BusinessException e) {
			assertEquals("1035", e.getMessage());
			assertEquals("{\"lsn_port\":1}", e.attachMapToString());
		}
	}
}
