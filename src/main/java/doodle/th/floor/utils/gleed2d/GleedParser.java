/*
 * Reads level-editor XML with libGDX's XmlReader and turns its items into plain records or scene2d
 * actors. parse fills two caller-owned maps with texture and rectangle records from the first
 * layer; parseBg builds images and the level-id label directly onto a stage from one fixed file;
 * parseActors turns every layer into a Group and fills the actor and rectangle maps through
 * loadLayers, loadTextureItem and loadRectangleItem. All of them negate the file's Y when reading
 * it and find a rectangle's bottom edge as that Y minus its height. Only SerializationException is
 * caught, so a missing element (null from getChildByName) or an unparsable number reaches the
 * caller as an unchecked exception.
 */
package doodle.th.floor.utils.gleed2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.actor.button.ToolListener;
import doodle.th.floor.ui.widget.GameButton;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.ui.widget.Label_i;

import java.util.ArrayList;
import java.util.HashMap;

public class GleedParser {
	
	/**
	 * Divisor from a rectangle's height to a label font scale: a height of 100 gives a font scale
	 * of 2.
	 */
	public static final float fontScaleRatio = 50f;
	/**
	 * Loaded when the class initializes, so the class must not be touched before libGDX has set up
	 * Gdx.files.
	 */
	public static final BitmapFont font = new BitmapFont(Gdx.files.internal("font/cantebriggia.fnt"), false);
	
	static {
		// Linear filtering keeps glyphs smooth when labels are scaled through setFontScale.
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}
	
	public static final Label.LabelStyle labelStyle = new Label.LabelStyle(font, null);
	
	/*
	 * Keys used during play
	 * bg, door, toolbar
	 */
	
	public static void parse(String xmlFile, HashMap<String, TextureElement> textureElements, 
									HashMap<String, RectangleElement> rectElements){
		// Create the XmlReader instance
		XmlReader reader = new XmlReader();
		// Only the Items of the first Layer are read; items of any other type are ignored.
		try {
			// Capture the Layers tag, where we will get the images and rectangles values
			XmlReader.Element tempEl = reader.parse(Gdx.files.internal(xmlFile)).getChildByName("Layers")
																					.getChildByName("Layer")
																					.getChildByName("Items");
			Array<XmlReader.Element> ChildrenArray = tempEl.getChildrenByName("Item");
			
			for (int i = 0; i < ChildrenArray.size; i++) {
				XmlReader.Element tempEl2 = ChildrenArray.get(i);
				// The xsi:type attribute selects the record kind; an Item without it makes
				// getAttribute throw.
				String type = tempEl2.getAttribute("xsi:type");
				
				if (type.equals("TextureItem")) {
					loadTextureElement(textureElements, tempEl2);
				} else if (type.equals("RectangleItem")) {
					loadRectElement(rectElements, tempEl2);
				}
			}
		} catch (SerializationException e) {
			// A parse failure is only printed, so the maps keep whatever was added before the
			// failure.
			e.printStackTrace();
		}
	}
	
	private static void loadTextureElement(HashMap<String, TextureElement> textureElements, Element tempEl) {
		TextureElement tempTextElement = new TextureElement();
		tempTextElement.name = tempEl.getAttribute("Name");
		
		XmlReader.Element tempEl1_1 = tempEl.getChildByName("Position");
		tempTextElement.position.x = Float.parseFloat(tempEl1_1.getChildByName("X").getText());
		// Y is negated, so a file Y of 120 is stored as -120; origin, scale and rotation are kept
		// as written.
		tempTextElement.position.y = -Float.parseFloat(tempEl1_1.getChildByName("Y").getText());
		
		XmlReader.Element tempEl1_2 = tempEl.getChildByName("Origin");
		tempTextElement.originX = Float.parseFloat(tempEl1_2.getChildByName("X").getText());
		tempTextElement.originY = Float.parseFloat(tempEl1_2.getChildByName("Y").getText());
		
		XmlReader.Element tempEl1_3 = tempEl.getChildByName("Scale");
		tempTextElement.scaleX = Float.parseFloat(tempEl1_3.getChildByName("X").getText());
		tempTextElement.scaleY = Float.parseFloat(tempEl1_3.getChildByName("Y").getText());
		
		tempTextElement.rotation = Float.parseFloat(tempEl.getChildByName("Rotation").getText());
		
		// Entries are keyed by the Name attribute; a later item with the same name replaces the
		// earlier one.
		textureElements.put(tempTextElement.name, tempTextElement);
	}
	
