/*
 * Tests CupsTool.convertFromCups, which turns a CUPS message given as hex text into a map of named
 * fields, along with FldEnum.parseBitMap. It checks a stored sample's fields, variable BCD fields
 * counted in digits, and stopping at a field with no definition. It also checks a string shorter
 * than its length prefix, and a bit map passed through StringConverter's BCD packing.
 */
package com.bc.frame.cups;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bc.common.utils.StringConverter;

import java.util.Map;

import org.junit.Test;

/** CUPS message parse */
public class CupsToolTest {
	/** the sample of CupsTool.main */
	private static final String SAMPLE = "005E6000320000603100310006128014A0048000C0001100000000000100123031303035383433353534343020202020202020202000017001200038323234353838383030303030303030303030303030300008020000013538444439314236";

	@Test
	public void sampleParsesToItsFields() {
		Map<String, Object> map = CupsTool.convertFromCups(SAMPLE);
		assertEquals("6000320000", map.get("TPDU"));
		assertEquals("603100310006", map.get("HEAD"));
		assertEquals("1280", map.get("message_type"));
		assertEquals("000000000001", map.get("amount"));
		// A few fields come back as byte arrays of hex text rather than strings, so they are made
		// into String before comparing.
		assertEquals("303130303538343335353434", new String((byte[]) map.get("additional_response_data")));
		assertEquals("30202020202020202020", map.get("reversed_actid"));
		assertEquals("000170", map.get("system_trace_audit_number"));
		assertEquals("0120", map.get("point_of_service_entry_mode"));
		assertEquals("00", map.get("point_of_service_condition_mode"));
		assertEquals("3832323435383838", map.get("card_acceptor_terminal_identification"));
		assertEquals("303030303030303030303030303030", map.get("card_acceptor_identification_code"));
		assertEquals("02000001", map.get("reversed_private60"));
		assertEquals("3538444439314236", new String((byte[]) map.get("message_authentication_code")));
	}

	/** TPDU, HEAD, message type 0200, then the bit map and fields, behind their length */
	private static Map<String, Object> parse(String bitMapAndFields) {
		String body = "6000320000603100310006" + "0200" + bitMapAndFields;
		// The four hex digits in front give the body length in bytes, which is its hex character
		// count halved.
		return CupsTool.convertFromCups(String.format("%04X", body.length() / 2) + body);
	}

	@Test
	public void variableBcdFieldsAreCountedInDigits() {
		// fields 2 and 4: an account of 19 digits, padded to 10 bytes, then the amount
		Map<String, Object> map = parse("5000000000000000" + "19" + "62220000111122223330" + "000000000100");
		// A length of 19 digits pads to 20, so ten bytes are read and the trailing padding 0 stays
		// in the value.
		assertEquals("62220000111122223330", map.get("primary_account_number"));
		assertEquals("000000000100", map.get("amount"));
	}

	@Test
	public void fieldsAfterAnUnknownOneAreNotGuessed() {
		// fields 7 (not defined here) and 11
		Map<String, Object> map = parse("0220000000000000" + "1218153000" + "000170");
		// Bit map 0220 sets bits 7 and 11; field 7 has no definition, so field 11's offset is
		// unknown and it is left out while the header fields remain.
		assertEquals("0200", map.get("message_type"));
		assertNull(map.get("system_trace_audit_number"));
	}

	@Test
	public void stringShorterThanItsLengthGivesNull() {
		// Dropping one byte from the end leaves less data than the length prefix states, and the
		// whole parse yields null.
		assertNull(CupsTool.convertFromCups(SAMPLE.substring(0, SAMPLE.length() - 2)));
	}

	@Test
	public void bitMapThroughBcdGivesTheFieldNumbers() {
		// as FldEnum.main: hex text packed to BCD and back, then read as a bit map
		String s = "14a0048000C00011";
		// Packing to BCD and expanding back uppercases the letters, so a lower-case a returns as
		// A.
		String back = StringConverter.bcd2Str(StringConverter.asc2bcd(s.getBytes(), s.length()));
		assertEquals("14A0048000C00011", back);
		// Each 1 bit, counted from 1 at the left, names a field: 0x14 sets fields 4 and 6, and
		// 0xA0 sets fields 9 and 11.
		assertArrayEquals(new Integer[] { 4, 6, 9, 11, 22, 25, 41, 42, 60, 64 }, FldEnum.parseBitMap(back.getBytes()));
	}
}
