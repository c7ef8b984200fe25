/*
 * Shows the saved scores as a two-column table over the riveted steel background. show creates the
 * batch and the stage, routes input through ScreenTool so the back key returns to the main menu,
 * and builds the table once from ScoreData.ScoresList. render then draws the background and the
 * stage each frame. Scores inserted while the screen is up appear only when it is next shown.
 */
package cyleren.and.freetrader.gamemodel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import cyleren.and.freetrader.freetrader;
import cyleren.and.freetrader.hiscores.Score;
import cyleren.and.freetrader.hiscores.ScoreData;
import cyleren.and.freetrader.resource.GetText;
import cyleren.and.freetrader.resource.Resource;

/**
 * Lists the saved scores, highest first as ScoreData keeps them, with their dates.
 */
public class HiScoresScreen implements Screen {

	public Stage stage;
	freetrader Game;
	private SpriteBatch spriteBatch;

	Table mMenu;

	/**
	 * Only the game is stored here. render depends on show having created the batch and the stage.
	 */
	public HiScoresScreen(freetrader aGame) {
		Game = aGame;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		spriteBatch.begin();
		Resource.BackgroundSteelRivetSprite.draw(spriteBatch);
		spriteBatch.end();

		stage.act();
		stage.draw();
	}

	@Override
	public void show() {
		spriteBatch = new SpriteBatch();
		// The stage is sized to the screen in pixels at show time. resize does nothing, so a later
		// size change is not applied.
		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
		ScreenTool.CorrectInputProcessor(stage, Game);
		CreateScoresTable();
	}

	private void CreateScoresTable() {
		mMenu = new Table();
		mMenu.setFillParent(true);
		// The spacing set through defaults applies to every cell added after it.
		mMenu.defaults().space(20);

		Label heading = new Label(GetText.getString("HiScores"), Resource.lStyleColor2);
		heading.setFontScale(1.3f);
		// colspan(2) lets the heading run across both the score column and the date column.
		mMenu.add(heading).colspan(2);
		mMenu.row();

		for (Score s : ScoreData.ScoresList) {
			// Each entry adds the score and its date as one row, in list order.
			mMenu.add(new Label("" + s.GetScore(), Resource.lStyle));
			mMenu.add(new Label(s.getDate(), Resource.lStyle));
			mMenu.row();
		}

		// pack sizes the cells. setFillParent makes the table take the whole stage once it is
		// added.
		mMenu.pack();
		stage.addActor(mMenu);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void hide() {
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
	}
}
