/*
 * Builds scene2d groups and actors from a level that Level loads from the given file, and records
 * them by name in shared registries. createMaingameBg fills an AbstractGame: layer 0 becomes the
 * background, using fixed atlas regions chosen through ResourceMap for the game's resourceId, and
 * each later layer goes through the common loaders. create fills any Gleedable, turning every
 * layer into a Group but attaching only the "root" group to the top container. Both routes send
 * each TextureItem through loadTexture/createActor and each RectangleItem through loadRectangle.
 * Group lists are filled layer by layer, so "group" and "scrollpane" rectangles can only reach
 * layers registered before them.
 */
package doodle.th.floor.utils.gleed;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import doodle.th.floor.stage.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.Gleedable;
import doodle.th.floor.listener.actor.button.ToolListener;
import doodle.th.floor.stage.game.common.AbstractGame;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.CheckBox;
import doodle.th.floor.ui.widget.GameButton;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.ui.widget.Label_i;
import doodle.th.floor.ui.widget.SwitchButton;
import doodle.th.floor.utils.ResourceMap;
import doodle.th.floor.utils.Style;

import java.util.Iterator;

public class GleedStage
{
	/**
	 * Worked example: a label rectangle 25 units tall gets font scale 25 / 50 = 0.5.
	 */
	public static final float fontScaleRatio = 50f;// 根据原素材大小判断初始label.h为多少,然后除以fontScaleRatio即为基准比例

	/** 
	 * 创建主游戏背景
	 * */
	public static void createMaingameBg(AbstractGame game,
			String levelFile,
			TextureAtlas... atlases)
	{

		
		Group bg_g;
		TextureItem textureItem;// 直接借用此类作容器
		TextureRegion textureRegion;
		Actor actor;
		// Layer 0 is always taken as the background, so the level must have at least one layer;
		// its textures are matched by name below instead of being looked up in the atlas directly.
		Level level = new Level(levelFile);
		Layer bg_layer = level.layers.get(0);

		bg_g = new Group();
		bg_g.setName(bg_layer.name);
		game.group_list.put(bg_layer.name, bg_g);
		// Added to the game before the upper layers, so scene2d draws it behind them.
		game.addActor(bg_g);

		for (Iterator<TextureItem> iterator = bg_layer.textures.iterator(); iterator
				.hasNext();)
		{
			textureItem = iterator.next();
			int rid = game.resourceId;
			textureRegion = null;

			// name处理: cat_1-->cat
			textureItem.name = textureItem.name.split("_")[0];
			// Only these five stripped names are mapped, each to a region of fixed name whose
			// index comes from a different component of the game's ResourceMap entry; "bg" reads
			// atlases[1], the rest atlases[0], and "escape" takes no index.
			if (textureItem.name.equals("bg"))
			{
				textureRegion = atlases[1].findRegion("bg",
						ResourceMap.main_game.get(rid).x);

			} else if (textureItem.name.equals("hole"))
			{
				
				textureRegion = atlases[0].findRegion("hole",
						ResourceMap.main_game.get(rid).u);
				
			} else if (textureItem.name.equals("escape"))
			{
				textureRegion = atlases[0].findRegion("escape");

			} else if (textureItem.name.equals("doorframe"))
			{
				textureRegion = atlases[0].findRegion("doorframe",
						ResourceMap.main_game.get(rid).z);

			} else if (textureItem.name.equals("door"))
			{
				textureRegion = atlases[0].findRegion("door",
						ResourceMap.main_game.get(rid).y);
			}

			// Size is read before flipping; flipping swaps texture coordinates but leaves width
			// and height unchanged.
			final float w = textureRegion.getRegionWidth(), h = textureRegion
					.getRegionHeight();

			// findRegion hands back the atlas's own region, so flipping it directly would change
			// it for every later user; a copy is flipped instead.
			TextureRegion tmp = new TextureRegion(textureRegion);
			tmp.flip(textureItem.flipH, textureItem.flipV);
			
			actor = new Image(tmp);
			actor.setVisible(textureItem.visible);
			// The editor position marks the origin point, so the bottom-left corner is that
			// position minus the origin; unlike createActor, originY is subtracted as is.
			actor.setBounds(textureItem.x - textureItem.originX,
					textureItem.y - textureItem.originY, w, h);
			actor.setOrigin(textureItem.originX, textureItem.originY);
			actor.setScale(textureItem.scaleX, textureItem.scaleY);
			// Rotation is stored in radians, and since Y was negated on load the turning direction
			// reverses, hence the minus sign.
			actor.rotateBy(-MathUtils.radiansToDegrees
					* textureItem.rotation);
			actor.setColor(textureItem.color.r, textureItem.color.g,
					textureItem.color.b, textureItem.color.a);
			actor.setName(textureItem.name);
			
			// Keyed by the stripped name, so items such as "cat_1" and "cat_2" share the key
			// "cat".
			game.actor_list.put(textureItem.name, actor);
			bg_g.addActor(actor);
		}
		// Top Layer
		for (int i = 1; i < level.layers.size; i++)
		{
			Layer layer = level.layers.get(i);
			Group group = new Group();
			group.setName(layer.name);
			group.setVisible(layer.visible);
			game.group_list.put(layer.name, group);
			game.addActor(group);

			for (Iterator<CommonObject> iterator = layer.objects.iterator(); iterator
					.hasNext();)
			{
				CommonObject object = iterator.next();
				if (object instanceof TextureItem)
				{
					// Upper layers here see only atlases[0], so their textures must come from that
					// atlas.
					loadTexture(game, group, (TextureItem) object, atlases[0]);

				} else if (object instanceof RectangleItem)
					loadRectangle(game, group, (RectangleItem) object);
			}

		}
	}

