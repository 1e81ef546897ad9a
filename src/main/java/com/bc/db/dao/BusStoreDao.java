/*
 * MyBatis mapper reading every bus_store row's id into a BusStore.
 */
package com.bc.db.dao;

import com.bc.db.bean.BusStore;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface BusStoreDao {

	@Select("SELECT id FROM bus_store")
	List<BusStore> selectAll();
}
