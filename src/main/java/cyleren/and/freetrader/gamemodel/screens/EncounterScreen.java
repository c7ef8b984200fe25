/*
 * Shows the encounter screen of each turn. show builds a sprite batch, a scene2d stage and a shape
 * renderer, then fills the stage with the actors for whichever TurnStage the game reports. render
 * draws a full-window background, then the stage inside a letterboxed viewport. resize fits the
 * camera area into the window and keeps the resulting rectangle so that render can restore it each
 * frame. The battle scenes put the enemy, the event card and the ship on stage. The two
 * UpdateBattleFieldAfterEvent methods then use the panels of the last battle scene to compute the
 * fight, record the BattleResult on the game and only then add the continue button.
 */
package cyleren.and.freetrader.gamemodel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;

import cyleren.and.freetrader.freetrader;
import cyleren.and.freetrader.gamemodel.Background;
import cyleren.and.freetrader.gamemodel.BattleResult;
import cyleren.and.freetrader.gamemodel.EventType;
import cyleren.and.freetrader.gamemodel.TurnStage;
import cyleren.and.freetrader.resource.GetText;
import cyleren.and.freetrader.resource.Size;
import cyleren.and.freetrader.ui.ButtonPanel;
import cyleren.and.freetrader.ui.TopPanel;

public class EncounterScreen implements ftScreen{
	/**
	 * Static, like defaultCam, background, stage, infoPanel and btnPanel, so each show or scene
	 * build replaces the single value that every instance sees through the class.
	 */
	public static ShapeRenderer sRenderer;
	public static OrthographicCamera defaultCam;
	private SpriteBatch SBatch;

	public freetrader Game;
        
	public static Background background;
	
	public static Stage stage;
	
        /**
         * Stat panels of the current battle scene; the update methods rewrite their text, so a
         * battle scene must have created them first.
         */
        public TopPanel statShip;
	public TopPanel statEnemy;
	
	public static TopPanel infoPanel;
        public static ButtonPanel btnPanel;
        
        
	
	/**
	 * Letterboxed area from the last resize, in window pixels; it stays null until resize has run.
	 */
	private Rectangle viewport;
    
    
   
    
    public EncounterScreen(freetrader game){    	
    	this.Game = game;
    }
    
    