	/** 
	 * 创建场景
	 * */
	public static void create(Gleedable gleed,
			String levelFile,
			TextureAtlas... atlases)
	{
		boolean withMaingameLayers = true;
		// Normal games skip the three maingame layers below; every other Gleedable loads all
		// layers.
		if (gleed instanceof AbstractNormalGame)
			withMaingameLayers = false;

		Group root = null;

		Level level = new Level(levelFile);

		
		for (int i = 0; i < level.layers.size; i++)
		{
			Layer layer = level.layers.get(i);
			if (withMaingameLayers == false
					&& (layer.name.equals("maingame_bg")
							|| layer.name.equals("maingame_com") || layer.name
							.equals("maingame_bar")))
				continue;

			Group group = new Group();
			group.setName(layer.name);

			// A substring match, so a name like "root_menu" also qualifies; if several layers
			// match, the last one becomes root.
			if (group.getName().contains("root"))
				root = group;

			group.setVisible(layer.visible);
			// Registered before its objects load, so rectangles in later layers can fetch this
			// group by name.
			gleed.getGroupList().put(layer.name, group);

			for (CommonObject object : layer.objects)
			{
				if (object instanceof TextureItem)
				{
					loadTexture(gleed, group, (TextureItem) object, atlases);

				} else if (object instanceof RectangleItem)
					loadRectangle(gleed, group, (RectangleItem) object);
			}

		}
		// Only the root group is attached; other layer groups reach the stage only when a "group"
		// or "scrollpane" rectangle pulls them in, or through code that reads the group list.
		gleed.getTopContainer().addActor(root);
	}

	private static void loadTexture(Gleedable gleed,
			 Group group, TextureItem textureItem,
			TextureAtlas... atlases)
	{

		Actor actor = createActor(textureItem, gleed, group, atlases);
		if (actor != null)
		{
			// The name may already carry an id suffix added inside createActor, so the key is the
			// suffixed name. A null actor (a "tool" item, or an unmatched type) registers nothing
			// here.
			actor.setName(textureItem.name);
			gleed.getActorList().put(textureItem.name, actor);
			
			group.addActor(actor);
		}
	}

