/*
 * Shows the whole space map for browsing and zooming, panned with a joystick pad. show sets the
 * pan limits, sizes the shared main camera and a full-window camera of its own, and builds the
 * batch, stage and renderer; ShowSceneObjects clears the stage and adds the pad, the shared
 * spaceMap reset for browsing, and the ship marker. render draws the background over the whole
 * window, the stage in the letterboxed viewport from resize, then pans the map. Panning always
 * reads pad.Stick, so show must run before render.
 */
package cyleren.and.freetrader.gamemodel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.SnapshotArray;

import cyleren.and.freetrader.freetrader;
import cyleren.and.freetrader.gamemodel.Background;
import cyleren.and.freetrader.gamemodel.Card;
import cyleren.and.freetrader.gamemodel.ShipMarker;
import cyleren.and.freetrader.resource.Size;
import cyleren.and.freetrader.ui.PanelWithPad;

public class NavigationScreen implements ftScreen{

	public freetrader Game;
	
	private SpriteBatch SBatch;
	
	public static ShapeRenderer sRenderer;
	public static Stage stage;
	public static Background background;
	/**
	 * This static field hides ftScreen's defaultCam, and a new camera is assigned to it on every
	 * show.
	 */
	public static OrthographicCamera defaultCam;
	
	public PanelWithPad pad;
	
	public ShipMarker sMarker=new ShipMarker();
	
	private Rectangle viewport;
	/**
	 * Exclusive bounds on the spaceMap position, set in CorrectSpaceMapLimit.
	 */
	float miny=0, minx=0, maxy=0, maxx=0;
	private float blockSpeed;
	
	public NavigationScreen(freetrader game) {
		this.Game=game;
		blockSpeed=0.1f;
	}

	@Override
	public void render(float delta) {
		mCamera.update();
		
		Gdx.gl.glViewport(0, 0, Size.Width, Size.Height);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// drawing background
		SBatch.begin();
		SBatch.setProjectionMatrix(defaultCam.combined);
		background.draw(SBatch, 0);
		SBatch.end();

		// setting viewport for models
		Gdx.gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);

		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		
		mCamera.update();
		
		CorrectMapPosition();
	}
	
	private void CorrectMapPosition()
	{
		float newX, newY;
		newX = Game.spaceMap.getX() + pad.Stick.getKnobPercentX() * blockSpeed;
		newY = Game.spaceMap.getY() + pad.Stick.getKnobPercentY() * blockSpeed;

		if (newX > minx && newX < maxx)
		{
			Game.spaceMap.setX(newX);
		}

		if (newY > miny && newY < maxy)
		{
			Game.spaceMap.setY(newY);
		}
		
		 // The marker follows the map: map offset plus ship location.
		 sMarker.setPosition(Game.spaceMap.getX() + Game.Ship.getLocation().getX(),Game.spaceMap.getY() + Game.Ship.getLocation().getY());
	
	}

	@Override
	public void resize(int width, int height)
	{
		Vector2 size = Scaling.fit.apply(Size.CameraWidth, Size.CameraHeight,
                width, height);
		// Same letterboxing as the game map screen: the fitted area is centred and the leftover
		// pixels split evenly on both sides.
		int viewportX = (int) (width - size.x) / 2;
		int viewportY = (int) (height - size.y) / 2;
		int viewportWidth = (int) size.x;
		int viewportHeight = (int) size.y;
		Gdx.gl.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
		viewport = new Rectangle(viewportX, viewportY, viewportWidth,viewportHeight);
		
		stage.setViewport(Size.CameraWidth, Size.CameraHeight, true, viewportX, viewportY, viewportWidth, viewportHeight);
	
		mCamera.position.set(2.5f,1.5f,0);
		stage.setCamera(mCamera);		
	}

	@Override
	public void show()
	{
		CorrectSpaceMapLimit();
		
		Size.SetSize(Gdx.app.getGraphics().getWidth(), Gdx.app.getGraphics().getHeight());
		mCamera.setToOrtho(false, Size.CameraWidth, Size.CameraHeight);
		defaultCam= new OrthographicCamera();
		defaultCam.setToOrtho(false,Size.Width,Size.Height);
	
		SBatch = new SpriteBatch();
		SBatch.setProjectionMatrix(mCamera.combined);
		
		stage = new Stage(Size.CameraWidth, Size.CameraHeight,true,SBatch);
		
		sRenderer= new ShapeRenderer();
		sRenderer.setProjectionMatrix(mCamera.combined);
		
		if (viewport != null)
		{
			mCamera.position.set(2.5f,1.5f,0);
			stage.setCamera(mCamera);
		}
		
		ScreenTool.CorrectInputProcessor(stage, Game); 
		
		background=new Background(defaultCam);
		
		ShowSceneObjects();
	}

	private void ShowSceneObjects()
	{

		// The stage is emptied first, so the pad, map and marker are the only actors.
		stage.clear();

		pad= new PanelWithPad(Game);
		pad.setPosition(1.5f, -3);
		stage.addActor(pad);

		
		stage.addActor(Game.spaceMap);
		Game.spaceMap.SetVisibleAreaAll();
		// Listeners, highlights and empty cells left by play are removed from the shared map
		// before the zoom listeners are added.
		Game.spaceMap.removeListeners();
		Game.spaceMap.removeAllHighlights();
		Game.spaceMap.removeEmpty();
		Game.spaceMap.AddListenersZoom();

		SetSpaceMapLocation();
		
		
		sMarker.setPosition(Game.spaceMap.getX() + Game.Ship.getLocation().getX(),Game.spaceMap.getY() + Game.Ship.getLocation().getY());
		
		stage.addActor(sMarker);
		
	}
	
	private void CorrectSpaceMapLimit()
	{
		// Every child of spaceMap must be a Card, or the cast throws a ClassCastException.
		SnapshotArray<Actor> arr = Game.spaceMap.getChildren();

		for (int i = 0; i < arr.size; i++)
		{
			Card card = (Card) arr.get(i);
			minx = Math.min(minx, card.getX());
			miny = Math.min(miny, card.getY());
			maxx = Math.max(maxx, card.getX());
			maxy = Math.max(maxy, card.getY());
		}
		
		// The bounds end up as fixed values, the same ones the game map screen uses.
		minx=-1;
		miny=-3;
		
		maxx=4.8f;
		maxy=2.8000002f;
	}

	private void SetSpaceMapLocation(){
		
		// The map is placed at a fixed (0.5, 0.5) whatever the ship's location, so a ship at (3,
		// 2) puts the marker at (3.5, 2.5).
		Game.spaceMap.setPosition(0.5f,0.5f);
	}
	
	
	@Override
	public void hide()
	{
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
		// Resuming releases the batch, stage and renderer and builds them again, along with every
		// actor.
		hide();
		show();
		
	}

	@Override
	public void dispose()
	{
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public freetrader GetGame()
	{
		
		return Game;
	}

	
}
