/*
 * An actor that advances its own clock in act and draws the animation frame for that time in draw.
 */
package cyleren.and.freetrader.ui;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Plays a looping animation and draws its current frame at the actor's position.
 */
public class LoadingBar extends Actor {

	private Animation animation;
	private float stateTime;

	public LoadingBar(Animation animation) {
		this.animation = animation;
		TextureRegion first = animation.getKeyFrame(0);
		// The actor is sized from the frame at time 0, so layout sees the first frame's size.
		setSize(first.getRegionWidth(), first.getRegionHeight());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// stateTime starts at 0 and grows by each frame's delta, which selects the key frame.
		stateTime += delta;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(animation.getKeyFrame(stateTime), getX(), getY());
	}
}
