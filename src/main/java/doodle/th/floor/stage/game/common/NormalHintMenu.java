/*
 * A hint shop shown over the playing screen with three tier tabs. show pauses the stage beneath
 * and decides from the current level's class whether the normal or special layout applies; refresh
 * redraws the tab chosen in current_index. In the normal layout, a bought tier shows its hint text
 * in a scrollable book, and an unbought one shows its price. In the special layout, a timer image
 * and percentage are shown, with a check mark once bought. Buying spends gold, sets a saved flag
 * per level and tier, and saves; with too little gold it opens the shop instead.
 */
package doodle.th.floor.stage.game.common;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.self.SelectChangeListener;
import doodle.th.floor.module.game.Hint;
import doodle.th.floor.screen.PlayingScreen;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.ComMenu;
import doodle.th.floor.stage.game.normal_game.Math_Equation;
import doodle.th.floor.ui.widget.RadioTabs;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;
import doodle.th.floor.vars.PrefData;
import doodle.th.floor.vars.Var;

import java.util.Calendar;

public class NormalHintMenu extends ComMenu {

    int[] levels = { 16, 41, 48, 55, 62, 66 };

    TextureRegionDrawable[] hint_close;
    TextureRegionDrawable[] hint_open;
    TextureRegionDrawable[] hint_percent;
    TextureRegionDrawable hint_timer;

    public RadioTabs radioTabs;
    boolean isNormal; // 判断主关卡 Hint
    /**
     * Selected tier, 0 to 2, set by the tab listener; it indexes every per-tier array and hint
     * flag.
     */
    public int current_index;
    /**
     * Copied from the current level on each show and used as the row index into the saved hint
     * flags and Hint.main.
     */
    public int guestId;

    /**
     * contentY and contentH record the content label's laid-out position and height once, as the
     * baseline for moving it when the text changes.
     */
    float contentY, contentW, contentH, contentX, fontScale, scrollH;


    PlayingScreen scene;

    public NormalHintMenu(Scene scene) {
        super(scene);
        this.scene = (PlayingScreen) scene;

    }

    @Override
    protected void init() {
        type = "hint";

        // One drawable per tier in each of these arrays.
        hint_close = new TextureRegionDrawable[3];
        hint_open = new TextureRegionDrawable[3];
        hint_percent = new TextureRegionDrawable[3];
    }

    @Override
    protected void operater() {
        contentY = actor_list.get("content").getY();
        contentH = actor_list.get("content").getHeight();

        Utils.ActorUtil.disableTouch(actor_list.get("price"), actor_list.get("gold"),
                actor_list.get("common_board"), actor_list.get("shop_check"));

        hint_timer = new TextureRegionDrawable(Assets.UIplay.findRegion(pre
                + "timer"));
        for (int i = 0; i < 3; i++) {
            hint_close[i] = new TextureRegionDrawable(Assets.UIplay.findRegion(pre + "close" + i));
            hint_open[i] = new TextureRegionDrawable(Assets.UIplay.findRegion(pre + "open" + i));
            // Maps tiers to the region names: tier 0 uses "10%", tier 1 "20%" and tier 2 "100%",
            // each after the prefix.
            int percent = (i == 0) ? 10 : ((i == 1) ? 20 : 100);
            hint_percent[i] = new TextureRegionDrawable(Assets.UIplay.findRegion(pre + percent + "%"));
        }

        // 提示等级选择
        radioTabs = new RadioTabs(this, new Actor[] {
                actor_list.get("common_tab0"), actor_list.get("common_tab1"),
                actor_list.get("common_tab2") }, new String[] {
                "common_cursor0", "common_cursor1", "common_cursor2" },
                new String[] { "lv1", "lv2", "lv3" });

        // Any tab change stores the new tier and redraws straight away.
        radioTabs.addSelectChangeListener(new SelectChangeListener() {
            @Override
            public void onSelectChanged(int selectIndex) {
                current_index = selectIndex;
                refresh();
            }
        });
        radioTabs.setSelection(0);

        scrollH = group_list.get("bookscroll").getHeight();
        // The book starts exactly the size of the scroll pane; refreshNormal grows it for longer
        // hint text.
        group_list.get("book").setSize(group_list.get("bookscroll").getWidth(), scrollH);
    }

