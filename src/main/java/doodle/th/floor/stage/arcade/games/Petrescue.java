/*
 * Runs a tap-to-clear colour grid game on an 8×8 board of coloured squares, each with an ice
 * particle and a frame. The shared TouchListener calls findArea, which flood-fills the
 * same-coloured orthogonal neighbours of the tapped square into the "remove" group. A lone square
 * is put back. A cluster of n squares is cleared by refreshBoard, which drops the squares above
 * each gap and spawns new ones at the top, scores n squared, and ends the level once the total
 * reaches the difficulty's threshold. The cell and count grids are scratch state rebuilt after
 * every clear.
 */
package doodle.th.floor.stage.arcade.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.arcade.common.AbstractArcadeGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.utils.Colors;
import doodle.th.floor.utils.Data;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.vars.Var;

public class Petrescue extends AbstractArcadeGame{
	final static int N = 8;
	final static float delta = 55, startX = 26, startY = 200;
	/**
	 * degree_N is the number of colours in play, 3, 4 or 5 for difficulty 0, 1 or 2.
	 */
	int degree_N,degree_Score; 		//init in initData()
	int score;
	boolean[][] cell; 		//true if empty
	/**
	 * After refreshBoard's first loop, count[i][j] holds the number of cleared cells in rows 0..i
	 * of column j, which is how far a square at row i must fall; row 0 is the bottom because y
	 * grows with the row.
	 */
	int[][] count;			//count empty below

	/**
	 * Holds the square currently shown at each [row][col]; refreshBoard reassigns slots as squares
	 * fall, so findArea always reads the live layout.
	 */
	Image_i[][] chess; 
	ParticleActor[][] ices;
 	Color[] color;
	TextureRegion square, rect_frame;
	float r;
	
	TouchListener listener; 

	Data last;
	public Petrescue(ArcadeScreen scene) {
		super(scene);
	}
	@Override
	protected void initData(){
		resourceId=6;

		degree_N=(scene.degree==0)?3:(scene.degree==1)?4:5;	
		degree_Score=Var.SCORE_Petrescue[scene.degree];

		rect_frame=Assets.play_actor.findRegion("rect_frame");
		square=Assets.play_actor.findRegion("square");
		r=square.getRegionWidth();

		color=new Color[Colors.color.length];
		for(int i=0;i<color.length;i++){
			color[i]=Color.valueOf(Colors.color[i]);
		}

		last = new Data(0,0,0);
		cell = new boolean[N][N];
		count = new int[N][N];
		chess = new Image_i[N][N];
		ices = new ParticleActor[N][N];

		listener = new TouchListener();
	}
	@Override
	protected void operateActors() {
		for(int i=0;i<N;i++){
			for(int j=0;j<N;j++){
				addDot(i,j);
				addIce(i,j);

				Image frame=new Image_i(rect_frame);
				// The frame starts 13 left of and 13 below its square and is 26 larger, so it
				// overhangs the square by 13 on every side.
				frame.setBounds(13+j*delta, 187+i*delta, r+26, r+26);
				frame.setTouchable(Touchable.disabled);
				group_list.get("root").addActor(frame);
			}
		}
	}
	private Image_i addDot(int row,int col){
		// random(degree_N-1) is inclusive, giving an id in 0..degree_N-1; the same value indexes
		// color, so Colors.color needs at least degree_N entries.
		int rand=MathUtils.random(degree_N-1);
		Image_i dot=new Image_i(square,rand,row,col);
		dot.setBounds(startX+col*delta,startY+row*delta, r, r);
		dot.setColor(color[rand]);
		dot.addListener(listener);
		group_list.get("static").addActor(dot);
		chess[row][col]=dot;
		return dot;
	}
	private ParticleActor addIce(int row,int col){
		ParticleActor ice=new ParticleActor(Particle.ice);
		ice.setPosition(startX+col*delta+r/2, startY+row*delta+r/2);
		group_list.get("root").addActor(ice);
		ices[row][col]=ice;
		return ice;
	}

