/*
 * Keeps login sessions in a shared map keyed by token, each holding a user value with its login
 * time and timeout. putCache stores a session, removes any other session with the same user name
 * so each user keeps one, then adds one to that user's login count for the current day.
 * getCacheInfo returns a session only while it is younger than its timeout and deletes it once
 * expired. Daily counts are handed out as copies taken under the map's lock.
 */
package com.manage.service.cache;

import com.manage.vo.Power_UserVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager
{
  // Shared by every request thread, so a ConcurrentHashMap.
  private static Map<String, Cache> cacheMap = new ConcurrentHashMap<>();

  // Logins per day (yyyy-M-d) and user name, read by the month charts; used under its own lock.
  private static HashMap<String, HashMap<String, Integer>> dayCountMap = new HashMap<>();

  /**
   * Copying under the lock lets callers read the counts while new logins keep updating them;
   * returns null when no login was recorded for that day.
   */
  public static HashMap<String, Integer> getCurrentDayCount(String day) {
    synchronized (dayCountMap) {
      HashMap<String, Integer> counts = dayCountMap.get(day);
      return null == counts ? null : new HashMap<>(counts);
    }
  }

  public static void addExcCount(String type)
  {
    if ("noExc".equals(type))
    {
    }
    if ("exc".equals(type))
    {
    }
  }

  private static Cache getCache(String key) {
    return cacheMap.get(key);
  }

  private static boolean hasCache(String key) {
    return cacheMap.containsKey(key);
  }

  public static void clearAll() {
    cacheMap.clear();
  }

  /**
   * Keys are unique, so at most the one entry whose key equals type is removed.
   */
  public static void clearAll(String type) {
    Iterator<Map.Entry<String, Cache>> i = cacheMap.entrySet().iterator();
    try {
      while (i.hasNext()) {
        Map.Entry<String, Cache> entry = i.next();
        String key = entry.getKey();

        if (key.equals(type)) {
          clearOnly(key);
        }
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static void clearOnly(String key) {
    cacheMap.remove(key);
  }

  public static void putCache(String key, Cache obj) {
    cacheMap.put(key, obj);

    // The value is cast to Power_UserVo after the entry is already stored, so any other value type
    // throws here.
    Power_UserVo powerUser = (Power_UserVo)obj.getValue();
    removeCacheByObject(powerUser, key);
    String day = new SimpleDateFormat("yyyy-M-d").format(new Date());
    synchronized (dayCountMap) {
      // merge starts a name at 1 or adds 1, so a second login by the same name on the same day
      // makes its count 2.
      dayCountMap.computeIfAbsent(day, d -> new HashMap<>()).merge(powerUser.getUserName(), 1, Integer::sum);
    }
  }

  public static Cache getCacheInfo(String key) {
    if (hasCache(key)) {
      Cache cache = getCache(key);
      if (cacheExpired(cache)) {
        clearOnly(key);
        return null;
      }

      return cache;
    }

    return null;
  }

  private static boolean cacheExpired(Cache cache)
  {
    if (null == cache) {
      return false;
    }
    long nowDt = System.currentTimeMillis();

    long loginMill = cache.getLoginMill();
    long timeOut = cache.getTimeOut();
    try
    {
      // The age must stay below the timeout: with timeOut 1800000 and a login 1800000 ms ago,
      // checkTime equals timeOut and the session counts as expired.
      long checkTime = nowDt - loginMill;
      if (checkTime < timeOut) {
        return false;
      }
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return true;
  }

  // Removes every other cached entry that belongs to the same user as obj.
  private static void removeCacheByObject(Power_UserVo obj, String token)
  {
    try {
      // The ConcurrentHashMap's iterator allows the removals made inside the loop
      Iterator<Map.Entry<String, Cache>> i = cacheMap.entrySet().iterator();
      while (i.hasNext()) {
        Map.Entry<String, Cache> entry = i.next();
        // Going through getCacheInfo also deletes each expired session this scan visits; a null
        // result skips that entry.
        Cache cache = getCacheInfo(entry.getKey());
        if (cache == null) {
          continue;
        }
        Power_UserVo o = (Power_UserVo)cache.getValue();
        // The token just stored is excluded so the new session survives.
        if ((obj.getUserName().equals(o.getUserName())) && 
          (!entry.getKey().equals(token)))
          clearOnly(entry.getKey());
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
