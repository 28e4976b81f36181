/*
 * Runs a drag-and-drop block puzzle on a grid of 5 rows by 6 columns whose playable cells (area)
 * number 20, the size of five four-cell pieces named "els*". Tapping an unplaced piece turns it a
 * quarter turn clockwise. Dropping a piece through TetriesMove snaps it onto the grid when all
 * four of its offset cells are inside the grid, free and playable; otherwise the piece goes back
 * to its saved start position. block, elsRight and elsRot are shared by both listeners and must
 * change together: a placed piece holds exactly its four block cells, and picking it up in
 * touchDown frees them. operateActors attaches the listeners built in initData, so initData must
 * run first; elsZ stays lifted until switch1 is clicked.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.actor.MoveXYLimit;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.utils.Utils;

import java.util.HashMap;

public class Tetris_Blocks extends AbstractNormalGame {
    // M、N代表二维数组的左右上下端点x1、x2、y1、y2的格子数
    static final int M = 6, N = 5;
    // x1、x2、y1、y2表示可摆放区域的左右上下端点坐标
    static final int x1 = 128, x2 = 353, y1 = 417, y2 = 602;
    // delX、delY表示每个格子的尺寸
    static final int delX = 37, delY = 37;

    // area[i][j]表示第i行,第j列是否为游戏区的格子
    boolean[][] area;
    // block[i][j]表示第i行,第j列是否被占用
    boolean[][] block;

    // 记录5个拼图物是否放置正确
    HashMap<Actor, Boolean> elsRight;
    // 记录5个拼图物的旋转角度,取值为[0-3]
    HashMap<Actor, Integer> elsRot;
    // 顺时针旋转的4种状态
    // 每1种状态都是由四对(行,列)偏移组成: (r1,c1), (r2,c2), (r3,c3), (r4,c4)
    HashMap<Actor, int[][]> elsStatus;
    // 记录5个拼图物的初始位置
    HashMap<Actor, Vector2> elsPos;

    /**
     * One instance of each listener is shared by every piece; each handler finds its piece through
     * event.getTarget().
     */
    TetriesMove tetriesMove;
    TetriesClick tetriesClick;

    /**
     * Set on the first valid switch1 click so the elsZ drop runs at most once.
     */
    boolean hasMove;
    /**
     * deng[0] is the released look of switch1 and deng[1] its pressed look, swapped in
     * touchDown/touchUp below.
     */
    TextureRegionDrawable[] deng;

    public Tetris_Blocks(Scene s) {
        super(s);
    }

    @Override
    public void checkSuccess() {
        // Returns at the first unplaced piece. A placed piece holds four distinct free playable
        // cells, so when the five shapes of elsStatus are all placed, all 20 playable cells are
        // covered.
        for (Boolean bb : elsRight.values())
            if (bb.equals(false))
                return;
        succeed();
    }

    @Override
    protected void initData() {
        resourceId = 78;

        deng = new TextureRegionDrawable[2];
        deng[0] = new TextureRegionDrawable(Assets.play_actor.findRegion("switch1"));
        deng[1] = new TextureRegionDrawable(Assets.play_actor.findRegion("switch1l"));

        // Rows grow upward from y1 and columns rightward from x1, so row 0 is the bottom row; the
        // playable counts per row are 6+6+5+2+1 = 20.
        area = new boolean[][] { { true, true, true, true, true, true },
                { true, true, true, true, true, true }, { true, true, true, true, true, false },
                { false, false, false, true, true, false }, { false, false, false, false, true, false } };
        // Indexed [row][column]; it starts all false, meaning no cell is taken.
        block = new boolean[N][M];

        tetriesMove = new TetriesMove(true);
        tetriesClick = new TetriesClick();
    }

    @Override
    protected void operateActors() {
        elsRight = new HashMap<Actor, Boolean>();
        elsRot = new HashMap<Actor, Integer>();
        elsStatus = new HashMap<Actor, int[][]>();
        elsPos = new HashMap<Actor, Vector2>();

        // elsL
        elsStatus.put(actor_list.get("elsL"),
                new int[][] { { 0, 0, 0, 1, 0, 2, 1, 2 }, { 0, 0, 0, 1, 1, 0, 2, 0 },
                        { 0, 0, 1, 0, 1, 1, 1, 2 }, { 0, 1, 1, 1, 2, 0, 2, 1 } });
        // elsO
        elsStatus.put(actor_list.get("elsO"),
                new int[][] { { 0, 0, 0, 1, 1, 0, 1, 1 }, { 0, 0, 0, 1, 1, 0, 1, 1 },
                        { 0, 0, 0, 1, 1, 0, 1, 1 }, { 0, 0, 0, 1, 1, 0, 1, 1 } });
        // elsT
        elsStatus.put(actor_list.get("elsT"),
                new int[][] { { 0, 0, 0, 1, 0, 2, 1, 1 }, { 0, 0, 1, 0, 1, 1, 2, 0 },
                        { 0, 1, 1, 0, 1, 1, 1, 2 }, { 0, 1, 1, 0, 1, 1, 2, 1 } });
        // elsI
        elsStatus.put(actor_list.get("elsI"),
                new int[][] { { 0, 0, 0, 1, 0, 2, 0, 3 }, { 0, 0, 1, 0, 2, 0, 3, 0 },
                        { 0, 0, 0, 1, 0, 2, 0, 3 }, { 0, 0, 1, 0, 2, 0, 3, 0 } });
        // elsZ
        elsStatus.put(actor_list.get("elsZ"),
                new int[][] { { 0, 0, 1, 0, 1, 1, 2, 1 }, { 0, 1, 0, 2, 1, 0, 1, 1 },
                        { 0, 0, 1, 0, 1, 1, 2, 1 }, { 0, 1, 0, 2, 1, 0, 1, 1 } });
        // Every piece starts at rotation 0, unplaced, with its start position saved for failed
        // drops. tetriesMove is added before tetriesClick, so on a tap the move listener's touchUp
        // has already updated elsRight when tap reads it.
        for (Actor actor : actor_list.values()) {
            if (actor.getName().startsWith("els")) {
                elsRot.put(actor, 0);
                elsRight.put(actor, false);
                elsPos.put(actor, new Vector2(actor.getX(), actor.getY()));
                actor.addListener(tetriesMove);
                actor.addListener(tetriesClick);
            }
        }
        // The lift comes after elsPos was saved, so a failed drop returns elsZ to its board-side
        // spot, not the lifted one.
        actor_list.get("elsZ").moveBy(0, Utils.ScreenH);

        actor_list.get("switch1").addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ((Image_i) actor_list.get("switch1")).setDrawable(deng[1]);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                ((Image_i) actor_list.get("switch1")).setDrawable(deng[0]);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Acts only while unsolved and only once. The 1.6 s pow3In move of -ScreenH
                // cancels the earlier lift exactly, and afterwards elsZ is moved into the "fade"
                // group.
                if (!success && !hasMove) {
                    hasMove = true;
                    actor_list.get("elsZ").addAction(Actions.sequence(
                            Actions.moveBy(0, -Utils.ScreenH, 1.6f, Interpolation.pow3In),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    group_list.get("fade").addActor(actor_list.get("elsZ"));
                                }
                            })));
                }
                super.clicked(event, x, y);
            }
        });
    }

    class TetriesClick extends ActorGestureListener {
        @Override
        public void tap(InputEvent event, float x, float y, int count, int button) {
            if (!success) {
                Actor actor = event.getTarget();
                // Placed pieces cannot turn, so the cells recorded in block always match their
                // rotation state. Each tap adds 1 mod 4 and sets -90° per step, e.g. state 3 wraps
                // to 0 and rotation 0.
                if (!elsRight.get(actor)) {
                    elsRot.put(actor, (elsRot.get(actor) + 1) % 4);
                    actor.setRotation(elsRot.get(actor) * -90);
                }
            }
            super.tap(event, x, y, count, button);
        }
    }

    class TetriesMove extends MoveXYLimit {
        public TetriesMove(boolean goBack) {
            super(goBack);
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (!success) {
                Actor actor = event.getTarget();
                // A placed piece must give up its cells before it moves, or they would stay marked
                // and block later drops.
                if (elsRight.get(actor)) { // 将原来放入正确区域内的actor重新拿起
                    // 根据角度计算出左下角为原点的位置
                    // 这里yy用于计算行(即纵坐标)
                    float xx = actor.getX() + actor.getOriginX()
                            - ((elsRot.get(actor) & 1) == 0 ? actor.getOriginX() : actor.getOriginY());
                    float yy = actor.getY() + actor.getOriginY()
                            - ((elsRot.get(actor) & 1) == 0 ? actor.getOriginY() : actor.getOriginX());
                    // The +0.5 rounds to the nearest cell, e.g. yy = 460 gives (460-417)/37 + 0.5
                    // ≈ 1.66, which casts to row 1.
                    int i = (int) ((yy - Tetris_Blocks.y1) / delY + 0.5);
                    int j = (int) ((xx - Tetris_Blocks.x1) / delX + 0.5);
                    // The piece was snapped to this same anchor when placed, so recomputing it
                    // recovers exactly the cells it reserved.
                    for (int k = 0; k < elsStatus.get(actor)[elsRot.get(actor)].length; k += 2) {
                        int ii = i + elsStatus.get(actor)[elsRot.get(actor)][k];
                        int jj = j + elsStatus.get(actor)[elsRot.get(actor)][k + 1];
                        if ((ii >= 0 && ii < N) && (jj >= 0 && jj < M))
                            block[ii][jj] = false; // 将失去正确放置actor的占用信息更新
                    }
                    elsRight.put(actor, false);
                }
            }
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (!success) {
                Actor actor = event.getTarget();
                // After an odd quarter turn about the origin, the visible lower-left corner lies
                // at x + originX - originY, y + originY - originX, e.g. origin (37, 18.5) gives xx
                // = x + 18.5.
                float xx = actor.getX() + actor.getOriginX()
                        - ((elsRot.get(actor) & 1) == 0 ? actor.getOriginX() : actor.getOriginY());
                float yy = actor.getY() + actor.getOriginY()
                        - ((elsRot.get(actor) & 1) == 0 ? actor.getOriginY() : actor.getOriginX());
                int i = (int) ((yy - Tetris_Blocks.y1) / delY + 0.5);
                int j = (int) ((xx - Tetris_Blocks.x1) / delX + 0.5);
                boolean valid = true;
                // Each of the four (row, column) offsets of the current state is added to the
                // anchor; the first cell outside the grid, already taken or not playable rejects
                // the drop.
                for (int k = 0; k < elsStatus.get(actor)[elsRot.get(actor)].length; k += 2) {
                    int ii = i + elsStatus.get(actor)[elsRot.get(actor)][k];
                    int jj = j + elsStatus.get(actor)[elsRot.get(actor)][k + 1];
                    if ((ii >= 0 && ii < N) && (jj >= 0 && jj < M) && !block[ii][jj]
                            && area[ii][jj]) {
                    } else {
                        valid = false;
                        break;
                    }
                }
                System.out.println("validMove: " + valid);
                if (valid) {
                    // Snaps the corner to the anchor cell, inverting the odd-rotation shift above.
                    // For example, rotation 0 with i = 1, j = 2 puts the actor at (128+74, 417+37)
                    // = (202, 454).
                    if ((elsRot.get(actor) & 1) == 0)
                        actor.setPosition(Tetris_Blocks.x1 + j * delX, Tetris_Blocks.y1 + i * delY);
                    else
                        actor.setPosition(Tetris_Blocks.x1 + j * delX - actor.getOriginX() + actor.getOriginY(),
                                Tetris_Blocks.y1 + i * delY - actor.getOriginY() + actor.getOriginX());
                    // No bounds test is needed, since the loop above already accepted these exact
                    // cells.
                    for (int k = 0; k < elsStatus.get(actor)[elsRot.get(actor)].length; k += 2) {
                        int ii = i + elsStatus.get(actor)[elsRot.get(actor)][k];
                        int jj = j + elsStatus.get(actor)[elsRot.get(actor)][k + 1];
                        block[ii][jj] = true;
                    }
                    elsRight.put(actor, true);

                    // Success is checked after each placement only, since placing is the only step
                    // that can complete the board.
                    checkSuccess();
                } else {
                    // The piece keeps its current rotation and is only moved back.
                    actor.setPosition(elsPos.get(actor).x, elsPos.get(actor).y);
                    elsRight.put(actor, false);
                }
            }
            super.touchUpOrigin(event, x, y, pointer, button);
        }
    }
}
