/*
 * MyBatis mapper reading every bus_terminal row's id into a BusTerminal.
 */
package com.bc.db.dao;

import com.bc.db.bean.BusTerminal;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface BusTerminalDao {

	@Select("SELECT id FROM bus_terminal")
	List<BusTerminal> selectAll();
}