	private static void loadRectangle(Gleedable gleed,
			 Group group, RectangleItem rectItem)
	{

		// Values are "label", "rect", "group", "scrollpane" and ".9"; a "rect" yields only a
		// Rectangle stored in the rect list, with no actor.
		String type = rectItem.properties.getString("type");
		Actor actor = null;
		if (type.equals("label"))
			actor = createLabel(rectItem);
		else if (type.equals("rect"))
		{
			Rectangle rect = createRectangle(rectItem);
			gleed.getRectList().put(rectItem.name, rect);
		} else if (type.equals("group"))
			actor = createGroup(rectItem, gleed);

		else if (type.equals("scrollpane"))
			actor = createScrollPane(rectItem, gleed);

		else if (type.equals(".9"))
			actor = createPatch(rectItem, gleed);

		if (actor != null)
		{
			actor.setName(rectItem.name);
			// Invisible items are not added to the layer, but they are still registered below and
			// can be attached later.
			if (rectItem.visible)
                group.addActor(actor);
            // ScrollPane is a Group subclass in scene2d, so scroll panes and "group" rectangles go
            // to the group list, while labels and nine-patches go to the actor list.
            if(actor instanceof Group)
                gleed.getGroupList().put(rectItem.name, (Group) actor);
            else
                gleed.getActorList().put(rectItem.name, actor);
		}
	}

	private static Actor createActor(
			TextureItem textureItem,
			Gleedable gleed,
			Group group,
			TextureAtlas... atlases)
	{

		Actor actor = null;

		int id = -1, i = -1, j = -1;
		boolean checked = false;
		TextureRegion textureRegion = null;

		// 根据type创建actor
		String type = textureItem.properties.getString("type", "image");
		// Args are backslash-separated: id\checked\i\j. For example, "3\true\1\2" gives id 3,
		// checked true, i 1, j 2; missing trailing fields keep -1 or false.
		String info = textureItem.properties.getString("args"); // 自定义的属性

		if (!info.equals(""))
		{
			// The regex "\\\\" matches one literal backslash.
			String[] args = info.split("\\\\");
			// -1表示false
			if (args.length > 0)
				id = Integer.valueOf(args[0]);
			else
				id = -1;
			if (args.length > 1)
				checked = Boolean.valueOf(args[1]);
			else
				checked = false;
			if (args.length > 2)
				i = Integer.valueOf(args[2]);
			else
				i = -1;
			if (args.length > 3)
				j = Integer.valueOf(args[3]);
			else
				j = -1;
		}

		// 获取textureRegion
		TextureAtlas atlas=null;
		TextureAtlas.AtlasRegion ar = null;
		// Atlases are searched in argument order and the first one holding the name wins; null
		// entries are skipped. The winning atlas is kept for the "_checked" lookups below.
		for (TextureAtlas at : atlases)
		{
			if (at == null)
				continue;
			ar = at.findRegion(textureItem.name);
			if (ar != null)
			{
				atlas=at;
				textureRegion = new TextureRegion(
						at.findRegion(textureItem.name));
				break;
			}
		}
		if (ar == null)
			System.out.println("The \"" + textureItem.name + "\" is not exist");

		float w = textureRegion.getRegionWidth(), h = textureRegion
				.getRegionHeight();
		// Flips a fresh copy, so the atlas region itself stays untouched.
		textureRegion.flip(textureItem.flipH, textureItem.flipV);

		if (type.equals("image"))
		{
			actor = new Image_i(textureRegion, id, checked, i, j);
			// The id suffix keeps several items that share one texture apart in the registries;
			// for example, "star" with id 2 registers as "star2".
			if (id != -1)
				textureItem.name += id;

		} else if (type.equals("image_i"))
		{
			actor = new Image_i(textureRegion, id, checked, i, j);
			if (id != -1)
				textureItem.name += id;

		} else if (type.equals("tool"))
		{
			// The tool button sits at 0,0 inside the layer group, and the item's transform is
			// applied to the whole group, so every other child of that group moves with it. The
			// button is registered here under the unsuffixed name, and actor stays null so
			// loadTexture adds nothing more.
			TextureRegionDrawable b_normal = new TextureRegionDrawable(
					textureRegion);
			Button button;
			if (atlas.findRegion(textureItem.name+"_checked")!=null)
			{
				TextureRegion region_checked=new TextureRegion(atlas.findRegion(textureItem.name+"_checked"));
				region_checked.flip(textureItem.flipH, textureItem.flipV);
				TextureRegionDrawable b_checked = new TextureRegionDrawable(
						region_checked);
				// ButtonStyle arguments are up, down and checked; without a "_checked" region, all
				// three states share the normal image.
				button = new Button(new Button.ButtonStyle(b_normal, b_normal, b_checked));
			}
			else
				button = new Button(new Button.ButtonStyle(b_normal, b_normal, b_normal));
			if (gleed instanceof AbstractNormalGame)
			{
				button.setDisabled(true); // 开始时不可点击
				button.addListener(new ToolListener(group, button));
			}
			button.setName(textureItem.name);
			gleed.getActorList().put(textureItem.name, button);
			
			button.setSize(w, h);
			group.addActor(button);

			group.setVisible(textureItem.visible);
			group.setBounds(
					textureItem.x - textureItem.originX,
					textureItem.y
							- (h - textureItem.originY), w, h);
			group.setOrigin(textureItem.originX, h
					- textureItem.originY);
			group.setScale(textureItem.scaleX, textureItem.scaleY);
			group.setRotation(-MathUtils.radiansToDegrees
					* textureItem.rotation);
			group.setColor(textureItem.color.r, textureItem.color.g,
					textureItem.color.b, textureItem.color.a);

		} else if (type.equals("button"))
		{
			actor = new GameButton(textureRegion);

		} else if (type.equals("checkbox"))
		{
			// 检查是否有checked状态
			if (atlas.findRegion(textureItem.name+"_checked")!=null)
				actor = new CheckBox(id, textureRegion,atlas.findRegion(textureItem.name+"_checked"));
			else
				actor = new CheckBox(id, textureRegion,atlas.findRegion(textureItem.name) );
			
			if (id != -1)
				textureItem.name += id;

		} else if (type.equals("switchbutton"))
		{
			if (id != -1)
				textureItem.name += id;
			actor = new SwitchButton(textureRegion);

		} else if (type.equals("gamebutton")
				&& gleed instanceof Stage)
		{
			// Suffixed before construction so the GameButton receives the same name the registries
			// use.
			if (id != -1)
				textureItem.name += id;
			actor = new GameButton((Stage) gleed, textureItem.name, id,
					checked, i, j, textureRegion);

		}

		if (actor != null)
		{
			actor.setVisible(textureItem.visible);
			// Item y is the top edge in y-up space and originY is measured from the top, so h -
			// originY converts it to a bottom-based origin. Example: y = -100, h = 40, originY =
			// 10 gives bottom -130 and origin Y 30.
			actor.setBounds(textureItem.x - textureItem.originX, textureItem.y
					- (h - textureItem.originY), w, h);
			actor.setOrigin(textureItem.originX, h - textureItem.originY);
			actor.setScale(textureItem.scaleX, textureItem.scaleY);
			actor.rotateBy(-MathUtils.radiansToDegrees * textureItem.rotation);
			actor.setColor(textureItem.color.r, textureItem.color.g,
					textureItem.color.b, textureItem.color.a);

		}
		return actor;
	}

