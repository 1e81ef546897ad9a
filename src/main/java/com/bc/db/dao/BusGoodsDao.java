/*
 * MyBatis mapper reading every bus_goods row's id into a BusGoods.
 */
package com.bc.db.dao;

import com.bc.db.bean.BusGoods;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface BusGoodsDao {

	@Select("SELECT id FROM bus_goods")
	List<BusGoods> selectAll();
}
