/*
 * Adds a score target and a four-digit scoreboard to a special game. After the base loader runs,
 * the target label shows degree_Score and the board is made visible with every digit at zero.
 * Subclasses change score through setScore and redraw the digits with setScoreBoard. checkSuccess
 * calls succeed once score reaches the target.
 */
package doodle.th.floor.stage.game.common;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import doodle.th.floor.screen.Scene;

public abstract class SpecialScoreGame extends AbstractSpecialGame {

    /**
     * degree_Score is the target, and it must be set before gleedLoader runs because its value is
     * copied into the label only then; score is the running total compared against it.
     */
    protected int degree_Score, score;

    public SpecialScoreGame(Scene scene) {
        super(scene);
    }

    @Override
    protected void gleedLoader() {
        super.gleedLoader();
        ((Label) actor_list.get("tool_target")).setText("" + degree_Score);
        initScoreBoard();
    }

    @Override
    public void checkSuccess() {
        // Uses >= so overshooting the target also succeeds, e.g. a score of 120 against a target
        // of 100.
        if (score >= degree_Score)
            succeed();
    }

    private void initScoreBoard() {

        group_list.get("tool_score").setVisible(true);
        ((Label) actor_list.get("tool_n1")).setText("" + 0);
        ((Label) actor_list.get("tool_n2")).setText("" + 0);
        ((Label) actor_list.get("tool_n3")).setText("" + 0);
        ((Label) actor_list.get("tool_n4")).setText("" + 0);
    }

    // shows four digits, so only 0~9999 display correctly
    protected void setScoreBoard(int score) {

        ((Label) actor_list.get("tool_n1")).setText("" + score / 1000);
        ((Label) actor_list.get("tool_n2")).setText("" + score % 1000 / 100);
        ((Label) actor_list.get("tool_n3")).setText("" + score % 100 / 10);
        ((Label) actor_list.get("tool_n4")).setText("" + score % 10);
    }


    /**
     * Subclasses decide how add changes score and whether to refresh the board.
     */
    protected abstract void setScore(int add);

}
