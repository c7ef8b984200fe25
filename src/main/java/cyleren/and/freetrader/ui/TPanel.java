/*
 * Stacks a tiled background image and a wrapped text label in one group, and draws them through
 * the map camera's projection.
 */
package cyleren.and.freetrader.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import cyleren.and.freetrader.freetrader;
import cyleren.and.freetrader.gamemodel.screens.MapScreen;
import cyleren.and.freetrader.resource.Resource;
import cyleren.and.freetrader.resource.Size;

public class TPanel extends Group {
    private freetrader game;
    private Image back;

    public TPanel(freetrader game) {
        this.game=game;
        Texture texture = new Texture(Gdx.files.internal("textures/scoreboard1.png"));
        // Repeat wrap lets the sprite region, Size.ppuX times 4 by Size.ppuY pixels, run past the
        // texture's edges and tile it instead of clamping.
        texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        Sprite region;
        region = new Sprite(texture, (int) (Size.ppuX * 4), (int) (Size.ppuY));
        back=new Image(region);
        // The image is sized 4 by 0.7 in actor units, whatever the region's pixel size.
        back.setWidth(4f);
        back.setHeight(.7f);
        addActor(back);

        Label infoLabel = new Label("first turen", Resource.lStyle);
        infoLabel.setWrap(true);
        addActor(infoLabel);
        infoLabel.toFront();
    }
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.setProjectionMatrix(MapScreen.mCamera.combined);
        super.draw(batch, parentAlpha);
    }
}
