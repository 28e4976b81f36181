/*
 * Image_i button that steps through a set of textures on each click, like a checkbox with any
 * number of states. Each click advances the inherited id modulo the number of regions. It shows
 * that region and reports the new id to an optional SelectChangeListener. setTextureRegions must
 * be called before the first click, since the click handler indexes the regions array.
 */
package doodle.th.floor.ui.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.listener.self.SelectChangeListener;

/**
 * 点击时依次切换状态的button,像勾选框，
 */
public class SwitchButton extends Image_i {
	TextureRegionDrawable[] regions;
	public SwitchButton(TextureRegion texture){
		super(texture);
		init();
	}
	/**
	 * Wraps each region in its own drawable. The array length sets how many states the button
	 * cycles through.
	 */
	public void setTextureRegions(TextureRegion[] regions){
		this.regions = new TextureRegionDrawable[regions.length];
		for (int i = 0; i < regions.length; i ++){
			this.regions[i] = new TextureRegionDrawable(regions[i]);
		}
	}
	SelectChangeListener listener;
	public void setSelectChangeListener(SelectChangeListener listener){
		this.listener = listener;
	}
	private void init(){
		addListener(new TouchListener());
	}
	class TouchListener extends ClickListener{
		@Override
		public void clicked(InputEvent event, float x, float y) {			
			// Only the first touch pointer switches state, so a second finger does nothing.
			if (event.getPointer() == 0){
				// Wraps around; with three regions, id 2 goes to 0.
				id = (id + 1) % regions.length;	
				setDrawable(new TextureRegionDrawable(regions[id]));
				if (listener != null) listener.onSelectChanged(id);
			}
		}
	}
}
