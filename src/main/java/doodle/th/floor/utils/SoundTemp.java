/*
 * Lazily created singleton that owns one looping track, loaded from sound/butterfly.mp3 on the
 * first play. stopButterfly disposes the track and drops it, so the next play loads it again;
 * pause and resume keep the loaded track.
 */
package doodle.th.floor.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class SoundTemp {
	private static SoundTemp instance = null;

	Music butterfly;

	public static SoundTemp getInstance() {
		if (instance == null)
			instance = new SoundTemp();
		return instance;
	}

	final String path;

	public SoundTemp() {
		path = "sound/";
	}

	public void playButterfly() {
		if (butterfly == null) {
			butterfly = Gdx.audio.newMusic(Gdx.files.internal(path + "butterfly.mp3"));
			butterfly.setLooping(true);
		}
		try {
			butterfly.play();
		} catch (Exception e) {
			butterfly = Gdx.audio.newMusic(Gdx.files.internal(path + "butterfly.mp3"));
			butterfly.setLooping(true);
			butterfly.play();
		}
	}

	public void resumeButterfly() {
		if (butterfly != null && !butterfly.isPlaying()) {
			butterfly.play();
		}
	}

	public void pauseButterfly() {
		if (butterfly != null)
			butterfly.pause();
	}

	public void stopButterfly() {
		if (butterfly != null) {
			butterfly.stop();
			butterfly.dispose();
			butterfly = null;
		}
	}
}
