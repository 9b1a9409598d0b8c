/*
 * Keeps one static map from string keys to Cache entries and expires them lazily on read. putCache
 * stores an entry and, for a Power_UserVo value, drops every other live key whose value has the
 * same user name, so each user name keeps one key.
 */
package com.manage.service.cache;

import com.manage.vo.Power_UserVo;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {

	// Shared by every request thread; its iterators also allow removal while a loop runs.
	private static Map<String, Cache> cacheMap = new ConcurrentHashMap<>();

	public static void addExcCount(String type){
		if("noExc".equals(type)){
		}
		if("exc".equals(type)){
		}
	}
	private static Cache getCache(String key){
		return cacheMap.get(key);
	}

	private static boolean hasCache(String key){
		return cacheMap.containsKey(key);
	}

	public static void clearAll(){
		cacheMap.clear();
	}

	/**
	 * Matches type against keys, not values, so at most the one entry whose key equals type is
	 * removed.
	 */
	public static void clearAll(String type){
		Iterator<Map.Entry<String, Cache>> i = cacheMap.entrySet().iterator();
		try{
			while(i.hasNext()) {
				Map.Entry<String, Cache> entry = i.next();
				String key=entry.getKey();
				if(key.equals(type)){
					clearOnly(key);
				}
		    }
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	
	public static void clearOnly(String key){
		cacheMap.remove(key);
	}

	/**
	 * Putting first and then skipping the token key in the sweep means a user's newer key evicts
	 * the older one.
	 */
	public static void putCache(String key,Cache obj){

		cacheMap.put(key, obj);
		Power_UserVo powerUser = null;
		if(obj.getValue() instanceof  Power_UserVo){
			 powerUser=(Power_UserVo)obj.getValue();
			CacheManager.removeCacheByObject(powerUser,key);
		}

	}

	public static Cache getCacheInfo(String key){	
		if(CacheManager.hasCache(key)) {
			Cache cache = CacheManager.getCache(key);	
			if(CacheManager.cacheExpired(cache)) {
				CacheManager.clearOnly(key);
				return null;
			}else {
				return cache;
			}
		}else {	
			return null;
		}
	}

	/**
	 * Example: loginMill 1000 and timeOut 500 give a live entry at time 1400 and an expired one
	 * from 1500; a null entry counts as not expired.
	 */
	private static boolean cacheExpired(Cache cache){
		if(null == cache) {
			return false;
		}
		long nowDt = System.currentTimeMillis();    
		long loginMill = cache.getLoginMill();
		long timeOut = cache.getTimeOut();
		
		try {

			long checkTime = nowDt-loginMill;
			if((checkTime < timeOut)){
				return false;			
			}
			return true;
		}catch(Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Goes through getCacheInfo, so expired entries met in the scan are deleted too; any
	 * exception, such as a null user name on obj, is printed and ends the scan.
	 */
	private static  void  removeCacheByObject(Power_UserVo obj,String token) {
		try {
			Iterator<Map.Entry<String, Cache>> i = cacheMap.entrySet().iterator();
			while(i.hasNext()) {
				Map.Entry<String, Cache> entry = i.next();
				Cache cache = getCacheInfo(entry.getKey());
				// Expired entries (just removed) and values of other types are skipped.
				if(null == cache || !(cache.getValue() instanceof Power_UserVo)) {
					continue;
				}
				Power_UserVo o=(Power_UserVo)cache.getValue();
				if(obj.getUserName().equals(o.getUserName())) {
					if(!entry.getKey().equals(token)){
						CacheManager.clearOnly(entry.getKey());
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
