package com.bc.frame.redis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.bc.ContextTestBase;
import com.bc.db.bean.ChannelBranch;
import com.bc.frame.redis.util.BcCache;
import com.bc.frame.redis.util.BcCachePool;
import com.bc.frame.redis.util.LocalCacheData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** local map, then Redis, then the database */
public class BcCachePoolTest extends ContextTestBase {

	@Autowired
	private BcCachePool cachePool;
	@Autowired
	private RedissonClient redissonClient;

	private Map<String, Object> redisMap;

	@Before
	@After
	public void emptyCaches() {
		redisMap = redissonClient.getRedissonClient().getMap(RedissonKey.ROOT_CHANNEL_BRANCH);
		redisMap.clear();
		LocalCacheData.gc();
	}

	@Test
	public void readsLocalThenRedisThenDatabase() {
		BcCache<List<ChannelBranch>> cache = cachePool.getBcCache_channelBranch();

		// first read: the table, written to Redis and to the local map
		List<ChannelBranch> first = cache.getValueFromCache();
		assertEquals(2, first.size());
		assertNotNull(redisMap.get("value"));
		// next read: the local map
		assertSame(first, cache.getValueFromCache());

		// a fresh process (empty local map) takes what Redis holds before the table
		ChannelBranch only = new ChannelBranch();
		only.setId(9);
		only.setPort(19999);
		List<ChannelBranch> inRedis = new ArrayList<ChannelBranch>();
		inRedis.add(only);
		redisMap.put("value", inRedis);
		LocalCacheData.gc();
		List<ChannelBranch> fromRedis = cache.getValueFromCache();
		assertEquals(1, fromRedis.size());
		assertEquals(Integer.valueOf(19999), fromRedis.get(0).getPort());
	}

	/** a map that is not safe for threads loses entries here, or loops forever */
	@Test(timeout = 20000)
	public void concurrentWritesToTheLocalMapKeepEveryEntry() throws Exception {
		final CacheEntity<String> entity = new CacheEntity<String>("v");
		ExecutorService threads = Executors.newFixedThreadPool(4);
		List<Future<?>> writers = new ArrayList<Future<?>>();
		for (int t = 0; t < 4; t++) {
			final int thread = t;
			writers.add(threads.submit(() -> {
				for (int i = 0; i < 40000; i++) {
					LocalCacheData.setCacheValue(thread + "-" + i, entity);
				}
			}));
		}
		for (Future<?> writer : writers) {
			writer.get();
		}
		threads.shutdown();
		assertEquals(160000, LocalCacheData.LOCAL_CACHE.size());
	}
}
