/*
 * MyBatis mapper reading every act_entity row's id into an ActEntity.
 */
package com.bc.db.dao;

import com.bc.db.bean.ActEntity;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface ActEntityDao {

	@Select("SELECT id FROM act_entity")
	List<ActEntity> selectAll();
}
