/*
 * Creates the particle effects for two game modes, loads their definitions from .p files under
 * particle/ and particle/pet/, and exposes them both as named static fields and as the two lists
 * floor and pet. load() must run before any field or list is read, because until then they are all
 * null. It builds the shared atlas first, then the empty effects, then loads them, then fills the
 * lists. The lists hold the same objects as the fields, so starting, moving or resetting an effect
 * through either one is seen through the other.
 */
package doodle.th.floor.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;

public class Particle {
    
    /**
     * Texture atlas that every load call in load() passes to ParticleEffect.load, so each emitter
     * finds its image region in this atlas by name. It has to exist before those calls run.
     */
    public static TextureAtlas atlas;
    //地板模式粒子效果
    public static ParticleEffect cross_star;//星光尾巴
    public static ParticleEffect money;//金钱
    public static ParticleEffect colpo;
    public static ParticleEffect butterfly;//花蝴蝶
    public static ParticleEffect fire;
    public static ParticleEffect fireballs;//火球纷飞
    public static ParticleEffect littleFire;//小火焰
    public static ParticleEffect vetro;//玻璃碎
    public static ParticleEffect ice_explode;//爆炸的冰块
    public static ParticleEffect ice_fly;//掉落的冰花
    public static ParticleEffect water_drop;//水滴
    //宠物模式粒子效果
    public static ParticleEffect p1;
    public static ParticleEffect p2;
    public static ParticleEffect bomb;//炸弹
    public static ParticleEffect bomb2;
    public static ParticleEffect ice;
    public static ParticleEffect block;//方块
    public static ParticleEffect block_blue;
    public static ParticleEffect block_green;
    public static ParticleEffect block_orange;
    public static ParticleEffect block_purple;
    public static ParticleEffect block_red;
    public static ParticleEffect block_yellow;
    public static ParticleEffect meteor2;
    public static ParticleEffect meteor_bottom;
    public static ParticleEffect meteor_top;
    public static ParticleEffect xingchen2;
    public static ParticleEffect xingchen3;
    public static ParticleEffect xingchen4;
    public static ParticleEffect xingchen5;
    public static ParticleEffect light_wave2;//光速冲击波
    public static ParticleEffect light_wave3;
    public static ParticleEffect light_wave4;
    public static ParticleEffect light_wave5;
    public static ParticleEffect cross_star2;
    public static ParticleEffect shengliyanhuo;
    
