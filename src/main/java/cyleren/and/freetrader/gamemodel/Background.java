/*
 * Non-interactive actor that paints the riveted steel background sprite in the world space of the
 * camera it is given.
 */
package cyleren.and.freetrader.gamemodel;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import cyleren.and.freetrader.resource.Resource;

public class Background  extends Actor{

    public Background(OrthographicCamera cam) {
        camera = cam;
        // Touch is disabled so touches pass through to the actors drawn on top.
        setTouchable(Touchable.disabled);
    }

    private OrthographicCamera camera;

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.setProjectionMatrix(camera.combined);
        Resource.BackgroundSteelRivetSprite.draw(batch);
    }
}