	// Load Rectangle objects
	private static void loadRectElement(HashMap<String, RectangleElement> rectElements, Element tempEl2) {
		RectangleElement tempRect = new RectangleElement();
		tempRect.name = tempEl2.getAttribute("Name");
				
		XmlReader.Element tempEl2_1 = tempEl2.getChildByName("Position");
		tempRect.position.x = Float.parseFloat(tempEl2_1.getChildByName("X").getText());
		// Same Y negation as for textures; width and height are stored unchanged.
		tempRect.position.y = -Float.parseFloat(tempEl2_1.getChildByName("Y").getText());
		
		tempRect.width = Float.parseFloat(tempEl2.getChildByName("Width").getText());
		tempRect.height = Float.parseFloat(tempEl2.getChildByName("Height").getText());
		
		rectElements.put(tempRect.name, tempRect);
	}
	
	/**
	 * Reads the fixed maingame file and adds actors straight to the stage; the bg, door and
	 * toolbar parameters are never read here, and only the idLabel passed in is placed.
	 */
	public static void parseBg(Stage stage, int resourceId, 
									Image bg, Image door, Image toolbar, 
									Label idLabel) {
		// name of the xml file
		String fileName = "common/gleed_xml/maingame.xml";
		
		try {
			// Create the XmlReader instance
			XmlReader reader = new XmlReader();
			
			XmlReader.Element tempEl = reader.parse(Gdx.files.internal(fileName));
			
			// Capture the Item tag so to get a list of the item objects
			XmlReader.Element tempEl1 = tempEl.getChildByName("Layers").getChildByName("Layer").getChildByName("Items");
			Array<XmlReader.Element> ChildrenArray = tempEl1.getChildrenByName("Item");
			
			String type;
			
			TextureRegion tempRegion = null;
			Image tempBg = null;
			for (int i = 0; i < ChildrenArray.size; i++) {
				XmlReader.Element tempEl2 = ChildrenArray.get(i);
				type = tempEl2.getAttribute("xsi:type");
				
				if (type.equals("TextureItem")) {
					// Basic elements
					XmlReader.Element tempEl2_1 = tempEl2.getChildByName("Position");
					float x = Float.parseFloat(tempEl2_1.getChildByName("X").getText());
					float y = -Float.parseFloat(tempEl2_1.getChildByName("Y").getText());
					
					XmlReader.Element tempEl2_2 = tempEl2.getChildByName("Origin");
					float oX = Float.parseFloat(tempEl2_2.getChildByName("X").getText());
					float oY = Float.parseFloat(tempEl2_2.getChildByName("Y").getText());
					
					XmlReader.Element tempEl2_3 = tempEl2.getChildByName("Scale");
					float sX = Float.parseFloat(tempEl2_3.getChildByName("X").getText());
					float sY = Float.parseFloat(tempEl2_3.getChildByName("Y").getText());
					
					float r = Float.parseFloat(tempEl2.getChildByName("Rotation").getText());
					boolean fH = Boolean.parseBoolean(tempEl2.getChildByName("FlipHorizontally").getText());
					boolean fV = Boolean.parseBoolean(tempEl2.getChildByName("FlipVertically").getText());
					
					if (tempEl2.getAttribute("Name").equals("bg")){
						// random(1, 4) is inclusive, so one of the four numbered bg regions is
						// chosen on each call.
						tempRegion = new TextureRegion(Assets.play_bg.findRegion("bg", MathUtils.random(1, 4)));
						// The flip is made on a copy, so the shared atlas region stays as loaded.
						tempRegion.flip(fH, fV);
						tempBg = new Image(tempRegion);
					} else if (tempEl2.getAttribute("Name").equals("door")) {
						tempRegion = new TextureRegion(Assets.UIplay.findRegion("door", MathUtils.random(1, 4)));
						tempRegion.flip(fH, fV);
						tempBg = new Image(tempRegion);
					} else if (tempEl2.getAttribute("Name").equals("toolbar")) {
						tempRegion = new TextureRegion(Assets.UImain.findRegion("toolbar"));
						tempRegion.flip(fH, fV);
						tempBg = new Image(tempRegion);
					}
					
					if (tempBg != null) {
						// The origin is subtracted from the position: position (400, -300) with
						// origin (200, 150) gives a bottom-left corner of (200, -450), sized to
						// the region's pixels.
						tempBg.setBounds(x - oX, y - oY, tempRegion.getRegionWidth(), tempRegion.getRegionHeight()); 
						tempBg.setOrigin(oX, oY);
						tempBg.setScale(sX, sY);
						// File rotation is in radians and is flipped in sign for libGDX degrees:
						// 0.5 becomes about -28.6 degrees, added to the image's current rotation.
						tempBg.rotateBy(MathUtils.radiansToDegrees * -r);
						stage.addActor(tempBg);
					}
					
				} else if (type.equals("RectangleItem")) {
					// Basic elements
					XmlReader.Element tempEl2_1 = tempEl2.getChildByName("Position");
					float x = Float.parseFloat(tempEl2_1.getChildByName("X").getText());
					float y = -Float.parseFloat(tempEl2_1.getChildByName("Y").getText());
					
					float w = Float.parseFloat(tempEl2.getChildByName("Width").getText());
					float h = Float.parseFloat(tempEl2.getChildByName("Height").getText());
					
					if (tempEl2.getAttribute("Name").equals("levelid")){
						// The file gives the rectangle's top edge, so the bottom is y minus h: Y
						// 100 and height 40 give y -100 and a bottom at -140.
						idLabel.setBounds(x, y-h, w, h);
						// centered
						idLabel.setAlignment(1);
						// With a height of 25 the text is drawn at half the font's size.
						idLabel.setFontScale(h / fontScaleRatio);
						stage.addActor(idLabel);
					}
				}
			}
			
		} catch (SerializationException e){
            e.printStackTrace();
        }
		
	}
	
