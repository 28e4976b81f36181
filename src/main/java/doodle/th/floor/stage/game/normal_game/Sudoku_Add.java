/*
 * Sums a 3x3 grid of tappable number labels n1..n9 column by column into labels s1..s3 after each
 * tap, and succeeds when the three sums, read as decimal digits, equal the level id plus one.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import doodle.th.floor.listener.actor.SerialLabelListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.str.Strings;
import doodle.th.floor.ui.widget.Label_i;
import doodle.th.floor.utils.Colors;

public class Sudoku_Add extends AbstractNormalGame {

    @Override
    protected void initData() {
        resourceId = 54;
    }

    public Sudoku_Add(Scene scene) {
	    super(scene);
        
	}

    @Override
    protected void operateActors() {
        for(int i=1;i<=9;i++)
        {
            ((Label_i)actor_list.get("n"+i)).setColor(Colors.pink);
            ((Label_i)actor_list.get("n"+i)).setFontScale(1.2f);
            // Each cell gets its own listener holding the sequence from
            // Strings.generateNums(0,3,1).
            actor_list.get("n"+i).addListener(new NumListener(Strings.generateNums(0,3,1)));
        }
    }

    @Override
    public void checkSuccess() {
        int sum = 0;
        for(int i=0;i<3;i++) {
            // Each sum is one place of a three-place number: s1 2, s2 0, s3 4 gives 204; a sum of
            // 10 or more carries into the higher place, so 1, 12, 3 gives 223.
            sum*=10;
            sum+=Integer.parseInt(((Label_i) actor_list.get("s"+(i+1))).getText().toString());
        }
        if(sum==scene.levelId+1) succeed();
    }
    class NumListener extends SerialLabelListener
    {

        public NumListener(String[] sequence) {

            super(sequence);
        }
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            String name=event.getTarget().getName();
            // The name's last character picks the cell: n5 gives id 4 and column 2, so n2, n5 and
            // n8 are summed into s2.
            int id = Integer.parseInt(name.substring(name.length()-1))-1;
            int col = id%3+1;
            int sum = 0;
            for(int i=0;i<3;i++)
                sum+=Integer.parseInt(((Label_i)actor_list.get("n"+(col+3*i))).getText().toString());
            ((Label_i)actor_list.get("s"+col)).setText(""+sum);
            checkSuccess();
        }

    }

}