    @Override
    public void show() {
        // Stops the stage beneath from acting while the menu is open; hide turns it back on.
        scene.getUnderStage(this).acting = false;

        // Anything that is not an AbstractNormalGame takes the special branch in refresh and in
        // buying.
        isNormal = (scene.currentLevel instanceof AbstractNormalGame);
        guestId = scene.currentLevel.guestId;
        refresh();
        super.show();
    }

    @Override
    public void hide() {
        scene.getUnderStage(this).acting = true;
        System.err.println("currentLevel.acting:   "
                + scene.getUnderStage(this));
        super.hide();
    }

    public void refresh() {
        ((Label) actor_list.get("gold")).setText(PrefData.gold + "");

        if (isNormal) {
            refreshNormal();
        } else {
            refreshSpecial();
        }

    }

    private void refreshNormal() {
        // True once this level's tier has been bought.
        if (PrefData.main_hint[guestId][current_index]) {// 打开
            group_list.get("open").setVisible(true);
            group_list.get("close").setVisible(false);
            ((Image) actor_list.get(pre + "open0")).setDrawable(hint_open[current_index]);
            ((Label) actor_list.get("content")).setText(Hint.main.get(guestId).get(current_index));

            ((Label) actor_list.get("content")).validate();
            // validate first, so the glyph layout reflects the new text before its height is read.
            float h = ((Label) actor_list.get("content")).getGlyphLayout().height;
            // The book height is max(h + 100, scrollH). For example, with scrollH = 300, h = 250
            // gives a height of 350 and del = 50, while h = 150 gives 300 and del = 0.
            group_list.get("book").setHeight((h + 100) > scrollH ? (h + 100) : scrollH);
            float del = group_list.get("book").getHeight() - scrollH;
            if (del < 0)
                del = 0;


            ((ScrollPane) group_list.get("bookscroll")).layout();
            ((ScrollPane) group_list.get("bookscroll")).setScrollY(30);
            Utils.LabelUtil.setLabelHeight(actor_list.get("content"), h);
            // Shifts the label by the extra book height and by its growth over the original
            // height. For example, contentY 100, contentH 40, h 250 and del 50 give y = 100 + 50 -
            // 210 = -60.
            actor_list.get("content").setY(contentY + del - (h - contentH));

            for (int i = 0; i < 2; i++) {
                // The two scroll buttons only appear for the third tier, whose text can overflow.
                actor_list.get("setting_down" + i).setVisible(current_index == 2);
            }
        } else {//关
            group_list.get("close").setVisible(true);
            group_list.get("open").setVisible(false);
            ((Image) actor_list.get(pre + "close0")).setDrawable(hint_close[current_index]);
            ((Label) actor_list.get("price")).setText(Var.HINT_MAIN_PRICE[current_index] + "");
        }
        // These resets undo what refreshSpecial changes on the shared actors (check mark, 0.9
        // scale, visible percentage) when switching to the normal layout.
        actor_list.get("common_buy_coin").setVisible(true);
        actor_list.get("price").setVisible(true);
        actor_list.get("shop_check").setVisible(false);
        actor_list.get(pre + "close0").setScale(1.1f);
        actor_list.get(pre + "10%").setVisible(false);
        ((Label) actor_list.get("text")).setText(Hint.main_desp[current_index]);

        // The third tier stretches the open image further and, for two specific levels, adds live
        // data: the current hour and minute, or the level's equation.
        if (current_index == 2) {
            actor_list.get("hint_open0").setScaleY(1.6f);

            if (scene.currentLevel.resourceId == 14) {
                ((Label) actor_list.get("content")).setText(Hint.main.get(guestId).get(current_index)
                        + Utils.getCalendar().get(Calendar.HOUR_OF_DAY)
                        + ":"
                        + Utils.getCalendar().get(Calendar.MINUTE)
                        + "\n3.Wait for 4 secs");
            } else if (scene.currentLevel.resourceId == 18) {
                ((Label) actor_list.get("content")).setText(Hint.main.get(guestId).get(current_index)
                        + ((Math_Equation) (scene.currentLevel)).getEquation());
            }
        } else {
            actor_list.get("hint_open0").setScaleY(1.3f);

        }
    }

