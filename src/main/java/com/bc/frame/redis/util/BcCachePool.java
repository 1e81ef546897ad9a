/*
 * Hands out one cache handle per cache name, built on the first request and kept in a static map
 * so later calls, from any instance, reuse it. Each handle's anonymous IBcCache reads the injected
 * client and DAO of the pool that built it and loads a whole table through selectAll. The channel
 * branch and channel server handles keep the five-minute default lifetime; the error-code,
 * business and activity handles are set to one hour before they are stored. Callers then call
 * getValueFromCache on the returned handle to go through the local, Redis and database levels.
 */
package com.bc.frame.redis.util;

import com.bc.db.bean.ActEntity;
import com.bc.db.bean.ActGoods;
import com.bc.db.bean.ActInfo;
import com.bc.db.bean.BusGoods;
import com.bc.db.bean.BusMerchant;
import com.bc.db.bean.BusStore;
import com.bc.db.bean.BusTerminal;
import com.bc.db.bean.ChannelBranch;
import com.bc.db.bean.ChannelServer;
import com.bc.db.bean.SysErrcode;
import com.bc.db.dao.ActEntityDao;
import com.bc.db.dao.ActGoodsDao;
import com.bc.db.dao.ActInfoDao;
import com.bc.db.dao.BusGoodsDao;
import com.bc.db.dao.BusMerchantDao;
import com.bc.db.dao.BusStoreDao;
import com.bc.db.dao.BusTerminalDao;
import com.bc.db.dao.ChannelBranchDao;
import com.bc.db.dao.ChannelServerDao;
import com.bc.db.dao.SysErrcodeDao;
import com.bc.frame.redis.RedissonClient;
import com.bc.frame.redis.RedissonKey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository(value = "BcCachePool")
public class BcCachePool {
	/**
	 * Static, so the handles outlive a single bean instance; keys are the RedissonKey names, and
	 * each value's type matches the getter that stores it, which is what the unchecked casts below
	 * rely on.
	 */
	private static Map<String, BcCache<?>> POOL_PRODUCTS = new ConcurrentHashMap<String, BcCache<?>>();
	/**
	 * Injected by Spring; the anonymous loaders read this field and the DAOs below at call time,
	 * not at construction.
	 */
	@Autowired RedissonClient client;
	@Autowired ChannelBranchDao branchDao;
	@Autowired ChannelServerDao serverDao;
	@Autowired SysErrcodeDao sysErrorDao;
	//活动相关dao
	@Autowired BusMerchantDao busMerchantDao;
	@Autowired BusStoreDao busStoreDao;
	@Autowired BusTerminalDao busTerminalDao;
	@Autowired BusGoodsDao busGoodsDao;
	@Autowired ActInfoDao actInfoDao;
	@Autowired ActEntityDao actEntityDao;
	@Autowired ActGoodsDao actGoodsDao;

	
	/**
	 * CacheHandle for channelBranch
	 */
	@SuppressWarnings("unchecked")
	public BcCache<List<ChannelBranch>> getBcCache_channelBranch() {
		BcCache<List<ChannelBranch>> retObj = null;
		try {
			// Cache hit: the handle built by an earlier call is returned, with whatever timeout it
			// was given then.
			retObj = (BcCache<List<ChannelBranch>>) POOL_PRODUCTS.get(RedissonKey.ROOT_CHANNEL_BRANCH);
			if (retObj == null) {
				// Built only on the first request for this key; the handle keeps the five-minute
				// default, so a value read from Redis is used locally for 300000 ms.
				retObj  = new BcCache<List<ChannelBranch>>(new IBcCache<List<ChannelBranch>>() {

					public List<ChannelBranch> loadFromDB() {
						// Runs only when neither the local map nor Redis holds a live value; the
						// full list becomes the cached value, and an empty list is still non-null,
						// so it is cached too.
						return branchDao.selectAll();
					}

					public String getCache_key() {
						return RedissonKey.ROOT_CHANNEL_BRANCH;
					}

					public RedissonClient getClient() {
						return client;
					}

					public List<ChannelBranch> getValueFromCache() {
						return null;
					}
				});
				
				// Pooled under the same name the handle uses as its cache key, so pool entries and
				// caches stay one-to-one.
				POOL_PRODUCTS.put(RedissonKey.ROOT_CHANNEL_BRANCH, retObj);
			}
		} catch (Exception e) {
		}
		// Null only when the lookup or construction threw, because the catch block is empty.
		return retObj;
	}

