/*
 * Handles one request per MINA message, where each message is a JSON envelope with a plain head
 * and an encrypted body. messageReceived parses the envelope with getMsgMap, builds a BcContext
 * with getBcContext, passes both to the channel service and writes the result back through
 * sendRetMsg, which encrypts the body again. getMsgMap and getBcContext store the head map and the
 * context as session attributes. exceptionCaught reads them back to mark the trade failed, saves
 * it when it has a sequence number, and replies with a head-only message. The body is decrypted
 * with decode_key and encrypted with encode_key, so both must be set before traffic arrives.
 */
package com.bc.frame.listener.base;

import com.bc.common.utils.DateUtil;
import com.bc.common.utils.SpringContextUtil;
import com.bc.common.utils.StringEncrypter;
import com.bc.db.bean.TradeMain;
import com.bc.db.dao.TradeMainDao;
import com.bc.enu.EnuRespCode;
import com.bc.enu.EnuTradeStatus;
import com.bc.excp.BusinessException;
import com.bc.frame.logger.Log4jManager;
import com.bc.sp.channel.base.ChannelService;
import com.bc.sp.msg.BcContext;
import com.bc.sp.msg.dict.RespDict;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;

public class BcTradeServerHandler extends IoHandlerAdapter {
	private static final Logger log = Log4jManager.get();
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private Gson gson = new Gson();
	private String encode_key;
	private String decode_key;
	
	/**
	 * Both beans are looked up when the handler is constructed, so the Spring context must already
	 * be available at that point.
	 */
	ChannelService service = (ChannelService) SpringContextUtil
			.getBean("channelService");
	
