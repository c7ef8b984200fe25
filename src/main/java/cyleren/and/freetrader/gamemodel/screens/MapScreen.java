/*
 * Runs the game map during the turn stages that place a world or move the ship. show sets the map
 * limits, sizes the shared ftScreen cameras, and builds the batch, stage, shape renderer and
 * background; ShowSceneObjects then picks a scene from Game.getCurrentStage() and fills the stage
 * with the shared spaceMap, panels, calendar, ship and marker. render draws the background across
 * the whole window with defaultCam, draws the stage inside the letterboxed viewport computed by
 * resize, then pans the map by the joystick. resize must have run once before render, because
 * render reads viewport.
 */
package cyleren.and.freetrader.gamemodel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;

import cyleren.and.freetrader.freetrader;
import cyleren.and.freetrader.gamemodel.Background;
import cyleren.and.freetrader.gamemodel.ShipMarker;
import cyleren.and.freetrader.gamemodel.TurnStage;
import cyleren.and.freetrader.resource.Size;
import cyleren.and.freetrader.ui.ButtonPanel;
import cyleren.and.freetrader.ui.Calendar;
import cyleren.and.freetrader.ui.CompassPanel;
import cyleren.and.freetrader.ui.StatisticPanel;
import cyleren.and.freetrader.ui.TopPanel;

public class MapScreen implements ftScreen
{	
	private SpriteBatch SBatch;
	
	/**
	 * These fields are static, so they hold whatever an instance last assigned and other classes
	 * can reach them through the class.
	 */
	public static ShapeRenderer sRenderer;
	public static ButtonPanel btnPanel;
	public static TopPanel infoPanel;
	public static StatisticPanel stPanel;
	public static Background background;
	
	public static Stage stage;
	
	/**
	 * One marker object is kept across shows and is added again to each new stage.
	 */
	public ShipMarker sMarker=new ShipMarker();
	
	/**
	 * Stays null until the first resize; show uses that to decide whether the camera can be placed
	 * yet.
	 */
	private Rectangle viewport;
	
	/**
	 * Exclusive bounds on the spaceMap position, filled by CorrectSpaceMapLimit.
	 */
	float maxx,minx,maxy,miny;
	
	/**
	 * Largest map shift per frame, reached with the knob pushed fully to one side.
	 */
	private float blockSpeed=0.1f;
	
	public freetrader Game;
	
	
	public MapScreen(freetrader game){
		Game=game;	
		
	}

	@Override
	public void render(float delta)
	{
		
		mCamera.update();
		
		Gdx.gl.glViewport(0, 0, Size.Width, Size.Height);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// drawing background
		SBatch.begin();
		// The background is drawn with the full-window camera; stage.draw later sets the shared
		// batch back to the stage's own camera.
		SBatch.setProjectionMatrix(defaultCam.combined);
		background.draw(SBatch, 0);
		SBatch.end();

		// setting viewport for models
		Gdx.gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);

		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();

		// Panning runs after drawing, so a knob movement shows up on the next frame.
		CorrectMapPosition();
		
