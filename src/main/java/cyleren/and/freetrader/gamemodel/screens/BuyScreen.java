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
import cyleren.and.freetrader.gamemodel.TurnStage;
import cyleren.and.freetrader.resource.GetText;
import cyleren.and.freetrader.resource.Size;
import cyleren.and.freetrader.ui.ButtonPanel;
import cyleren.and.freetrader.ui.Calendar;
import cyleren.and.freetrader.ui.MarketBox;
import cyleren.and.freetrader.ui.ShipEquipmentBox;
import cyleren.and.freetrader.ui.TopPanel;

//Buy Cargo screen is used for all cargo actions
public class BuyScreen implements ftScreen{
	
	public freetrader Game;
	
	public Stage stage;//ru:Объект для работы с изображением ru
	public OrthographicCamera defaultCam;//ru:Дополнительная фиксированная камера для отрисовки фона ru
	/**
	 * The static fields are overwritten on every show and are shared by all BuyScreen instances.
	 */
	public static Background background;//ru:Фон ru
	
	public static ButtonPanel btnPanel;//ru:Нижняя панель с кнопками ru
	public static TopPanel infoPanel;//ru:Верхняя панель с сообщением-заголовком и т.п. ru
	public MarketBox mBox;//ru:Рынок купли-продажи ru
	public ShipEquipmentBox eqBox;//ru:Апгрейды корабля ru
	private Rectangle viewport;//ru:Видимая часть экрана с учётом сохранения пропорций ru
	
	private SpriteBatch SBatch;//ru:хранение переменной SpriteBatch ru
	public static ShapeRenderer sRenderer;//ru:Для рисования простых фигур (опт. - хранение переменной) ru
	
	public BuyScreen(freetrader aGame){
		Game = aGame;
	}
	