    @Override
    public void render(float delta) {   
    	mCamera.update();

        // The background is drawn across the whole window with defaultCam, which show sets to
        // pixel units.
        Gdx.gl.glViewport(0, 0, Size.Width, Size.Height);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        SBatch.begin();
        SBatch.setProjectionMatrix(defaultCam.combined);
        background.draw(SBatch, 0);
              
        SBatch.end();
              
        // The GL viewport is then narrowed to the fitted rectangle, so the stage, in camera units,
        // is drawn letterboxed over the background.
        Gdx.gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);        
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
        mCamera.update();    
    }
    
    @Override
    public void resize(int screenWidth, int screenHeight) {
    	float w = Size.CameraWidth;
        float h = Size.CameraHeight;
        
        // Scaling.fit scales the camera area by the smaller of the two window-to-camera ratios;
        // for a 4 by 3 area in a 1000 by 600 window the factor is min(250, 200) = 200, which gives
        // 800 by 600.
        Vector2 scaled = Scaling.fit.apply(w, h, screenWidth, screenHeight);
        // The cast applies to the difference before the integer halving, so the spare space is
        // split on both sides: here viewportX = (1000 - 800) / 2 = 100 and viewportY = 0.
        int viewportX = (int) (screenWidth - scaled.x) / 2;
        int viewportY = (int) (screenHeight - scaled.y) / 2;
        int viewportWidth = (int) scaled.x;
        int viewportHeight = (int) scaled.y;
        
        Gdx.gl.glViewport(viewportX,viewportY,viewportWidth,viewportHeight);
        
        viewport = new Rectangle(viewportX, viewportY, viewportWidth, viewportHeight);
               
        // The stage keeps the camera width and height as its world size, with the aspect ratio
        // kept, and is given the same pixel rectangle.
        stage.setViewport(w, h, true, viewportX, viewportY, viewportWidth, viewportHeight);
        
        // mCamera is repositioned and handed to the stage, so the stage draws through it instead
        // of through its own camera.
        mCamera.position.set(2.5f,1.5f,0);
        stage.setCamera(mCamera);
    }

    @Override
    public void show() {
    	// Size is refreshed from the window before any camera is set up, because both cameras and
    	// the stage read its values.
    	Size.SetSize(Gdx.app.getGraphics().getWidth(),Gdx.app.getGraphics().getHeight());
    	mCamera.setToOrtho(false, Size.CameraWidth, Size.CameraHeight);
    	
        defaultCam = new OrthographicCamera();
        defaultCam.setToOrtho(false, Size.Width, Size.Height);
    	
        
    	SBatch = new SpriteBatch();
        // The stage draws with this batch, so the batch and the stage are built together here and
        // released together in hide.
        SBatch.setProjectionMatrix(mCamera.combined);     
    	stage = new Stage(Size.CameraWidth, Size.CameraHeight, true, SBatch);

        
        sRenderer = new ShapeRenderer();
                    
        sRenderer.setProjectionMatrix(mCamera.combined);
               
        // Only resize sets viewport, so this hands the camera to the new stage when a resize has
        // already happened, as on resume; otherwise the next resize does it.
        if(viewport != null){
        	mCamera.position.set(2.5f,1.5f,0);
        	stage.setCamera(mCamera);
        }   
        
        ScreenTool.CorrectInputProcessor(stage, Game);
        
        // The background gets the pixel camera, matching the full-window pass in render.
        background = new Background(defaultCam);
        
    	// Scene actors are added last, once the stage exists and input has been routed to it.
    	ShowSceneObjects();

    }

    @Override
    public void hide() { 
     	Gdx.input.setInputProcessor(null);
     	// Each show builds a new batch, stage and renderer, so the ones of this show are released here.
     	SBatch.dispose();
     	stage.dispose();
     	sRenderer.dispose();
    }

    @Override
    public void pause() { }

    @Override
    public void resume() {
    	// Releases the batch, the stage and the renderer, and rebuilds them and the scene from the
    	// current turn stage.
    	hide();
    	show();
    }

    @Override
    public void dispose() {
       	// Only detaches input; the batch, the stage and the renderer are released in hide.
       	Gdx.input.setInputProcessor(null);
    }
    
    private void ClearEncounterStage(){
    	stage.clear();

    	
    }
    
	/**
	 * Each test reads the current turn stage again. PayForEmergencyJump reuses the PayForMovement
	 * scene. A turn stage with no branch adds no actors, so only the background is drawn.
	 */
	private void ShowSceneObjects() {
           
        if(Game.getCurrentStage() == TurnStage.NewWorldEncounter)
                    ShowSceneNewWorldEncounter();
            if(Game.getCurrentStage() == TurnStage.EventBeforeBuyCargo)
                            ShowSceneEventBeforeBuyCargo();
            if(Game.getCurrentStage() == TurnStage.EventAfterMovement)
                            ShowSceneEventAfterMovement();
            if(Game.getCurrentStage() == TurnStage.PayForMovement)
                            ShowScenePayForMovement();
            if(Game.getCurrentStage() == TurnStage.PayForEmergencyJump)
                            ShowScenePayForMovement();
            if(Game.getCurrentStage() == TurnStage.LoseGame)
                            ShowSceneLoseGame();
            if(Game.getCurrentStage() == TurnStage.PoliceControl)
            	ShowScenePoliceControl();
            if(Game.getCurrentStage() == TurnStage.EventBattleEnemyAttack)
            	ShowSceneEventBattle();
            if(Game.getCurrentStage() == TurnStage.EventBattleShipAttack)
            	ShowSceneEventShipAttack();
            if(Game.getCurrentStage() == TurnStage.AfterBattleEnemyAttack)
            	ShowSceneAfterBattleEnemyAttack();
            if(Game.getCurrentStage() == TurnStage.CheckEmergencyJump)
            	ShowSceneTryEmergencyJump();
            if(Game.getCurrentStage() == TurnStage.ChangeCurrentMonth)
            	ShowSceneChangeCurrentMonth();
            if(Game.getCurrentStage() == TurnStage.WinGame)
            	ShowSceneWinGame();
       }

	private void ShowSceneChangeCurrentMonth(){
		stage.clear();
    	
		//	infopanel
		infoPanel = new TopPanel(Game, Game.getStageMessage());
		stage.addActor(infoPanel);
		infoPanel.setPosition(2.5f, 4.8f);

		//	вектории минус платёж за текущий месяц
		TopPanel vectorium = new TopPanel(Game, GetText.getString("Vectorium")+" = "+Game.Ship.getVectorium()+"-"+freetrader.Payments[Game.getCurrentMonth()-1]);
		stage.addActor(vectorium);
		vectorium.setPosition(2.5f, 0.8f);

    	//	кнопка
    	btnPanel = new ButtonPanel(this);
    	stage.addActor(btnPanel);
    	btnPanel.setPosition(0.3f,-3.1f);
	}
	
    private void ShowSceneTryEmergencyJump() {    	
    	stage.clear();

     	//	карта с результатом попытки перехода
     	stage.addActor(Game.getEventEncounter());
     	Game.getEventEncounter().setPosition(2f, 1f);
    	Game.getEventEncounter().setScale(0.5f);
     	Game.getEventEncounter().ZoomCard();
  	
     	//	infopanel
     	infoPanel = new TopPanel(Game,Game.getStageMessage());
     	stage.addActor(infoPanel);
     	infoPanel.setPosition(2.5f, 4.8f);

     	//	кнопка
     	btnPanel = new ButtonPanel(this);
     	stage.addActor(btnPanel);
     	btnPanel.setPosition(0.3f,-3.1f);
     	
     	//	Инфо-панель с результатом перехода
     	TopPanel jumpresult = new TopPanel(Game,GetJumpResultString());
     	stage.addActor(jumpresult);
     	jumpresult.setPosition(2.5f,-1.6f);
     }
    
    private String GetJumpResultString(){
    	// Success when the drawn card marks the jump as safe, otherwise Misjump.
    	return Game.getEventEncounter().isSafeJump()? GetText.getString("Success") : GetText.getString("Misjump");
    }
     
    private void ShowSceneAfterBattleEnemyAttack() {
	    	
    	// Clearing first drops the actors of the previous scene, so shared actors such as the ship
    	// and the event card are on the stage only once.
    	stage.clear();

    	//	infopanel
    	infoPanel = new TopPanel(Game,Game.getStageMessage());
    	stage.addActor(infoPanel);
    	infoPanel.setPosition(2.5f, 5.3f);

    	//	атакующий корабль. поясняющая надпись по его характеристикам. 
    	stage.addActor(Game.getCurrentEnemy());
    	Game.getCurrentEnemy().setPosition(0f,3f);
    	// Shows the enemy's base attack and the ship's base defences, without the card modifiers
    	// that UpdateBattleFieldAfterEvent added when it decided the hit.
    	statEnemy = new TopPanel(Game,GetText.getString("Attack")+":"+Game.getCurrentEnemy().getAttack());
    	stage.addActor(statEnemy);
    	statEnemy.setPosition(3.5f,3.5f);
	    	    	
    	//	Событие боя, разыгранное
    	stage.addActor(Game.getEventEncounter());
    	Game.getEventEncounter().setPosition(2f, 0.6f);
    	Game.getEventEncounter().setScale(0.9f);
    	
	    //	наш корабль: надпись по его характеристикам и сам корабль
    	statShip = new TopPanel(Game,GetText.getString("Defences")+":"+Game.Ship.getDefences());
    	stage.addActor(statShip);
    	statShip.setPosition(2f,-0.1f);
    	stage.addActor(Game.Ship);
    	Game.Ship.setPosition(0.3f, -2f);

    	//	кнопка "продолжить"
     	btnPanel = new ButtonPanel(this);
    	stage.addActor(btnPanel);
    	btnPanel.setPosition(0.3f,-3.1f);	    	
    }
    
    private void ShowSceneEventShipAttack() {
       	// No button is added in this scene; it appears only when
       	// UpdateBattleFieldAfterEvent_ShipAttack has computed the result.
       	stage.clear();

    	//	infopanel
    	infoPanel = new TopPanel(Game,Game.getStageMessage());
    	stage.addActor(infoPanel);
    	infoPanel.setPosition(2.5f, 5.3f);

    	//	атакуемый корабль. поясняющая надпись по его характеристикам. 
    	stage.addActor(Game.getCurrentEnemy());
    	Game.getCurrentEnemy().setPosition(0f, 3f);
    	statEnemy = new TopPanel(Game,GetText.getString("Defences")+":"+Game.getCurrentEnemy().getDefence());
    	stage.addActor(statEnemy);
    	statEnemy.setPosition(3.5f,3.5f);
	    	
    	//	Событие боя, разыгранное
    	stage.addActor(Game.getEventEncounter());
    	Game.getEventEncounter().setPosition(2f, 0.6f);
    	Game.getEventEncounter().setScale(3f);
       	Game.getEventEncounter().CorrectFighterStat_ShipAttack(this);

    	//	наш корабль: надпись по нашим характеристикам и сам корабль
    	statShip = new TopPanel(Game,GetText.getString("Attack")+":"+Game.Ship.getWeapons());
    	stage.addActor(statShip);
    	statShip.setPosition(2f,-0.1f);
    	stage.addActor(Game.Ship);
		Game.Ship.setPosition(0.3f, -2f);
    }
    
    private void ShowSceneEventBattle() {
    	// The enemy's attack is shown against the ship's defences, with the card at triple scale;
    	// the continue button comes only from UpdateBattleFieldAfterEvent.
    	stage.clear();
    	
    	//	infopanel
    	infoPanel = new TopPanel(Game,Game.getStageMessage());
    	stage.addActor(infoPanel);
    	infoPanel.setPosition(2.5f, 5.3f);

    	//	атакующий корабль. поясняющая надпись по его характеристикам. 
    	stage.addActor(Game.getCurrentEnemy());
    	Game.getCurrentEnemy().setPosition(0f, 3f);
    	statEnemy = new TopPanel(Game,GetText.getString("Attack")+":"+Game.getCurrentEnemy().getAttack());
    	stage.addActor(statEnemy);
    	statEnemy.setPosition(3.5f,3.5f);
	    	
    	//	Событие боя, разыгранное
    	stage.addActor(Game.getEventEncounter());
    	Game.getEventEncounter().setPosition(2f, 0.6f);
    	Game.getEventEncounter().setScale(3f);
    	Game.getEventEncounter().ZoomCardAndCorrectFighterStat(this);
    	
    	//	наш корабль: надпись по его характеристикам и сам корабль
    	statShip = new TopPanel(Game,GetText.getString("Defences")+":"+Game.Ship.getDefences());
    	stage.addActor(statShip);
    	statShip.setPosition(2f,-0.1f);
    	stage.addActor(Game.Ship);
		Game.Ship.setPosition(0.3f, -2f);
    }
    

    private void ShowScenePoliceControl() {
     	stage.clear();

     	// With illegal cargo the event card is shown and the result sits just under the info
     	// panel; with none there is no card and the result is placed lower, at y 2.7.
     	if(Game.Ship.getCargoIllegals()>0){
	     	//	карта с результатом (редкое событие)
	     	stage.addActor(Game.getEventEncounter());
	     	Game.getEventEncounter().setPosition(2f, 0.1f);
	    	Game.getEventEncounter().setScale(0.5f);
	     	Game.getEventEncounter().ZoomCard();
	  	
	     	//	infopanel
	     	infoPanel = new TopPanel(Game,Game.getStageMessage());
	     	stage.addActor(infoPanel);
	     	infoPanel.setPosition(2.5f, 4.9f);

	     	//	результат полицейского контроля
	     	TopPanel typeevent = new TopPanel(Game,GetStringPoliceControl());
	     	stage.addActor(typeevent);
	     	typeevent.setPosition(2.5f,4f);

	     	//	кнопка
	     	btnPanel = new ButtonPanel(this);
	     	stage.addActor(btnPanel);
	     	btnPanel.setPosition(0.3f,-3.1f);
     	}
     	else{
	     	//	infopanel
	     	infoPanel = new TopPanel(Game,Game.getStageMessage());
	     	stage.addActor(infoPanel);
	     	infoPanel.setPosition(2.5f, 4.9f);

	     	//	результат полицейского контроля
	     	TopPanel typeevent = new TopPanel(Game,GetStringPoliceControl());
	     	stage.addActor(typeevent);
	     	typeevent.setPosition(2.5f,2.7f);
	     	
	     	//	кнопка
	     	btnPanel = new ButtonPanel(this);
	     	stage.addActor(btnPanel);
	     	btnPanel.setPosition(0.3f,-3.1f);	     	
     	}
    }
       
    
    private String GetStringPoliceControl(){
    	String res;
    	
    	// With no illegal cargo the text is the clear result. Otherwise the fine comes from the
    	// trader, given the police value of the ship's location and the card's fine multiplier,
    	// and is appended to the localized text.
    	if(Game.Ship.getCargoIllegals() == 0)
    		res = GetText.getString("PoliceControlClear");
    	else{
    		int fineForIllegals = Game.Trader.getFineForIllegals(Game.Ship.getLocation().getPolice(),  Game.getEventEncounter().getFineMultiplicator());
    		res = GetText.getString("youMustPayFine")+fineForIllegals;
    	}
    	
    	return res;
    }
    
  
    private void ShowSceneEventAfterMovement() {
     	stage.clear();

     	//	карта с результатом (редкое событие)
     	stage.addActor(Game.getEventEncounter());
     	Game.getEventEncounter().setPosition(2f, 0.1f);
    	Game.getEventEncounter().setScale(0.5f);
     	Game.getEventEncounter().ZoomCard();
  	
     	//	infopanel
     	infoPanel = new TopPanel(Game,Game.getStageMessage());
     	stage.addActor(infoPanel);
     	infoPanel.setPosition(2.5f, 4.9f);

     	//	тип события
     	TopPanel typeevent = new TopPanel(Game,GetStringByEventAfterMovement());
     	stage.addActor(typeevent);
     	typeevent.setPosition(2.5f,4f);

     	//	кнопка
     	btnPanel = new ButtonPanel(this);
     	stage.addActor(btnPanel);
     	btnPanel.setPosition(0.3f,-3.1f);

    }
   
    private String GetStringByEventAfterMovement(){    	
    	// Maps the card's event type to a localized line; any other type yields an empty string,
    	// so that panel shows no text.
    	return Game.getEventEncounter().getEvType() == EventType.Invader? GetText.getString("eafFightInvader") :
    		Game.getEventEncounter().getEvType() == EventType.None? GetText.getString("eafNone") :
    			Game.getEventEncounter().getEvType() == EventType.Pirate? GetText.getString("eafFightPirate") :
    				Game.getEventEncounter().getEvType() == EventType.Police? GetText.getString("eafPoliceControl"): "";
    }
    
     private void ShowSceneLoseGame() {
    	stage.clear();
    	
    	
     	//	infopanel
     	infoPanel = new TopPanel(Game,Game.getStageMessage());
     	stage.addActor(infoPanel);
     	infoPanel.setPosition(2.5f, 4.1f);
     	     	
    	//	Лузовый месагетэйбл
    	TopPanel lose = new TopPanel(Game,GetText.getString("LoseGame"));
    	stage.addActor(lose);
    	lose.setPosition(2.5f, 0.8f);
    	// The lose text and the score get their own custom scales, unlike the other panels on this
    	// screen.
    	lose.SetCustomScale(0.02f);
    	
    	//	Счет игры
    	TopPanel score = new TopPanel(Game,GetText.getString("Score")+": "+Game.getScore());
    	stage.addActor(score);
    	score.setPosition(2.5f, -1.3f);
    	score.SetCustomScale(0.016f);

    	//	назад в главную 
     	btnPanel = new ButtonPanel(this);
     	stage.addActor(btnPanel);
     	btnPanel.setPosition(0.3f,-3.1f);

    }
    
     private void ShowSceneWinGame() {
     	// Unlike the lose scene there is no info panel, only the win text, the score and the
     	// button.
     	stage.clear();
     	    	
     	//	Победный месагетэйбл
     	TopPanel win = new TopPanel(Game,GetText.getString("WinGame"));
     	stage.addActor(win);
     	win.setPosition(2.5f, 1.8f);
     	
     	//	Счет игры
     	TopPanel score = new TopPanel(Game,GetText.getString("Score")+": "+Game.getScore());
     	stage.addActor(score);
     	score.setPosition(2.5f, -1.3f);
     	score.SetCustomScale(0.016f);

     	//	назад в главную 
     	btnPanel = new ButtonPanel(this);
     	stage.addActor(btnPanel);
     	btnPanel.setPosition(0.3f,-3.1f);
     }

    private void ShowScenePayForMovement() {
    	stage.clear();

    	//	infopanel
    	infoPanel = new TopPanel(Game,Game.getStageMessage());
    	stage.addActor(infoPanel);
    	infoPanel.setPosition(2.5f, 4.8f);
    	
    	//	панель с нынешним объемом вектория
    	TopPanel vectoriumPanel = new TopPanel(Game,GetText.getString("Vectorium")+":\n \n"+ GetGame().Ship.getVectorium() + " = " + (Game.Ship.getVectorium()+1) + "-1");
    	stage.addActor(vectoriumPanel);
    	vectoriumPanel.setPosition(2.5f, 2.8f);
    	
    	//	кнопка
    	btnPanel = new ButtonPanel(this);
    	stage.addActor(btnPanel);
    	btnPanel.setPosition(0.3f,-3.1f);
    }
    
    
    private void ShowSceneEventBeforeBuyCargo() {
    	stage.clear();
    	
    	//	карта события
    	stage.addActor(Game.getEventEncounter());
    	Game.getEventEncounter().setPosition(2f, 1f);
    	Game.getEventEncounter().setScale(0.5f);
    	Game.getEventEncounter().ZoomCard();
    	
    	//	infopanel
    	infoPanel = new TopPanel(Game,Game.getStageMessage());
    	stage.addActor(infoPanel);
    	infoPanel.setPosition(2.5f, 4.8f);

    	//	кнопка
    	btnPanel = new ButtonPanel(this);
    	stage.addActor(btnPanel);
    	btnPanel.setPosition(0.3f,-3.1f);
    }



	private void ShowSceneNewWorldEncounter() {
    	stage.clear();
    	
    	//	событие новой планеты
    	stage.addActor(Game.getNewWorldEncounter());
    	Game.getNewWorldEncounter().setPosition(2f, 1f);
    	Game.getNewWorldEncounter().setScale(0.5f);
    	Game.getNewWorldEncounter().ZoomCard();
    	
    	//	infopanel
    	infoPanel = new TopPanel(Game,Game.getStageMessage());
    	stage.addActor(infoPanel);
    	infoPanel.setPosition(2.5f, 4.8f);

    	//	кнопка
    	btnPanel = new ButtonPanel(this);
    	stage.addActor(btnPanel);
    	btnPanel.setPosition(0.3f,-3.1f);
    }
	

	@Override
	public freetrader GetGame() {
		// Returns the game this screen was built with.
		return Game;
	}
	
	
	//	используется после разыгрывания события при атаке врага, до вызова кнопки "Продолжить"
	public void UpdateBattleFieldAfterEvent(){
		// The card's aggression goes through the enemy's own getModifier, while the ship's
		// defences below add the card's defensive value directly.
		int enemyAttack = Game.getCurrentEnemy().getAttack() + Game.getCurrentEnemy().getModifier(Game.getEventEncounter().getAgression());
		statEnemy.SetInfoLabelText(GetText.getString("Attack")+":"+enemyAttack);
		statEnemy.act(0);

		int myDefence = Game.Ship.getDefences() + Game.getEventEncounter().getDefensive();
		statShip.SetInfoLabelText(GetText.getString("Defences")+":"+myDefence);
		statShip.act(0);

		// Only strictly greater attack counts as a hit, so a tie is a miss: attack 4 + 1 = 5
		// against defences 3 + 2 = 5 gives EnemyMissed.
		if(enemyAttack>myDefence){
			Game.setCurrentBattleResult(BattleResult.EnemyHit);
			infoPanel.SetInfoLabelText(GetText.getString("DamageYourShip"));
		}
		else{
			Game.setCurrentBattleResult(BattleResult.EnemyMissed);
			infoPanel.SetInfoLabelText(GetText.getString("EnemyMissed"));
		}
		// The continue button appears only after the battle result has been stored on the game.
		btnPanel = new ButtonPanel(this);
    	stage.addActor(btnPanel);
    	btnPanel.setPosition(0.3f,-3.1f);
	}
	
	//	используется после разыгрывания события при атаке нашего корабля
	public void UpdateBattleFieldAfterEvent_ShipAttack(){
		// Mirrors the enemy-attack case: the card's defensive value goes through the enemy's
		// modifier, and its aggression is added straight to the ship's weapons.
		int enemyDefence = Game.getCurrentEnemy().getDefence() + Game.getCurrentEnemy().getModifier(Game.getEventEncounter().getDefensive());
		statEnemy.SetInfoLabelText(GetText.getString("Defences")+":"+enemyDefence);
		statEnemy.act(0);

		int myAttack = Game.Ship.getWeapons() + Game.getEventEncounter().getAgression();
		statShip.SetInfoLabelText(GetText.getString("Attack")+":"+myAttack);
		statShip.act(0);

		// Again only strictly greater counts as a hit, and a tie gives ShipMissed. Prize vectorium
		// is added only for a hit on a pirate.
		if(myAttack>enemyDefence){
			Game.setCurrentBattleResult(BattleResult.ShipHit);
			infoPanel.SetInfoLabelText(GetText.getString("DamageEnemy"));
		        if(Game.getCurrentEnemy().getType() == EventType.Pirate)
		            Game.Ship.AddPrizeVectoriumForPirate(Game.getCurrentEnemy());
		}
		else{
			Game.setCurrentBattleResult(BattleResult.ShipMissed);
			infoPanel.SetInfoLabelText(GetText.getString("ShipMissed"));
		}
		btnPanel = new ButtonPanel(this);
    	stage.addActor(btnPanel);
    	btnPanel.setPosition(0.3f,-3.1f);
	}
	

}
