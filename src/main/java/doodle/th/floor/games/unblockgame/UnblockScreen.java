/*
 * Runs the block-sliding screen: builds World level 1, a Border and one Tile per world item placed
 * at its cell, then takes touch input ahead of the stage. Touch down picks the item under the
 * finger and pushes a copy onto world.back; each drag event moves the tile in pixels and commits a
 * one-cell world.move once its leading edge passes half a cell into the next cell. Touch up snaps
 * the tile to its item's cell, drops the copy if nothing moved, and fades out when item 0 reaches
 * (0,2); drag and touch up act only after touch down found an item.
 */
package doodle.th.floor.games.unblockgame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import java.util.ArrayList;
import java.util.List;

public class UnblockScreen implements Screen, InputProcessor {

	Game game;
	/**
	 * Cell size in pixels, shared with Tile so grid and tiles line up.
	 */
	int side = Tile.TILE_SIDE;
	Stage stage;
	int width;
	int height;
	int leftMargin = 20, bottomMargin = 20;
	List<Tile> tiles;
	World world;
	Border border;

	// Item
	Item chooseItem = null;
	Tile chooseTile = null;
	Item backItem = null;
	float downX, downY, disX, disY;
	float chooseItemX, chooseItemY;
	int col, row;

	/**
	 * Pixel x of a cell's left edge; x=2 gives 20+80*2=180.
	 */
	public int getOffsetX(int x) {
		return leftMargin + side * x;
	}

	public int getOffsetY(int y) {
		return bottomMargin + side * y;
	}

