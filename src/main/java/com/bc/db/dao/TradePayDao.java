package com.bc.db.dao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Select;

/**
 * trade_pay, used by statement name through PageDao
 */
public interface TradePayDao {

	/** rows between PageDao's startRow and endRow */
	@Select("SELECT * FROM trade_pay ORDER BY id LIMIT #{endRow} - #{startRow} OFFSET #{startRow}")
	List<Map<String, Object>> queryForList(Map<String, Object> paramMap);

	@Select("SELECT count(*) FROM trade_pay")
	Long queryForCount(Map<String, Object> paramMap);

	/** by the ids list of PagerDefind */
	@Delete("<script>DELETE FROM trade_pay WHERE id IN"
			+ "<foreach collection='ids' item='id' open='(' separator=',' close=')'>#{id}</foreach></script>")
	int delete(Map<String, Object> paramMap);
}
