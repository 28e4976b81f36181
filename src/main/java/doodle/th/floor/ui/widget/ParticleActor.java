/*
 * Wraps a private copy of a particle effect in an actor. act advances the effect, draw places it
 * at the actor's position, and start restarts it there. The setters apply to every emitter, and
 * dispose releases the copy.
 */
package doodle.th.floor.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Disposable;

public class ParticleActor extends Actor implements Disposable {
    public ParticleEffect particle;

    public ParticleActor (ParticleEffect particle) {
        // Copying leaves the caller's effect untouched; allowCompletion lets the copy finish its
        // current run instead of repeating, until start resets it.
        this.particle = new ParticleEffect(particle);
        this.particle.allowCompletion();
    }

    public void setParticle (ParticleEffect particle) {
        this.particle = new ParticleEffect(particle);
        this.particle.allowCompletion();
    }

    public void start () {
        particle.setPosition(getX(), getY());
        particle.reset();
    }

    public void stop () {
        particle.allowCompletion();
    }

    public void setContinuous (boolean continuous) {
        for (ParticleEmitter emitter : particle.getEmitters()) {
            emitter.setContinuous(continuous);
        }
    }

    @Override
    public void setColor (Color color) {
        // A single RGB triple gives every emitter one tint colour.
        for (ParticleEmitter emitter : particle.getEmitters())
            emitter.getTint().setColors(new float[] {color.r, color.g, color.b});
    }

    public void setColor (Color color1, Color color2) {
        for (ParticleEmitter emitter : particle.getEmitters())
            emitter.getTint().setColors(new float[] {color1.r, color1.g, color1.b, color2.r, color2.g, color2.b});
    }

    @Override
    public void setScale (float scale) {
        for (ParticleEmitter emitter : particle.getEmitters()) {
            // Only the high range of the X scale is multiplied; the actor's own scale fields are
            // left unchanged.
            emitter.getXScale().setHigh(emitter.getXScale().getHighMin() * scale, emitter.getXScale().getHighMax() * scale);
        }
    }

    @Override
    public void act (float delta) {
        super.act(delta);
        particle.update(delta);
    }

    @Override
    public void draw (Batch batch, float parentAlpha) {
        // The position is re-synced every frame, so actions that move the actor move the effect
        // too.
        particle.setPosition(getX(), getY());
        particle.draw(batch);
    }

    @Override
    public Actor hit (float x, float y, boolean touchable) {
        if ((touchable && getTouchable() != Touchable.enabled)) return null;
        // The box spans from minus to plus the actor's size around its position; with the default
        // size 0, no point can satisfy it.
        return x > -getWidth()
                && x < getWidth()
                && y >= -getHeight()
                && y < getHeight() ? this : null;
    }

    @Override
    public void dispose () {
        if (!particle.isComplete()) particle.allowCompletion();
        particle.dispose();
    }
}
