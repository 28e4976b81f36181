/*
 * Plays game sounds by int id. load() maps each id to an asset path and queues those files on the
 * shared Assets.manager; each asset is then fetched on first use and cached by id. Effects go
 * through playSound, which plays an id at most once until refresh() clears the record. Music keeps
 * one track in current (-1 for none), along with a playing flag that pause, resume, stop and
 * updateMusicState act on.
 */
package doodle.th.floor.utils;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntMap;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.vars.PrefData;

public class Sounds {

	// fx
	public final static int fx_main_menu = 1;
	/**
	 * Ids are keys into soundNameMap and are not contiguous: 16–24 and 43–50 are not used.
	 */
	public final static int fx_button = 2;
	public final static int fx_menu_popout = 3;
	public final static int fx_scroll = 4;
	public final static int fx_transition = 5;

	public final static int fx_tools0 = 6;
	public final static int fx_tools1 = 7;
	public final static int fx_tools2 = 8;

	public final static int fx_door_locked = 9;
	public final static int fx_door_open = 10;
	public final static int fx_window_locked = 11;
	public final static int fx_window_open = 12;
	public final static int fx_emptywall = 13;
	public final static int fx_wall_break = 14;
	public final static int fx_tips = 15;
	public final static int fx_purchased = 25;
	public final static int fx_wall = 26;
	public final static int fx_turn = 27;
	public final static int fx_drawer = 28;
	public final static int fx_unlock = 29;
	public final static int fx_break = 30;
	public final static int fx_button2 = 31;
	public final static int fx_switch = 32;
	public final static int fx_smash =33;
	public final static int fx_drum =34;
	public final static int fx_collapse= 35;
	public final static int fx_knife =36;
	public final static int fx_leaves =37;
	public final static int fx_mouse =38;//老鼠
	public final static int fx_drop = 39;//滴水
	public final static int fx_floor = 40;//地板
	public final static int fx_ball = 41;
	public final static int fx_coins = 42;
	public final static int fx_Bomb2 = 51;//炸弹

	// Music
	public final static int MainMenu = 0;

	private static IntMap<String> soundNameMap;
	private static IntMap<String> musicNameMap;

	/**
	 * Caches of assets already fetched, so getSound and getMusic call manager.get only once per id
	 * until dispose clears them.
	 */
	private static IntMap<Sound> soundMap;
	private static IntMap<Music> musicMap;
	
	/**
	 * Ids played since the last refresh(). Only the keys matter; the stored value is always true.
	 */
	private static IntMap<Object> playedSoundMap;

	private static int[] randomSounds;
	
	/**
	 * The track playMusic last chose, or -1 for none. It can hold an id while nothing plays, when
	 * music is switched off.
	 */
	private static int current = -1;
	/**
	 * Pause leaves this true, so resume knows to start the track again.
	 */
	private static boolean playing = false;

	/**
	 * Must run before the other methods, since they read the maps created here. The files are only
	 * queued, so playback also needs Assets.manager to have finished loading them.
	 */
	public static final void load() {
		// 64 slots at a load factor of 0.9 (libGDX 1.11 takes less than 1) fit the 35 sound ids
		// without growing.
		soundNameMap = new IntMap<String>(64, 0.9F);

		soundNameMap.put(fx_main_menu, "sound/fx_main_menu.ogg");
		soundNameMap.put(fx_button, "sound/fx_button.ogg");
		soundNameMap.put(fx_menu_popout, "sound/fx_menu_popout.ogg");
		soundNameMap.put(fx_scroll, "sound/fx_scroll.ogg");
		soundNameMap.put(fx_transition, "sound/fx_transition.ogg");
		soundNameMap.put(fx_tools0, "sound/fx_tools0.ogg");
		soundNameMap.put(fx_tools1, "sound/fx_tools1.ogg");
		soundNameMap.put(fx_tools2, "sound/fx_tools2.ogg");

		soundNameMap.put(fx_door_locked, "sound/fx_door_locked.ogg");
		soundNameMap.put(fx_door_open, "sound/fx_door_open.ogg");
		soundNameMap.put(fx_window_locked, "sound/fx_window_locked.ogg");
		soundNameMap.put(fx_window_open, "sound/fx_window_open.ogg");
		soundNameMap.put(fx_emptywall, "sound/fx_emptywall.ogg");
		soundNameMap.put(fx_wall_break, "sound/fx_wall_break.ogg");
		soundNameMap.put(fx_tips, "sound/fx_tips.ogg");

		soundNameMap.put(fx_purchased, "sound/fx_purchased.ogg");
		soundNameMap.put(fx_wall, "sound/fx_wall.ogg");
		soundNameMap.put(fx_turn, "sound/fx_turn.ogg");
		soundNameMap.put(fx_drawer, "sound/fx_drawer.ogg");
		soundNameMap.put(fx_unlock, "sound/fx_unlock.ogg");
		soundNameMap.put(fx_break, "sound/fx_break.ogg");
		soundNameMap.put(fx_button2, "sound/fx_button2.ogg");
		soundNameMap.put(fx_switch, "sound/fx_switch.ogg");
		soundNameMap.put(fx_smash, "sound/fx_smash.ogg");
		soundNameMap.put(fx_drum, "sound/fx_drum.ogg");
		soundNameMap.put(fx_collapse, "sound/fx_collapse.ogg");
		soundNameMap.put(fx_knife, "sound/fx_knife.ogg");
		soundNameMap.put(fx_leaves, "sound/fx_leaves.ogg");
		soundNameMap.put(fx_mouse, "sound/fx_mouse.ogg");
		soundNameMap.put(fx_drop, "sound/fx_drop.ogg");
		soundNameMap.put(fx_floor, "sound/fx_floor.ogg");
		soundNameMap.put(fx_ball, "sound/fx_ball.ogg");
		soundNameMap.put(fx_coins, "sound/fx_coins.ogg");
		
		soundNameMap.put(fx_Bomb2, "sound/fx_Bomb2.ogg");
		
		// Music

		musicNameMap = new IntMap<String>(4, 0.9F);

		musicNameMap.put(MainMenu, "sound/m_startmenu.ogg");

		// queue sounds and music for loading
		for (String filename : soundNameMap.values())
			Assets.manager.load(filename, Sound.class);
		for (String filename : musicNameMap.values())
			Assets.manager.load(filename, Music.class);

		// create and clear map
		soundMap = new IntMap<Sound>(64, 0.9F);
		playedSoundMap = new IntMap<Object>(64,0.9F);

		// background music
		current = -1;
		playing = false;
		musicMap = new IntMap<Music>(4, 0.9F);
		
		randomSounds = new int[] {
				fx_mouse,
				fx_drop,
				fx_floor,
				fx_ball
			};
	}

