/*
 * MyBatis mapper loading the whole sys_errcode table as code and message pairs.
 */
package com.bc.db.dao;

import com.bc.db.bean.SysErrcode;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface SysErrcodeDao {

	@Select("SELECT code, message FROM sys_errcode")
	List<SysErrcode> selectAll();
}
