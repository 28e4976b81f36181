/*
 * An equation game: a, b and c are random digits from 1 to 9 and two random operators (0 +, 1 -, 2
 * x) fix the result. The player cycles the two operator labels by clicking them, and each click
 * re-evaluates the equation. Multiplication in the second slot is evaluated first; otherwise
 * evaluation runs left to right.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.Label_i;

public class Math_Equation extends AbstractNormalGame{

	public int a,b,c,s1,s2,result;
	public String symbol1,symbol2;
	SymbolListener listener;
	public Math_Equation(Scene scene) {
		super(scene);
	}
	
	/**
	 * Any symbol outside 0–2 yields -1.
	 */
	private int math(int a,int b,int symbol){
		int result = -1;
		switch (symbol) {
		case 0:
			result = a+b;
			break;
		case 1:
			result = a-b;
			break;
		case 2:
			result = a*b;
			break;

		}
		return result;
	}

	@Override
	protected void initData() {
		resourceId=18;
		//0:+,1:-,2:x
		a = MathUtils.random(1,9);
		b = MathUtils.random(1,9);
		c = MathUtils.random(1,9);
		s1 = MathUtils.random(2);
		s2 = MathUtils.random(2);
		symbol1 = getSymbol(s1);
		symbol2 = getSymbol(s2);
		//运算
		if(s2==2){
			result = math(a,b*c,s1);
		}else{
			result = math(math(a,b,s1),c,s2);
		}
		listener = new SymbolListener();
	}
	
	public  String getEquation(){
		return a+symbol1+b+symbol2+c+" = "+result;
	}
	
	private String getSymbol(int symbol){
		String symbolStr = "";
		switch (symbol) {
		case 0:
			symbolStr = " + ";
			break;
		case 1:
			symbolStr = " - ";
			break;
		case 2:
			symbolStr = " x ";
			break;
		}
		return symbolStr;
	}

	@Override
	protected void operateActors() {
		actor_list.get("s1").addListener(listener);
		actor_list.get("s2").addListener(listener);
		
		((Label_i)actor_list.get("s1")).id = s1;
		setSymbolText((Label_i)actor_list.get("s1"));
		((Label_i)actor_list.get("s2")).id = s2;
		setSymbolText((Label_i)actor_list.get("s2"));
		
		((Label_i)actor_list.get("n1")).setText(a+"");
		((Label_i)actor_list.get("n2")).setText(b+"");
		((Label_i)actor_list.get("n3")).setText(c+"");
		((Label_i)actor_list.get("result")).setText(result+"");
	}
	
	
	//设置符号的文本
	private void setSymbolText(Label_i actor){
		// Cycles 0→1→2→0, so three clicks return a label to its start.
		actor.id = (actor.id+1)%3;
		switch (actor.id) {
		case 0:
			actor.setText("+");
			break;
		case 1:
			actor.setText("-");
			break;
		case 2:
			actor.setText("x");
			break;
		}
		
	}
	
	@Override
	public void checkSuccess() {
		
		int s1 = ((Label_i)actor_list.get("s1")).id;
		int s2 = ((Label_i)actor_list.get("s2")).id;
		// Success is judged by value, not by matching the original operators. With a=2 and b=2,
		// either + or x in the first slot gives the same result and succeeds.
		if(s2>=2){//0:+,1:-,2:x
			if(result == math(a,math(b,c,s2),s1)){
				succeed();
			}
		}else{
			if(result == math(math(a,b,s1),c,s2)){
				succeed();
			}
		}
	}
	
	
	class SymbolListener extends ClickListener{
		@Override
		public void clicked(InputEvent event, float x, float y) {
			if(!success){
				Label_i actor = (Label_i) event.getTarget();
				setSymbolText(actor);
				checkSuccess();
			}
		}
		
	}
	

	
}
