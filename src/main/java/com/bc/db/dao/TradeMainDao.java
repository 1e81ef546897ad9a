/*
 * MyBatis mapper that inserts one TradeMain as a trade_main row. Each #{} placeholder binds the
 * bean property of the same name. The int it returns is the count of affected rows.
 */
package com.bc.db.dao;

import com.bc.db.bean.TradeMain;

import org.apache.ibatis.annotations.Insert;

public interface TradeMainDao {

	@Insert("INSERT INTO trade_main (bc_seq, trade_code, status, pay_amt, ch_code, ch_bc_code, ch_seq, ch_trade_time,"
			+ " ch_trade_account, ch_resp_code, ch_resp_desp, resp_code, resp_desp, acc_date, trade_time)"
			+ " VALUES (#{bcSeq}, #{tradeCode}, #{status}, #{payAmt}, #{chCode}, #{chBcCode}, #{chSeq}, #{chTradeTime},"
			+ " #{chTradeAccount}, #{chRespCode}, #{chRespDesp}, #{respCode}, #{respDesp}, #{accDate}, #{tradeTime})")
	int insert(TradeMain tradeMain);
}
