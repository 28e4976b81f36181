/*
 * Builds the start menu on a Box2D world. Each actor in the "middle" group becomes a body, and
 * those bodies hang in a chain of distance joints from the top of the screen, while three layout
 * groups slide in on show. refresh sets the badges and the machine timer from PrefData,
 * AchievementMenu and BonusLogic, and act counts that timer down. Button messages reach
 * notifyUIEvent, which opens sibling menus held by the MainmenuScreen.
 */
package doodle.th.floor.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.monkeysonnet.b2dFluent.B2d;

import doodle.th.floor.Game;
import doodle.th.floor.module.achievement.AchievementMenu;
import doodle.th.floor.module.bonus.BonusLogic;
import doodle.th.floor.physics.Box2D;
import doodle.th.floor.screen.MainmenuScreen;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.ui.widget.gleedgroup.Machine;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;
import doodle.th.floor.vars.PrefData;

public class StartMenu extends Box2DMenu {

	public StartMenu(Scene scene) {
		super(scene);
		this.scene = (MainmenuScreen) scene;
	}

	@Override
	protected void init() {
		type = "start";
	}

	public void addParticles() {
		ParticleActor bomb = new ParticleActor(Particle.bomb);
		bomb.setPosition(100, 620);
		bomb.start();
		addActor(bomb);

		ParticleActor light_wave = new ParticleActor(Particle.light_wave2);
		light_wave.setPosition(50, 750);
		// Continuous emitters restart instead of ending after one pass, so the light wave keeps
		// looping.
		for (ParticleEmitter emitter : light_wave.particle.getEmitters())
			emitter.setContinuous(true);
		light_wave.start();
		addActor(light_wave);
	}

	@Override
	protected void operater() {
		machine = new Machine();
		group_list.get("root").addActor(machine);
		Utils.ActorUtil.disableTouch(actor_list.get(pre + "circle1"), actor_list.get(pre + "circle2"), actor_list.get("num1"),
				actor_list.get("num2"), actor_list
						.get("time"));
	}

	@Override
	public void createPhysicWorld() {
		super.createPhysicWorld();

		// A floor at y 20 and a wall at x 10 stop the swinging bodies from leaving the bottom and
		// left of the screen.
		B2d.staticBody().withFixture(B2d.edge().between(10, 20, 460, 20)).create(world);
		B2d.staticBody().withFixture(B2d.edge().between(10, 10, 10, 750)).create(world);

		// Bodies are keyed by actor name, and the joints below look them up by those names, so
		// every named piece must be a child of this group.
		for (Actor actor : group_list.get("middle").getChildren()) {
			if (actor.getName().equals(pre + "rate"))
				bodies.put(actor.getName(), Box2D.createBody(world, actor, false));
			else {
				bodies.put(actor.getName(), Box2D.createBody(world, actor, true));
			}
		}

		// These are stiff, lightly damped springs. collideConnected lets linked pieces still bump
		// each other.
		DistanceJointDef djd = new DistanceJointDef();
		djd.collideConnected = true;
		djd.frequencyHz = 10.0f;
		djd.dampingRatio = 0.3f;

		// 标题通过两根关节悬挂在屏幕顶部
		djd.initialize(groundBody, bodies.get(pre + "title"), new Vector2(80, Utils.ScreenH), bodies.get(pre + "title").getPosition().add(
				-100,
				30));
		world.createJoint(djd);
		djd.initialize(groundBody, bodies.get(pre + "title"), new Vector2(400, Utils.ScreenH), bodies.get(pre + "title").getPosition().add(
				100,
				30));
		world.createJoint(djd);

		// Each call hangs the second body under the first. Setting and connect both hang from
		// "more" on longer links.
		createDistanceJoint(djd, bodies.get(pre + "title"), bodies.get(pre + "puzzle"), 30);
		createDistanceJoint(djd, bodies.get(pre + "puzzle"), bodies.get(pre + "arcade"), 30);
		createDistanceJoint(djd, bodies.get(pre + "arcade"), bodies.get(pre + "more"), 30);
		createDistanceJoint(djd, bodies.get(pre + "more"), bodies.get(pre + "setting"), 40);
		createDistanceJoint(djd, bodies.get(pre + "more"), bodies.get(pre + "connect"), 40);

		// A random start speed of up to 100 on each axis sets the chain swinging.
		for (Body b : bodies.values()) {
			b.setLinearVelocity(MathUtils.random(-100, 100), MathUtils.random(-100, 100));
		}
	}

	/**
	 * Joins b1 to b2 with two parallel joints, one on each side of b2 at 70% of its half width.
	 * Both anchors are taken from b2's position, so the rest length is len + 0.2 × h: a 60-high
	 * actor with len 30 gives 30 + 6 = 36. b2's user data must name an actor in "middle".
	 */
	private void createDistanceJoint(DistanceJointDef djd, Body b1, Body b2, int len) {
		Actor actor = group_list.get("middle").findActor(b2.getUserData().toString());
		float w = actor.getWidth() / 2 * 0.7f;
		float h = actor.getHeight() / 2;
		Vector2 position = b2.getPosition();
		djd.initialize(b1, b2, new Vector2(position).add(-w, len + h), new Vector2(position).add(-w, h * 0.8f));
		world.createJoint(djd);
		djd.initialize(b1, b2, new Vector2(position).add(w, len + h), new Vector2(position).add(w, h * 0.8f));
		world.createJoint(djd);
	}

