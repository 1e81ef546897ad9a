/*
 * Routes one decoded message. It first finds the channel branch whose port equals the listening
 * port on BcContext. It then finds the server under that branch whose trade code equals
 * head.trade_code, searching both tables as BcCachePool caches them. On a match it stores the
 * server's bean id and a SUCCESS status on the context, inserts the context's TradeMain, and
 * returns the head, marked successful and stamped with a response time, beside the original body.
 * If either lookup fails it throws a BusinessException with the unmatched value attached.
 */
package com.bc.sp.channel.base;

import com.bc.common.utils.DateUtil;
import com.bc.db.bean.ChannelBranch;
import com.bc.db.bean.ChannelServer;
import com.bc.db.dao.TradeMainDao;
import com.bc.enu.EnuRespCode;
import com.bc.enu.EnuTradeStatus;
import com.bc.excp.BusinessException;
import com.bc.frame.logger.Log4jManager;
import com.bc.frame.redis.util.BcCachePool;
import com.bc.sp.msg.BcContext;
import com.bc.sp.msg.dict.RespDict;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 按监听端口定位渠道,按交易码定位服务,记录交易流水
 */
@Service
public class ChannelService {
	private static final Logger log = Log4jManager.get();
	/**
	 * Pattern of the resp_time stamp written into the reply head.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	@Autowired
	private BcCachePool cachePool;
	@Autowired
	private TradeMainDao tradeMainDao;

	@SuppressWarnings("unchecked")
	public Map<String, Object> execute(BcContext bcContext, Map msgMap) throws BusinessException {
		// 此后的失败由监听处理器记入流水
		bcContext.setTradeDate(new Date());
		// A random UUID with its dashes removed gives a 32-character hex sequence.
		bcContext.setBcSeq(UUID.randomUUID().toString().replace("-", ""));

		ChannelBranch branch = null;
		// The first match wins, so later branches on the same port are never reached.
		for (ChannelBranch item : cachePool.getBcCache_channelBranch().getValueFromCache()) {
			if (item.getPort() == bcContext.getLsn_port()) {
				branch = item;
				break;
			}
		}
		if (branch == null) {
			throw new BusinessException(EnuRespCode.ERR_LOCATE_BRANCH).attach("lsn_port", bcContext.getLsn_port());
		}

		// The message must carry a head map; without one, the next line throws
		// NullPointerException rather than BusinessException.
		Map<String, Object> headMap = (Map<String, Object>) msgMap.get("head");
		Object tradeCode = headMap.get("trade_code");
		ChannelServer server = null;
		for (ChannelServer item : cachePool.getBcCache_channelServer().getValueFromCache()) {
			// equals is called on the cached code, so a head without trade_code matches nothing
			// and ends in ERR_LOCATE_SERVER.
			if (branch.getId() == item.getBranchId() && item.getTradeCode().equals(tradeCode)) {
				server = item;
				break;
			}
		}
		if (server == null) {
			throw new BusinessException(EnuRespCode.ERR_LOCATE_SERVER).attach("trade_code", tradeCode);
		}

		bcContext.setBeanId(server.getBeanId());
		bcContext.setBcEnuResp(EnuRespCode.SUCCESS);
		bcContext.getTradeMain().setStatus(EnuTradeStatus.SUCCESS.getValue());
		// The row is written before the reply is built, so a failing insert propagates and no
		// reply map is returned.
		tradeMainDao.insert(bcContext.getTradeMain());
		log.info("Trade [{}] on port [{}] by [{}]", tradeCode, bcContext.getLsn_port(), server.getBeanId());

		// The response time goes into the map that RespDict.successMap returns for this head.
		RespDict.successMap(headMap).put("resp_time", DateUtil.getCurrentDate(DATE_FORMAT));
		Map<String, Object> retMap = new HashMap<String, Object>();
		retMap.put("head", headMap);
		retMap.put("body", msgMap.get("body"));
		return retMap;
	}
}
