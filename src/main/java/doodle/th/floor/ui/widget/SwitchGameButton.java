/*
 * GameButton subclass that shows the down region while pressed and the up region after release. On
 * click it sends event code 0 with srcName to the game Stage. All constructors only forward to
 * GameButton. The overridden init adds the press/release listener once the parent's setup has run.
 */
package doodle.th.floor.ui.widget;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import doodle.th.floor.stage.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class SwitchGameButton extends GameButton {
	public SwitchImageListener listener = new SwitchImageListener();
	/**
	 * Public textures for the released and pressed looks. Both must be assigned before the first
	 * touch, since the listener wraps them as they are at that moment.
	 */
	public TextureRegion up;
	public TextureRegion down;
	public SwitchGameButton(int i, int j, TextureRegion region) {
		super(i, j, region);
	}
	public SwitchGameButton(int id, TextureRegion region) {
		super(id, region);
	}
	public SwitchGameButton(int id, boolean checked, TextureRegion region) {
		super(id, checked, region);
	}
	public SwitchGameButton(Texture texture) {
		super(texture);
	}
	public SwitchGameButton(NinePatch ninePatch) {
		super(ninePatch);
	}
	public SwitchGameButton(TextureRegion texture) {
		super(texture);
	}
	public SwitchGameButton(Stage stage, String srcName, int id, boolean checked,
			int i, int j, TextureRegion region) {
		super(stage, srcName, id, checked, i, j, region);
	}
	public SwitchGameButton(Stage stage, String srcName, Texture texture) {
		super(stage, srcName, texture);
	}
	public SwitchGameButton(Stage stage, String srcName, TextureRegion region) {
		super(stage, srcName, region);
	}
	public SwitchGameButton(Stage stage, String srcName, boolean checked,
			Texture texture) {
		super(stage, srcName, checked, texture);
	}
	public SwitchGameButton(Stage stage, String srcName, boolean checked,
			TextureRegion region) {
		super(stage, srcName, checked, region);
	}
	public SwitchGameButton(boolean checked, TextureRegion region) {
		super(checked, region);
	}
	@Override
	protected void init(Stage stage, String srcName, int id, boolean checked,
			int i, int j){
		super.init(stage, srcName, id, checked, i, j);
		listener = new SwitchImageListener();
		addListener(listener);
	}
	protected class SwitchImageListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// The click is reported only when the button was given both a stage and a source name,
			// so buttons built without them never notify.
			if (stage != null && srcName != null)
				stage.notifyUIEvent(0, srcName);
		}
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Swaps the look before delegating. Returning ClickListener's result keeps its press
			// tracking, which both touchUp and clicked depend on.
			setDrawable(new TextureRegionDrawable(down));
			return super.touchDown(event, x, y, pointer, button);
		}
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			// Restores the up look on every release, even when the pointer was dragged off the
			// button and no click fires.
			setDrawable(new TextureRegionDrawable(up));
			super.touchUp(event, x, y, pointer, button);
		}
		
	}
	
}
