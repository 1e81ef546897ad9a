/*
 * Unit tests of the message model that run without a Spring context. They cover how BcMsg picks
 * its entity and id, the success flag, RespDict code mapping, the HeadInfo map round trip, and how
 * BcContext fills its TradeMain.
 */
package com.bc.sp.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bc.enu.EnuRespCode;
import com.bc.sp.bus.EnuBusEntity;
import com.bc.sp.msg.dict.RespDict;
import com.bc.sp.msg.info.HeadInfo;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** message model */
public class BcMsgTest {

	@Test
	public void entityIsTerminalThenStoreThenMerchant() {
		BcMsg msg = new BcMsg();
		// With an empty head there is neither an entity type nor an id.
		assertNull(msg.distilE_type());
		assertNull(msg.distilE_id());
		msg.getHead().setMerchant_id("3");
		assertEquals(EnuBusEntity.MERCHANT, msg.distilE_type());
		// The store id is trimmed before parsing, so " 2 " yields 2.
		msg.getHead().setStore_id(" 2 ");
		assertEquals(EnuBusEntity.STORE, msg.distilE_type());
		assertEquals(Long.valueOf(2), msg.distilE_id());
		msg.getHead().setTerminal_id("1");
		assertEquals(EnuBusEntity.TERMINAL, msg.distilE_type());
		assertEquals(Long.valueOf(1), msg.distilE_id());
		// A blank terminal id is ignored, so selection falls back to the store.
		msg.getHead().setTerminal_id(" ");
		assertEquals(EnuBusEntity.STORE, msg.distilE_type());
	}

	@Test
	public void successAndFailureCodes() {
		BcMsg msg = new BcMsg();
		assertFalse(msg.isSuccess());
		msg.success();
		assertTrue(msg.isSuccess());
		Map<String, Object> map = new HashMap<String, Object>();
		// failureMap both returns the enum and writes resp_code into the given map.
		assertEquals(EnuRespCode.ERR_LOCATE_BRANCH, RespDict.failureMap(map, "1035"));
		assertEquals("1035", map.get("resp_code"));
		// unknown codes fall back to 9999
		assertEquals(EnuRespCode.ERR_TRADE_FAILURE, RespDict.failureMap(map, "no-code"));
		assertEquals(EnuRespCode.ERR_TRADE_FAILURE.getMsg(), map.get("resp_comment"));
		assertFalse(RespDict.isSuccess("9999"));
	}

	@Test
	public void headMapRoundTrip() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("trade_code", "POS_PAY");
		map.put("req_no", "R1");
		map.put("post_time", "2026-12-18 15:30:00");
		HeadInfo head = new HeadInfo();
		head.toInfo(map);
		Map<String, Object> back = head.toMap();
		assertEquals("2026-12-18 15:30:00", back.get("post_time"));
		assertEquals("POS_PAY", back.get("trade_code"));
		// Absent string fields come back as empty strings, while an unset resp_time stays null.
		assertEquals("", back.get("merchant_id"));
		assertNull(back.get("resp_time"));
	}

	@Test
	public void contextFillsItsTradeRecord() {
		BcContext context = new BcContext();
		// An empty attach map serialises to an empty string, not "{}".
		assertEquals("", context.attachMapToString());
		// attach returns the context, so calls can be chained.
		assertEquals("{\"port\":1}", context.attach("port", 1).attachMapToString());
		context.setBcSeq("S1");
		context.setBeanId("posPayService");
		// Setting the response enum copies both its code, 1036, and its message into the trade
		// record.
		context.setBcEnuResp(EnuRespCode.ERR_LOCATE_SERVER);
		assertEquals("S1", context.getTradeMain().getBcSeq());
		assertEquals("posPayService", context.getTradeMain().getTradeCode());
		assertEquals("1036", context.getTradeMain().getRespCode());
		assertEquals(EnuRespCode.ERR_LOCATE_SERVER.getMsg(), context.getTradeMain().getChRespDesp());
	}
}
