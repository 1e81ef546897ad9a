/*
 * Unit tests run without any Spring context. They cover XML and JSON round trips in Tools, its
 * required-value check and padding, date formatting and parsing in DateUtil, and DES body
 * encryption with matching and differing keys.
 */
package com.bc.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.bc.excp.BusinessException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** utilities */
public class ToolsTest {

	@Test
	public void xmlMapRoundTrip() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("orderID", "O1");
		map.put("transAmt", "100");
		map.put("empty", null);
		Map<String, Object> back = Tools.xmlToMap(Tools.mapToXml(map, "root"));
		// After the round trip a null value comes back as an empty string, so the expected map is
		// changed to match; empty XML gives null.
		map.put("empty", "");
		assertEquals(map, back);
		assertNull(Tools.xmlToMap(""));
	}

	@Test
	public void json() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("a", "1");
		assertEquals("{\"a\":\"1\"}", Tools.toJson(map));
		assertEquals(map, Tools.jsonStrToObject("{\"a\":\"1\"}", Map.class));
		List<Integer> list = Tools.jsonStrToCollection("[1,2]", List.class, Integer.class);
		assertEquals(2, list.get(1).intValue());
		assertNull(Tools.toJson(null));
	}

	@Test
	public void isNullThrows1019() throws Exception {
		assertEquals("x", Tools.isNull("x"));
		for (Object value : new Object[] { "", null }) {
			try {
				Tools.isNull(value);
				fail();
			} catch (BusinessException e) {
				// The BusinessException message is the response code, 1019 for both the empty
				// string and null.
				assertEquals("1019", e.getMessage());
			}
		}
	}

	@Test
	public void pads() {
		assertEquals("0012", Tools.lpad("12", 4, "0"));
		assertEquals("12  ", Tools.rpad("12", 4, " "));
	}

	@Test
	public void dateUtilUsesTheGivenFormatAndGivesNullWhenItCantParse() {
		assertEquals("2026-12-18 15:30:00", DateUtil.getFormatDate(DateUtil.strToDate("2026-12-18 15:30:00", "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
		// Text that does not fit the pattern gives null, not an exception.
		assertNull(DateUtil.strToDate("18/12", "yyyy-MM-dd"));
	}

	@Test
	public void bodyCipherNeedsTheSameKey() throws Exception {
		// The key has 9 UTF-8 bytes, enough for the 8 that DES needs; the non-ASCII character
		// checks that UTF-8 survives the round trip.
		String cipher = StringEncrypter.enCode("{\"a\":\"中\"}", "key-one-1");
		assertEquals("{\"a\":\"中\"}", StringEncrypter.deCode(cipher, "key-one-1"));
		try {
			StringEncrypter.deCode(cipher, "other-key");
			fail();
		} catch (IllegalArgumentException e) {
			// a wrong key is refused
		}
	}
}
