/*
 * Spring bean that builds one Redisson connection to a single Redis server from the redis.*
 * properties once they are injected, hands it out to the cache handles, and shuts it down when the
 * container is destroyed.
 */
package com.bc.frame.redis;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.redisson.Config;
import org.redisson.Redisson;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

@Repository(value = "redissonClient")
public class RedissonClient {
	@Value("${redis.address}") private String address;
	@Value("${redis.retryInterval}") private int retryInterval;
	@Value("${redis.connectionPoolSize}") private int connectionPoolSize;
	@Value("${redis.threads}") private int threads;

	private Config config;
	private Redisson redisson;

	@PostConstruct
	public void init() {
		config = new Config();
		
		config.useSingleServer().setAddress(address);
		config.useSingleServer().setRetryInterval(retryInterval);
		config.useSingleServer().setConnectionPoolSize(connectionPoolSize);
		config.setThreads(threads);

		// Runs only after the @Value fields are filled, so the address, retry interval, pool size
		// and thread count are the configured ones.
		redisson = Redisson.create(config);
	}

	public Redisson getRedissonClient() {
		if (redisson == null) {
			redisson = Redisson.create(config);
			return redisson;
		} else {
			return redisson;
		}
	}

	@PreDestroy
	public void closeRedisson() {
		if (redisson != null) {
			redisson.shutdown();
		}

	}
}
