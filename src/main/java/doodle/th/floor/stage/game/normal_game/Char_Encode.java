/*
 * Sets up a three-part code puzzle: labels n1 to n3 each get a CheckPasswordListener built from
 * Strings.generateNums(0, 12, 1), the label's index and the shared standard values.
 */
package doodle.th.floor.stage.game.normal_game;

import doodle.th.floor.listener.actor.CheckPasswordListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.str.Strings;
import doodle.th.floor.ui.widget.Label_i;

public class Char_Encode extends AbstractNormalGame {

  /**
   * One value per label, n1 to n3 in order.
   */
  final static String[] standard = {"10", "8", "6"};

  public Char_Encode(Scene scene) {
    super(scene);
  }

  @Override
  protected void initData() {
    resourceId = 34;
  }

  @Override
  protected void operateActors() {
    for (int i = 1; i <= 3; i++) {
      ((Label_i) actor_list.get("n" + i)).touchArea = 0.3f;
      // Each listener gets its own index i alongside the same standard array.
      actor_list.get("n" + i).addListener(new CheckPasswordListener(this, Strings.generateNums(0, 12, 1), i, standard));
    }
  }

  @Override
  public void checkSuccess() {

  }
}
