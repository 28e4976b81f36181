/*
 * Runs a connect-the-dots game on a 6 by 6 board of colored circles. The player presses a dot and
 * drags through neighboring dots of the same color, one row or one column at a time, and releasing
 * clears the chain, drops the dots above into the gaps, refills the top and scores. A single
 * TouchListener is shared by every dot: touchDown starts a chain, enter extends it, backs it up or
 * closes it into a loop, and touchUp either puts back a lone dot or calls refreshBoard and
 * setScore. The chain lives in the "remove" group and in the vertices list drawn by the polyline,
 * while last holds the color index, row and column of the newest dot. Difficulty sets the number
 * of colors and the target score.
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
import com.badlogic.gdx.utils.Array;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.arcade.common.AbstractArcadeGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.ui.widget.ShapePolylineActor;
import doodle.th.floor.utils.Colors;
import doodle.th.floor.utils.Data;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.vars.Var;

import java.util.ArrayList;

/**
 * 消消乐
 */

public class Dots extends AbstractArcadeGame {

    /**
     * Board side length; chess, cell and count are all N by N, though refreshBoard writes row N-1
     * and N as 5 and 6.
     */
    static final int N = 6;
    /**
     * Spacing in stage units between neighboring dots, both across and up; the dot at row i,
     * column j sits at (startX + j*delta, startY + i*delta), so row 0 is the bottom row.
     */
    static final float delta = 80;
    static final float startX = 30;
    static final float startY = 200;

    TextureRegion cir;
    TextureRegion halo;

    // 是否形成了回路
    boolean has_loop;
    /**
     * Number of colors in play: 3, 4 or 5 for difficulty 0, 1 or 2; addDot draws ids from 0 to
     * degree_N-1, so it must not exceed color.length.
     */
    int degree_N;
    int degree_Score;
    int score;
    /**
     * Half the circle texture width; dots and halos are drawn r by r.
     */
    float r;

    // 色彩数组
    Color[] color;

    // 标志数组, 标志棋盘上是否有空位
    boolean[][] cell;
    // 计算标志，当有空时，它上方的 dot 下落的距离
    int[][] count;
    // 格子 dot
    Image_i[][] chess;
    // 上一次点击的颜色序号和坐标
    Data last;

    ArrayList<Float> vertices;
    ShapePolylineActor polyline;
    ParticleActor star;

    TouchListener listener;

    public Dots(ArcadeScreen scene) {
        super(scene);
    }

    @Override
    protected void initData() {
        resourceId = 6;
        degree_N = scene.degree == 0? 3 : scene.degree == 1? 4 : 5;
        degree_Score = Var.SCORE_Dots[scene.degree];

        cir = Assets.play_actor.findRegion("circle");
        r = cir.getRegionWidth() / 2;
        halo = Assets.play_actor.findRegion("halo");

        color = new Color[Colors.color.length];
        for (int i = 0; i < color.length; i++)
            color[i] = Color.valueOf(Colors.color[i]);

        // last.x holds a color id, last.y a row and last.z a column, as set in touchDown and
        // enter.
        last = new Data(0, 0, 0);

        cell = new boolean[N][N];
        count = new int[N][N];
        chess = new Image_i[N][N];

        vertices = new ArrayList<>();
        // One listener instance is shared by all dots, so the chain state it works on lives in the
        // Dots fields.
        listener = new TouchListener();

        // The polyline is built on the same vertices list that the listener appends to and clears,
        // so the line follows the current chain.
        polyline = new ShapePolylineActor(vertices);
        star = new ParticleActor(Particle.xingchen3);
        star.setContinuous(false);
    }

    @Override
    protected void operateActors() {
        group_list.get("static").addActor(polyline);
        group_list.get("static").addActor(star);

        bg.setColor(1, 1, 1, 0.2f);

        for (int i = 0; i < N; i++) {
            for (int j = 0; j < N; j++) {
                addDot(i, j);

                // One halo per cell, scaled 1.5 about its center and made untouchable, so presses
                // and drags still hit the dot under it.
                Image halos = new Image(halo);
                halos.setBounds(startX + j * delta, startY + i * delta, r, r);
                halos.setOrigin(r/2.0f, r/2.0f);
                halos.setScale(1.5f);
                halos.setTouchable(Touchable.disabled);
                group_list.get("static").addActor(halos);
            }
        }
    }

