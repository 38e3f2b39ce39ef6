/*
 * Holds the named extra values attached to one log entry, filled from alternating key/value
 * arguments and read back by key, with an optional fallback when a key is absent.
 */
package com.dalvolin.tellal;

import java.util.HashMap;
import java.util.Map;

public class DynamicParameters {
	public static final String PARAM_THROWABLE = "throwable";
	public static final String PARAM_COMPONENT = "component";
	public static final String PARAM_TITLE = "title";
	public static final String PARAM_BUTTONS = "buttons";
	public static final String PARAM_POPUP_ICON = "icon";
	
	/**
	 * Even indexes are keys and each following element is its value, so ("title", "Hi", "icon", x)
	 * gives two entries. An odd count such as 3 throws, and an empty array gives an empty
	 * instance.
	 */
	public static DynamicParameters create(Object... args) {
		if(args.length % 2 == 0) {
			DynamicParameters inst = new DynamicParameters();
			for(int i=0 ; i<args.length ; i+=2) {
				inst.put((String)args[i], args[i+1]);
			}
			return inst;
		}
		throw new IllegalArgumentException("Length of args must be even.");
	}
	
	private Map<String, Object> map = new HashMap<String, Object>();

	void put(String key, Object value) {
		map.put(key, value);
	}
	
	public Object get(String key) {
		return map.get(key);
	}

	public <T> T get(String key, T defaultValue) {
		// A key stored with a null value returns null here, not the default, because presence is
		// checked with containsKey.
		return map.containsKey(key) ? (T) map.get(key) : defaultValue;
	}

	public boolean contains(Object key) {
		return map.containsKey(key);
	}
}
