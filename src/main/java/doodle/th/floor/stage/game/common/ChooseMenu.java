/*
 * Builds the level-select screen as a scrollable group holding, for each of Game.N levels, a lock,
 * a hidden door, a chain to the next level and a three-digit number label. The cells are laid out
 * in a snake pattern five to a row, starting from the top. init prepares the lists and chain
 * drawables, and operater builds the pane. setPassLevels then swaps locks for doors and gilds
 * chains up to the saved level. Tapping a shown door, or long-pressing a lock in hack mode,
 * darkens it for one second and then opens the playing screen with that level's index.
 */
package doodle.th.floor.stage.game.common;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.Game;
import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.MainmenuScreen;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.ComMenu;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.ui.widget.Label_i;
import doodle.th.floor.utils.Colors;
import doodle.th.floor.utils.Style;
import doodle.th.floor.utils.Utils;
import doodle.th.floor.vars.PrefData;
import doodle.th.floor.vars.Var;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ChooseMenu extends ComMenu {
    /**
     * Drives the row and column math below; the lock and door variant test (== 4) and the group
     * height (/ 5) also hard-code this count.
     */
    private final static int colsPerRow = 5;

    MainmenuScreen scene;
    Group group;
    ScrollPane scrollPane;
    DecimalFormat format;

    /**
     * Index 0 is the normal region and index 1 the one used for the fifth level of each row.
     */
    TextureRegion[] door;
    TextureRegion[] lock;
    TextureRegion chain_v;
    /**
     * Index 0 is the plain chain and index 1 the gold one that marks a passed level; chain_hicon
     * follows the same order.
     */
    TextureRegionDrawable[] chain_vicon;
    TextureRegion chain_h;
    TextureRegionDrawable[] chain_hicon;
    /**
     * These lists are filled in level order, so entry i always belongs to level index i;
     * setPassLevels and EnterListener rely on that.
     */
    ArrayList<Image_i> doors;
    ArrayList<Image_i> locks;
    ArrayList<Image_i> chain;
    ArrayList<Image_i> chain_gold;
    EnterListener enterListener;
    Hacker hacker;

    /**
     * Highest unlocked level index from saved preferences; levels 0 through this value inclusive
     * are shown open.
     */
    int maxLevelId;

    public ChooseMenu(Scene scene) {
        super(scene);
        this.scene = (MainmenuScreen) scene;
    }

    @Override
    protected void init() {
        type = "choose";

        maxLevelId = PrefData.level;
        // Pads level numbers to three digits, so index 6 is labelled "007".
        format = new DecimalFormat("000");
        doors = new ArrayList<Image_i>();
        locks = new ArrayList<Image_i>();
        chain = new ArrayList<Image_i>();
        chain_gold = new ArrayList<Image_i>();

        enterListener = new EnterListener();
        hacker = new Hacker();

        door = new TextureRegion[2];
        lock = new TextureRegion[2];

        chain_vicon = new TextureRegionDrawable[2];
        chain_vicon[0] = new TextureRegionDrawable(Assets.UImain.findRegion("chain_v"));
        chain_vicon[1] = new TextureRegionDrawable(Assets.UImain.findRegion("chain_v_gold"));

        chain_hicon = new TextureRegionDrawable[2];
        chain_hicon[0] = new TextureRegionDrawable(Assets.UImain.findRegion("chain_h"));
        chain_hicon[1] = new TextureRegionDrawable(Assets.UImain.findRegion("chain_h_gold"));
    }

    @Override
    protected void operater() {
        // 关闭顶部栏的点击
        actor_list.get("choose_top").setTouchable(Touchable.disabled);

        // 创建滚动组
        createScrollPane();
    }

    private void createScrollPane() {
        // startY is the bottom-left of the top row, and each later row sits delY lower. For
        // example, with Game.N = 20, startY = 20 + 140 * 3 + adH, so the last row lands at 20 +
        // adH.
        float delX = 95, delY = 140, startX = 30, startY = 20
                + delY * (Game.N / 5 - 1) + Utils.getAdH();// 锁的图片左下点的位置
        float w = 0, h = 0;

        group = new Group();
        // w and h end up as the size of the second door region and serve as the cell size for
        // every lock, door, label and chain offset.
        for (int i = 0; i < 2; i++) {
            door[i] = Assets.UImain.findRegion(pre + "door" + (i + 1));
            w = door[i].getRegionWidth();
            h = door[i].getRegionHeight();
            lock[i] = Assets.UImain.findRegion(pre + "lock" + (i + 1));
        }

        chain_h = Assets.UImain.findRegion("chain_h");
        float chain_h_h = chain_h.getRegionHeight();
        chain_v = Assets.UImain.findRegion("chain_v");
        float chain_v_w = chain_v.getRegionWidth();

        // Even rows run left to right and odd rows right to left. For example, i = 7 gives row 1
        // and col = 4 - 2 = 2.
        for (int i = 0; i < Game.N; i++) {
            int row = i / colsPerRow, col;
            if ((row & 1) == 0) {
                col = i % colsPerRow;
            } else {
                col = colsPerRow - 1 - (i % colsPerRow);
            }
            // isV marks the last level of a row, whose chain drops vertically to the row below.
            // isRight marks rows running left to right, where the chain extends right from the
            // cell; otherwise it starts one column to the left.
            boolean isV = (((i + 1) % colsPerRow) == 0);
            boolean isRight = ((i / colsPerRow) & 1) == 0;

            Image_i chainImage;
            if (!isV) {
                chainImage = new Image_i(chain_h);
                if (isRight) {
                    // A horizontal chain begins a third of the way into the cell and is centred on
                    // the cell's vertical middle.
                    chainImage.setPosition(startX + col * delX + w / 3,
                            startY - row * delY + h / 2 - chain_h_h / 2);
                } else {
                    chainImage.setPosition(startX + (-1 + col) * delX + w / 3,
                            startY - row * delY + h / 2 - chain_h_h / 2);
                }
            } else {
                chainImage = new Image_i(chain_v);
                // A vertical chain is centred on the cell and starts two thirds up the cell in the
                // row below, so it bridges the two rows.
                chainImage.setPosition(startX + col * delX + w / 2 - chain_v_w / 2,
                        startY - (row + 1) * delY + h / 3 * 2);
            }
            // The chain is added before the lock and door so scene2d draws it beneath them.
            chain.add(chainImage);
            group.addActor(chainImage);

            // 锁
            Image_i lockImage = new Image_i(lock[((i % colsPerRow) == 4) ? 1 : 0], i);
            lockImage.setPosition(startX + col * delX, startY - row * delY);
            lockImage.setOrigin(w / 2, h / 2);
            // In hack mode, a long press on a lock enters that level even when it is still locked.
            if(Game.hack) lockImage.addListener(hacker);
            locks.add(lockImage);
            group.addActor(lockImage);

            // 门
            Image_i doorImage = new Image_i(door[((i % colsPerRow) == 4) ? 1 : 0], i);
            doorImage.setPosition(startX + col * delX, startY - row * delY);
            doorImage.setOrigin(w / 2, h / 2);
            // Doors start hidden; setPassLevels reveals the unlocked ones.
            doorImage.setVisible(false);
            doorImage.touchArea = 0.2f;
            doorImage.addListener(enterListener);
            doors.add(doorImage);
            group.addActor(doorImage);

            // 编号
            Label_i numberLabel = new Label_i(format.format(i + 1),
                    Style.label_style[0], i);
            // Alignment 1 is libGDX's Align.center, so the number sits centred across the cell
            // width.
            numberLabel.setAlignment(1);
            numberLabel.setFontScale(0.7f);
            // The label spans the cell width and sits 10 units below the cell's bottom edge.
            numberLabel.setBounds(startX + col * delX, startY - row * delY - 10, w,
                    20);
            group.addActor(numberLabel);
        }

        // 设置具体哪一些开了
        setPassLevels(maxLevelId);

        // Height is rows times delY plus margins. For example, N = 20 gives 20 * 140 / 5 + 80 =
        // 640, plus the ad height.
        group.setSize(480, Game.N * delY / 5 + 80 + Utils.getAdH());

        // 创建一个ScrollPane
        scrollPane = new ScrollPane(group);
        scrollPane.setBounds(0, 0, 480, 768 + Utils.black_h);
        group_list.get("root").addActor(scrollPane);
        // Sent to the back so the other root children, such as the top bar, draw over the
        // scrolling levels.
        scrollPane.toBack();
    }

    public void setPassLevels(int maxLevelId) {
        // The size bound keeps a saved level at or past Game.N from indexing past the lists. The
        // loop only reveals, so a smaller value does not re-lock levels shown earlier.
        for (int i = 0; i <= maxLevelId && i < doors.size(); i++) {
            locks.get(i).setVisible(false);
            doors.get(i).setVisible(true);
            // The chain of level i is the link leading on to the next level, so every unlocked
            // level's outgoing chain turns gold.
            if (((i + 1) % colsPerRow) == 0) {
                chain.get(i).setDrawable(chain_vicon[1]);
            } else {
                chain.get(i).setDrawable(chain_hicon[1]);
            }
        }
    }

    @Override
    public void notifyUIEvent(int eventId, Object msg) {
        if (msg.equals("common_home")) {
            hide();
            scene.start_menu.show();
        } else if (msg.equals("common_shop")) {
            scene.setShopUnder(scene.choose_menu);
            scene.shop_menu.show();
        }
    }

    @Override
    public boolean keyDown(int keyCode) {
        // Returns true for every key, so no key press reaches other processors while this menu is
        // active.
        if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.DOWN) {
            hide();
            scene.start_menu.show();
        }
        return true;
    }

    class Hacker extends ActorGestureListener{

        @Override
        public boolean longPress(Actor actor, float x, float y) {
            // Darkens the lock over one second and then starts the level whose index is stored in
            // the Image_i.
            actor.addAction(Actions.sequence(Actions.color(Colors.dark_gray, 1f), Actions.run(new Runnable() {

                @Override
                public void run() {
                    scene.game.gotoScreen(Var.PLAYING_SCREEN, ((Image_i)actor).id);
                }
            })));
            return super.longPress(actor, x, y);
        }

    }

    class EnterListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // The target's id is its level index, which is also its position in doors.
            Image_i actor = (Image_i) event.getTarget();
            final int id = actor.id;

            touchable = false;

            // The screen switch waits until the one-second darkening finishes.
            doors.get(id).addAction(
                    Actions.sequence(Actions.color(Colors.dark_gray, 1f),
                            Actions.run(new Runnable() {

                                @Override
                                public void run() {
                                    scene.game.gotoScreen(Var.PLAYING_SCREEN, id);
                                }
                            })));
        }

    }

}
