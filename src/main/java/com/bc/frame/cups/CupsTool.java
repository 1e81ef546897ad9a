/*
 * Parses a text message into a map of named parts: a hex length prefix, a 10-byte TPDU, a 12-byte
 * header, the message type, the bitmap, then each field the bitmap marks, decoded by FldEnum in
 * bitmap order. main runs the parser on a fixed sample and prints the map.
 */
package com.bc.frame.cups;

import com.bc.frame.logger.Log4jManager;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;

public class CupsTool {
	protected static final Logger log = Log4jManager.get();

	public static FieldInfo bcd2info(String bcdSt) {
		FieldInfo retInfo = new FieldInfo();
		return retInfo;
	}

	public static String convert2Cups(Map<String, Object> pMap) {

		StringBuffer ret = new StringBuffer();
		return ret.toString();
	}

	public static Map<String, Object> convertFromCups(String cupsSt) {

		// getBytes uses the platform default charset, and the offsets below count bytes.
		ByteBuffer cupsBytes = ByteBuffer.allocate(cupsSt.getBytes().length);
		cupsBytes.put(cupsSt.getBytes());
		cupsBytes.flip();

		Map<String, Object> retMap = new HashMap<String, Object>();

		byte[] lenAllArray = new byte[4];
		cupsBytes.get(lenAllArray);
		// The first four bytes are a hex length in units of two bytes; for example, a prefix 0010
		// gives 16, so at least 36 bytes are needed and the limit is cut to 36, which ignores
		// anything after. Non-hex digits throw NumberFormatException.
		int lenAll = Integer.parseInt(new String(lenAllArray), 16);
		if (cupsBytes.limit() < lenAll * 2 + 4) {
			log.error("Cups string is too short. {}/{} ",cupsBytes.limit(), lenAll * 2 + 4);
			return null;
		}
		cupsBytes.limit(lenAll * 2 + 4);
		// TPDU . non ascii
		byte[] tpduArray = new byte[10];
		cupsBytes.get(tpduArray);
		retMap.put("TPDU", new String(tpduArray));

		// head . non ascii
		byte[] headArray = new byte[12];
		cupsBytes.get(headArray);
		retMap.put("HEAD", new String(headArray));

		// FLD0 . non ascii
		retMap.put(FldEnum.FLD0.getCode(), FldEnum.convertFromCups(FldEnum.FLD0,cupsBytes));
		
		// FLD1 . non ascii
		byte[] bitMap = (byte[])FldEnum.convertFromCups(FldEnum.FLD1,cupsBytes);
		retMap.put(FldEnum.FLD1.getCode(), bitMap);
		Integer[] fldIdxes = FldEnum.parseBitMap(bitMap);
		for (Integer idx : fldIdxes) {
			try {
				FldEnum oneFld = FldEnum.getFLD(idx);
				Object oneVal = FldEnum.convertFromCups(oneFld,cupsBytes);
				retMap.put(oneFld.getCode(), oneVal);
				String arraySt = "";
				if(oneVal instanceof byte[]){
					arraySt = new String((byte[])oneVal);
				}
				log.debug("Decrypt cups message's field [{}] = {} \t{}\t{}", idx, oneVal,arraySt,oneFld.getName());	
			} catch (Exception ex) {
				log.error("Decrypt error on {}\t{}", idx, ex);
				// 此域长度未知,其后各域无法定位
				break;
			}
		}
		// Holds the fields decoded so far, including when the loop stopped early.
		return retMap;
	}

	public static void main(String[] args) {
		String st = "005E6000320000603100310006128014A0048000C0001100000000000100123031303035383433353534343020202020202020202000017001200038323234353838383030303030303030303030303030300008020000013538444439314236";

		Map<String, Object> cupsMap = convertFromCups(st);
		System.out.println(cupsMap);
	}
}
