package doodle.th.floor.ui.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class AnimationActor extends Image {

	static enum State {
		Play, Idel
	};

	TextureRegionDrawable currentFrame;
	TextureRegion[] frames;
	float stateTime, frameDuration;
	boolean isLoop;
	State state;

	public AnimationActor(float frameDuration, TextureRegion... frames) {
		this.frameDuration = frameDuration;
		this.frames = frames;
		isLoop = false;
		state = State.Idel;
		stateTime = 0f;
	}

	public boolean isLoop() {
		return this.isLoop;
	}

	/**
	 * 设置是否循环播放
	 * 
	 * @param isLoop
	 *            是否循环播放
	 */
	public void setLoop(boolean isLoop) {
		this.isLoop = isLoop;
	}

	/**
	 * 开始播放
	 * 
	 * @param fade
	 *            播放效果(是否渐变)
	 */
	public void play(boolean fade) {
		this.state = State.Play;
		this.stateTime = 0f;
		if (fade) {
			clearActions();
			setColor(1, 1, 1, 0);
			// When fading, each frame period fades in over its first half and out over its second
			// half, forever.
			addAction(Actions.forever(Actions.sequence(Actions.fadeIn(
					frameDuration / 2, Interpolation.pow3Out), Actions.fadeOut(
					frameDuration / 2, Interpolation.pow3In))));
		}

	}

	public void stop() {
		this.state = State.Idel;
		clearActions();
	}

	public void act(float delta) {
		super.act(delta);
		// The frame time comes from Gdx.graphics, not from the delta passed in, so it ignores any
		// stage time scaling.
		stateTime += Gdx.graphics.getDeltaTime();

		getCurrentFrameDrawable();

		setDrawable(currentFrame);
	}

	public void getCurrentFrameDrawable() {

		TextureRegion tmp;
		// While idle the last frame is shown, so a stopped animation rests on its final frame.
		if (state == State.Play)
			tmp = getKeyFrame(stateTime);
		else
			tmp = frames[frames.length - 1];

		// A new drawable is made every frame.
		currentFrame = new TextureRegionDrawable(tmp);
	}

	/**
	 * Returns the animation frame for the given state time. When looping is
	 * enabled the frame number wraps around to the beginning again, otherwise
	 * it stays on the last frame.
	 * 
	 * @param stateTime
	 *            the state time used to figure out the frame to display
	 * @return the frame
	 */
	public TextureRegion getKeyFrame(float stateTime) {
		// At a frame duration of 0.1, a state time of 0.35 gives frame 3.
		int frameNumber = (int) (stateTime / frameDuration);
		if (isLoop)
			frameNumber %= frames.length;
		else
			frameNumber = Math.min(frameNumber, frames.length - 1);

		return frames[frameNumber];
	}
}
