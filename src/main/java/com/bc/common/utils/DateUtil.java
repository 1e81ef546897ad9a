/*
 * Formats dates and parses strings by a caller-given SimpleDateFormat pattern; text that cannot be
 * parsed yields null instead of an exception.
 */
package com.bc.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class DateUtil {

	public static String getCurrentDate(String fmt) {
		return getFormatDate(new Date(), fmt);
	}

	public static String getFormatDate(Date date, String fmt) {
		return new SimpleDateFormat(fmt).format(date);
	}

	/**
	 * 按格式解析,无法解析时返回null
	 */
	public static Date strToDate(String st, String fmt) {
		try {
			// A new formatter is built on each call, so no formatter object is shared between
			// callers.
			return new SimpleDateFormat(fmt).parse(st);
		} catch (ParseException e) {
			return null;
		}
	}
}
