/*
 * Runs a drag-and-drop block puzzle on a grid of 6 rows by 8 columns whose playable cells (area)
 * number 20, the size of five four-cell pieces named "els*". Tapping an unplaced piece turns it a
 * quarter turn clockwise. TetriesMove snaps a dropped piece onto the grid when its four offset
 * cells are inside the grid and free, and otherwise sends it back to its saved start position.
 * Drops onto cells outside area are accepted, so checkSuccess also requires every playable cell to
 * be covered. block, elsRight and elsRot are shared by both listeners, and operateActors attaches
 * the listeners built in initData, so initData must run first.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import doodle.th.floor.listener.actor.MoveXYLimit;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.Image_i;

import java.util.HashMap;

public class Tetris_Blocks2 extends AbstractNormalGame {
    // M、N代表二维数组的左右上下端点x1、x2、y1、y2的格子数
    static final int M = 8, N = 6;
    // x1、x2、y1、y2表示可摆放区域的左右上下端点坐标
    static final int x1 = 100, x2 = 382, y1 = 394, y2 = 616;
    // delX、delY表示每个格子的尺寸
    static final int delX = 35, delY = 37;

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
     * One instance of each listener serves every piece; handlers find the piece through
     * event.getTarget().
     */
    TetriesMove tetriesMove;
    TetriesClick tetriesClick;
    boolean hasMove;

    public Tetris_Blocks2(Scene s) {
        super(s);
    }

    @Override
    public void checkSuccess() {
        for (Boolean bb : elsRight.values())
            if (bb.equals(false))
                return;
        // Placement does not test area, so this scan confirms coverage. For example, one piece
        // resting on row 0, where no cell is playable, leaves four playable cells empty, and the
        // method returns.
        for (int i = 0; i < N; i++)
            for (int j = 0; j < M; j++)
                if (area[i][j] && !block[i][j])
                    return;
        succeed();
    }

    @Override
    protected void initData() {
        resourceId = 84;

        // Row 0 is the bottom row, nearest y1, and columns grow rightward from x1; the playable
        // counts per row are 0+0+1+4+7+8 = 20.
        area = new boolean[][] { { false, false, false, false, false, false, false, false },
                { false, false, false, false, false, false, false, false },
                { true, false, false, false, false, false, false, false },
                { true, false, false, true, true, true, false, false },
                { true, true, true, true, true, true, true, false },
                { true, true, true, true, true, true, true, true } };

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
                new int[][] { { 0, 1, 1, 0, 1, 1, 2, 0 }, { 0, 0, 0, 1, 1, 1, 1, 2 },
                        { 0, 1, 1, 0, 1, 1, 2, 0 }, { 0, 0, 0, 1, 1, 1, 1, 2 } });
        // tetriesMove is added before tetriesClick, so a tap's touchUp placement has already
        // updated elsRight when tap checks it; the start positions saved here are where failed
        // drops return.
        for (Actor actor : actor_list.values()) {
            if (actor.getName().startsWith("els")) {
                elsRot.put(actor, 0);
                elsRight.put(actor, false);
                elsPos.put(actor, new Vector2(actor.getX(), actor.getY()));
                actor.addListener(tetriesMove);
                actor.addListener(tetriesClick);
                ((Image_i) actor).touchArea = 0.1f;
            }
        }
    }

    class TetriesClick extends ActorGestureListener {
        @Override
        public void tap(InputEvent event, float x, float y, int count, int button) {
            if (!success) {
                Actor actor = event.getTarget();
                // Placed pieces cannot turn, so the cells recorded in block always match their
                // rotation state; each tap steps 0→1→2→3→0 at -90° per step.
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
                // Freeing the reserved cells before the drag keeps them from blocking this or
                // another piece's next drop.
                if (elsRight.get(actor)) { // 将原来放入正确区域内的actor重新拿起
                    // 根据角度计算出左下角为原点的位置
                    // 这里yy用于计算行(即纵坐标)
                    float xx = actor.getX() + actor.getOriginX()
                            - ((elsRot.get(actor) & 1) == 0 ? actor.getOriginX() : actor.getOriginY());
                    float yy = actor.getY() + actor.getOriginY()
                            - ((elsRot.get(actor) & 1) == 0 ? actor.getOriginY() : actor.getOriginX());
                    // The +0.5 rounds to the nearest cell, e.g. xx = 150 gives (150-100)/35 + 0.5
                    // ≈ 1.93, which casts to column 1.
                    int i = (int) ((yy - Tetris_Blocks2.y1) / delY + 0.5);
                    int j = (int) ((xx - Tetris_Blocks2.x1) / delX + 0.5);
                    // The piece was snapped to this anchor when placed, so recomputing it recovers
                    // exactly the cells it reserved.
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
                // at x + originX - originY, y + originY - originX.
                float xx = actor.getX() + actor.getOriginX()
                        - ((elsRot.get(actor) & 1) == 0 ? actor.getOriginX() : actor.getOriginY());
                float yy = actor.getY() + actor.getOriginY()
                        - ((elsRot.get(actor) & 1) == 0 ? actor.getOriginY() : actor.getOriginX());
                int i = (int) ((yy - Tetris_Blocks2.y1) / delY + 0.5);
                int j = (int) ((xx - Tetris_Blocks2.x1) / delX + 0.5);
                boolean valid = true;
                // Each offset pair of the current state is added to the anchor. Only grid bounds
                // and occupancy are tested, and the first failing cell rejects the drop.
                for (int k = 0; k < elsStatus.get(actor)[elsRot.get(actor)].length; k += 2) {
                    int ii = i + elsStatus.get(actor)[elsRot.get(actor)][k];
                    int jj = j + elsStatus.get(actor)[elsRot.get(actor)][k + 1];
                    if ((ii >= 0 && ii < N) && (jj >= 0 && jj < M) && !block[ii][jj]) {
                    } else {
                        valid = false;
                        break;
                    }
                }
                System.out.println("validMove: " + valid);
                if (valid) {
                    // Snaps the corner to the anchor cell, inverting the odd-rotation shift above.
                    // For example, rotation 0 with i = 3, j = 1 puts the actor at (100+35,
                    // 394+111) = (135, 505).
                    if ((elsRot.get(actor) & 1) == 0)
                        actor.setPosition(Tetris_Blocks2.x1 + j * delX, Tetris_Blocks2.y1 + i * delY);
                    else
                        actor.setPosition(
                                Tetris_Blocks2.x1 + j * delX - actor.getOriginX() + actor.getOriginY(),
                                Tetris_Blocks2.y1 + i * delY - actor.getOriginY() + actor.getOriginX());
                    // No bounds test is needed, since the loop above accepted these exact cells.
                    for (int k = 0; k < elsStatus.get(actor)[elsRot.get(actor)].length; k += 2) {
                        int ii = i + elsStatus.get(actor)[elsRot.get(actor)][k];
                        int jj = j + elsStatus.get(actor)[elsRot.get(actor)][k + 1];
                        block[ii][jj] = true;
                    }
                    elsRight.put(actor, true);

                    // Success can only arise from a placement, so this is the one place it is
                    // checked.
                    checkSuccess();
                } else {
                    // The piece keeps its current rotation and is only moved back to its saved
                    // start.
                    actor.setPosition(elsPos.get(actor).x, elsPos.get(actor).y);
                    elsRight.put(actor, false);
                }
            }
            super.touchUpOrigin(event, x, y, pointer, button);
        }
    }
}