	/**
	 * CacheHandle for channelServer
	 */
	@SuppressWarnings("unchecked")
	public BcCache<List<ChannelServer>> getBcCache_channelServer() {
		BcCache<List<ChannelServer>> retObj = null;
		try {
			// Same pattern as the channel branch handle, with the server DAO and key and the same
			// five-minute default lifetime.
			retObj = (BcCache<List<ChannelServer>>) POOL_PRODUCTS.get(RedissonKey.ROOT_CHANNEL_SERVER);
			if (retObj == null) {
				retObj  = new BcCache<List<ChannelServer>>(new IBcCache<List<ChannelServer>>() {

					public List<ChannelServer> loadFromDB() {
						return serverDao.selectAll();
					}

					public String getCache_key() {
						return RedissonKey.ROOT_CHANNEL_SERVER;
					}

					public RedissonClient getClient() {
						return client;
					}

					public List<ChannelServer> getValueFromCache() {
						return null;
					}
				});
				
				POOL_PRODUCTS.put(RedissonKey.ROOT_CHANNEL_SERVER, retObj);
			}
		} catch (Exception e) {
		}
		return retObj;
	}
	
	/**
	 * CacheHandle for SysErrcode
	 */
	@SuppressWarnings("unchecked")
	public BcCache<HashMap<String, String>> getBcCache_sysErrcode() {
		BcCache<HashMap<String, String>> retObj = null;
		try {
			retObj = (BcCache<HashMap<String, String>>) POOL_PRODUCTS.get(RedissonKey.SYS_ERRCODE);
			if (retObj == null) {
				// Caches a code-to-message map instead of the row list, so callers look up a
				// message by its code directly.
				retObj  = new BcCache<HashMap<String, String>>(new IBcCache<HashMap<String, String>>() {

					public HashMap<String, String> loadFromDB() {
						// A fresh map per load, so a reload never mixes in codes from an earlier
						// one.
						HashMap<String, String> retMap = new HashMap<String, String>();
						List<SysErrcode> list = sysErrorDao.selectAll();
						for (int i = 0; i < list.size(); i++) {
							SysErrcode sysErrcode = list.get(i);
							// Duplicate codes keep the last row's message; for example, rows
							// (E1,"a") then (E1,"b") leave E1 mapped to "b".
							retMap.put(sysErrcode.getCode(), sysErrcode.getMessage());
						}
						return retMap;
					}

					public String getCache_key() {
						return RedissonKey.SYS_ERRCODE;
					}

					public RedissonClient getClient() {
						return client;
					}

					public HashMap<String, String> getValueFromCache() {
						return null;
					}
				});
				// 增加Cache缓存时间
				retObj.setTime_out(60*60*1000);
				POOL_PRODUCTS.put(RedissonKey.SYS_ERRCODE, retObj);
			}
		} catch (Exception e) {
		}
		return retObj;
	}
	
	//完成活动相关信息查询
	/**
	 * CacheHandle for busMerchant
	 */
	@SuppressWarnings("unchecked")
	public BcCache<List<BusMerchant>> getBcCache_busMerchant() {
		BcCache<List<BusMerchant>> retObj = null;
		try {
			// The activity-related handles from here on follow one shape: a selectAll loader, a
			// key from RedissonKey and a one-hour timeout.
			retObj = (BcCache<List<BusMerchant>>) POOL_PRODUCTS.get(RedissonKey.K_BUS_MERCHANT);
			if (retObj == null) {
				retObj  = new BcCache<List<BusMerchant>>(new IBcCache<List<BusMerchant>>() {

					@Override
					public List<BusMerchant> loadFromDB() {
						// The whole merchant table is cached as one list under bus_merchant, and
						// the Redis copy is rewritten only when a reload happens.
						return busMerchantDao.selectAll();
					}

					@Override
					public String getCache_key() {
						return RedissonKey.K_BUS_MERCHANT;
					}

					@Override
					public RedissonClient getClient() {
						return client;
					}

					@Override
					public List<BusMerchant> getValueFromCache() {
						return null;
					}
				});
				// 增加Cache缓存时间
				retObj.setTime_out(60*60*1000);
				POOL_PRODUCTS.put(RedissonKey.K_BUS_MERCHANT, retObj);
			}
		} catch (Exception e) {
		}
		return retObj;
	}
	