	@Override
	public void render(float delta) {
		
		mCamera.update();

		Gdx.gl.glViewport(0, 0, Size.Width, Size.Height);//ru:Размеры окна ru
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// The background goes first across the whole window with the fixed pixel camera, so the
		// bars outside the letterboxed stage area show it rather than the bare clear color.
		SBatch.begin();
		SBatch.setProjectionMatrix(defaultCam.combined);
		background.draw(SBatch, 0);
		SBatch.end();

		//ru:Отрисовываем в видимой части экрана viewport ru
		Gdx.gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);
		// Stage drawing is confined to the rectangle stored by resize, so resize must have set
		// viewport before the first frame reaches this point.
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		
		mCamera.update();
	}

	@Override
	public void resize(int width, int height) {
		
		//ru:Подгоняем камеру под разрешение экрана для сохранения пропорций ru
		Vector2 size = Scaling.fit.apply(Size.CameraWidth, Size.CameraHeight, width, height);
		// Example: a 480x800 window fits 5.8:9.2 at 480x761.38, so x is 0 and y is (int)38.62 / 2
		// = 19, with height 761. The cast applies before the division by 2.
		int viewportX = (int)(width - size.x) / 2;
		int viewportY = (int)(height - size.y) / 2;
		int viewportWidth = (int) size.x;
		int viewportHeight = (int) size.y;
		Gdx.gl.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
		viewport=new Rectangle(viewportX, viewportY, viewportWidth, viewportHeight);
		stage.setViewport(Size.CameraWidth, Size.CameraHeight, true, viewportX, viewportY, viewportWidth, viewportHeight);
		
		// The stage world stays 5.8 by 9.2 units. With the camera centred at (2.5, 1.5), the
		// visible area runs x -0.4..5.4 and y -3.1..6.1, and the fixed actor positions below are
		// laid out against that range.
		mCamera.position.set(2.5f, 1.5f, 0f);
		stage.setCamera(mCamera);
	}

	@Override
	public void show() {

		// Size is refreshed from the window before defaultCam and render use it.
		Size.SetSize(Gdx.app.getGraphics().getWidth(), Gdx.app.getGraphics().getHeight());
		
		//ru:Размеры видимой части экрана для возврата пропорций ru
		mCamera.setToOrtho(false, Size.CameraWidth, Size.CameraHeight);
		
		//ru:Дополнительная фиксированная камера для отрисовки фона ru
		defaultCam = new OrthographicCamera();
		defaultCam.setToOrtho(false, Size.Width, Size.Height);

		SBatch = new SpriteBatch();
		SBatch.setProjectionMatrix(mCamera.combined);		
		
		stage = new Stage(Size.CameraWidth, Size.CameraHeight, true, SBatch);//ru:Stage это место всех действий, все окна и кнопочки добавляем сюда ru
		
		sRenderer = new ShapeRenderer();//ru:Для рисования простых фигур ru
		sRenderer.setProjectionMatrix(mCamera.combined);
		
		// viewport is only set in resize, so on the first show the new stage keeps its own camera.
		// On later shows, such as from resume, the centred mCamera is attached to the new stage
		// again.
		if (viewport!=null) {
			mCamera.position.set(2.5f, 1.5f, 0f);
			stage.setCamera(mCamera);
		}
		
		//ru:Подмена обработчика ввода ru
		ScreenTool.CorrectInputProcessor(stage, Game);
		
		// The background needs defaultCam, so it is created after that camera.
		background = new Background(defaultCam);
		ShowSceneObjects();
	}

	@Override
	public void hide() {
		//ru:При необходимости убираем обработчик ввода ru
		Gdx.input.setInputProcessor(null);
		// Each show builds a new batch, stage and renderer, so the ones of this show are released here.
		SBatch.dispose();
		stage.dispose();
		sRenderer.dispose();
	}

	@Override
	public void pause() {}

	@Override
	public void resume() {
		// Releases the batch, stage and renderer, then rebuilds everything for the current turn
		// stage, including a new batch, stage, renderer and scene.
		hide();
		show();
	}

	@Override
	public void dispose(){
		//ru: убираем обработчик ввода ru
		Gdx.input.setInputProcessor(null);
	}
	
	/**
	 * Picks the layout from the current turn stage. Both drop-cargo stages share one layout, and
	 * any other stage leaves the new stage empty.
	 */
	private void ShowSceneObjects(){

		if (Game.getCurrentStage()==TurnStage.BuyCargo){
			ShowSceneBuyCargo();
		}
		
		if (Game.getCurrentStage()==TurnStage.SellCargo){
			ShowSceneSellCargo();
		}
		
		if (Game.getCurrentStage()==TurnStage.PayFine){
			ShowScenePayFine();
		}
		
		if (Game.getCurrentStage()==TurnStage.DropCargo){
			ShowSceneDropCargo();
		}
		
		if (Game.getCurrentStage()==TurnStage.DropCargoAfterCombat){
			ShowSceneDropCargo();
		}

		if (Game.getCurrentStage()==TurnStage.UpgradeShip){
			ShowSceneUpgradeShip();
		}
		
		if (Game.getCurrentStage()==TurnStage.ResolveDamage){
			ShowSceneResolveDamage();
		}
		
	}
	
	private void ShowSceneResolveDamage(){
		stage.clear();
		
		//ru:Сообщение текущего этапа ru
		infoPanel = new TopPanel(Game, Game.getStageMessage());
		stage.addActor(infoPanel);
		infoPanel.setPosition(2.5f, 5.2f);
		
		//ru:Нижняя панель с кнопками ru
		btnPanel = new ButtonPanel(this);
		stage.addActor(btnPanel);
		btnPanel.setPosition(0.3f, -3.1f);
		
		//ru:Апгрейды корабля ru
		eqBox = new ShipEquipmentBox(Game);
		stage.addActor(eqBox);
		eqBox.setPosition(-0.2f, -1.2f);
		
		addCalendar();
	}
	
	private void ShowSceneDropCargo(){
		stage.clear();
		
		//ru:Сообщение текущего этапа ru
		infoPanel = new TopPanel(Game, Game.getStageMessage());
		stage.addActor(infoPanel);
		infoPanel.setPosition(2.5f, 5.2f);
		
		//ru:Сообщение свободного места ru
		String s = GetText.getString("CargoSpace")+":"+Game.Ship.getCargoSpace();
		TopPanel infoCargoSpacePanel = new TopPanel(Game, s);
		stage.addActor(infoCargoSpacePanel);
		infoCargoSpacePanel.setPosition(2.5f, 4.0f);

		//ru:Нижняя панель с кнопками ru
		btnPanel = new ButtonPanel(this);
		stage.addActor(btnPanel);
		btnPanel.setPosition(0.3f, -3.1f);
		
		//ru:Рынок купли-продажи ru
		mBox = new MarketBox(Game);
		stage.addActor(mBox);
		mBox.setPosition(-0.2f, -1.2f);
		
		addCalendar();		
	}
	
	private void ShowSceneUpgradeShip(){
		stage.clear();
		
		//ru:Сообщение текущего этапа ru
		infoPanel = new TopPanel(Game, Game.getStageMessage());
		stage.addActor(infoPanel);
		infoPanel.setPosition(2.5f, 5.2f);
		
		//ru:Нижняя панель с кнопками ru
		btnPanel = new ButtonPanel(this);
		stage.addActor(btnPanel);
		btnPanel.setPosition(0.3f, -3.1f);
		
		//ru:Апгрейды корабля ru
		eqBox = new ShipEquipmentBox(Game);
		stage.addActor(eqBox);
		eqBox.setPosition(-0.2f, -1.2f);
		
		addCalendar();		
	}
	
	private void ShowScenePayFine(){
		stage.clear();
		
		//ru:Сообщение текущего этапа ru
		infoPanel = new TopPanel(Game, Game.getStageMessage());
		stage.addActor(infoPanel);
		infoPanel.setPosition(2.5f, 5.2f);
		
		//ru:Сумма выплаты штрафа ru
		int fine = Game.Trader.getFineForIllegals(Game.Ship.getLocation().getPolice(), Game.getEventEncounter().getFineMultiplicator());
		String s = GetText.getString("youMustPayFine")+fine;
		TopPanel infoPayFinePanel = new TopPanel(Game, s);
		stage.addActor(infoPayFinePanel);
		infoPayFinePanel.setPosition(2.5f, 4.0f);

		//ru:Нижняя панель с кнопками ru
		btnPanel = new ButtonPanel(this);
		stage.addActor(btnPanel);
		btnPanel.setPosition(0.3f, -3.1f);
		
		//ru:Апгрейды корабля ru
		eqBox = new ShipEquipmentBox(Game);
		stage.addActor(eqBox);
		eqBox.setPosition(-0.2f, -1.2f);
		
		addCalendar();		
	}
	
	private void ShowSceneSellCargo(){
		stage.clear();
		
		//ru:Сообщение текущего этапа ru
		infoPanel = new TopPanel(Game, Game.getStageMessage());
		stage.addActor(infoPanel);
		infoPanel.setPosition(2.5f, 5.2f);
		
		//ru:Нижняя панель с кнопками ru
		btnPanel = new ButtonPanel(this);
		stage.addActor(btnPanel);
		btnPanel.setPosition(0.3f, -3.1f);
		
		//ru:Рынок купли-продажи ru
		mBox = new MarketBox(Game);
		stage.addActor(mBox);
		mBox.setPosition(-0.2f, -1.2f);
		
		addCalendar();
	}
	
	private void ShowSceneBuyCargo(){
		// Each layout clears the stage first so it never stacks on actors from another layout.
		stage.clear();
		
		//ru:Сообщение текущего этапа ru
		infoPanel = new TopPanel(Game, Game.getStageMessage());
		stage.addActor(infoPanel);
		infoPanel.setPosition(2.5f, 5.2f);
		
		//ru:Нижняя панель с кнопками ru
		btnPanel = new ButtonPanel(this);
		stage.addActor(btnPanel);
		btnPanel.setPosition(0.3f, -3.1f);
		
		//ru:Рынок купли-продажи ru
		mBox = new MarketBox(Game);
		stage.addActor(mBox);
		mBox.setPosition(-0.2f, -1.2f);
		
		addCalendar();
	}
	
	@Override
	public freetrader GetGame() {//ru:Обращение к игре извне ru
		return Game;
	}
	
	/**
	 * The calendar is added last, so it is drawn above the other actors.
	 */
	private void addCalendar(){
		//ru:Календарь ru
		Calendar cal = new Calendar(this);
		cal.setPosition(3.4f, 2.9f);
		stage.addActor(cal);		
	}
}
