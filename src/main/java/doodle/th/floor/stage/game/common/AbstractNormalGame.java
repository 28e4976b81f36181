/*
 * Base for normal levels. It loads the main-game background, then the layout for resourceId, then
 * attaches bare click listeners to a few named actors when present. createBackground also collects
 * the three tool labels and lifts the halo and tool tip onto the stage. The constructor calls
 * toBack and then toFront after base construction, so subclasses can reorder actors while the halo
 * and tip end up on top.
 */
package doodle.th.floor.stage.game.common;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.utils.Utils;
import doodle.th.floor.utils.gleed.GleedStage;

public abstract class AbstractNormalGame extends AbstractGame
{
	public int toolSequence;
	public Label[] tool;

	public AbstractNormalGame(Scene scene)
	{
		super(scene);
		// Runs once the whole base construction has finished, so every layout actor exists by now.
		toBack();
		toFront();
	}

	@Override
	protected void gleedLoader()
	{
		gleed_path = "gleed_xml/maingame/";
		createBackground();
		GleedStage.create(this, gleed_path + resourceId + ".xml",
				Assets.UIatlases);
		
		addSoundClick("bg");
		addSoundClick("wall_chest");
		addSoundClick("btn_g");
		addSoundClick("btn_r");
		addSoundClick("btn_b");
	}
	/**
	 * Names missing from the layout are skipped.
	 */
	private void addSoundClick(String name){
		if(actor_list.get(name)!=null)
			actor_list.get(name).addListener(new ClickListener());
	}

	@Override
	protected void createBackground()
	{
		super.createBackground();

		tool = new Label[] { (Label) actor_list.get("tool1"),
				(Label) actor_list.get("tool2"), (Label) actor_list.get("tool3") };

		Utils.ActorUtil.disableTouch(this, "tool_mg_bar");
		// Adding to the stage re-parents the halo and tip away from their layout group.
		addActor(halo);
		addActor(actor_list.get("tool_tip"));
		
		getRoot().setY(rootY);
		// The bar's offset is capped at 100. For example, rootY 42 gives -42, which cancels the
		// root's shift, and any rootY above 100 gives -100.
		float barY = rootY > 100 ? -100 : -rootY;
		group_list.get("maingame_bar").setY(barY);
	}

	protected void toBack()
	{
	};

	protected void toFront()
	{
		halo.toFront();
		actor_list.get("tool_tip").toFront();
	}


	@Override
	public abstract void checkSuccess();

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void clearResource() {
		super.clearResource();
	}
}