	/**
	 * CacheHandle for busStore
	 */
	@SuppressWarnings("unchecked")
	public BcCache<List<BusStore>> getBcCache_busStore() {
		BcCache<List<BusStore>> retObj = null;
		try {
			// Store handle: same shape, loading all stores through busStoreDao under bus_store.
			retObj = (BcCache<List<BusStore>>) POOL_PRODUCTS.get(RedissonKey.K_BUS_STORE);
			if (retObj == null) {
				retObj  = new BcCache<List<BusStore>>(new IBcCache<List<BusStore>>() {

					@Override
					public List<BusStore> loadFromDB() {
						return busStoreDao.selectAll();
					}

					@Override
					public String getCache_key() {
						return RedissonKey.K_BUS_STORE;
					}

					@Override
					public RedissonClient getClient() {
						return client;
					}

					@Override
					public List<BusStore> getValueFromCache() {
						return null;
					}
				});
				// 增加Cache缓存时间
				retObj.setTime_out(60*60*1000);
				POOL_PRODUCTS.put(RedissonKey.K_BUS_STORE, retObj);
			}
		} catch (Exception e) {
		}
		return retObj;
	}
	
	/**
	 * CacheHandle for busTerminal
	 */
	@SuppressWarnings("unchecked")
	public BcCache<List<BusTerminal>> getBcCache_busTerminal() {
		BcCache<List<BusTerminal>> retObj = null;
		try {
			// Terminal handle: all terminals through busTerminalDao under bus_terminal, one-hour
			// lifetime.
			retObj = (BcCache<List<BusTerminal>>) POOL_PRODUCTS.get(RedissonKey.K_BUS_TERMINAL);
			if (retObj == null) {
				retObj  = new BcCache<List<BusTerminal>>(new IBcCache<List<BusTerminal>>() {

					@Override
					public List<BusTerminal> loadFromDB() {
						return busTerminalDao.selectAll();
					}

					@Override
					public String getCache_key() {
						return RedissonKey.K_BUS_TERMINAL;
					}

					@Override
					public RedissonClient getClient() {
						return client;
					}

					@Override
					public List<BusTerminal> getValueFromCache() {
						return null;
					}
				});
				// 增加Cache缓存时间
				retObj.setTime_out(60*60*1000);
				POOL_PRODUCTS.put(RedissonKey.K_BUS_TERMINAL, retObj);
			}
		} catch (Exception e) {
		}
		return retObj;
	}
	
	/**
	 * CacheHandle for busGoods
	 */
	@SuppressWarnings("unchecked")
	public BcCache<List<BusGoods>> getBcCache_busGoods() {
		BcCache<List<BusGoods>> retObj = null;
		try {
			// Goods handle: all goods through busGoodsDao under bus_goods, one-hour lifetime.
			retObj = (BcCache<List<BusGoods>>) POOL_PRODUCTS.get(RedissonKey.K_BUS_GOODS);
			if (retObj == null) {
				retObj  = new BcCache<List<BusGoods>>(new IBcCache<List<BusGoods>>() {

					@Override
					public List<BusGoods> loadFromDB() {
						return busGoodsDao.selectAll();
					}

					@Override
					public String getCache_key() {
						return RedissonKey.K_BUS_GOODS;
					}

					@Override
					public RedissonClient getClient() {
						return client;
					}

					@Override
					public List<BusGoods> getValueFromCache() {
						return null;
					}
				});
				// 增加Cache缓存时间
				retObj.setTime_out(60*60*1000);
				POOL_PRODUCTS.put(RedissonKey.K_BUS_GOODS, retObj);
			}
		} catch (Exception e) {
		}
		return retObj;
	}