	private void refreshBoard(){
		for(Actor actor:group_list.get("remove").getChildren()){		
			cell[((Image_i)actor).i][((Image_i)actor).j]=true;	
			ices[((Image_i)actor).i][((Image_i)actor).j].remove();
			addIce(((Image_i)actor).i,((Image_i)actor).j).start();
			// Every row from the cleared one upward gains one, so count becomes a running total of
			// the gaps beneath each cell.
			for(int i=((Image_i)actor).i;i<N;i++){
				count[i][((Image_i)actor).j]++;
			}
		}
		// Example: clearing rows 1 and 3 of a column gives count 1 for rows 1–2 and 2 for rows
		// 3–7; row 2 falls to 1, rows 4–7 fall to 2–5, and two new squares fill rows 6 and 7.
		for(int j=0;j<N;j++){
			for(int i=0;i<N;i++){
				// Rows are scanned bottom-up, so the slot a square lands in has already been
				// handled before it is overwritten.
				if(!cell[i][j] && count[i][j]!=0){
					chess[i][j].addAction(Actions.moveBy(0,count[i][j]*-delta,0.6f, Interpolation.bounceOut));
					chess[i][j].i-=count[i][j];
					chess[i-count[i][j] ][j]=chess[i][j];	
				}
			}
			// count[N-1][j] is the column's total cleared; that many new squares take the top
			// rows, each created that many rows higher so it falls the same distance as the rest.
			for(int k=count[N-1][j];k>0;k--){
				Image_i dot=addDot(N-k,j);
				dot.setY(dot.getY()+delta*count[N-1][j]);	//up first
				dot.addAction(Actions.moveBy(0,count[N-1][j]*-delta,0.6f, Interpolation.bounceOut));
			}
		}					
		// Fresh arrays reset the scratch state so the next tap starts from zero.
		cell=new boolean[N][N];
		count=new int[N][N];
	}
	private boolean isValid(int row,int col){
		return (row>=0&&row<N&&col>=0&&col<N);
	}
	private int findArea(int row,int col){
		int id = chess[row][col].id;		
		group_list.get("remove").addActor(chess[row][col]);
		// The isDescendantOf check stops the recursion from revisiting a square already gathered,
		// so each square is added once.
		if(isValid(row+1,col) && chess[row+1][col].id==id && (!chess[row+1][col].isDescendantOf(group_list.get("remove")))){
			findArea(row+1,col);
		}
		if(isValid(row-1,col) && chess[row-1][col].id==id && (!chess[row-1][col].isDescendantOf(group_list.get("remove")))){
			findArea(row-1,col);
		}		
		if(isValid(row,col+1) && chess[row][col+1].id==id && (!chess[row][col+1].isDescendantOf(group_list.get("remove")))){
			findArea(row,col+1);
		}
		if(isValid(row,col-1) && chess[row][col-1].id==id && (!chess[row][col-1].isDescendantOf(group_list.get("remove")))){
			findArea(row,col-1);
		}
		// Returns the size of the whole gathered cluster, including the tapped square.
		return group_list.get("remove").getChildren().size;
	}
	
	private void setScore(int n){
		// Scoring is quadratic, so one cluster of 4 earns 16 while two clusters of 2 earn only 8.
		score+= n*n;
		scene.toolMenu.setScore(score);
	}
	@Override
	protected void checkSuccess() {
		if(score>=degree_Score){
			scene.succeed();
		}
	} 
	class TouchListener extends ClickListener{
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			Image_i actor=(Image_i)event.getTarget();
			
			int n=findArea(actor.i,actor.j);
			// A single square is not a match: it goes back to the static group and scores nothing.
			if(n==1){
				group_list.get("static").addActor(group_list.get("remove").getChildren().get(0));
			}else{
				refreshBoard();
				group_list.get("remove").clear();	//in refreshBoard we have used it
				
				System.out.println("n = "+n);
				setScore(n);
				checkSuccess();			
			}
					
			return true;
		}
	
	}

}
