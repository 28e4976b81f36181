/*
 * Filter type built from an XML element; it keeps no fields.
 */
package com.rallario.animation.xfl;

import com.badlogic.gdx.utils.XmlReader;

public class AdjustColorFilter {

	public AdjustColorFilter(XmlReader.Element xml) {
	}

}
