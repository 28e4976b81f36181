/*
 * Runs a flag-ordering puzzle with four flags and four vase slots. Clicking a flag moves it to the
 * first empty slot, records its number in placedFlags and disables it, while clicking a vase that
 * holds a flag sends that flag back to its start and empties the slot. After each placement,
 * checkSuccess compares placedFlags with the order 3, 2, 1, 4 and succeeds on a full match.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;

public class Flag_Vase extends AbstractNormalGame {
	int[] placedFlags,targetOrder;
	TouchListener touchL;
	VaseListener vaseL;
	Vector2[] initPos,vasePos;
	Rectangle[] vase;
	
	public Flag_Vase(Scene screen) {
		super(screen);
	}

	@Override
	protected void initData() {
		resourceId=64;
		// Slot i holds the number of the flag placed there, with 0 meaning empty.
		placedFlags=new int[4];
		targetOrder=new int[]{3,2,1,4};
		touchL=new TouchListener();
		vaseL=new VaseListener();
	}

	@Override
	protected void operateActors() {
		initPos=new Vector2[4];
		vasePos=new Vector2[4];
		vase=new Rectangle[4];
		for(int i=0;i<4;i++){
			Actor flag = actor_list.get("flags"+(i+1));
			initPos[i]=new Vector2(flag.getX(),flag.getY());
			flag.addListener(touchL);
			// The names flags11 to flags14 mark where a flag is shown when it sits in slot i.
			Actor vFlag = actor_list.get("flags1"+(i+1));
			vasePos[i]=new Vector2(vFlag.getX(),vFlag.getY());
			Actor v = actor_list.get("vase"+i);
			v.addListener(vaseL);
			vase[i] = new Rectangle(v.getX(),v.getY()+rootY,v.getWidth(),v.getHeight());
		}
	}
	
	
	@Override
	public void checkSuccess() {
		for(int i=0;i<4;i++){
			if(placedFlags[i]!=targetOrder[i])return;
		}
		succeed();
	}
	
	class TouchListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			if(!success&&event.getPointer()==0){
				String name = event.getTarget().getName();
				// The flag number is the last character of the name, so flags3 gives 3, and that
				// number minus one is the flag's index in initPos.
				int id = Integer.parseInt(name.substring(name.length() - 1));
				for(int i=0;i<4;i++){
					if(placedFlags[i]==0){
						placedFlags[i]=id;
						event.getTarget().setPosition(vasePos[i].x,vasePos[i].y);
						event.getTarget().setTouchable(Touchable.disabled);
						checkSuccess();
						return;
					}
				}
			}
		}
	}
	
	class VaseListener extends ClickListener{
		@Override
		public void clicked(InputEvent event, float x, float y) {
			if(!success&&event.getPointer()==0){
				String name = event.getTarget().getName();
				int id = Integer.parseInt(name.substring(name.length() - 1));
				// The vase's last name digit, from 0 to 3, is the slot index, and flag number n
				// goes back to initPos[n-1].
				if(placedFlags[id]!=0){
					actor_list.get("flags"+placedFlags[id]).setPosition(initPos[placedFlags[id]-1].x,initPos[placedFlags[id]-1].y);
					actor_list.get("flags"+placedFlags[id]).setTouchable(Touchable.enabled);
					placedFlags[id]=0;
				}
			}
		}
	}
	
	
	
}
