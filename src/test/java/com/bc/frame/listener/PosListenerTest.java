/*
 * Drives the POS listener end to end through BcAgent over a local TCP connection. request builds
 * the wire line as a JSON object whose head is itself a JSON string holding trade_code and req_no,
 * and whose body is StringEncrypter-encoded with KEY. send hands that line to a new agent and
 * returns the raw reply. The tests check resp_code for a routed trade code, an unknown code, a
 * line that is not JSON, and an error-code lookup whose DAO has been removed.
 */
package com.bc.frame.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bc.ContextTestBase;
import com.bc.common.utils.StringEncrypter;
import com.bc.frame.agent.BcAgent;
import com.bc.frame.redis.RedissonClient;
import com.bc.frame.redis.RedissonKey;
import com.bc.frame.redis.util.BcCachePool;
import com.bc.frame.redis.util.LocalCacheData;
import com.bc.sp.msg.BcMsg;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/** BcAgent to the POS listener (BcPosTcpServer -> BcTcpServer -> BcTcpServerHandler) */
public class PosListenerTest extends ContextTestBase {
	/** BcTcpServerHandler's body key */
	private static final String KEY = "CHANGE_ME_MESSAGE_KEY";
	private static final Gson GSON = new Gson();

	@Autowired
	private DataSource dataSource;
	@Autowired
	private BcCachePool cachePool;
	@Autowired
	private RedissonClient redissonClient;

	/**
	 * Each call builds its own agent for a fixed local port, so no connection state carries over
	 * between requests.
	 */
	private String send(String line) throws Exception {
		BcAgent agent = new BcAgent();
		agent.setServerIp("127.0.0.1");
		agent.setServerPort(15555);
		agent.setSession_num(2);
		return agent.requestToServer(line, 10000);
	}

	private String request(String tradeCode, String body) throws Exception {
		Map<String, String> head = new HashMap<String, String>();
		head.put("trade_code", tradeCode);
		head.put("req_no", "pos-1");
		Map<String, String> msg = new HashMap<String, String>();
		// The head travels as a JSON string inside the outer object, which is why the reply's head
		// is parsed a second time in the first test.
		msg.put("head", GSON.toJson(head));
		msg.put("body", StringEncrypter.enCode(body, KEY));
		return send(GSON.toJson(msg));
	}

	@Test
	public void routedTradeCodeAnswersSuccessAndTheBody() throws Exception {
		// The reply body is decoded with the same KEY, so this test passes only if the listener
		// echoes the body it was sent.
		JsonObject reply = JsonParser.parseString(request("POS_PAY", "{\"amount\":\"12.00\"}")).getAsJsonObject();
		JsonObject head = JsonParser.parseString(reply.get("head").getAsString()).getAsJsonObject();
		assertEquals("0000", head.get("resp_code").getAsString());
		assertEquals("{\"amount\":\"12.00\"}", StringEncrypter.deCode(reply.get("body").getAsString(), KEY));
	}

	@Test
	public void unroutedTradeCodeAnswers1036FromSysErrcode() throws Exception {
		BcMsg reply = GSON.fromJson(request("NO_SUCH_TRADE", "{}"), BcMsg.class);
		assertEquals("1036", reply.getHead().getResp_code());
		// The expected comment is read from sys_errcode, so the test follows whatever text the
		// database holds for that code.
		String message = new JdbcTemplate(dataSource).queryForObject("SELECT message FROM sys_errcode WHERE code = ?", String.class, "1036");
		assertEquals(message, reply.getHead().getResp_comment());
		// a 24-hour clock: the answer's time is now, in the afternoon too
		assertTrue(Math.abs(reply.getHead().getResp_time().getTime() - System.currentTimeMillis()) < 60000);
	}

	@Test
	public void lineThatIsNotJsonAnswers9999() throws Exception {
		assertEquals("9999", GSON.fromJson(send("not json"), BcMsg.class).getHead().getResp_code());
	}

	@Test
	public void errorCodeCacheThatFailsStillAnswers() throws Exception {
		// Reflection reaches the private sysErrorDao so that it can be set to null and later put
		// back.
		Field dao = BcCachePool.class.getDeclaredField("sysErrorDao");
		dao.setAccessible(true);
		Object sysErrorDao = dao.get(cachePool);
		// Both the Redis map and the local cache are emptied, so the lookup cannot be served from
		// either cache and falls through to the missing DAO.
		redissonClient.getRedissonClient().getMap(RedissonKey.SYS_ERRCODE).clear();
		LocalCacheData.gc();
		dao.set(cachePool, null);
		try {
			assertEquals("1036", GSON.fromJson(request("NO_SUCH_TRADE", "{}"), BcMsg.class).getHead().getResp_code());
		} finally {
			// Restored in finally so that later tests sharing the same context keep a working DAO
			// even when the assertion fails.
			dao.set(cachePool, sysErrorDao);
		}
	}
}