	// Parse Actors Groups
	public static void parseActors(String fileName, Stage stage, 
								ArrayList<Group> group_list,
								HashMap<String, Actor> actor_list,
								HashMap<String, Rectangle> rect_list){
	
		XmlReader reader;
		
		try {
				// Create the XmlReader instance
				reader = new XmlReader();
				
				XmlReader.Element tempEl = reader.parse(Gdx.files.internal(fileName));
				
				// Capture the Layer tag so to get a list of the layer objects
				XmlReader.Element tempEl1 = tempEl.getChildByName("Layers");
				// Each Layer child, in file order, becomes one Group in loadLayers.
				Array<XmlReader.Element> ChildrenArray = tempEl1.getChildrenByName("Layer");
				
				loadLayers(stage, group_list, actor_list, rect_list, ChildrenArray);
			
		} catch (SerializationException e){
            e.printStackTrace();
        }
		
	}
	
	/**
	 * group_list receives one Group per layer in file order; the groups are not added to the stage
	 * here.
	 */
	private static void loadLayers(Stage stage,
									ArrayList<Group> group_list,
									HashMap<String, Actor> actor_list,
									HashMap<String, Rectangle> rect_list,
									Array<Element> children){
		/*
		 * Load layers
		 */
		
		for (int i=0; i < children.size; i++) {
			
			Element tempLayer = children.get(i);
			
			Group tempGroup = new Group();
			// Groups are named by layer index, so the first layer's group is "0", the second "1",
			// and so on.
			tempGroup.setName(String.valueOf(i));
			// A layer without a Visible attribute is shown; any value other than "true" (ignoring
			// case) hides it.
			tempGroup.setVisible(Boolean.valueOf(tempLayer.getAttribute("Visible", "true")));
			
			group_list.add(tempGroup);
			
			Array<Element> childrenItems = tempLayer.getChildByName("Items").getChildrenByName("Item");
			
			for (int j=0; j < childrenItems.size; j++){
				
				Element tempItem = childrenItems.get(j);
				Element tempCus = tempItem.getChildByName("CustomProperties");
				// Items without CustomProperties create nothing, since the properties decide which
				// actor or rectangle to build.
				if (tempCus != null) {
					Array<Element> tempCusArray = tempCus.getChildrenByName("Property");
					 // Find the type of the object
					String type = tempItem.getAttribute("xsi:type");
					
					/*
					 * Textures objects
					 */
					if (type.equals("TextureItem")) {
						loadTextureItem(stage, tempGroup, actor_list, tempItem, tempCusArray);
						/*
						 * Rectangle objects
						 */
					} else if(type.equals("RectangleItem")){
						loadRectangleItem(tempGroup, actor_list, rect_list, tempItem, tempCusArray);
					}
				}
			}
		}
	}