	public UnblockScreen(Game game) {
		this.game = game;
		this.tiles = new ArrayList<Tile>();
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		stage = new Stage(new ExtendViewport(width, height));
		world = new World();
		world.setWord(1);
		// The square is one margin wider than World.M cells; placed at half a margin it leaves 10
		// pixels around a World.M-cell span starting at 20.
		border = new Border(side * World.M + leftMargin);
		border.setPosition(leftMargin / 2, bottomMargin / 2);
		stage.addActor(border);
		// Tiles are added in mItems order, so tiles.get(id) finds an item's tile only while each
		// id equals its list index.
		for (int i = 0; i < world.mItems.size(); i++) {
			Tile tile = new Tile(world.mItems.get(i));
			System.out.println(tile.w + "------" + tile.h);
			tile.setPosition(leftMargin + tile.item.x1 * side, bottomMargin
					+ tile.item.y1 * side);
			tiles.add(tile);
			stage.addActor(tile);
		}

		// This screen sees events first; its handlers mostly return false, so the stage gets them
		// too.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(this);
		multiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(multiplexer);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	/**
	 * Maps a stage point to a cell and returns the item whose index the grid holds there, or null
	 * off the board, on a blank cell or past the end of mItems; x=185, y=100 gives col 2, row 1.
	 */
	public Item getItemFromTouch(float x, float y) {
		int col = (int) ((x - leftMargin) / side);
		int row = (int) ((y - bottomMargin) / side);
		Item item = null;
		if (World.validate(row, col) && world.grid[row][col] != World.BLANK
				&& world.grid[row][col] < world.mItems.size())
			item = world.mItems.get(world.grid[row][col]);
		return item;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector3 touchPoint = new Vector3(screenX, screenY, 0);
		// Turns screen pixels, with y downward, into stage coordinates with y upward, matching
		// tile positions.
		stage.getCamera().unproject(touchPoint);
		downX = touchPoint.x;
		downY = touchPoint.y;
		chooseItem = getItemFromTouch(downX, downY);
		if (chooseItem != null) {
			chooseTile = tiles.get(chooseItem.id);
			chooseItemX = getOffsetX(chooseItem.x1);
			chooseItemY = getOffsetY(chooseItem.y1);
			System.out.println("ID:  " + chooseItem.id);
			// Records where the item started this gesture so touchUp can tell whether it moved.
			backItem = new Item(chooseItem);
			world.back.add(backItem);
		}
		return false;
	}

	public void fadeOut() {
		System.out.println("Success!!!");
		// Fades the whole stage over 2 seconds, then runs the attached Runnable.
		stage.getRoot().addAction(
				Actions.sequence(Actions.fadeOut(2), Actions.run(new Runnable() {
					@Override
					public void run() {
					}
				})));
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (chooseItem != null) {
			// An unchanged position means no move happened, so the pushed copy is popped and back
			// keeps only real moves.
			if (backItem.x1 == chooseItem.x1
					&& backItem.x2 == chooseItem.x2
					&& backItem.y1 == chooseItem.y1
					&& backItem.y2 == chooseItem.y2 && world.back.size() > 0) {
				world.back.remove(world.back.size() - 1);
			}
			// Item 0 at x1=0, y1=2 ends the level; history is cleared before the fade.
			if (world.mItems.get(0).x1 == 0 && world.mItems.get(0).y1 == 2) {
				world.back.clear();
				fadeOut();
			}
			// Snaps the tile from its dragged pixel position to its item's cell.
			chooseItemX = getOffsetX(chooseItem.x1);
			chooseItemY = getOffsetY(chooseItem.y1);
			onDraw();
			chooseItem = null;
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (chooseItem != null) {
			Vector3 touchPoint = new Vector3(screenX, screenY, 0);
			stage.getCamera().unproject(touchPoint);
			disX = touchPoint.x - downX;
			disY = touchPoint.y - downY;
			if (chooseItem.direction == World.HORIZONTAL) {
				// Moves under one unit are consumed; downX is left as is, so they add up across
				// events.
				if (Math.abs(disX) < 1) {
					return true;
				}
				// dragging right: World.RIGHT
				if (disX > 0) {
					// Cell under the right edge pulled back half a cell; it reaches x2+1 once the
					// edge is over half into the next cell. Len 2 at x1=1 (x=100) with disX=45
					// gives (100+160+45-20-40)/80=3, so the item moves to x1=2 and the tile sits
					// at 145, short of 180.
					col = (int) ((chooseItemX + chooseItem.len * side + disX
							- leftMargin - side / 2) / side);
					if (col >= chooseItem.x2 + 1) {
						if (world.canmove(chooseItem, World.RIGHT)) {
							world.move(chooseItem, World.RIGHT);
							if (chooseItemX + disX > getOffsetX(chooseItem.x1))
								chooseItemX = getOffsetX(chooseItem.x1);
							else
								chooseItemX += disX;
						} else {
							chooseItemX = getOffsetX(chooseItem.x1);
						}
					} else {
						// Before the threshold the tile follows the finger if the way ahead is
						// free; otherwise it may only slide back toward its cell.
						if (world.canmove(chooseItem, World.RIGHT)) {
							chooseItemX += disX;
						} else {
							if (chooseItemX + disX < getOffsetX(chooseItem.x1)) {
								chooseItemX += disX;
							} else {
								chooseItemX = getOffsetX(chooseItem.x1);
							}
						}
					}
				} else {
					// dragging left: World.LEFT
					col = (int) ((chooseItemX + disX - leftMargin + side / 2) / side);
					// The left edge, pushed forward half a cell, lands at x1-1 or less once it is
					// over half into the previous cell.
					if (col <= chooseItem.x1 - 1) {
						if (world.canmove(chooseItem, World.LEFT)) {
							world.move(chooseItem, World.LEFT);
							if (chooseItemX + disX < getOffsetX(chooseItem.x1))
								chooseItemX = getOffsetX(chooseItem.x1);
							else
								chooseItemX += disX;
						} else {
							chooseItemX = getOffsetX(chooseItem.x1);
						}
					} else {
						if (world.canmove(chooseItem, World.LEFT)) {
							chooseItemX += disX;
						} else {
							if (chooseItemX + disX > getOffsetX(chooseItem.x1)) {
								chooseItemX += disX;
							} else {
								chooseItemX = getOffsetX(chooseItem.x1);
							}
						}
					}
				}
			} else {
				if (Math.abs(disY) < 1) {
					return true;
				}
				// dragging up: World.DOWN, toward higher rows
				if (disY > 0) {
					// Mirror of the rightward case on y, checked against y2+1.
					row = (int) ((chooseItemY + disY + chooseItem.len * side
							- bottomMargin - side / 2) / side);
					if (row >= chooseItem.y2 + 1) {
						if (world.canmove(chooseItem, World.DOWN)) {
							world.move(chooseItem, World.DOWN);
							if (chooseItemY + disY > getOffsetY(chooseItem.y1))
								chooseItemY = getOffsetY(chooseItem.y1);
							else
								chooseItemY += disY;
						} else {
							chooseItemY = getOffsetY(chooseItem.y1);
						}
					} else {
						if (world.canmove(chooseItem, World.DOWN)) {
							chooseItemY += disY;
						} else {
							if (chooseItemY + disY < getOffsetY(chooseItem.y1)) {
								chooseItemY += disY;
							} else {
								chooseItemY = getOffsetY(chooseItem.y1);
							}
						}
					}
				} else {
					// dragging down: World.UP, toward lower rows
					row = (int) ((chooseItemY + disY - bottomMargin + side / 2) / side);
					// Mirror of the leftward case on y, checked against y1-1.
					if (row <= chooseItem.y1 - 1) {
						if (world.canmove(chooseItem, World.UP)) {
							world.move(chooseItem, World.UP);
							if (chooseItemY + disY < getOffsetY(chooseItem.y1))
								chooseItemY = getOffsetY(chooseItem.y1);
							else
								chooseItemY += disY;
						} else {
							chooseItemY = getOffsetY(chooseItem.y1);
						}
					} else {
						if (world.canmove(chooseItem, World.UP)) {
							chooseItemY += disY;
						} else {
							if (chooseItemY + disY > getOffsetY(chooseItem.y1)) {
								chooseItemY += disY;
							} else {
								chooseItemY = getOffsetY(chooseItem.y1);
							}
						}
					}
				}
			}
			// Resetting here makes each disX/disY the delta since the previous drag event, not
			// since touch down.
			onDraw();
			downX = touchPoint.x;
			downY = touchPoint.y;
		}
		return false;
	}

	public void onDraw() {
		// moveTo without a duration places the tile at the next stage.act.
		chooseTile.addAction(Actions.moveTo(chooseItemX, chooseItemY));
	}

	public void moveItemHORIZONTAL(Item chooseItem, float disX) {
		// Relative shift of an item's tile, found by id.
		tiles.get(chooseItem.id).addAction(Actions.moveBy(disX, 0));
	}

	public void moveItemVERTICAL(Item chooseItem, float disY) {
		tiles.get(chooseItem.id).addAction(Actions.moveBy(0, disY));
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

}