    private Image_i addDot(int i, int j) {
        // The local r is the color id and hides the radius field, hence this.r below.
        int r = MathUtils.random(degree_N - 1);
        Image_i dot = new Image_i(cir, r, i, j);
        dot.setBounds(startX + j * delta, startY + i * delta, this.r, this.r);
        dot.setColor(color[r]);
        dot.addListener(listener);

        group_list.get("static").addActor(dot);

        // 放在相应的格子里
        chess[i][j] = dot;

        return dot;
    }

    private void refreshBoard() {
        // 统计每一个列的消掉图片的数量，用于后面驱动剩下的图片在同一个列上下落
        for (Actor actor : group_list.get("remove").getChildren()) {
            // count[i][j] ends up as the number of removed dots in column j at or below row i;
            // e.g. removing rows 1 and 3 of a column gives 0,1,1,2,2,2 for rows 0 to 5.
            cell[((Image_i) actor).i][((Image_i) actor).j] = true;
            for (int i = ((Image_i) actor).i; i < N; i++)
                count[i][((Image_i) actor).j]++;
        }

        // Clearing takes the removed dots off the stage. The loops below walk each column
        // bottom-up, so the target slot i - count is either a removed cell or one whose dot has
        // already moved, and no surviving dot is overwritten; in the example above, row 2 drops to
        // row 1 and rows 4 and 5 drop to rows 2 and 3.
        group_list.get("remove").clear();

        // 列遍历
        for (int j = 0; j < N; j++) {
            // 行遍历
            for (int i = 0; i < N; i++) {
                // 只有有空缺而且空缺高度不为 0 的格子才要执行动画
                if (!cell[i][j] && count[i][j] != 0) {
                    // count[i][j] * delta 为移动的距离
                    // 因为它的目标地址一定是 y - count[i][j] * delta
                    // 而且这个空缺的落点的纵向坐标始终在移动，
                    // 所以要用 count[i][j]，而不是 count[i - count[i][j]][j]，否则会忽略动画
                    chess[i][j].addAction(Actions.moveBy(0, -count[i][j] * delta, 0.6f,
                            Interpolation.bounceOut));
                    // 把对应的dot放到相应的格子里
                    chess[i][j].i -= count[i][j];
                    // 行同步
                    chess[i - count[i][j]][j] = chess[i][j];
                }
            }
            // 将这个列空缺的格子填满新的图片
            for (int k = count[5][j]; k > 0; k--) {
                // count[5][j] is the column's total removed, so new dots fill rows N-count to N-1;
                // each starts count*delta higher and bounces into place like the survivors, e.g.
                // two removed gives rows 4 and 5, each starting 160 units up.
                Image_i dot = addDot(6-k, j);
                dot.setY(dot.getY() + count[5][j] * delta);
                dot.addAction(Actions.moveBy(0, -count[5][j] * delta, 0.6f,
                        Interpolation.bounceOut));
            }
        }

        // 清空标志数组
        cell = new boolean[N][N];
        // Reset so the next refresh counts from zero.
        count = new int[N][N];
    }

    /**
     * Called when a loop closes: every dot of that color goes into "remove"; adding a dot that is
     * already there does not put it in twice.
     */
    private void removeOneType(int id) {
        for (int i = 0; i < N; i++) {
            for (int j = 0; j < N; j++) {
                if (chess[i][j].id == id) group_list.get("remove").addActor(chess[i][j]);
            }
        }
    }

    private void setScore(int n) {
        // Score grows with the square of the cleared count, plus 50 for a loop; e.g. a 4-dot chain
        // adds 16, while a loop that sweeps up 9 dots adds 81 + 50 = 131.
        score += n * n + (has_loop? 50 : 0);
        System.out.println("score = " + score);
        scene.toolMenu.setScore(score);
    }

    @Override
    protected void checkSuccess() {
        if (score >= degree_Score) scene.succeed();
    }

    class TouchListener extends ClickListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

            // Each press starts a new chain with no loop; has_loop also gates enter.
            has_loop = false;
            Image_i actor = (Image_i) event.getTarget();

            vertices.add(actor.getX() + actor.getWidth() / 2);
            vertices.add(actor.getY() + actor.getHeight() / 2);

