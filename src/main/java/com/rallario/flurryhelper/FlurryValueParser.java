/*
 * Turns annotated event definitions into Flurry calls. The first class-based logEvent scans that
 * class's declared fields for FlurryEvent annotations and caches them by key in a static map. Each
 * later call looks up the annotation for the event name and lets its EventCondition format and
 * send the value. getRangeString supplies the bucket text used for integer values.
 */
package com.rallario.flurryhelper;

import com.rallario.flurryhelper.annotation.FlurryEvent;
import com.flurry.android.FlurryAgent;

import java.lang.reflect.Field;
import java.util.HashMap;

public class FlurryValueParser {

	/**
	 * checkInit builds this only while it is null, so on that path only the first class passed is
	 * ever scanned, and events declared on other classes are not found afterwards.
	 */
	private static HashMap<String, FlurryEvent> sFlurryValue;
	
	/**
	 * Init a FlurryValue class
	 * @param object
	 */
	static void initFlurryValue(Object object) {
		initFlurryValue(object.getClass());
	}
	
	static void initFlurryValue(Class<?> cls) {
		sFlurryValue = new HashMap<String, FlurryEvent>();
		 
		Field[] fields = cls.getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			FlurryEvent flurryValue = field.getAnnotation(FlurryEvent.class);
			if (flurryValue != null) {
				String key = flurryValue.key();
				// Fields annotated without a key keep the default INVALID_KEY and are skipped.
				// When two fields share a key, the one seen last in getDeclaredFields order wins.
				if (!key.equals(FlurryEvent.INVALID_KEY)) {
					sFlurryValue.put(key, flurryValue);
				}
			}
		}
	}
	
	static void checkInit(Object object) {
		checkInit(object.getClass());
	}
	
	static void checkInit(Class<?> cls) {
		if (sFlurryValue == null) {
			initFlurryValue(cls);
		}
	}
	
	static void logEvent(String event) {
		FlurryAgent.logEvent(event);	
	}
	
	static void logEvent(String event, boolean timed) {
		FlurryAgent.logEvent(event, timed);	
	}
	
	static void logEvent(Class<?> flurryClass, String event, Object value) {
		checkInit(flurryClass);
		FlurryEvent flurryEvent = sFlurryValue.get(event);
		// Events with no registered key are dropped silently.
		if (flurryEvent != null) {
			flurryEvent.eventCondition().logValue(flurryEvent, event, value);		
		}
			
	}

	/**
	 * Binary search for the bucket holding value within ascending boundaries. Arrays of two or
	 * fewer entries give null. With {0,10,20,30}: 15 narrows from i=2 to i=1 and gives "10~20", 35
	 * moves to i=3 and gives "30+", and -5 halves down to i=0 and gives "0~10".
	 */
	public static String getRangeString(int[] range, int value) {
		String r = null;
		if (range.length > 2) {
			boolean find = false;
			int i = range.length/2;
			int count = 0;
			int lo = 0, hi = range.length - 1;
			// The loop continues while i is an interior index and value lies outside [range[i],
			// range[i+1]]. The count limit stops it after ten narrowing steps.
			while (!find && count < 10 && i > 0 && i < range.length - 1 && (range[i] > value || range[i + 1] < value)) {
				count++;
				
				if (range[i] >= value) {
					int last = i;
					hi = i;
					i = (lo + i)/2;
					if (i == last) break;//we can't find it
				}
				else if (range[i] < value) {
					int last = i;
					lo = i;
					i = (i + hi + 1)/2;
					if (i == last) break;//we can't find it
				}	
			}
			
			if (i >= range.length -1) {
				r = range[range.length - 1] + "+";
			}
			else if (i < 0) {
				r = range[0] + "-"; 
			}
			else {
				r = range[i] + "~" + range[i + 1]; 
			}
		}
		return r;
	}
}
