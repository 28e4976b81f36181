/*
 * Purchase window for a single shop prop. setVisible(visible, id) picks the item and fills the
 * icon, name, description and price from Shop.items before fading in. Buying checks gold, spends
 * it, records the prop and applies its hints through ownProps. It then saves and refreshes the
 * shop. When gold is short, it switches the shop to tab 1 instead.
 */
package doodle.th.floor.ui.widget.gleedgroup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import doodle.th.floor.stage.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.actor.button.ButtonDownDarkListener;
import doodle.th.floor.module.shop.Shop;
import doodle.th.floor.module.shop.ShopMenu;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.vars.PrefData;

public class PropsWindow extends GleedGroupWithMask {

    /**
     * One icon per shop item; atlas regions are numbered from 1, so item 0 uses "shop_props1".
     */
    TextureRegionDrawable[] icons = new TextureRegionDrawable[Shop.items.size()];
    /**
     * Index into Shop.items and PrefData.props; it defaults to 0 and is set only when the window
     * is shown.
     */
    int currentId;

    public PropsWindow() {
        super("shop_props.xml");

        for(int i=0; i<icons.length; i++){
            icons[i] = new TextureRegionDrawable(Assets.UIcom.findRegion("shop_props" + (i+1)));
        }

        actor_list.get("common_buy_coin").addListener(new ButtonDownDarkListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(PrefData.gold >= Shop.items.get(currentId).gold){
                    PrefData.costMoney(Shop.items.get(currentId).gold);
                    PrefData.props[currentId] = true;

                    Sounds.playSound(Sounds.fx_purchased);
                    ownProps(currentId);
                    ((Stage)getStage()).scene.surface_stage.showTipWindow(15);
                    PrefData.save();
                    ((ShopMenu)getStage()).refresh();

                }else{
                    ((ShopMenu)getStage()).tab(1);
                }

                // Hides the window on both branches, whether or not the purchase went through.
                setVisible(false);
                super.clicked(event, x, y);
            }
        });
    }

    public void setVisible(boolean visible, int id) {
        // Updates the item and contents only when showing, so hiding keeps the last item and goes
        // straight to the fading override.
        if(visible) {
            currentId = id;
            refresh();
        }
        super.setVisible(visible);
    }

    /**
     * Static, so the effect of owning a prop can be applied without a window. Ids 0 to 2 set that
     * column in every main_hint row, id 3 sets column 2 in every other_hint row, and any other id
     * changes nothing.
     */
    public static void ownProps(int i){
        switch(i) {
            case 0:
                for(int x=0; x< PrefData.main_hint.length; x++){
                    PrefData.main_hint[x][0] = true;
                }
                break;
            case 1:
                for(int x=0; x< PrefData.main_hint.length; x++){
                    PrefData.main_hint[x][1] = true;
                }
                break;
            case 2:
                for(int x=0; x< PrefData.main_hint.length; x++){
                    PrefData.main_hint[x][2] = true;
                }
                break;
            case 3:
                for(int x=0; x<PrefData.other_hint.length; x++){
                    PrefData.other_hint[x][2] = true;
                }
        }
    }

    /**
     * Reads the current item's fields into the named actors; the price is turned into text by
     * string concatenation.
     */
    private void refresh() {
        ((Image) actor_list.get("shop_props1")).setDrawable(icons[currentId]);
        ((Label)actor_list.get("name")).setText(Shop.items.get(currentId).name);
        ((Label)actor_list.get("descrip")).setText(Shop.items.get(currentId).description);
        ((Label)actor_list.get("price")).setText("" + Shop.items.get(currentId).gold);
    }
}
