/*
 * Holds a cached value plus a start time and lifetime in milliseconds, which CacheManager compares
 * with the clock to decide expiry.
 */
package com.manage.service.cache;

public class Cache {

	private Object value;

	private long loginMill;

	private long timeOut;


	public Cache(Object value, long loginMill, long timeOut) {
		this.value = value;
		this.loginMill = loginMill;
		this.timeOut = timeOut;
	}

	/**
	 * Leaves loginMill and timeOut at 0, so CacheManager finds the entry expired on its first
	 * lookup.
	 */
	public Cache(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public long getLoginMill() {
		return loginMill;
	}

	public void setLoginMill(long loginMill) {
		this.loginMill = loginMill;
	}

	public long getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(long timeOut) {
		this.timeOut = timeOut;
	}

}