	private static Label createLabel(RectangleItem rectItem)
	{
		int id;
		String str;
		int font, align;
		boolean warp;

		// Args are id\text\font\align\wrap, and an empty field falls back to its default. For
		// example, "5\Hello\2\-1\true" gives a left-aligned, wrapping label with id 5 using
		// label_style[2].
		String info = rectItem.properties.getString("args");
		// ---args处理---
		id = -1;
		str = "";
		font = 0;
		align = 0;
		warp = false;
		if (!info.equals(""))
		{
			String[] args = info.split("\\\\");
			if (args.length > 0 && !args[0].equals(""))
				id = Integer.valueOf(args[0]);
			else
				id = -1;
			if (args.length > 1)
				str = args[1];
			else
				str = "";
			if (args.length > 2 && !args[2].equals(""))
				font = Integer.valueOf(args[2]);
			else
				font = 0;
			if (args.length > 3 && !args[3].equals(""))
				align = Integer.valueOf(args[3]);
			else
				align = 0;
			if (args.length > 4 && !args[4].equals(""))
				warp = Boolean.valueOf(args[4]);
			else
				warp = false;
		}
		// The font arg is an index into Style.label_style.
		Label_i label = new Label_i(str, Style.label_style[font], id);
		label.setVisible(rectItem.visible);
		// rectItem.y is the top edge, so the label's bottom is y - h.
		label.setBounds(rectItem.x, rectItem.y - rectItem.h, rectItem.w,
				rectItem.h);
		// Text size follows box height rather than the font's native size.
		label.setFontScale(rectItem.h / fontScaleRatio);
		// 0: 居中, -1: 左对齐, 其他: 右对齐
		if (align == 0)
			align = Align.center;
		else if (align == -1)
			align = Align.left;
		else
			align = Align.right;
		
		// Left- and right-aligned text combine their alignment with top for the label box;
		// centred text passes Align.top alone.
		if (align == Align.center)
			label.setAlignment(Align.top, align);
		else
			label.setAlignment(align + Align.top, align);
		
		label.setWrap(warp);
		return label;
	}

