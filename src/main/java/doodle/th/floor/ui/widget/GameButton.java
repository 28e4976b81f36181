/*
 * Provides an Image-based button. Every constructor calls init, passing field defaults (null stage
 * and srcName, id 0, checked false, i and j of -1) for whatever it does not take. init centers the
 * origin and attaches a TouchListener. On first-pointer clicks that listener flips checked, plays
 * the button sound and, when both are set, sends event 0 with srcName to the stage. hit widens the
 * touch box by touchArea.
 */
package doodle.th.floor.ui.widget;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import doodle.th.floor.stage.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import doodle.th.floor.listener.actor.button.ButtonDownDarkListener;
import doodle.th.floor.utils.Sounds;

public class GameButton extends Image {
	public TouchListener listener;

	public Stage stage = null;
	public String srcName = null;
	public int id = 0;
	public int i = -1, j = -1;
	public boolean checked = false;
	public float down_scale = 0.85f, touchArea = 0;

	private boolean has_init_scale;
	private float init_scale;

	public GameButton(boolean checked, TextureRegion region) {
		super(region);
		// Field initializers have already run by the time super(...) returns, so passing the
		// fields hands init their default values.
		init(stage, srcName, id, checked, i, j);
	}

	public GameButton(int id, boolean checked, TextureRegion region) {
		super(region);
		init(stage, srcName, id, checked, i, j);
	}

	public GameButton(Stage stage, String srcName, boolean checked,
			TextureRegion region) {
		super(region);
		init(stage, srcName, id, checked, i, j);
	}

	public GameButton(Stage stage, String srcName, int id, boolean checked,
			int i, int j, TextureRegion region) {
		super(region);
		init(stage, srcName, id, checked, i, j);
	}

	public GameButton(int i, int j, TextureRegion region) {
		super(region);
		init(stage, srcName, id, checked, i, j);
	}

	public GameButton(int id, TextureRegion region) {
		super(region);
		init(stage, srcName, id, checked, i, j);
	}

	public GameButton(TextureRegion region) {
		super(region);
		init(stage, srcName, id, checked, i, j);
	}

	public GameButton(Texture texture) {
		super(texture);
		init(stage, srcName, id, checked, i, j);
	}

	public GameButton(Stage stage, String srcName, Texture texture) {
		super(texture);
		init(stage, srcName, id, checked, i, j);
	}

	public GameButton(Stage stage, String srcName, TextureRegion region) {
		super(region);
		init(stage, srcName, id, checked, i, j);
	}

	public GameButton(Stage stage, String srcName, boolean checked,
			Texture texture) {
		super(texture);
		init(stage, srcName, id, checked, i, j);
	}

	public GameButton(NinePatch patch) {
		super(patch);
		init(stage, srcName, id, checked, i, j);
	}

	protected void init(Stage stage, String srcName, int id, boolean checked,
			int i, int j) {
		this.stage = stage;
		this.srcName = srcName;
		this.id = id;
		this.checked = checked;
		this.i = i;
		this.j = j;

		// Image's constructor has already sized the actor to its region or texture, so the origin
		// lands at its center.
		setOrigin(getWidth() / 2, getHeight() / 2);
		listener = new TouchListener();

		addListener(listener);
	}

	/**
	 * Because && binds tighter than ||, hit returns null for a hidden button, or when touchability
	 * matters and the button is not enabled.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// The hit box grows by touchArea times the size on every side. At a touch area of 0.3 and
		// a width of 100, x runs from -30 to under 130. A hidden button takes no hit (libGDX 1.x
		// groups no longer skip hidden children).
		if (touchable && getTouchable() != Touchable.enabled || !isVisible())
			return null;
		float w = getWidth(), h = getHeight();
		return (x >= -w * touchArea && x < (1 + touchArea) * w && y >= -h
				* touchArea && y < (1 + touchArea) * h) ? this : null;
	}

	/** Tints the button gray on press or hover and white on release or exit (ButtonDownDarkListener). */
	protected class TouchListener extends ButtonDownDarkListener {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Only the first pointer counts, so a second finger toggles nothing.
			if (event.getPointer() == 0) {
				checked = !checked;
				Sounds.playSound(Sounds.fx_button);
				// Without both a stage and srcName the click sends nothing to the stage; event
				// code 0 is the only one sent here.
				if ((null != stage) && (null != srcName))
					stage.notifyUIEvent(0, srcName);
			}
		}

		@Override
		public boolean isOver(Actor actor, float x, float y) {
			return super.isOver(actor, x, y);
		}

	}

}
