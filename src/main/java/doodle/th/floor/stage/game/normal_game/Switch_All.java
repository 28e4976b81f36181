/*
 * Lights a 3x4 grid of bud images by toggling cells with five checkboxes and succeeds once every
 * cell shows a flower. Each checkbox change flips four cells of the shared flags grid, then every
 * image is redrawn from flags and checkSuccess runs. Boxes 1, 4 and 5 flip fixed cells, while
 * boxes 2 and 3 flip cells chosen at random once in initData by randomFlower.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.self.CheckChangeListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.CheckBox;

public class Switch_All extends AbstractNormalGame{

    /**
     * Grid origin and step: cell (i, j) sits at x 120 + 60j, y 420 + 70i, so row 2 is the highest
     * at y 560.
     */
    float startX, startY, delX, delY;
    TextureRegionDrawable bud, flower;
    Image[][] buds;
    /**
     * flags[i][j] true means the cell in row i, column j shows a flower; all start false.
     */
    boolean[][] flags;
    SwitchListener listener;
    /**
     * Eight distinct cell indices from 0 to 11, the first four for box 2 and the last four for box
     * 3.
     */
    int[] rand;
    public Switch_All(Scene scene) {
        super(scene);
    }

    @Override
    protected void initData() {

        resourceId = 44;

        startX = 120; startY = 420; delX = 60; delY = 70;
        flags = new boolean[3][4];
        rand = new int[8];
        // rand must be allocated on the line above before randomFlower fills it.
        randomFlower();
        bud = new TextureRegionDrawable(Assets.play_actor.findRegion("bud"));
        flower = new TextureRegionDrawable(Assets.play_actor.findRegion("iron_flower"));
        listener = new SwitchListener();
    }

    @Override
    protected void operateActors() {
        buds = new Image[3][4];
        for(int i=0;i<3;++i)
            for(int j=0;j<4;++j) {
                buds[i][j] = new Image(bud);
                buds[i][j].setBounds(startX + delX * j, startY + delY * i, 60, 65);
                group_list.get("fade").addActor(buds[i][j]);
            }
        for(int i=1;i<=5;i++)
            (( CheckBox)actor_list.get("shape_circle"+i)).setCheckChangeListener(listener);
    }

    @Override
    public void checkSuccess() {
        for(int i=0;i<3;i++)
            for(int j=0;j<4;j++)
                if(!flags[i][j])
                    return;
        succeed();
    }

    private void randomFlower()
    {
        int[] tmp = new int[12];
        for(int i=0;i<tmp.length;i++)
            tmp[i] = i;
        for(int i=0;i<tmp.length;i++)
        {
            int ran;
            // MathUtils.random(11) is inclusive, so any of the 12 slots may be swapped in, and
            // every step is a swap, so tmp stays a permutation of 0..11.
            ran = MathUtils.random(11);
            int swap = tmp[ran];
            tmp[ran] = tmp[i];
            tmp[i] = swap;
        }
        // Taking the first 8 entries of the permutation gives distinct cells, so boxes 2 and 3
        // never share a cell.
        for(int i=0;i<rand.length;i++)
            rand[i] = tmp[i];
    }

    class SwitchListener implements CheckChangeListener
    {

        @Override
        public void onCheckChanged(int id, boolean status) {
            // The status argument is not used: checking or unchecking a box flips the same four
            // cells, so each change undoes the previous one.
            if(!success) {
                switch (id) {
                    // Boxes 1, 4 and 5 together cover all 12 cells exactly once, so from the
                    // all-bud start changing each of them once lights the whole grid.
                    case 1:
                        flags[0][1] = !flags[0][1];
                        flags[0][3] = !flags[0][3];
                        flags[2][1] = !flags[2][1];
                        flags[2][3] = flags[2][3] ? false : true;
                        break;
                    case 2:
                        // An index k maps to row k / 4 and column k % 4; for example 7 is row 1,
                        // column 3.
                        flags[rand[0] / 4][rand[0] % 4] = !flags[rand[0] / 4][rand[0] % 4];
                        flags[rand[1] / 4][rand[1] % 4] = !flags[rand[1] / 4][rand[1] % 4];
                        flags[rand[2] / 4][rand[2] % 4] = !flags[rand[2] / 4][rand[2] % 4];
                        flags[rand[3] / 4][rand[3] % 4] = flags[rand[3] / 4][rand[3] % 4] ? false : true;
                        break;
                    case 3:
                        flags[rand[4] / 4][rand[4] % 4] = !flags[rand[4] / 4][rand[4] % 4];
                        flags[rand[5] / 4][rand[5] % 4] = !flags[rand[5] / 4][rand[5] % 4];
                        flags[rand[6] / 4][rand[6] % 4] = !flags[rand[6] / 4][rand[6] % 4];
                        flags[rand[7] / 4][rand[7] % 4] = flags[rand[7] / 4][rand[7] % 4] ? false : true;
                        break;
                    case 4:
                        flags[0][0] = !flags[0][0];
                        flags[2][0] = !flags[2][0];
                        flags[1][1] = !flags[1][1];
                        flags[1][2] = flags[1][2] ? false : true;
                        break;
                    case 5:
                        flags[0][2] = !flags[0][2];
                        flags[1][3] = !flags[1][3];
                        flags[1][0] = !flags[1][0];
                        flags[2][2] = flags[2][2] ? false : true;
                        break;
                }
                // Every cell is redrawn, not just the four flipped.
                for (int i = 0; i < 3; i++)
                    for (int j = 0; j < 4; j++) {
                        if (flags[i][j])
                            buds[i][j].setDrawable(flower);
                        else
                            buds[i][j].setDrawable(bud);
                    }
                checkSuccess();
            }
        }
    }
}
