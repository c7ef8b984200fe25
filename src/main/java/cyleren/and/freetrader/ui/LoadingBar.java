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
	private TextureRegion frame;

	public LoadingBar(Animation animation) {
		this.animation = animation;
		frame = animation.getKeyFrame(0);
		setSize(frame.getRegionWidth(), frame.getRegionHeight());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
		frame = animation.getKeyFrame(stateTime);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(frame, getX(), getY());
	}
}
