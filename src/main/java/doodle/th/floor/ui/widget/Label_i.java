/*
 * Extends the scene2d Label with a public numeric id, set by some constructors, and with a hit box
 * that grows in proportion to the label's size.
 */
package doodle.th.floor.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class Label_i extends Label {
	
	public Label_i(CharSequence text, LabelStyle style) {
		super(text, style);
	}
	
	public Label_i(CharSequence text, LabelStyle style, int id) {
		super(text, style);
		this.id = id;
	}
	
	public Label_i(CharSequence text, Skin skin) {
		super(text, skin);
	}
	
	public Label_i(CharSequence text, Skin skin, int id) {
		super(text, skin);
		this.id = id;
	}
	
	public Label_i(CharSequence text, Skin skin, String styleName) {
		super(text, skin, styleName);
	}
	
	public Label_i(CharSequence text, Skin skin, String styleName, int id) {
		super(text, skin, styleName);
		this.id = id;
	}
	
	public Label_i(CharSequence text, Skin skin, String fontName, Color color) {
		super(text, skin, fontName, color);
	}
	
	public Label_i(CharSequence text, Skin skin, String fontName,
			String colorName) {
		super(text, skin, fontName, colorName);
	}
	
	/**
	 * Only forwards to Label.setText, so the label's text handling is unchanged.
	 */
	@Override
	public void setText(CharSequence newText) {
		super.setText(newText);
	}
	
    public int id = 0;
	/**
	 * Fraction of width and height that the hit box extends on every side; the default 0 gives the
	 * plain bounds.
	 */
	public float touchArea = 0f;

    @Override
    public Actor hit (float x, float y, boolean touchable) {
        // A hidden label takes no hit (libGDX 1.x groups no longer skip hidden children).
        if ((touchable && getTouchable() != Touchable.enabled) || !isVisible()) return null;
        // Local coordinates are tested, so a 200x40 label with touchArea 0.1 answers for x in
        // [-20, 220) and y in [-4, 44).
        float w = getWidth(), h = getHeight();
        return x >= -w * touchArea 
        		&& x < (1 + touchArea) * w 
        		&& y >= -h * touchArea 
        		&& y < (1 + touchArea) * h  ? this : null;
    }
}
