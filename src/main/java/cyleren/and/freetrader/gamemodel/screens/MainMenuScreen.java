/*
 * Main menu that waits for resources before offering its buttons. show builds a batch and stage
 * holding only a progress bar. Each render draws the background and, for the full version, the
 * logo sprite, then polls Game.Res.getBusy(): while busy, any existing menu table ignores touches.
 * Once not busy, the table is built if the stage lacks it, made touchable, and FullVersion is
 * refreshed. Buttons hand control to the game's methods for new game, load, help, high scores and
 * extras.
 */
package cyleren.and.freetrader.gamemodel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import cyleren.and.freetrader.freetrader;
import cyleren.and.freetrader.resource.GetText;
import cyleren.and.freetrader.resource.Resource;
import cyleren.and.freetrader.ui.ProgressBar;

public class MainMenuScreen implements Screen {
	
	freetrader Game;
	public Stage stage;
	
	Table mMenu;
	private SpriteBatch spriteBatch;
	
	public MainMenuScreen (freetrader pgame){
		Game=pgame;
	}

	@Override
	public void render(float delta) {

		// glViewport is global GL state that the map screens narrow to a letterboxed area, so it
		// is reset to the whole window before drawing here.
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		spriteBatch.begin();
		
		
		Resource.BackgroundSteelRivetSprite.draw(spriteBatch);
		if (Game.FullVersion){Resource.LabelFT_Sprite.draw(spriteBatch);}
		
		spriteBatch.end();
		
		if (Game.Res.getBusy()){
			if(mMenu!=null){
				mMenu.setTouchable(Touchable.disabled);	
				
			}
		}else{
					
			// On the first frame mMenu is null and the identity check fails, so the table is
			// built; after a hide and show the new stage lacks the old table, so it is built
			// again.
			if(!stage.getActors().contains(mMenu,true)){	CreateMenuTable();}
			mMenu.setTouchable(Touchable.enabled);
			// Refreshed on every frame that is not busy, so the logo starts drawing as soon as the
			// resources report the full version.
			Game.FullVersion=Game.Res.getFullVersion();
			
		}
		
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		
		spriteBatch = new SpriteBatch();
		stage= new Stage(Gdx.graphics.getWidth(),Gdx.graphics.getHeight(),false);
		ScreenTool.CorrectInputProcessor(stage, Game);
		
		CreateProgressBar();
	}
	
	private void CreateProgressBar(){
		ProgressBar pb = new ProgressBar();
		stage.addActor(pb); 
	}
	
	private void CreateMenuTable(){
		// Clearing the stage removes the progress bar, so the menu replaces it rather than sitting
		// on top of it.
		stage.clear();
		mMenu = new Table();
		mMenu.setFillParent(true);
		mMenu.defaults().space(10);
		
		// Two spaces on each side of the label widen the first three buttons; the high-score and
		// extras buttons get no padding.
		TextButton newGame = new TextButton("  "+GetText.getString("NewGame")+"  ", Resource.btnStyle);
		newGame.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				 dispose();
				 Game.CreateObjectsForNewGame();
				
			}});
		mMenu.add(newGame);
		mMenu.row();
		
		TextButton resumeGame = new TextButton("  " + GetText.getString("ResumeGame") + "  ", Resource.btnStyle);	
		resumeGame.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				 dispose();
				 Game.LoadGame();
			}});		
	mMenu.add(resumeGame);
	mMenu.row();
		
		
		TextButton howToPlay = new TextButton("  " + GetText.getString("HowToPlay") + "  ", Resource.btnStyle);
		howToPlay.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				 Game.setHelpScreen();
				
			}});	
		mMenu.add(howToPlay);
		mMenu.row();
		
		TextButton hiScoresButton = new  TextButton(GetText.getString("HiScores"), Resource.btnStyle);
		hiScoresButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				
				 Game.setHiScoresScreen();
				
			}});	
		mMenu.add(hiScoresButton);
		mMenu.row();
		
		TextButton extraButton = new  TextButton(GetText.getString("Extras"), Resource.btnStyle);
		extraButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				 Game.setExtraMenuScreen();
				
			}});	
		mMenu.add(extraButton);
		mMenu.pack();
		stage.addActor(mMenu);
		
	}

	@Override
	public void hide() {
		// New game and Resume game call dispose(), which keeps them: with no saved game the menu
		// stays on show. They are released when the menu is left.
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
