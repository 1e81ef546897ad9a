/*
 * Helpers that turn EnuRespCode values into response fields: a success check, success fillers for
 * a map or a HeadInfo, and a failure lookup with a fallback code.
 */
package com.bc.sp.msg.dict;

import com.bc.enu.EnuRespCode;
import com.bc.excp.BusinessException;
import com.bc.sp.msg.info.HeadInfo;

import java.util.HashMap;
import java.util.Map;

public class RespDict {
	
	public static final Map<String, String> DICT_CN = new HashMap<String, String>();
	
	/**
	 * Calls equals on the SUCCESS code, so a null respCode gives false rather than an exception.
	 */
	public static boolean isSuccess(String respCode){
		return EnuRespCode.SUCCESS.getCode().equals(respCode);
	}
	
	/** failure, unknown codes fall back to ERR_TRADE_FAILURE */
	public static EnuRespCode failureMap(Map<String, Object> paramMap, String respCode){
		// Whether findEnum returns null or throws, the catch ends in ERR_TRADE_FAILURE. The
		// BusinessException thrown here is caught at once only to reach that fallback. paramMap
		// must not be null when the two keys are written.
		EnuRespCode enumFailure = null;
		try{
			enumFailure = EnuRespCode.findEnum(respCode);
			if (enumFailure==null){
				throw new BusinessException(EnuRespCode.ERR_TRADE_FAILURE);
			}
		}catch(Exception ex){
			enumFailure = EnuRespCode.ERR_TRADE_FAILURE;
		}
		paramMap.put("resp_code", enumFailure.getCode());
		paramMap.put("resp_comment", enumFailure.getMsg());
		return enumFailure;
	}
	
	/**
	 * success
	 * @param paramMap
	 * @return
	 */
	public static Map<String, Object> successMap(Map<String, Object> paramMap){
		
		// Writes into the map passed in and returns that same map, so the caller's map is changed.
		paramMap.put("resp_code", EnuRespCode.SUCCESS.getCode());
		paramMap.put("resp_comment", EnuRespCode.SUCCESS.getMsg());
		return paramMap;
	}
	
	public static void successHead(HeadInfo headInfo){
		
		headInfo.setResp_code(EnuRespCode.SUCCESS.getCode());
		headInfo.setResp_comment(EnuRespCode.SUCCESS.getMsg());
	}
}
