/*
 * Base screen holding an ordered list of stages plus one surface stage handled after them. Each
 * frame, render acts and then draws every non-null visible stage from first to last, followed by
 * the surface stage. Input goes to the surface stage first and then to the stages from last to
 * first, stopping at the first that handles it, so later slots sit on top for both drawing and
 * touches. Subclasses reserve slots with addStage, possibly null, and later swap content with
 * setStage.
 */
package doodle.th.floor.screen;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import doodle.th.floor.stage.Stage;

import doodle.th.floor.Game;
import doodle.th.floor.stage.SurfaceStage;
import doodle.th.floor.vars.UiEvent;

import java.util.ArrayList;

public class Scene implements Screen, InputProcessor, UiEvent {
	public ArrayList<Stage> stage_list = new ArrayList<Stage>();
	public int screenId;
	/**
	 * Counts addStage calls and bounds the update, draw, hide and addActor loops; setStage leaves
	 * it unchanged, and only clearStages resets it.
	 */
	public int stage_list_size;
	/**
	 * A shared field reused by every loop, so after any call it holds whichever stage was visited
	 * last.
	 */
	public Stage stage_iterator;
	public Game game;
	public OrthographicCamera camera;
	public SpriteBatch batch;
	public SurfaceStage surface_stage;
	public TextureAtlas screenAtlas;
	/**
	 * Set to the stage that handled a touchDown, and cleared when a touchUp or touchDragged is
	 * handled.
	 */
	protected Stage _touchFocusStage = null;

	public Scene(Game game) {
		this.game = game;
		this.batch = game.batch;
		// Centring the camera at half its size makes world coordinates run from 0,0 at the bottom
		// left to 480,768 at the top right.
		camera = new OrthographicCamera(480.0F, 768.0F);
		camera.position.set(240.0F, 384.0F, 0);
		camera.update();
		// The shared batch gets this camera's projection at construction, so each new Scene resets
		// it.
		batch.setProjectionMatrix(camera.combined);
		surface_stage = new SurfaceStage(this);
	}

	public void addStage(Stage stage) {
		stage_list_size++;
		stage_list.add(stage);
	}

	/**
	 * finds the index of the stage in this Screen
	 * 
	 * @param stage
	 * @return -1 if can't find
	 */
	public int indexOf(Stage stage) {
		for (int i = 0; i < stage_list.size(); i++) {
			if (stage_list.get(i) == stage) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * An index at or beyond the size returns null, but a negative index, such as -1 from indexOf,
	 * throws from ArrayList.get.
	 */
	public Stage getStage(int stage_index) {
		if (stage_index < stage_list.size()) {
			return stage_list.get(stage_index);
		} else
			return null;
	}

	/**
	 * Only replaces a slot already reserved by addStage, since ArrayList.set throws for a new
	 * index; returning the stage lets callers chain show().
	 */
	public Stage setStage(int stage_index, Stage stage) {
		stage_list.set(stage_index, stage);
		return stage;
	}

	public boolean addActor(int stage_index, Actor actor) {
		boolean result = false;
		// An out-of-range index or an empty slot returns false instead of adding.
		if ((stage_list_size > stage_index) && (stage_index >= 0)) {
			if (stage_list.get(stage_index) != null) {
				stage_list.get(stage_index).addActor(actor);
				result = true;
			}
		}
		return result;
	}

	public void clearStages() {
		stage_list_size = 0;
		stage_list.clear();
	}

	public void hideAllStages() {
		for (int i = 0; i < stage_list_size; i++) {
			stage_iterator = stage_list.get(i);
			if (stage_iterator != null) {
				stage_iterator.visible = false;
			}
		}
	}

	public void update(float delta) {
		for (int i = 0; i < stage_list_size; i++) {
			stage_iterator = stage_list.get(i);
			// A visible stage that is not acting is still drawn but its actors are frozen.
			if (stage_iterator != null && stage_iterator.visible && stage_iterator.acting) {
				stage_iterator.act(delta);
			}
		}
		surface_stage.act(delta);
	}

	public void draw(float delta) {
		for (int i = 0; i < stage_list_size; i++) {
			stage_iterator = stage_list.get(i);
			if (stage_iterator != null && stage_iterator.visible) {
				stage_iterator.draw();
			}
		}
		surface_stage.draw();
	}

	/*************************************
	 * InputProcessor interface methods *
	 *************************************/
	@Override
	public boolean keyDown(int keycode) {
		boolean result = false;
		surface_stage.keyDown(keycode);
		// The surface stage always receives the key, and its result is ignored; the stages are
		// then tried from the topmost slot down.
		for (int i = (stage_list.size() - 1); i >= 0; i--) {
			stage_iterator = stage_list.get(i);
			if (stage_iterator != null && stage_iterator.visible) {
				// A stage takes input only when visible, touchable and acting.
				if (stage_iterator.touchable && stage_iterator.acting) {
					if (stage_iterator.keyDown(keycode)) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	@Override
	public boolean keyUp(int keycode) {
		boolean result = false;
		surface_stage.keyUp(keycode);
		for (int i = (stage_list.size() - 1); i >= 0; i--) {
			stage_iterator = stage_list.get(i);
			if (stage_iterator != null && stage_iterator.visible) {
				if (stage_iterator.touchable && stage_iterator.acting) {
					if (stage_iterator.keyUp(keycode)) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		boolean result = false;
		surface_stage.touchDown(x, y, pointer, button);
		for (int i = (stage_list.size() - 1); i >= 0; i--) {
			stage_iterator = stage_list.get(i);
			if (stage_iterator != null && stage_iterator.visible) {
				if (stage_iterator.touchable && stage_iterator.acting) {
					if (stage_iterator.touchDown(x, y, pointer, button)) {
						result = true;
						_touchFocusStage = stage_iterator;
						break;
					}
				}
			}
		}
		return result;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		boolean result = false;
		surface_stage.touchUp(x, y, pointer, button);
		for (int i = (stage_list.size() - 1); i >= 0; i--) {
			stage_iterator = stage_list.get(i);
			if (stage_iterator != null && stage_iterator.visible) {
				if (stage_iterator.touchable && stage_iterator.acting) {
					if (stage_iterator.touchUp(x, y, pointer, button)) {
						result = true;
						_touchFocusStage = null;
						break;
					}
				}
			}
		}
		return result;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		boolean result = false;
		surface_stage.touchDragged(x, y, pointer);
		for (int i = (stage_list.size() - 1); i >= 0; i--) {
			stage_iterator = stage_list.get(i);
			if (stage_iterator != null && stage_iterator.visible) {
				if (stage_iterator.touchable && stage_iterator.acting) {
					if (stage_iterator.touchDragged(x, y, pointer)) {
						result = true;
						_touchFocusStage = null;
						break;
					}
				}
			}
		}
		return result;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**********************************
	 * Screen interface methods *
	 **********************************/
	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}

	@Override
	public void resize(int width, int height) {
		for (int i = 0; i < stage_list_size; i++) {
			stage_iterator = stage_list.get(i);
		}
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
		// Only visible stages are hidden; every stage keeps its slot, so the screen can be shown
		// again.
		for (int i = 0; i < stage_list_size; i++) {
			stage_iterator = stage_list.get(i);
			if ((stage_iterator != null) && stage_iterator.visible) {
				stage_iterator.hide();
			}
		}
		// Stops surface_stage.trail each time the screen is hidden.
		surface_stage.trail.stop();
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

	@Override
	public void notifyUIEvent(int eventId, Object msg) {
	}
}
