/*
 * Runs a puzzle with four balls and four switch buttons. Each ball traces a fixed path when
 * tapped, and each button's selected pattern must match a target index. Every selection change
 * calls checkSuccess through the SelectChangeListener callback; once all four buttons match, they
 * are locked and the game succeeds. Track coordinates are shifted once in operateActors and then
 * reused for every run of a ball.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.self.SelectChangeListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.ui.widget.SwitchButton;

public class Four_Track extends AbstractNormalGame implements SelectChangeListener {

    TrackListener listener;
    /**
     * Pattern images shared by all four switch buttons.
     */
    TextureRegion[] paterns;

    public Four_Track(Scene screen) {
        super(screen);
    }

    /**
     * Target id for each switch button by position: button p3(j+1) must end on id j.
     */
    int[] ids;
    float[][] tracks;

    @Override
    protected void initData() {
        resourceId = 57;

        ids = new int[] {0, 1, 2, 3};

        tracks = new float[4][];
        // Each track is a flat list of x,y pairs, visited in order.
        tracks[0] = new float[] {110,700, 30,540, 190,540, 110,700, 110,600};
        tracks[1] = new float[] {290,660, 450,660, 450,540, 290,540, 290,660, 370,600};
        tracks[2] = new float[] {110,500, 35,400, 110,300, 185,400, 110,500, 110,400};
        tracks[3] = new float[] {370,300, 450,460, 290,460, 370,300, 370,400};

        paterns = new TextureRegion[4];
        // A separate region copy is flipped, so the atlas region p1, reused unflipped at index 3,
        // stays upright.
        paterns[0] = new TextureRegion(Assets.play_actor.findRegion("p1"));
        paterns[0].flip(false, true);
        paterns[1] = Assets.play_actor.findRegion("p2");
        paterns[2] = Assets.play_actor.findRegion("p3");
        paterns[3] = Assets.play_actor.findRegion("p1");

        listener = new TrackListener();
    }

    private void translateToXY(float[] array) {
        for (int i = 0; i < array.length; i+=2) {
            // Shifts every point in place by (-33, -34.5). Because the arrays are modified
            // directly, calling this again on the same arrays would shift them a second time.
            array[i] -= 33;
            array[i + 1] -= 34.5;
        }
    }

    @Override
    protected void operateActors() {

        for (int j = 0; j < tracks.length; j++) {
            ((SwitchButton) actor_list.get("p3"+(j+1))).id = 2;
            ((SwitchButton) actor_list.get("p3"+(j+1))).setTextureRegions(paterns);
            ((SwitchButton) actor_list.get("p3"+(j+1))).setSelectChangeListener(this);

            translateToXY(tracks[j]);

            ((Image_i)actor_list.get("blue_ball"+(j+1))).touchArea = 0.5f;
            actor_list.get("blue_ball"+(j+1)).addListener(listener);
        }
    }

    @Override
    public void checkSuccess() {

        for (int i = 0; i < tracks.length; i++) {
            // Any mismatch leaves the puzzle open; operateActors starts every button at id 2.
            if (((SwitchButton) actor_list.get("p3"+(i+1))).id != ids[i]) {
                return;
            }
        }

        for (int j = 0; j < tracks.length; j++) {
            ((SwitchButton) actor_list.get("p3" + (j + 1))).setTouchable(Touchable.disabled);
        }

        succeed();
    }

    /**
     * 跑轨道
     */
    private void runTrack(Actor actor, float[] array, float duration) {
        // The total duration is split evenly across points: tracks[0] has 10 values, so a 3 s run
        // makes 5 moves of 0.6 s each.
        float time = duration / (array.length / 2);
        SequenceAction sequence = Actions.action(SequenceAction.class);
        // Touch is disabled for the whole run and re-enabled at the end, so a tap during the run
        // can't queue an overlapping path.
        sequence.addAction(Actions.touchable(Touchable.disabled));
        for (int i = 0; i < array.length; i+=2) {
            sequence.addAction(Actions.moveTo(array[i], array[i+1], time));
        }
        sequence.addAction(Actions.touchable(Touchable.enabled));
        actor.addAction(sequence);
    }

    @Override
    public void onSelectChanged(int selectIndex) {
        checkSuccess();
    }

    class TrackListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            String name = event.getTarget().getName();
            // The last character of the ball's name selects the track: blue_ball3 yields 3 - 1 =
            // 2, so tracks[2]. Names must end in a single digit from 1 to 4.
            int index = Integer.parseInt(String.valueOf(name.charAt(name.length() - 1))) - 1;
            runTrack(event.getTarget(), tracks[index], 3);
        }
    }
}
