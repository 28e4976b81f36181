/*
 * Loads and releases the game's texture atlases through one shared static AssetManager, grouped by
 * screen. loadAll must run first: it restores preferences, prepares the helper modules, builds the
 * loading-screen atlas directly and queues the common UI atlas. load(id) queues a screen's
 * atlases, obtain(id) copies them into the static fields once the manager has finished loading
 * them, and unload(id) releases the atlases of the other screen.
 */
package doodle.th.floor.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import doodle.th.floor.Game;
import doodle.th.floor.utils.Animation;
import doodle.th.floor.utils.Fonts;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Style;
import doodle.th.floor.utils.Utils;
import doodle.th.floor.vars.PrefData;
import doodle.th.floor.vars.Var;

import java.util.HashMap;

public class Assets {

	public static AssetManager manager;

	public static TextureAtlas[] UIatlases;
	
	public static TextureAtlas loading_atlas;
	public static TextureAtlas UIbg, UImain, UIplay, UIcom;
	public static TextureAtlas play_bg, play_actor;

	public static HashMap<TextureAtlas, Integer> atlases;

	public static final void loadAll() {
		Game.count = 0; // count 초기화

		Game.shop = null;
		PrefData.load(); //데이터 불러오기.

		manager = new AssetManager();

		Utils.load();
		
		Sounds.load(); //사운드 Preference 불러오기
		Fonts.load(); //폰트들 미리 로드해놓기
		Style.load(); //UI Skin 로드하기
		
		Particle.load(); //particles
		Animation.load(); //animations
		
		// Built directly from the file rather than queued, so the loading screen can draw before
		// the manager has finished anything.
		loading_atlas = new TextureAtlas(Gdx.files.internal("loading/loading_atlas.pack")); //먼저 로딩 화면을 로드
		
		manager.load("atlas/com/UIcom.pack", TextureAtlas.class); //UIcom 로드
	}

	// 1: 메인화면, 2: 플레이화면
	public static void load(int id) {
		if (id == Var.MAINMENU_SCREEN) {
			manager.load("atlas/main/UImain.pack", TextureAtlas.class); //메인화면에 필요한것들 로드
			manager.load("atlas/main/UIbg.pack", TextureAtlas.class);

		} else if (id == Var.PLAYING_SCREEN) {
			manager.load("atlas/play/UIplay.pack", TextureAtlas.class); //플레이화면에 필요한것들 로드
			manager.load("atlas/play/bg_atlas.pack", TextureAtlas.class);
			// The isSmall flag picks one of two actor atlases; obtain and unload test it the same
			// way, so it must not change between these calls or the paths will not match.
			if(Utils.isSmall){
				manager.load("atlas/play/actor/actor_atlas_1.pack", TextureAtlas.class);
			}else{
				manager.load("atlas/play/actor/actor_atlas.pack", TextureAtlas.class);
			}
		}
	}

	public static void obtain(int id) {
		
		// The common atlas is fetched on every call, so the load queued by loadAll must have
		// completed first.
		UIcom = manager.get("atlas/com/UIcom.pack");
		
		if (id == Var.MAINMENU_SCREEN) { //assets obtain with screen
			UImain = manager.get("atlas/main/UImain.pack");
			UIbg = manager.get("atlas/main/UIbg.pack");

		} else if (id == Var.PLAYING_SCREEN) {
			UIplay = manager.get("atlas/play/UIplay.pack");
			play_bg = manager.get("atlas/play/bg_atlas.pack");
			if(Utils.isSmall){
				play_actor = manager.get("atlas/play/actor/actor_atlas_1.pack");
			}else{
				play_actor = manager.get("atlas/play/actor/actor_atlas.pack");
			}
		}

		// Rebuilt on each call from the current fields; atlases of a screen that was never
		// obtained are null here.
		UIatlases = new TextureAtlas[]{UIcom, UImain, UIplay, play_actor};
	}

	// 다른 화면의 에셋을 해제
	public synchronized static void unload(int id) {
		// Passing the main-menu id frees the playing atlases and the reverse; each isLoaded check
		// skips files that were never loaded.
		if (id == Var.MAINMENU_SCREEN) {
			if(manager.isLoaded("atlas/play/UIplay.pack")){
				manager.unload("atlas/play/UIplay.pack");
			}
			if(manager.isLoaded("atlas/play/bg_atlas.pack")){
				manager.unload("atlas/play/bg_atlas.pack");
			}
			if(Utils.isSmall){
				if(manager.isLoaded("atlas/play/actor/actor_atlas_1.pack")){
					manager.unload("atlas/play/actor/actor_atlas_1.pack");
				}
			}else{
				if(manager.isLoaded("atlas/play/actor/actor_atlas.pack")){
					manager.unload("atlas/play/actor/actor_atlas.pack");
				}
			}

		} else if (id == Var.PLAYING_SCREEN) {
			if(manager.isLoaded("atlas/main/UImain.pack")){
				manager.unload("atlas/main/UImain.pack");
			}
			if(manager.isLoaded("atlas/main/UIbg.pack")){
				manager.unload("atlas/main/UIbg.pack");
			}
		}

	}

	public synchronized static void unloadAll() {
		if(manager.isLoaded("atlas/com/UIcom.pack")){
			manager.unload("atlas/com/UIcom.pack");
		}
		unload(1);
		unload(2);
		
		Sounds.dispose();
	}

}
