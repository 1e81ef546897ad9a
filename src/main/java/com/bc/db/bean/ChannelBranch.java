/*
 * Row of channel_branch: a channel's id and the listening port that ChannelService matches against
 * the incoming connection.
 */
package com.bc.db.bean;

/**
 * channel_branch 渠道(监听端口)
 */
public class ChannelBranch {

	private long id;
	private Integer port;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}
}
