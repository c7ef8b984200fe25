/*
 * Shows an extra menu of two centred buttons over a steel background. One button handles unlocking
 * the full game, and the other switches the game to its credits screen. show builds a new batch
 * and a window-sized stage, routes input to the stage, then builds the table, and hide releases
 * the batch and the stage.
 */
package cyleren.and.freetrader.gamemodel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import cyleren.and.freetrader.freetrader;
import cyleren.and.freetrader.resource.GetText;
import cyleren.and.freetrader.resource.Resource;
import cyleren.and.freetrader.ui.MessagePanel;

public class ExtraMenuScreen implements Screen {
	freetrader Game;
	
    private SpriteBatch spriteBatch;
    
    
    public Stage stage;
    Table mMenu;

    
    public ExtraMenuScreen(freetrader game){
        this.Game = game;
    }
    

    @Override
    public void render(float delta) {
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
       
        // The background sprite is drawn with the plain batch first, so the stage's menu is drawn
        // on top of it.
        spriteBatch.begin();
        Resource.BackgroundSteelRivetSprite.draw(spriteBatch);
        spriteBatch.end();        
           	
        stage.draw();            
    }
    
    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {

        spriteBatch = new SpriteBatch();
        
     	// Sized to the window in pixels with the aspect ratio not kept; it is given no batch, so
     	// it creates its own and does not share the background's batch.
     	stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
        
        ScreenTool.CorrectInputProcessor(stage, Game);

        CreateMenuTable();
    		               
    }
    
   
    
    private void CreateMenuTable(){
    	// The table fills the stage and centres its cells, with a space of 10 between the buttons.
    	mMenu = new Table(); mMenu.setFillParent(true);
        mMenu.defaults().space(10);
        mMenu.align(Align.center);
        
        TextButton unlockFull = new TextButton(" " +GetText.getString("UnlockFull"), Resource.btnStyle);
        unlockFull.addListener(new ClickListener(){
        	@Override
        	public void clicked(InputEvent event, float x, float y) {
        		// When the full version is already on, a message panel is added; the unlock call
        		// below runs in either case.
        		if(Game.FullVersion)
        		{
        			MessagePanel msgPanel = new MessagePanel(GetText.getString("AlreadyFullGame"));
        			stage.addActor(msgPanel);
        		}
        		
        		Game.Res.unlockFullGame();
        	}   
        });
        unlockFull.align(Align.center);
        mMenu.add(unlockFull);
        mMenu.row();
        
        TextButton credits = new TextButton(" " +GetText.getString("Credits"), Resource.btnStyle);
        credits.addListener(new ClickListener(){
        	@Override
        	public void clicked(InputEvent event, float x, float y) {
        		Game.setCreditsScreen();
        	}   
        });
        credits.align(Align.center);
        mMenu.add(credits);
        
        mMenu.pack();

        stage.addActor(mMenu);

    	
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