	TradeMainDao tradeMainDao = (TradeMainDao) SpringContextUtil.getBean("tradeMainDao");
	/*
	 * (non-Javadoc)
	 * @see
	 * org.apache.mina.core.service.IoHandlerAdapter#exceptionCaught(org.apache
	 * .mina.core.session.IoSession, java.lang.Throwable)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
		// Falls back to an empty head and a fresh context when the failure happened before
		// getMsgMap or getBcContext stored them, for example on input that cannot be parsed.
		Map<String, Object> map = (Map<String, Object>) session.getAttribute("head", new HashMap<String, Object>());
		BcContext bcContext = (BcContext)session.getAttribute("bcContext", new BcContext());
		EnuRespCode respEnum = RespDict.failureMap(map, cause.getMessage());
		bcContext.setBcEnuResp(respEnum);
		map.put("resp_time", DateUtil.getCurrentDate(DATE_FORMAT));
		if (cause instanceof BusinessException) {
			log.error("Business error code : [{}], errMsg : [{}], errAttach : {}",new Object[]{cause.getMessage(),cause.getMessage(),((BusinessException)cause).attachMapToString()});
		} else {
			log.error("error : server handle error!");
			cause.printStackTrace();
		}
		// The reply holds only the head; with no body entry, sendRetMsg serializes null and
		// encrypts that text.
		Map<String, Object> headMap = new HashMap<String, Object>();
		headMap.put("head", map);
		TradeMain tradeMain = bcContext.getTradeMain();
		tradeMain.setStatus(EnuTradeStatus.FAILURE.getValue());
		// A trade with a null or blank bcSeq is not written, but the error reply is still sent.
		if(tradeMain.getBcSeq() != null && !"".equals(tradeMain.getBcSeq().trim())){
			tradeMainDao.insert(tradeMain);
		}
		sendRetMsg(session, headMap);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.apache.mina.core.service.IoHandlerAdapter#messageReceived(org.apache
	 * .mina.core.session.IoSession, java.lang.Object)
	 */
	@Override
	public void messageReceived(IoSession session, Object message)
			throws Exception {
		log.info("Recved : {}", message.toString());
			Map<String, Object> msgMap = getMsgMap(session, message.toString());
			BcContext bcContext = getBcContext(session, msgMap);
			Map<String, Object> retMap = service.execute(bcContext, msgMap);
			sendRetMsg(session, retMap);
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> getMsgMap(IoSession session, String msg)
	throws JsonParseException, JsonMappingException, IOException{

		ObjectMapper jacksonMap = new ObjectMapper();

		System.out.println("msg = "+msg);
		// The outer JSON must be an object whose head and body values are JSON strings, not nested
		// objects; a head that is not a string fails at the String assignment below with a
		// ClassCastException.
		Map<String, String> msgMap = jacksonMap.readValue(msg,Map.class);
		System.out.println("msgMap = "+msgMap);
		// 解析head
		Map<String, Object> retMap = new HashMap<String, Object>();

		String headStr = msgMap.get("head");

		Map<String, String> headMap = jacksonMap.readValue(headStr, Map.class);

		retMap.put("head", headMap);
		// Stored so that exceptionCaught can answer with the request's own head even if a later
		// step fails.
		session.setAttribute("head", headMap);
		System.out.println("headMap = "+headMap);
		// 解析body
		String bodyStr = msgMap.get("body");
		// An absent or empty body leaves retMap without a body key, rather than holding an empty
		// map.
		if (bodyStr != null && !"".equals(bodyStr)) {
			String decodeMsg = StringEncrypter.deCode(bodyStr,getDecode_key());

			HashMap<String, Object> bodymap = jacksonMap.readValue(decodeMsg,HashMap.class);
			System.out.println("bodymap keys = "+bodymap.keySet());

			retMap.put("body", bodymap);
		}
		return retMap;
	}

	@SuppressWarnings("unchecked")
		public BcContext getBcContext(IoSession session,Map<String, Object> msgMap) {
		BcContext retBo = new BcContext();
		// Uses the local listening port, not the client's port, so the channel is identified by
		// the port that received the request; for example, a request on port 9001 sets ChBcCode to
		// "9001".
		int port = ((InetSocketAddress) session.getServiceAddress()).getPort();
		retBo.setLsn_port(port);

		// msgMap must contain head; missing head fields become empty strings, or null for
		// post_time, and the pay amount starts at zero.
		Map<String, Object> headMap = (Map<String, Object>) msgMap.get("head");
		retBo.getTradeMain().setPayAmt(BigDecimal.ZERO);
		retBo.getTradeMain().setChCode((headMap.get("act_code") == null ? "" : headMap.get("act_code").toString()));
		retBo.getTradeMain().setChBcCode(String.valueOf(port));
		retBo.getTradeMain().setChSeq((headMap.get("req_no") == null ? "" : headMap.get("req_no").toString()));
		retBo.getTradeMain().setChTradeTime(headMap.get("post_time") == null ? null : DateUtil.strToDate(headMap.get("post_time").toString(), DATE_FORMAT));
		retBo.getTradeMain().setChTradeAccount((headMap.get("trade_account") == null ? "" : headMap.get("trade_account").toString()));
		// Stored so that exceptionCaught can mark this trade failed.
		session.setAttribute("bcContext", retBo);
		return retBo;
	}

	// 发送返回消息
	public void sendRetMsg(IoSession session, Map<String, Object> map) throws StringEncrypter.EncryptionException, UnsupportedEncodingException, JsonProcessingException {
		Map<String, Object> retMap = new HashMap<String, Object>();
		ObjectMapper jacksonMap = new ObjectMapper();
		Map<String, String> headMap = null;
		try{
			headMap = (Map<String, String>) map.get("head");
		}catch (Exception ex){
			headMap = new HashMap<String, String>();
		}
		Map<String, String> bodyMap = null;
		try{
			bodyMap = (Map<String, String>) map.get("body");
		}catch (Exception ex){
			bodyMap = new HashMap<String, String>();
		}

		// The head goes out as a nested JSON object, while the body becomes an encrypted string
		// inside the outer JSON.
		String bodyJson = jacksonMap.writeValueAsString(bodyMap);
		
		String encodeStr = StringEncrypter.enCode(bodyJson, getEncode_key());
		retMap.put("head", headMap);
		retMap.put("body", encodeStr);

		String retJson = jacksonMap.writeValueAsString(retMap);
		// Logs the UTF-8 byte length of the reply along with its text.
		log.info("Response msg [{}]: {}", retJson.getBytes("utf-8").length,retJson);
		session.write(retJson);
	}
	public String getEncode_key() {
		return encode_key;
	}

	public void setEncode_key(String encode_key) {
		this.encode_key = encode_key;
	}

	public String getDecode_key() {
		return decode_key;
	}

	public void setDecode_key(String decode_key) {
		this.decode_key = decode_key;
	}

}