            group_list.get("remove").addActor(actor);
            // Color.add changes the dot's own color and clamps at 1, brightening it; the original
            // comes back from color[id] when the dot leaves the chain.
            actor.setColor(actor.getColor().add(0.6f, 0.6f, 0.6f, 0));
            // Background alpha rises by 0.1 per selected dot and is reset to 0.2 on release.
            bg.setColor(1, 1, 1, bg.getColor().a+0.1f);

            star.setPosition(vertices.get(vertices.size() - 2),
                    vertices.get(vertices.size() - 1));
            star.start();
            polyline.setShapeColor(color[actor.id]);

            // last follows the dot just added, so enter can test adjacency against it.
            last.set(actor.id, actor.i, actor.j);

            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // n is the chain length, or after a loop every dot of that color.
            int n = group_list.get("remove").getChildren().size;

            // n = 1 单个的情况下，还原成为新的点
            if (n == 1) {
                // A lone press clears nothing: the dot goes back to "static" with its color
                // restored.
                Image_i a = (Image_i) group_list.get("remove").getChildren().get(0);
                a.setColor(color[a.id]);
                group_list.get("static").addActor(a);
            } else {
                // 刷新棋盘并更新分数
                refreshBoard();
                System.out.println("n = " + n);
                setScore(n);
                checkSuccess();
            }

            vertices.clear();
            star.stop();
            bg.setColor(1, 1, 1, 0.2f);

            super.touchUp(event, x, y, pointer, button);
        }


        @Override
        public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
            // Only a dot with last's color exactly one row or one column away from last is
            // handled; any other dot just falls through to the base enter.
            Image_i actor = (Image_i) event.getTarget();
            // 形成回路后不再继续选取
            if (has_loop) {
                super.enter(event, x, y, pointer, fromActor);
                return;
            }

            // 如果是相同的颜色
            // 条件：与previous在同一行或同一列，且相邻
            if (last.x == actor.id &&
                    Math.abs(last.y - actor.i) + Math.abs(last.z - actor.j) == 1) {
                // group_list.get("remove") 中不包含这个actor
                if (!actor.isDescendantOf(group_list.get("remove"))) {
                    // A dot not yet in the chain is appended: its center goes into vertices and it
                    // gets the same highlight as in touchDown.
                    vertices.add(actor.getX() + actor.getWidth() / 2);
                    vertices.add(actor.getY() + actor.getHeight() / 2);

                    group_list.get("remove").addActor(actor);
                    actor.setColor(actor.getColor().add(0.6f, 0.6f, 0.6f, 0));
                    bg.setColor(1, 1, 1, bg.getColor().a+0.1f);
                    star.setPosition(vertices.get(vertices.size() - 2),
                            vertices.get(vertices.size() - 1));
                    star.start();
                }
                // 已被选中，提供反悔操作的可能
                else {
                    // 退一步，至前一个点
                    // 将元素放回原来的 group_list.get("static")
                    Array<Actor> children = group_list.get("remove").getChildren();

                    // Going back onto the dot before the tail undoes the tail. The group holds at
                    // least 2 here, since both actor and the distinct, adjacent last are in it.
                    if (actor.equals(children.get(children.size - 2))) {
                        Image_i a = (Image_i) children.get(children.size - 1);
                        group_list.get("static").addActor(a);

                        // remove(int) drops by index: removing at size-2 takes the tail's x, which
                        // moves its y to the end, where the second call removes it.
                        vertices.remove(vertices.size() - 2);
                        vertices.remove(vertices.size() - 1);

                        // 同步数据
                        a.setColor(color[a.id]);
                        bg.setColor(1, 1, 1, bg.getColor().a-0.1f);
                    }
                    // 形成了回路
                    else {
                        // Entering any other dot already in the chain closes a loop; its center is
                        // added so the line is drawn back to it.
                        vertices.add(actor.getX() + actor.getWidth() / 2);
                        vertices.add(actor.getY() + actor.getHeight() / 2);

                        bg.setColor(1, 1, 1, 1);
                        has_loop = true;

                        removeOneType(actor.id);
                    }
                }

                // 反正把 enter 的那个数据赋给 last
                // 如果是往回走，那么后面选的就必然是另一边的元素了，而不是现在的这个
                last.set(actor.id, actor.i, actor.j);
            }

            super.enter(event, x, y, pointer, fromActor);
        }
    }
}
