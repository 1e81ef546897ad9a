package com.bc.frame.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * slf4j logger of the calling class (log4j behind it)
 */
public class Log4jManager {

	public static Logger get() {
		// [0] is this method, [1] the class that asks
		return LoggerFactory.getLogger(new Throwable().getStackTrace()[1].getClassName());
	}
}