		mCamera.update();
		
	}

	private void CorrectSpaceMapLimit()
	{
		minx=-1;
		miny=-3;
				
		maxx=4.8f;
		maxy=2.8000002f;
	}
	
	private void CorrectMapPosition(){
		
		// The map only pans when the button panel holds a stick; otherwise the map and marker are
		// left as they are.
		if (btnPanel.Stick != null)
		{
			float newX,newY;
			// Knob percent runs from -1 to 1, so with blockSpeed 0.1 a full push moves the map 0.1
			// units; for example x 2.0 with knob 0.5 gives 2.05.
			newX=Game.spaceMap.getX() + btnPanel.Stick.getKnobPercentX() * blockSpeed;
			newY=Game.spaceMap.getY() + btnPanel.Stick.getKnobPercentY() * blockSpeed;
			

			// Each axis is checked on its own and a step is dropped whole: at x 4.75 a full push
			// gives 4.85, which is not below 4.8, so x stays 4.75 while y may still move.
			if (newX > minx && newX < maxx){Game.spaceMap.setX(newX);}

			if (newY > miny && newY < maxy){Game.spaceMap.setY(newY);}
			
			SetMarkerLocation();
		}
		
		
	}

	@Override
	public void resize(int width, int height) {
		
		// Scaling.fit gives the largest size with the camera's aspect that fits inside the window.
		Vector2 size = Scaling.fit.apply(Size.CameraWidth, Size.CameraHeight,
                width, height);
		
		// The spare space is split evenly: if the fitted size is 800x480 in an 800x600 window,
		// viewportY is 60, leaving 60-pixel bars above and below; the integer division drops an
		// odd pixel.
		int viewportX = (int) (width - size.x) / 2;
		int viewportY = (int) (height - size.y) / 2;
		int viewportWidth = (int) size.x;
		int viewportHeight = (int) size.y;
		Gdx.gl.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
		viewport = new Rectangle(viewportX, viewportY, viewportWidth,viewportHeight);
		
		stage.setViewport(Size.CameraWidth, Size.CameraHeight, true, viewportX, viewportY, viewportWidth, viewportHeight);
		
		// The camera is centred at (2.5, 1.5) in world units and handed to the stage, which
		// setViewport has just resized.
		SetCameraLocation();
		stage.setCamera(mCamera);
			
	}

	@Override
	public void show()
	{
		CorrectSpaceMapLimit();
		// Size must be set before the cameras are sized, since both read its widths and heights.
		Size.SetSize(Gdx.app.getGraphics().getWidth(), Gdx.app.getGraphics().getHeight());
		mCamera.setToOrtho(false, Size.CameraWidth, Size.CameraHeight);
		defaultCam.setToOrtho(false,Size.Width,Size.Height);
	
		SBatch = new SpriteBatch();
		SBatch.setProjectionMatrix(mCamera.combined);
		
		// The stage draws with SBatch, so the batch is disposed only in hide, together with the
		// stage.
		stage = new Stage(Size.CameraWidth, Size.CameraHeight,true,SBatch);
		
		sRenderer= new ShapeRenderer();
		sRenderer.setProjectionMatrix(mCamera.combined);
		
		// On the first show viewport is still null and the camera is placed by resize instead.
		if (viewport != null)
		{
			SetCameraLocation();
			stage.setCamera(mCamera);
		}

		ScreenTool.CorrectInputProcessor(stage, Game); 
		
		background=new Background(defaultCam);
		
		ShowSceneObjects();
	}

	private void SetCameraLocation(){
				
		mCamera.position.set(2.5f,1.5f,0);
		
	}
	
	@Override
	public void hide()
	{
		// Input is detached before the stage is disposed, so no events reach a released stage.
		Gdx.input.setInputProcessor(null);
		// Each show builds a new batch, stage and renderer, so the ones of this show are released here.
		SBatch.dispose();
		stage.dispose();
		sRenderer.dispose();
	}

	@Override
	public void pause()
	{
		
	}

	@Override
	public void resume()
	{
		
		// Resuming releases the batch, stage and renderer and rebuilds them and all actors from
		// scratch.
		hide();
		show();
	}

	@Override
	public void dispose()
	{
		Gdx.input.setInputProcessor(null);
	}
	
	private void ShowSceneObjects(){

		// Listeners left on the shared map by an earlier scene are dropped before the new scene is
		// built.
		Game.spaceMap.removeListeners();

		
		// OpenNewWorld, Movement and EmergencyJump limit the visible area and get a compass; the
		// two PlaceNewWorld stages show every area. Any other stage adds nothing to the stage.
		if (Game.getCurrentStage() == TurnStage.OpenNewWorld)
		{

			Game.spaceMap.SetVisibleArea();
			ShowSceneDiscoverNewWorld();
			AddCompassPanel();
		}
		
		if (Game.getCurrentStage() == TurnStage.PlaceNewWorld)
		{
			ShowScenePlaceNewWorld();
			Game.spaceMap.SetVisibleAreaAll();
		}
		
		if (Game.getCurrentStage() == TurnStage.PlaceNewWorldAfterJump)
		{
			ShowScenePlaceNewWorld();
			Game.spaceMap.SetVisibleAreaAll();
		}

		
		if (Game.getCurrentStage() == TurnStage.Movement)
		{
			Game.spaceMap.SetVisibleArea();
			ShowSceneMoveYourShip();
			AddCompassPanel();
		}
		
		if (Game.getCurrentStage() == TurnStage.EmergencyJump)
		{
			Game.spaceMap.SetVisibleArea();
			ShowSceneMoveYourShip();
			AddCompassPanel();
		}

		
	}

	public CompassPanel compass;
	private void AddCompassPanel(){
		compass= new CompassPanel(this);
		stage.addActor(compass);
		compass.setPosition(4.2f,-3.1f);
		
	}
	
	private void ShowSceneMoveYourShip(){
		// Each scene starts from an empty stage, because the stage is rebuilt by every show.
		clearCurrentStage();
		stage.addActor(Game.spaceMap);
		SetSpaceMapLocation();
		
		// Which cells are offered for a move depends on whether this is a normal move or an
		// emergency jump.
		if (Game.getCurrentStage() == TurnStage.Movement)
			Game.spaceMap.setAvailableForMove();
		if (Game.getCurrentStage() == TurnStage.EmergencyJump)
			Game.spaceMap.setAvailableForMoveEmergencyJump();
		
		infoPanel = new TopPanel(Game, Game.getStageMessage());
		stage.addActor(infoPanel);
		infoPanel.setPosition(2.5f,5.7f);
		
		addCalendar();
		
		stage.addActor(Game.Ship);
		Game.Ship.setPosition(0.3f, -2);

		stPanel = new StatisticPanel(Game);
		stage.addActor(stPanel);
		stPanel.setPosition(-0.3f,5.2f);

		btnPanel = new ButtonPanel(this);
		stage.addActor(btnPanel);
		btnPanel.setPosition(0.3f,-3.1f);
		
		stage.addActor(sMarker);
		SetMarkerLocation();
	}

	
	private void SetSpaceMapLocation(){
		// Shifts the map so the ship's location lands at (2.1, 1.5): a ship at (3, 2) puts the map
		// at (-0.9, -0.5).
		Game.spaceMap.setPosition(2.1f-Game.Ship.getLocation().getX(), 1.5f-Game.Ship.getLocation().getY());
	}
	

	private void addCalendar()
	{
		Calendar cal = new Calendar(this);
		cal.setPosition(4.5f,4.9f);
		stage.addActor(cal);
	}
	
	private void ShowScenePlaceNewWorld()
	{
		clearCurrentStage();
		stage.addActor(Game.spaceMap);
		SetSpaceMapLocation();
		

		infoPanel = new TopPanel(Game, Game.getStageMessage());
		stage.addActor(infoPanel);
		infoPanel.setPosition(2.5f,5.4f);

		// Identity check: planets are added only while the map does not already hold the current
		// new-world encounter, so a repeated show does not add them twice.
		if (!Game.spaceMap.getChildren().contains(Game.getNewWorldEncounter(), true)){
			Game.spaceMap.addAvailablePlanets();
		}
		
		addCalendar();
		
		
		stPanel = new StatisticPanel(Game);
		stage.addActor(stPanel);
		stPanel.setPosition(-0.3f,5.0f);

		btnPanel = new ButtonPanel(this);
		stage.addActor(btnPanel);
		btnPanel.setPosition(-0.3f,-3.1f);
		
		stage.addActor(sMarker);
		
		SetMarkerLocation();
	}
	private void ShowSceneDiscoverNewWorld()
	{
		clearCurrentStage();
		stage.addActor(Game.spaceMap);
		SetSpaceMapLocation();
		
		
		infoPanel = new TopPanel(Game,  Game.getStageMessage());
		stage.addActor(infoPanel);
		infoPanel.SetInfoLabelText(Game.getStageMessage());
		infoPanel.setPosition(2.5f,5.7f);
		
		addCalendar();
		
		stage.addActor(Game.Ship);
		Game.Ship.setPosition(0.3f, -2);

		stPanel = new StatisticPanel(Game);
		stage.addActor(stPanel);
		stPanel.setPosition(-0.3f,5.2f);

		btnPanel = new ButtonPanel(this);
		stage.addActor(btnPanel);
		btnPanel.setPosition(0.3f,-3.1f);
		
		stage.addActor(sMarker);
		SetMarkerLocation();
		
		
	}
		
	private void clearCurrentStage()
	{
		// The shared map is taken out of the root's actor list first, so the clear that follows
		// only handles the other actors.
		if (stage.getActors().contains(Game.spaceMap, true)){
			stage.getActors().removeValue(Game.spaceMap, true);
		}
		
		stage.clear();
	}

	
	private void SetMarkerLocation(){
		// Marker equals map offset plus ship location; with the map at (-0.9, -0.5) and the ship
		// at (3, 2) it sits at (2.1, 1.5).
		sMarker.setPosition(Game.spaceMap.getX()+Game.Ship.getLocation().getX(),Game.spaceMap.getY()+Game.Ship.getLocation().getY());
	}

	public freetrader GetGame()
	{
		return Game;
	}

	public void resetMovement(){
		// The marker is put back at the position sMarker.getNewPosition derives from the ship's
		// location, any pending temporary location is cleared, and the move highlights are rebuilt
		// for the current stage.
		Vector2 newposition=sMarker.getNewPosition(Game.spaceMap,Game.Ship.getLocation());
		sMarker.setPosition(newposition.x, newposition.y);
		Game.Ship.setTempLocation(null);	
		
		if (Game.getCurrentStage() == TurnStage.Movement)
			Game.spaceMap.setAvailableForMove();
		if (Game.getCurrentStage() == TurnStage.EmergencyJump)
			Game.spaceMap.setAvailableForMoveEmergencyJump();
		
	}
	
}