	private static Rectangle createRectangle(RectangleItem rectItem)
	{
		// Converts the top-left editor rectangle to a bottom-left one: y = -50, h = 200 gives y =
		// -250.
		return new Rectangle(rectItem.x, rectItem.y - rectItem.h, rectItem.w,
				rectItem.h);
	}

	private static Group createGroup(RectangleItem rectItem, Gleedable gleed)
	{
		// ---args处理---
		String info = rectItem.properties.getString("group");
		// A lone backslash splits to an empty array, so an empty "group" property yields an empty
		// Group instead of a lookup of "".
		if (info.equals(""))
			info = "\\";
		String[] args = info.split("\\\\");
		// An optional listener index into the gleed's listener list; -1 means none. The listener
		// goes on each member group, not on the new wrapper.
		int listener_id = Integer.valueOf(rectItem.properties.getString(
				"listener", "-1"));
		Group group = new Group();
		for (String arg : args)
		{
			Group g = gleed.getGroupList().get(arg);
			if (listener_id != -1)
				g.addListener(gleed.getListenerList().get(listener_id));

			// scene2d's addActor removes g from its current parent, so the named layer group is
			// moved into the wrapper.
			group.addActor(g);
		}
		return group;
	}

	private static ScrollPane createScrollPane(RectangleItem rectItem,
			Gleedable gleed)
	{
		// ---args处理---
		String[] args = rectItem.properties.getString("group").split("\\\\");
		// Only the first name in "group" is used; the group must already be registered.
		Group g = gleed.getGroupList().get(args[0]);
		if (g.getChildren().size == 1)
		{
			Actor actor = g.getChildren().get(0);
			// Children are shifted into the scroll rectangle's local space. For example, a rect
			// with top y -50 and h 200 has bottom -250, so a child at (150, -200) with rect x 100
			// moves to (50, 50).
			actor.setPosition(actor.getX() - rectItem.x, actor.getY()
					- (rectItem.y - rectItem.h));
			// With a single child, the group takes that child's size at 0,0, so the pane scrolls
			// over the child's full extent; with several children, the group simply fills the
			// rectangle.
			g.setBounds(0, 0, actor.getWidth(), actor.getHeight());

		} else
		{
			for (int i = 0; i < g.getChildren().size; i++)
			{
				Actor actor = g.getChildren().get(i);
				actor.setPosition(actor.getX() - rectItem.x, actor.getY()
						- (rectItem.y - rectItem.h));
			}
			g.setBounds(rectItem.x, rectItem.y - rectItem.h, rectItem.w,
					rectItem.h);
			g.setOrigin(rectItem.w / 2f, rectItem.h / 2f);
		}

		ScrollPane scrollPane = new ScrollPane(g);
		scrollPane.setBounds(rectItem.x, rectItem.y - rectItem.h, rectItem.w,
				rectItem.h);

		return scrollPane;
	}

	private static Actor createPatch(RectangleItem rectItem, Gleedable gleed)
	{
		// ---args处理---
		String name = rectItem.properties.getString("name");
		// The nine-patch named by the "name" property is stretched to the rectangle's bounds.
		NinePatch np = Assets.UIcom.createPatch(name);
		if (np == null)
			np = Assets.UIcom.createPatch(name);
		Image_i patch = new Image_i(np);
		patch.setBounds(rectItem.x, rectItem.y - rectItem.h, rectItem.w,
				rectItem.h);
		return patch;
	}
}