	/**
	 * Badge circles and count labels show only for a non-zero count.
	 */
	public void refresh() {
		actor_list.get(pre + "machine").setVisible(PrefData.machine);
		actor_list.get("time").setVisible(PrefData.machine);

		int achieveCount = AchievementMenu.unobtained();
		actor_list.get(pre + "circle1").setVisible(achieveCount != 0);
		actor_list.get("num1").setVisible(achieveCount != 0);
		((Label) (actor_list.get("num1"))).setText("" + achieveCount);

		int bonusCount = BonusLogic.unobtained();
		actor_list.get(pre + "circle2").setVisible(bonusCount != 0);
		actor_list.get("num2").setVisible(bonusCount != 0);
		((Label) (actor_list.get("num2"))).setText("" + bonusCount);
	}

	@Override
	public void show() {
		super.show();
		// Groups start off screen and return over one second. The bottom group uses moveTo, so it
		// always lands at the ad height.
		group_list.get("top").moveBy(Utils.ScreenW, 0);
		group_list.get("middle").moveBy(0, Utils.ScreenH);
		group_list.get("bottom").moveBy(-Utils.ScreenW, 0);
		group_list.get("top").addAction(Actions.moveBy(-Utils.ScreenW, 0, 1, Interpolation.pow2In));
		group_list.get("middle").addAction(Actions.moveBy(0, -Utils.ScreenH, 1, Interpolation.pow2In));
		group_list.get("bottom").addAction(Actions.moveTo(0, Utils.getAdH(), 1, Interpolation.pow2In));

		Sounds.playSound(Sounds.fx_main_menu);

		// The first show stores the flag and birth time and keeps the bonus button hidden. Later
		// shows open the bonus menu only when BonusLogic reports something and the level is above
		// 1.
		if (!PrefData.newer) {
			PrefData.newer = true;
			PrefData.bornTime = System.currentTimeMillis();
			PrefData.save();

			actor_list.get("start_bonus").setVisible(false);
		} else {
			if (BonusLogic.check(scene) != 0)
				if (PrefData.level > 1)
					((MainmenuScreen) scene).bonus_menu.show();
			actor_list.get("start_bonus").setVisible(true);
		}

		refresh();
	}

	@Override
	public void draw() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(0, 0, 0, 1);
		super.draw();
	}

	float check_time;

	public MainmenuScreen scene;
	public Machine machine;

	@Override
	public void act(float delta) {
		super.act(delta);

		// The timer is checked every half second, not every frame.
		if (PrefData.machine) {
			check_time += delta;
			if (check_time > 0.5f) {
				check_time = 0f;

				long restTime = (PrefData.machine_time - System.currentTimeMillis()) / 1000;
				if (restTime <= 0) {
					// On expiry the flag is saved as off, the panel is hidden, and refresh hides
					// the machine button and timer.
					PrefData.machine = false;
					PrefData.save();
					machine.setVisible(false);
					refresh();
				} else {
					String timeStr = getTime(restTime);
					((Label) actor_list.get("time")).setText(timeStr);
					((Label) machine.actor_list.get("time")).setText(timeStr);
				}
			}
		}
	}

	/**
	 * Splits seconds with no zero padding: 3725 gives 1 hour, 3725 / 60 % 60 = 2 minutes and 5
	 * seconds, so "1:2:5".
	 */
	private String getTime(long time) {
		int s = (int) (time % 60);
		int m = (int) (time / 60 % 60);
		int h = (int) (time / 3600);
		return new String(h + ":" + m + ":" + s);
	}

	@Override
	public void notifyUIEvent(int eventId, Object msg) {
		// msg is dereferenced, so it must not be null. Only "play" hides this menu; the others
		// open over it.
		if (msg.equals(pre + "play")) {
			hide();
			scene.choose_menu.show();
		} else if (msg.equals(pre + "more")) {
			Game.mHelper.moreGames();
		} else if (msg.equals(pre + "setting")) {
			scene.setting_menu.show();
		} else if (msg.equals(pre + "shop")) {
			scene.setShopUnder(scene.start_menu);
			scene.shop_menu.show();
		} else if (msg.equals(pre + "achieve")) {
			scene.achieve_menu.show();
		} else if (msg.equals(pre + "rate")) {
			Game.mHelper.rate();
		} else if (msg.equals(pre + "machine")) {
			machine.setVisible(true);
		} else if (msg.equals(pre + "bonus")) {
			scene.bonus_menu.show();
		}
	}

	@Override
	public boolean keyDown(int keyCode) {
		// Back or D-pad down closes an open machine panel and otherwise quits. Returning true
		// consumes every key.
		if (keyCode == Keys.BACK || keyCode == Keys.DPAD_DOWN) {
			if (machine.isVisible())
				machine.setVisible(false);
			else
				Gdx.app.exit();
		}

		return true;
	}
}