	/**
	 * CacheHandle for actInfo
	 */
	@SuppressWarnings("unchecked")
	public BcCache<List<ActInfo>> getBcCache_actInfo() {
		BcCache<List<ActInfo>> retObj = null;
		try {
			// Activity info handle: all rows through actInfoDao under act_info.
			retObj = (BcCache<List<ActInfo>>) POOL_PRODUCTS.get(RedissonKey.K_ACT_INFO);
			if (retObj == null) {
				retObj  = new BcCache<List<ActInfo>>(new IBcCache<List<ActInfo>>() {

					@Override
					public List<ActInfo> loadFromDB() {
						return actInfoDao.selectAll();
					}

					@Override
					public String getCache_key() {
						return RedissonKey.K_ACT_INFO;
					}

					@Override
					public RedissonClient getClient() {
						return client;
					}

					@Override
					public List<ActInfo> getValueFromCache() {
						return null;
					}
				});
				// 增加Cache缓存时间
				retObj.setTime_out(60*60*1000);
				POOL_PRODUCTS.put(RedissonKey.K_ACT_INFO, retObj);
			}
		} catch (Exception e) {
		}
		return retObj;
	}
	
	/**
	 * CacheHandle for actEntity
	 */
	@SuppressWarnings("unchecked")
	public BcCache<List<ActEntity>> getBcCache_actEntity() {
		BcCache<List<ActEntity>> retObj = null;
		try {
			// Activity entity handle: all rows through actEntityDao under act_entity.
			retObj = (BcCache<List<ActEntity>>) POOL_PRODUCTS.get(RedissonKey.K_ACT_ENTITY);
			if (retObj == null) {
				retObj  = new BcCache<List<ActEntity>>(new IBcCache<List<ActEntity>>() {

					@Override
					public List<ActEntity> loadFromDB() {
						return actEntityDao.selectAll();
					}

					@Override
					public String getCache_key() {
						return RedissonKey.K_ACT_ENTITY;
					}

					@Override
					public RedissonClient getClient() {
						return client;
					}

					@Override
					public List<ActEntity> getValueFromCache() {
						return null;
					}
				});
				// 增加Cache缓存时间
				retObj.setTime_out(60*60*1000);
				POOL_PRODUCTS.put(RedissonKey.K_ACT_ENTITY, retObj);
			}
		} catch (Exception e) {
		}
		return retObj;
	}

	/**
	 * CacheHandle for actgoods
	 */
	@SuppressWarnings("unchecked")
	public BcCache<List<ActGoods>> getBcCache_actGoods() {
		BcCache<List<ActGoods>> retObj = null;
		try {
			// Activity goods handle, the last of the pooled caches: all rows through actGoodsDao
			// under act_goods.
			retObj = (BcCache<List<ActGoods>>) POOL_PRODUCTS.get(RedissonKey.K_ACT_GOODS);
			if (retObj == null) {
				retObj  = new BcCache<List<ActGoods>>(new IBcCache<List<ActGoods>>() {

					@Override
					public List<ActGoods> loadFromDB() {
						return actGoodsDao.selectAll();
					}

					@Override
					public String getCache_key() {
						return RedissonKey.K_ACT_GOODS;
					}

					@Override
					public RedissonClient getClient() {
						return client;
					}

					@Override
					public List<ActGoods> getValueFromCache() {
						return null;
					}
				});
				// 增加Cache缓存时间
				retObj.setTime_out(60*60*1000);
				POOL_PRODUCTS.put(RedissonKey.K_ACT_GOODS, retObj);
			}
		} catch (Exception e) {
		}
		// The same handle object is returned on every later call, so a timeout change made by one
		// caller affects everyone using this key.
		return retObj;
	}
}
