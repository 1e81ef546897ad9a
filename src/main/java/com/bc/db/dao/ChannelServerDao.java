/*
 * MyBatis mapper loading every channel_server row; its snake_case columns fill the bean only
 * through underscore-to-camelCase mapping.
 */
package com.bc.db.dao;

import com.bc.db.bean.ChannelServer;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface ChannelServerDao {

	@Select("SELECT id, branch_id, trade_code, bean_id FROM channel_server")
	List<ChannelServer> selectAll();
}