	/**
	 * Builds at most one actor per texture item from its custom properties, places it or its group
	 * from the item's position, origin, scale and rotation, and registers it in actor_list under
	 * the texture name.
	 */
	private static void loadTextureItem(Stage stage, Group tempGroup, HashMap<String, Actor> actor_list, Element tempItem,
											Array<Element> tempCusArray) {
		// deal with the texture region
		String[] arr = tempItem.getChildByName("asset_name").getText().split("\\\\");	// asset path
		// The asset path is split on backslashes and the last part is the region name, e.g.
		// "actors\\key" gives "key".
		String imgStr = arr[arr.length-1];	// texture name
		
		// A new region wraps the atlas region, so the flip below does not change the atlas entry.
		TextureRegion tempTR = new TextureRegion(Assets.play_actor.findRegion(imgStr));
		
		// Basic elements
		float width = tempTR.getRegionWidth();
		float height = tempTR.getRegionHeight();
		
		XmlReader.Element tempBasic = tempItem.getChildByName("Position");
		float positionX = Float.parseFloat(tempBasic.getChildByName("X").getText());
		float positionY = -Float.parseFloat(tempBasic.getChildByName("Y").getText());
		
		tempBasic = tempItem.getChildByName("Origin");
		float originX = Float.parseFloat(tempBasic.getChildByName("X").getText());
		float originY = Float.parseFloat(tempBasic.getChildByName("Y").getText());
		
		tempBasic = tempItem.getChildByName("Scale");
		float scaleX = Float.parseFloat(tempBasic.getChildByName("X").getText());
		float scaleY = Float.parseFloat(tempBasic.getChildByName("Y").getText());
		
		float rotation = Float.parseFloat(tempItem.getChildByName("Rotation").getText());
		boolean flipX = Boolean.parseBoolean(tempItem.getChildByName("FlipHorizontally").getText());
		boolean flipY = Boolean.parseBoolean(tempItem.getChildByName("FlipVertically").getText());
		
		// The flip is made on this item's copy, so items that reuse the same texture are not
		// flipped again.
		tempTR.flip(flipX, flipY);
		
		// Custom property elements
		
		Actor tempActor = null;
		
		int description_index;
		boolean isSwitch;
		int canCross;
		int canMovedown;
		
		// Each property is checked in turn; when several match, later ones replace tempActor, so
		// the final block adds only the last non-button actor.
		for (int k=0; k < tempCusArray.size; k++){
			Element pro = tempCusArray.get(k);
			
			/*
			 *  The description index is appended to the actor name
			 *  where it is given.
			 */
			
			String[] desArr = {};
			if (pro.getAttribute("Description").equals("")) {
				desArr = new String[] {"-1", "false", "-1", "-1"};
			} else {
				// A description such as "2\\true\\-1\\1" gives index 2, isSwitch true, canCross -1
				// and canMovedown 1; missing parts fall back to -1 or false, and non-numeric parts
				// throw NumberFormatException.
				desArr = pro.getAttribute("Description").split("\\\\");
				//array of {"1", "true"/"false", "-1", "-1"}
			}
			// description index
			description_index = desArr.length > 0 ? Integer.valueOf(desArr[0]) : -1;
			// isSwitch
			isSwitch = desArr.length > 1 ? Boolean.valueOf(desArr[1]) : false;
			// canCross and canMovedown
			canCross = desArr.length > 2 ? Integer.valueOf(desArr[2]) : -1;
			canMovedown = desArr.length > 3 ? Integer.valueOf(desArr[3]) : -1;
			
			// Construct actors
			
			/* Choices of image actors
			 * 1. Image
			 * 2. Image_i
			 * 3. Button
			 * 4. GameButton
			 */
			if (pro.getAttribute("Name").equals("image")) {
				tempActor = new Image(tempTR);
			} else if (pro.getAttribute("Name").equals("image_i")) {
				tempActor = new Image_i(tempTR, description_index, isSwitch, 
												canCross, canMovedown);
				
				// The index is appended to the registered name, so "key" with index 2 becomes
				// "key2"; index -1 leaves the name unchanged.
				if (description_index != -1)
					imgStr += description_index;
			} else if (pro.getAttribute("Name").equals("button")) {
				TextureRegionDrawable b_normal = new TextureRegionDrawable(tempTR);
				// The checked state uses a second atlas region named with a "_checked" suffix,
				// e.g. "key_checked".
				TextureRegionDrawable b_checked = new TextureRegionDrawable(Assets.play_actor.findRegion(imgStr + "_checked"));
				// The same drawable serves as up and down images; only the checked state looks
				// different.
				Button tempButton = new Button(new Button.ButtonStyle(b_normal, b_normal, b_checked));
				tempActor = tempButton;
				tempButton.setDisabled(true);
				
				// Indexes 1, 2 and 3 each attach a ToolListener for the group and button; any
				// other index leaves the button without a listener.
				switch (description_index) {
				case 1:
					tempButton.addListener(new ToolListener(tempGroup, tempButton));
					break;
				case 2:
					tempButton.addListener(new ToolListener(tempGroup, tempButton));
					break;
				case 3:
					tempButton.addListener(new ToolListener(tempGroup, tempButton));
					break;
				default:
					break;
				}
				
				// The group takes the button's placement
				tempButton.setSize(width, height);

				// The transform goes on the group, and the button keeps the group's local origin
				// at (0, 0) with the region's size, so it moves, scales and rotates with its
				// group.
				tempGroup.setBounds(positionX - originX , positionY - originY, width, height);
				tempGroup.setOrigin(originX, originY);
				tempGroup.setScale(scaleX, scaleY);
				tempGroup.setRotation(MathUtils.radiansToDegrees * -rotation);
				
				// Actor elements
				tempButton.setName(imgStr);
				actor_list.put(imgStr, tempButton);
				
				// Add actor to the group
				tempGroup.addActor(tempButton);
			} else if (pro.getAttribute("Name").equals("gamebutton")) {
				GameButton tempButton = new GameButton(stage, imgStr, description_index, isSwitch, 
						canCross, canMovedown, tempTR);
				tempActor = tempButton;
			}
		}
		
		// Buttons are skipped here because their branch has already placed the group and
		// registered the button.
		if (tempActor != null && !(tempActor instanceof Button)) {
			// Set actor elements
			tempActor.setBounds(positionX - originX, positionY - originY, width, height);
			tempActor.setOrigin(originX, originY);
			tempActor.setScale(scaleX, scaleY);
			tempActor.rotateBy(MathUtils.radiansToDegrees * -rotation);
			
			// Super elements
			tempActor.setName(imgStr);
			actor_list.put(imgStr, tempActor);
			
			// Add actor to the group
			tempGroup.addActor(tempActor);
		}
	}

