/*
 * Serializable root of a loaded animation holding one DOMTimeline; its serial version is fixed.
 */
package com.rallario.animation.xfl;

import java.io.Serializable;

public class Xfl implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public DOMTimeline timelines;
	
	public Xfl() {
	}
}
