/*
 * Replaces a ScrollPane's own input handling with manual dragging that snaps to a grid of cells.
 * Drag steps are applied to the scroll position directly. On release the position is rounded to
 * the nearest multiple of the cell size, and a turn sound plays.
 */
package doodle.th.floor.listener.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.utils.Sounds;

public class ScrollListener extends ClickListener {

	float downX, downY;
	public ScrollPane scrollPane;
	public float cellW, cellH;
	public boolean isHorizontal;
	
	public ScrollListener(ScrollPane scrollPane, float cell, boolean isHorizontal) {
		this.scrollPane = scrollPane;
		if (isHorizontal)	{
			cellW = cell;
			// The one-axis mode disables scrolling on the other axis and leaves that axis's cell
			// size at 0.
			scrollPane.setScrollingDisabled(false, true);
		}else if (!isHorizontal){
			cellH = cell;
			scrollPane.setScrollingDisabled(true, false);
		}
		// Removing the pane's existing listeners keeps its built-in drag and fling from fighting
		// this one.
		this.scrollPane.clearListeners();
	}
	
	public ScrollListener(ScrollPane scrollPane, float cellW, float cellH) {
		this.scrollPane = scrollPane;
		this.cellW = cellW;
		this.cellH = cellH;
		this.scrollPane.clearListeners();

	}
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		downX = x;
		downY = y;
		return super.touchDown(event, x, y, pointer, button);
	}
	
	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		float delX = x - downX;
		float delY = y - downY;
		scrollPane.setScrollX(scrollPane.getScrollX()-delX);
		// X is subtracted and Y is added because scrollY grows downward while stage y grows
		// upward. So dragging up or left pushes the content the same way.
		scrollPane.setScrollY(scrollPane.getScrollY()+delY);
		
		// Resetting the reference each step makes every delta incremental.
		downX = x;
		downY = y;
		
		super.touchDragged(event, x, y, pointer);
	}
	
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		// Rounds to the nearest cell: scrollX 130 with cellW 100 gives (int)1.8 = 1, so it snaps
		// to 100. With a cell size of 0 the product is still 0, so that axis snaps to 0.
		int col =(int)( scrollPane.getScrollX() / cellW + 0.5);
		int row =(int)( scrollPane.getScrollY() / cellH + 0.5);
		scrollPane.setScrollX(cellW * col);
		scrollPane.setScrollY(cellH * row);
		Sounds.playSound(Sounds.fx_turn);
		
		super.touchUp(event, x, y, pointer, button);
	}

}