	/**
	 * Rectangle items act only on a property named isRect: true stores a Rectangle in rect_list,
	 * false builds a centred Label_i in the group and actor_list.
	 */
	private static void loadRectangleItem(Group tempGroup, HashMap<String, Actor> actor_list, 
							HashMap<String, Rectangle> rect_list, Element tempItem, Array<Element> tempCusArray) {
		// Basic elements
		String name = tempItem.getAttribute("Name");
		
		XmlReader.Element tempBasic = tempItem.getChildByName("Position");
		float rx = Float.parseFloat(tempBasic.getChildByName("X").getText());
		float ry = -Float.parseFloat(tempBasic.getChildByName("Y").getText());
		
		float rw = Float.parseFloat(tempItem.getChildByName("Width").getText());
		float rh = Float.parseFloat(tempItem.getChildByName("Height").getText());
		
		/*
		 *  Custom property elements
		 *  isRect true: store a rectangle, false: create a label
		 */
		for (int l=0; l < tempCusArray.size; l++){
			Element pro = tempCusArray.get(l);
			boolean isRect = false;
			if (pro.getAttribute("Name").equals("isRect")) {
				// The flag is read from a child element named boolean; Boolean.valueOf gives false
				// for any other text.
				isRect = Boolean.valueOf(pro.getChildByName("boolean").getText());
				
				if (isRect){
					// As in parseBg, y minus height turns the top edge into the bottom-left corner
					// for libGDX's Rectangle.
					Rectangle tempRect = new Rectangle(rx, ry-rh, rw, rh);
					rect_list.put(name, tempRect);
				}
				else {
					String text = "";
					int description_index = -1;
					
					String[] desArr = {};
					if (pro.getAttribute("Description").equals("")) {
						// Without a description the label has empty text and index -1; otherwise
						// the description is split on backslashes as text and index, e.g.
						// "Exit\\3".
						desArr = new String[] {"", "-1"};
					} else {
						desArr = pro.getAttribute("Description").split("\\\\");
						//array of {text, description index}
					}
					
					text = desArr.length > 0 ? desArr[0] : "";
					description_index = desArr.length > 1 ? Integer.valueOf(desArr[1]) : -1;
					
					Label_i tempLabel = new Label_i(text, labelStyle, description_index);
					tempLabel.setBounds(rx, ry-rh, rw, rh);
					// centered
					tempLabel.setAlignment(1);
					tempLabel.setFontScale(rh / fontScaleRatio);
					
					// The name gets the index appended as for textures, so "sign" with index 3 is
					// registered as "sign3".
					if (description_index != -1)
						name += description_index;

					tempLabel.setName(name);
					actor_list.put(name, tempLabel);
					
					tempGroup.addActor(tempLabel);
				}
			}
		}
	}
}
