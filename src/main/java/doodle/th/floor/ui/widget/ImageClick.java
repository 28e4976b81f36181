/*
 * Makes an Image_i whose clicks flip checked and switch its tint between full and 0.6 alpha, in
 * one of two modes.
 */
package doodle.th.floor.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ImageClick extends Image_i {
	public static final int CHECK_BRIGHT = 0;
	public static final int CHECK_DARK = 1;

	int changeMode;

	Color darkColor = new Color(1, 1, 1, 0.6f);
	Color brightColor = new Color(1, 1, 1, 1);

	ClickListener listener;

	public ImageClick(TextureRegion region, boolean checked, int changeMode) {
		super(region, checked);
		this.changeMode = changeMode;
		init();
	}

	public ImageClick(TextureRegion region, int id, boolean checked,
			int changeMode) {
		super(region, id, checked);
		this.changeMode = changeMode;
		init();
	}

	private void init() {
		// A Clistener is attached here, so clicks toggle the checked state and tint.
		listener = new Clistener();
		addListener(listener);

		// In CHECK_BRIGHT mode the image starts dimmed, whatever checked was passed.
		if (changeMode == CHECK_BRIGHT) {
			this.setColor(darkColor);
		}
	}

	class Clistener extends ClickListener {

		@Override
		public void clicked(InputEvent event, float x, float y) {

			// There is no pointer check here, and any mode other than the two constants only
			// toggles checked.
			checked = !checked;

			switch (changeMode) {
			// CHECK_BRIGHT lights up when checked; CHECK_DARK does the reverse and dims.
			case CHECK_BRIGHT:
				if (checked)
					setColor(brightColor);
				else
					setColor(darkColor);
				break;
			case CHECK_DARK:
				if (checked)
					setColor(darkColor);
				else
					setColor(brightColor);
				break;
			default:
				break;
			}
		}

	}

}