	/**
	 * Unloads every file and clears the two caches, but keeps the name maps and playedSoundMap.
	 * Playing again needs load() to queue the files anew and the manager to finish loading, or
	 * manager.get fails.
	 */
	public synchronized static void dispose() {

		// stop background music if playing
		if (playing)
		{
			getMusic(current).stop();
			playing = false;
		}

		// unload assets and free memory
		for (String filename : soundNameMap.values())
			Assets.manager.unload(filename);
		for (String filename : musicNameMap.values())
			Assets.manager.unload(filename);
		
		// clear
		current = -1;
		soundMap.clear();
		musicMap.clear();
	}

	/**
	 * A burst of calls for one id between two refresh() calls produces a single playback, and
	 * nothing plays while PrefData.sound is false.
	 */
	public static void playSound(int id) {
		if (PrefData.sound && !playedSoundMap.containsKey(id))
		{
			getSound(id).play();
			playedSoundMap.put(id, true);
		}
	}
	
	/**
	 * MathUtils.random(3) returns 0 to 3 inclusive, so any of the four entries can be picked. The
	 * pick still obeys playSound's once-per-refresh rule.
	 */
	public static void playAtmosphere() {
		//随机从环境音中选出一个
		playSound(randomSounds[MathUtils.random(randomSounds.length - 1)]);
	}
	
	public static void refresh() {
		if (playedSoundMap.size > 0)
			playedSoundMap.clear();
	}

	private static Sound getSound(int id) {
		Sound sound = soundMap.get(id);
		if (sound == null) {
			sound = Assets.manager.get(soundNameMap.get(id));
			soundMap.put(id, sound);
		}

		return sound;
	}

	// Music

	public synchronized static void playMusic(int id) {
		// The old track is stopped before switching. current takes the new id even when music is
		// off, so updateMusicState can start it later.
		if (playing)
			getMusic(current).stop();
		if (PrefData.music) {
			getMusic(id).setLooping(true);
			getMusic(id).play();
			playing = true;
		} else
			playing = false;
		current = id;
		
	}

	public synchronized static void updateMusicState() {
		if (PrefData.music) {
			// With no chosen track, it falls back to id 0 (MainMenu).
			if (current == -1)
				current = 0;
			if (!playing) {
				// Only track 0 gets looping set here; playMusic sets looping for the ids it
				// starts.
				if (current == 0)
					getMusic(current).setLooping(true);
				playing = true;
				getMusic(current).play();
			}
		} else if (playing) {
			getMusic(current).stop();
			playing = false;
		}
	}

	private static Music getMusic(int id) {
		Music music = musicMap.get(id);
		if (music == null) {
			music = Assets.manager.get(musicNameMap.get(id), Music.class);
			musicMap.put(id, music);
		}

		return music;
	}

	public synchronized static void pause() {
		if (current != -1 && playing)
			getMusic(current).pause();
	}

	/**
	 * Only track 0, the one music id load() registers, is restarted.
	 */
	public synchronized static void resume() {
		if (current == 0 && playing)
			getMusic(current).play();
	}

	/**
	 * Unlike pause, this clears current, so resume does nothing afterwards and updateMusicState
	 * falls back to track 0.
	 */
	public synchronized static void stop() {
		if (playing && current != -1) {
			getMusic(current).stop();
			playing = false;
			current = -1;
		}
	}
}