    private boolean inLevelArray(int id) {
        for (int i = 0; i < levels.length; i++) {
            if (scene.levelId == levels[i])
                return true;
        }
        return false;

    }

    private void refreshSpecial() {
        group_list.get("close").setVisible(true);
        group_list.get("open").setVisible(false);
        actor_list.get(pre + "10%").setVisible(true);
        actor_list.get(pre + "close0").setScale(0.9f);
        ((Image) actor_list.get(pre + "close0")).setDrawable(hint_timer);
        ((Image) actor_list.get(pre + "10%")).setDrawable(hint_percent[current_index]);

        // True once this level's tier has been bought in the special layout; the check mark
        // replaces the buy button and price.
        if (PrefData.other_hint[guestId][current_index]) {// unlocked
            actor_list.get("shop_check").setVisible(true);
            actor_list.get("common_buy_coin").setVisible(false);
            actor_list.get("price").setVisible(false);
        } else {
            actor_list.get("shop_check").setVisible(false);
            actor_list.get("common_buy_coin").setVisible(true);
            actor_list.get("price").setVisible(true);
            ((Label) actor_list.get("price")).setText(Var.HINT_OTHER_PRICE[current_index] + "");
        }
        ((Label) actor_list.get("text")).setText(Hint.other_desp[current_index]);

    }

    @Override
    public void notifyUIEvent(int eventId, Object msg) {
        // The base class sees every event before the cases below.
        super.notifyUIEvent(eventId, msg);
        if (msg.equals("common_money")) {
            scene.shopMenu.show(1);
        } else if (msg.equals("common_buy_coin")) {
            if (isNormal) {
                purchaseNormal(Var.HINT_MAIN_PRICE[current_index]);
            } else {
                purchaseSpecial(Var.HINT_OTHER_PRICE[current_index]);
            }
        } else if (msg.toString().startsWith("setting_down")) {
            int id = Utils.ActorUtil.getIdbyName(msg.toString());
            float scrollP = ((ScrollPane) group_list.get("bookscroll")).getScrollPercentY();

            // Button 0 lowers the scroll percent, moving toward the top, and any other id raises
            // it. ScrollPane clamps the result to its range.
            if (id == 0)
                ((ScrollPane) group_list.get("bookscroll")).setScrollPercentY(scrollP - .15f);
            else
                ((ScrollPane) group_list.get("bookscroll")).setScrollPercentY(scrollP + .15f);

        }
    }

    private void purchaseNormal(int price) {
        // A price of 0 still passes, marks the hint bought and bumps the counter, but skips tip
        // 14.
        if (PrefData.gold >= price) {
            PrefData.costMoney(price);
            Sounds.playSound(Sounds.fx_tips);
            PrefData.main_hint[guestId][current_index] = true;
            if (price > 0)
                scene.surface_stage.showTipWindow(14);
            if (PrefData.main_hint[guestId][0] && PrefData.main_hint[guestId][1]
                    && PrefData.main_hint[guestId][2]) {// 三个都已经解锁
                scene.surface_stage.showTipWindow(18);
            }
            // The counter is never reset here, so from the tenth purchase on, tip 17 shows on
            // every purchase.
            PrefData.purchseTipCount++;
            if (PrefData.purchseTipCount >= 10) {
                scene.surface_stage.showTipWindow(17);
            }
            // Saved only after the flag and the counter are both updated, so they persist
            // together.
            PrefData.save();
            radioTabs.refresh();
            ((Label) actor_list.get("gold")).setText(PrefData.gold + "");
        } else {
            scene.shopMenu.show(1);
        }
    }

    private void purchaseSpecial(int price) {
        if (PrefData.gold >= price) {
            PrefData.costMoney(price);
            Sounds.playSound(Sounds.fx_purchased);
            PrefData.other_hint[guestId][current_index] = true;
            PrefData.save();
            radioTabs.refresh();
            ((Label) actor_list.get("gold")).setText(PrefData.gold + "");
            ((AbstractSpecialGame) (scene.currentLevel)).refreshLifeTime();
        } else {
            scene.shopMenu.show(1);
        }
    }

}
