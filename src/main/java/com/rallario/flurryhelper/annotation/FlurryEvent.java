/*
 * Runtime-retained field annotation that declares a Flurry event: its key, how its value is
 * reported and the integer boundaries used for bucketing. FlurryValueParser reads it by reflection
 * and calls logValue on the chosen EventCondition.
 */
package com.rallario.flurryhelper.annotation;

import com.rallario.flurryhelper.FlurryValueParser;
import com.flurry.android.FlurryAgent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;
import java.util.Map;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface FlurryEvent {
	public static final String INVALID_KEY = "INVALID_KEY";
	public static final int INVALID_VALUE = -1;
	// Each constant decides how a value reaches Flurry, and NONE logs nothing.
	enum EventCondition {
		NONE {
			@Override public void logValue(FlurryEvent anno, String event, Object value){}
		},
		INTEGER {
			@Override public void logValue(FlurryEvent anno, String event, Object value) {
				int[] range = anno.intValueRange();
				Map<String, String> params = new HashMap<String, String>();
				// value must be an Integer. With the default one-element range, getRangeString
				// returns null and nothing is logged.
				String r = FlurryValueParser.getRangeString(range, (Integer)value);
				if (r != null) {
					params.put(event, r);
					FlurryAgent.logEvent(event, params);
				}
			}
		},

		STRING {
			@Override public void logValue(FlurryEvent anno, String event, Object value) {
				Map<String, String> params = new HashMap<String, String>();
				// Sends the event with one parameter, named after the event, that holds the text
				// of value.
				params.put(event, value.toString());
				FlurryAgent.logEvent(event, params);
			}
		},
		
		BOOLEAN {
			@Override public void logValue(FlurryEvent anno, String event, Object value) {
				// The Boolean value is passed as FlurryAgent's timed flag, not as a parameter.
				FlurryAgent.logEvent(event, (Boolean)value);
			}
		};
	    public abstract void logValue(FlurryEvent anno, String key, Object value);
	}
	
		String key() default INVALID_KEY;
		EventCondition eventCondition() default EventCondition.NONE;
		// Ascending bucket boundaries. An INTEGER event needs at least three entries to log
		// anything.
		int[] intValueRange() default {INVALID_VALUE};
		String[] stringValueRange() default {};
}
