/*
 * Puzzle where tapping an animal puts it on the first free shelf slot, and tapping it again sends
 * it back to where it started. The arrays placedIds (slot to animal) and isIn (animal to slot) are
 * always updated together so that they stay mirror images. The shelves start shifted vertically by
 * yOffset. A triple tap on "xiniu" slides the shelves and any animals on them back by those
 * offsets and sets isRightPos, which is what enables success. Success is tested only when an
 * animal is placed, and needs slot i to hold animal i for all four slots.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.Image_i;

import java.util.HashMap;

/**
 * 排动物：点击动物把它放到架子上，三击犀牛让架子回到原位，顺序正确就成功
 *
 */
public class Order_Animals extends AbstractNormalGame {
	
	int [] placedIds;//方块内的动物id；
	String[] animals;//动物的名字
	int[] targetOrder;//标签要求的动物顺序
	Vector2[] boardPos;//方块的位置坐标
	HashMap<String, Vector2> initPos;//初始坐标
	HashMap<String, Integer> isIn;//动物所在的方块序号，-1表示不在方块里
	boolean isRightPos;
	TouchListener touchL;
	int[] yOffset;//Y上的位置偏移量

	public Order_Animals(Scene scene) {
		super(scene);
	}
	
	/**
	 * Does nothing until the shelves have been reset. Any slot that is empty (-1) or holds the
	 * wrong animal ends the check early.
	 */
	public void checkSuccess(){
		if(isRightPos){
			for(int i = 0; i < 4; i++){
				if(placedIds[i] != targetOrder[i])
					return;
			}
			succeed();
		}
	}
	
	protected void initData() {
		resourceId = 72; 
		placedIds = new int[] {-1,-1,-1,-1};//初始化，没有动物在方块里
		targetOrder = new int[] {0,1,2,3};//目标动物顺序
		animals = new String[] {"bird", "snake", "kangaroo", "elephant"};
		touchL = new TouchListener();
		yOffset = new int[]{60, 80, -100, -100};//架子初始时的偏移量
		
	}
	
	protected void operateActors() {
		initPos = new HashMap<String,Vector2>();
		isIn = new HashMap<String, Integer>();
		boardPos = new Vector2[4];
		
		for(int i = 0; i < 4; i++){
			isIn.put(animals[i], -1);//-1代表，动物不在方块里
			Actor actor_out = actor_list.get(animals[i]);//获得动物
			initPos.put(animals[i], new Vector2(actor_out.getX(), actor_out.getY()));//将动物的位置信息存入initPos
			actor_out.setScale(0.8f);
			actor_out.addListener(touchL);
			
			// The placeholders "bird0".."bird3" mark the four slot positions; the offset below
			// keeps the stored slot position in line with its shifted shelf.
			Actor actor_in = actor_list.get("bird" + i);//占位的图片只用来取方块的位置，取完后删去
			boardPos[i] = new Vector2(actor_in.getX(), actor_in.getY());
			boardPos[i].add(0, yOffset[i]);//架子有偏移，所以位置也跟着偏移
			actor_in.remove();
			
			
			Image_i actor = (Image_i) actor_list.get("shelf" + i);
			actor.moveBy(0, yOffset[i]);//shelf按对应的偏移量在Y上偏移
			actor.touchArea = -0.2f;
		}
		
		actor_list.get("xiniu").addListener(new ActorGestureListener(){
			public void tap(InputEvent event, float x, float y, int count, int button){
				if(!success && !isRightPos){
					if(count == 3){//三击犀牛，方块会摇回平时的位置；
						isRightPos = true;
						
						for(int i = 0; i < yOffset.length; i++){
							// The stored slot positions are restored as well, so animals placed
							// after the reset land on the shelves in their new positions.
							boardPos[i].sub(0,yOffset[i]);
							// Duration is the offset size divided by 80: an offset of 60 takes
							// 0.75 s and one of -100 takes 1.25 s.
							actor_list.get("shelf" + i).addAction(Actions.moveBy(0,-yOffset[i],(float)Math.abs(yOffset[i])/80));
						}
						
						for(String a : animals){
							// Animals already on a shelf move by the same offset and duration as
							// their shelf, so they ride along with it.
							if(isIn.get(a) != -1){
								actor_list.get(a).addAction(Actions.moveBy(0,-yOffset[isIn.get(a)],(float)Math.abs(yOffset[isIn.get(a)])/80));
							}
						}
					}
				}
				super.tap(event, x, y, count, button);
			}
		});
	}
	

	class TouchListener extends ClickListener{
		public void clicked(InputEvent event, float x, float y){
			if(!success){
				if(event.getPointer() == 0){	//	single touch
					// The tapped animal's index in animals is found by its name, and becomes the
					// value stored in placedIds.
					String name = event.getTarget().getName();
					int id = -1;
					for(int i = 0; i < animals.length; i++){
						if(name.equals(animals[i])){
							id = i;
							break;
						}
					}
					// A placed animal goes back to its recorded start, and its slot is freed in
					// both maps.
					if(isIn.get(name)!= -1){//如果该物品已经被放入
						actor_list.get(name).setPosition(initPos.get(name).x, initPos.get(name).y);
						
						placedIds[ isIn.get(name) ] = -1;//木头上没有动物，将之置为-1
						isIn.put(name, -1);//-1表示不在木头上
						return;
						
					}
					
					// Slots are filled in order 0 to 3. Only four animals exist and this one is
					// not placed, so at least one slot is free.
					for(int i = 0; i < 4; i++){//如果是新物品，将之放入木头上
						if(placedIds[i] == -1){
							placedIds[i] = id;
							isIn.put(name, i);
							event.getTarget().setPosition(boardPos[i].x, boardPos[i].y);
							checkSuccess();
							return;
						}
					}
				}
			}
		}
	}

}
