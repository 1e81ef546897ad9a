/*
 * MyBatis mapper loading all channel_branch rows, id and port, unfiltered.
 */
package com.bc.db.dao;

import com.bc.db.bean.ChannelBranch;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface ChannelBranchDao {

	@Select("SELECT id, port FROM channel_branch")
	List<ChannelBranch> selectAll();
}
