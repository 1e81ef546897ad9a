/*
 * MyBatis mapper reading every act_goods row's id into an ActGoods.
 */
package com.bc.db.dao;

import com.bc.db.bean.ActGoods;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface ActGoodsDao {

	@Select("SELECT id FROM act_goods")
	List<ActGoods> selectAll();
}
