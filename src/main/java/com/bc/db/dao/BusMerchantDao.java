/*
 * MyBatis mapper reading every bus_merchant row's id into a BusMerchant.
 */
package com.bc.db.dao;

import com.bc.db.bean.BusMerchant;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface BusMerchantDao {

	@Select("SELECT id FROM bus_merchant")
	List<BusMerchant> selectAll();
}