    /**
     * Floor-mode effects in the order they are added, not the order they are declared: index 0 is
     * cross_star and index 10 is water_drop. Any lookup by position depends on the add sequence in
     * load().
     */
    public static ArrayList<ParticleEffect> floor;
    /**
     * Pet-mode effects, also in add order, which differs from the declaration order above: index 0
     * is block_orange and index 24 is xingchen5.
     */
    public static ArrayList<ParticleEffect> pet;
    /**
     * Relies on the libGDX file system (Gdx.files), so it can run only once the application has
     * started. A missing atlas or .p file makes that constructor or load call throw, and the steps
     * after it do not run.
     */
    public static final void load(){
        atlas = new TextureAtlas(Gdx.files.internal("particle/particle_atlas.pack"));
        
        // New lists are created on every call, so calling load() again does not append duplicates
        // to an earlier list.
        floor = new ArrayList<ParticleEffect>();
        pet = new ArrayList<ParticleEffect>();
        
        //初始化
        cross_star = new ParticleEffect();
        // The constructor alone gives an effect with no emitters, which draws nothing until the
        // matching load call below fills it.
        money = new ParticleEffect();
        butterfly = new ParticleEffect();
        colpo = new ParticleEffect();
        fire = new ParticleEffect();
        fireballs = new ParticleEffect();
        littleFire = new ParticleEffect();
        vetro = new ParticleEffect();
        ice_explode = new ParticleEffect();
        ice_fly = new ParticleEffect();
        water_drop = new ParticleEffect();
        
        // Pet effects are created in exactly the order in which they are later added to pet.
        block_orange = new ParticleEffect();
        block_blue = new ParticleEffect();
        xingchen3 = new ParticleEffect();
        light_wave3 = new ParticleEffect();
        p2 = new ParticleEffect();
        light_wave5 = new ParticleEffect();
        block_green = new ParticleEffect();
        block_red = new ParticleEffect();
        light_wave2 = new ParticleEffect();
        xingchen2 = new ParticleEffect();
        block_yellow = new ParticleEffect();
        cross_star2 = new ParticleEffect();
        bomb2 = new ParticleEffect();
        block = new ParticleEffect();
        shengliyanhuo = new ParticleEffect();
        p1 = new ParticleEffect();
        xingchen4 = new ParticleEffect();
        bomb = new ParticleEffect();
        meteor2 = new ParticleEffect();
        light_wave4 = new ParticleEffect();
        block_purple = new ParticleEffect();
        ice = new ParticleEffect();
        meteor_top = new ParticleEffect();
        meteor_bottom = new ParticleEffect();
        xingchen5 = new ParticleEffect();
        
        //加载对应的effect
        cross_star.load(Gdx.files.internal("particle/star_tail.p"), atlas);
        // Paths are relative to the internal assets folder, and a file name need not match its
        // field: cross_star reads star_tail.p and water_drop reads water.p.
        money.load(Gdx.files.internal("particle/money.p"), atlas);
        butterfly.load(Gdx.files.internal("particle/butterfly.p"), atlas);
        colpo.load(Gdx.files.internal("particle/colpo.p"), atlas);
        fire.load(Gdx.files.internal("particle/fire.p"), atlas);
        fireballs.load(Gdx.files.internal("particle/fireballs.p"), atlas);
        littleFire.load(Gdx.files.internal("particle/littleFire.p"), atlas);
        vetro.load(Gdx.files.internal("particle/vetro.p"), atlas);
        ice_explode.load(Gdx.files.internal("particle/iceexplode.p"), atlas);
        ice_fly.load(Gdx.files.internal("particle/icefly.p"), atlas);
        water_drop.load(Gdx.files.internal("particle/water.p"), atlas);
        
        // Pet effects sit under particle/pet/ but resolve their images through the same atlas as
        // the floor effects, so those images must be packed into particle_atlas.pack as well.
        block_orange.load(Gdx.files.internal("particle/pet/block_orange.p"), atlas);
        block_blue.load(Gdx.files.internal("particle/pet/block_blue.p"), atlas);
        xingchen3.load(Gdx.files.internal("particle/pet/xingchen3.p"), atlas);
        light_wave3.load(Gdx.files.internal("particle/pet/light_wave3.p"), atlas);
        // p2 and p1 read the numerically named files 2.p and 1.p.
        p2.load(Gdx.files.internal("particle/pet/2.p"), atlas);
        light_wave5.load(Gdx.files.internal("particle/pet/light_wave5.p"), atlas);
        block_green.load(Gdx.files.internal("particle/pet/block_green.p"), atlas);
        block_red.load(Gdx.files.internal("particle/pet/block_red.p"), atlas);
        light_wave2.load(Gdx.files.internal("particle/pet/light_wave2.p"), atlas);
        block_yellow.load(Gdx.files.internal("particle/pet/block_yellow.p"), atlas);
        cross_star2.load(Gdx.files.internal("particle/pet/cross_star2.p"), atlas);
        bomb2.load(Gdx.files.internal("particle/pet/bomb2.p"), atlas);
        block.load(Gdx.files.internal("particle/pet/block.p"), atlas);
        shengliyanhuo.load(Gdx.files.internal("particle/pet/shengliyanhuo.p"), atlas);
        p1.load(Gdx.files.internal("particle/pet/1.p"), atlas);
        xingchen4.load(Gdx.files.internal("particle/pet/xingchen4.p"), atlas);
        bomb.load(Gdx.files.internal("particle/pet/bomb.p"), atlas);
        meteor2.load(Gdx.files.internal("particle/pet/meteor2.p"), atlas);
        light_wave4.load(Gdx.files.internal("particle/pet/light_wave4.p"), atlas);
        block_purple.load(Gdx.files.internal("particle/pet/block_purple.p"), atlas);
        ice.load(Gdx.files.internal("particle/pet/ice.p"), atlas);
        meteor_top.load(Gdx.files.internal("particle/pet/meteor_top.p"), atlas);
        meteor_bottom.load(Gdx.files.internal("particle/pet/meteor_bottom.p"), atlas);
        xingchen5.load(Gdx.files.internal("particle/pet/xingchen5.p"), atlas);
        
        //添加到对应的集合中
        floor.add(cross_star);
        // The floor list indices come from this add sequence, so butterfly is at index 2 and colpo
        // at index 3, even though colpo is declared first.
        floor.add(money);
        floor.add(butterfly);
        floor.add(colpo);
        floor.add(fire);
        floor.add(fireballs);
        floor.add(littleFire);
        floor.add(vetro);
        floor.add(ice_explode);
        floor.add(ice_fly);
        floor.add(water_drop);
        
        pet.add(block_orange);
        pet.add(block_blue);
        pet.add(xingchen3);
        pet.add(light_wave3);
        pet.add(p2);
        pet.add(light_wave5);
        pet.add(block_green);
        pet.add(block_red);
        pet.add(light_wave2);
        pet.add(xingchen2);
        pet.add(block_yellow);
        pet.add(cross_star2);
        pet.add(bomb2);
        pet.add(block);
        pet.add(shengliyanhuo);
        pet.add(p1);
        pet.add(xingchen4);
        pet.add(bomb);
        pet.add(meteor2);
        pet.add(light_wave4);
        pet.add(block_purple);
        pet.add(ice);
        pet.add(meteor_top);
        pet.add(meteor_bottom);
        pet.add(xingchen5);
    }
}
