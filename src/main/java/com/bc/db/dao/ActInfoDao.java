/*
 * MyBatis mapper reading every act_info row's id into an ActInfo.
 */
package com.bc.db.dao;

import com.bc.db.bean.ActInfo;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface ActInfoDao {

	@Select("SELECT id FROM act_info")
	List<ActInfo> selectAll();
}
