/*
 * Turns GameButton into a check box that swaps between a normal and a checked drawable and reports
 * every state refresh, with its id, to an optional CheckChangeListener.
 */
package doodle.th.floor.ui.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.listener.self.CheckChangeListener;

public class CheckBox extends GameButton {
	Drawable normal_drawable, check_drawable;
	CheckChangeListener listener = null;

	public CheckBox(int id, TextureRegion region, TextureRegion checked_region) {
		super(id, region);

		this.down_scale = 0.9f;
		normal_drawable = new TextureRegionDrawable(region);
		check_drawable = new TextureRegionDrawable(checked_region);

		// Drops the listener added by GameButton's init so that only CbTouchListener handles
		// clicks; its super.clicked still toggles checked, plays the sound and notifies the stage.
		clearListeners();
		addListener(new CbTouchListener());
	}

	/**
	 * The new drawable takes effect at the next refreshStatus.
	 */
	public void setCheckedDrawable(Drawable drawable) {
		this.check_drawable = drawable;
	}

	class CbTouchListener extends TouchListener {

		public CbTouchListener() {
			super();
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			if (event.getPointer() == 0) {
				super.clicked(event, x, y);
				refreshStatus(checked);
			}
		}

	}

	public void setCheckChangeListener(CheckChangeListener l) {
		this.listener = l;
	}

	public void setChecked(boolean n) {
		this.checked = n;
		refreshStatus(checked);
	}

	public void refreshStatus(boolean n) {

		if (n) {
			setDrawable(check_drawable);
		} else {
			setDrawable(normal_drawable);
		}
		// The listener hears every refresh, including a setChecked to the same value.
		if (null != listener)
			listener.onCheckChanged(id, n);
	}

}
