/*
 * Builds the shared UI skin and a fixed table of seven label styles, plus an empty window style,
 * and keeps them in static fields for other code to read. Each style copies the current font and
 * colour fields when load runs, so those must already hold values. Entry 2 also depends on
 * Utils.isSmall, so Utils.load should run first.
 */
package doodle.th.floor.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class Style {
	
	public static Skin default_skin;
	
	/**
	 * Callers pick a style by its index from 0 to 6, and each index fixes one pairing of font and
	 * colour.
	 */
	public static Label.LabelStyle label_style[];
	public static Window.WindowStyle window_style;
	
	public static final void load() {
		default_skin = new Skin(Gdx.files.internal("skin/uiskin.json"));
		
		label_style = new Label.LabelStyle[7];
		window_style = new Window.WindowStyle();
		
		label_style[0] = new Label.LabelStyle(Fonts.font_Matura, Colors.char_light);
		label_style[1] = new Label.LabelStyle(Fonts.font_Matura, Colors.char_dark);
		// On small screens, index 2 uses the plain font in the dark colour; otherwise it uses the
		// outlined font in the light colour.
		if(Utils.isSmall) {
			label_style[2] = new Label.LabelStyle(Fonts.font_Candarab, Colors.char_dark);
		} else {
			label_style[2] = new Label.LabelStyle(Fonts.font_CandarabOL, Colors.char_light);
		}
		label_style[3] = new Label.LabelStyle(Fonts.font_Candarab, Colors.char_light);
		label_style[4] = new Label.LabelStyle(Fonts.font_Candarab, Colors.char_dark);
		label_style[5] = new Label.LabelStyle(Fonts.font_MaturaOL, Colors.char_light);
		label_style[6] = new Label.LabelStyle(Fonts.font_Matura, Colors.white);
	}
}
