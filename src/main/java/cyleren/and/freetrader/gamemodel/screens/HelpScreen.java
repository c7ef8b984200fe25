/*
 * Shows help text from an internal file in a scrolling label over a background sprite. show builds
 * a batch and a stage, routes input to the stage through ScreenTool, styles the shared label style
 * white at scale 1, decodes the file as Cp1251 and places the wrapped label in a ScrollPane.
 * render clears the screen, draws the background sprite, then acts and draws the stage.
 */
package cyleren.and.freetrader.gamemodel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import cyleren.and.freetrader.freetrader;
import cyleren.and.freetrader.resource.Resource;

public class HelpScreen implements Screen {
	
	freetrader game;
	public Stage stage;
	private SpriteBatch spriteBatch;
	
	public HelpScreen (freetrader pgame){
		game=pgame;
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		spriteBatch.begin();
		
		Resource.BackHelpSprite.draw(spriteBatch);
		
		spriteBatch.end();
		

		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	
		
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		spriteBatch = new SpriteBatch();
		stage = new Stage(Gdx.graphics.getWidth(),Gdx.graphics.getHeight(),false);
		ScreenTool.CorrectInputProcessor(stage, game);
		
		ScrollPane pane= new ScrollPane(null);
		pane.setFillParent(true);
		pane.setScrollPercentY(10);

		
		// Resource.hStyle is a shared style, so this white colour and scale 1 also apply to any
		// other label built from it afterwards.
		Resource.hStyle.fontColor=Color.WHITE;
		Resource.hStyle.font.setColor(Color.WHITE);
		Resource.hStyle.font.setScale(1);
		Label helpLabel = new Label("", Resource.hStyle);
		
		helpLabel.setFillParent(true);
		helpLabel.setWrap(true);
		helpLabel.setAlignment(Align.bottom, Align.left);
		// The file's bytes are decoded with the Cp1251 charset; text saved in another encoding
		// would show wrong characters.
		helpLabel.setText(Gdx.files.internal(Resource.helpFileName).readString("Cp1251"));
		pane.getStyle().vScroll=null;
		pane.getStyle().vScrollKnob=null;
		
		pane.setWidget(helpLabel);
		helpLabel.toFront();
		// Only horizontal scrolling is off, so the wrapped text keeps the pane's width and scrolls
		// up and down.
		pane.setScrollingDisabled(true, false);
		helpLabel.pack();
		pane.pack();
		stage.addActor(pane);
		
		
	}

	@Override
	public void hide() {
		Resource.SystemFont.setScale(1);
		// Each show builds a new batch and stage, so the ones of this show are released here.
		spriteBatch.dispose();
		stage.dispose();
		
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		Resource.SystemFont.setScale(1);
		
		
	}

}
