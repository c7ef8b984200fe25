package cyleren.and.freetrader.gamemodel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import cyleren.and.freetrader.freetrader;
import cyleren.and.freetrader.resource.GetText;
import cyleren.and.freetrader.resource.Resource;

/**
 * Here hide and dispose leave alone the input processor set in show.
 */
public class CreditsScreen implements Screen{
	
	public Stage stage;//ru:Объект для работы с изображением ru
	freetrader Game;//ru:Ссылка на игровые атрибуты ru
	private SpriteBatch spriteBatch;//ru:Пакет для отрисовки фонового спрайта ru	
	
	Table mMenu;//ru:Таблица для прорисовки сцены ru
	
	public CreditsScreen(freetrader aGame){
		Game = aGame;		
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());//ru:Размеры окна ru
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


		// The sprite uses the batch's default pixel projection and is drawn before the stage, so
		// the menu lies over it.
		spriteBatch.begin();
		//ru:Фоновый спрайт ru
		Resource.BackgroundSteelRivetSprite.draw(spriteBatch);
		spriteBatch.end();
		
		stage.act();
		stage.draw();
	}
	
	@Override
	public void show() {
		
		// The stage is sized in screen pixels without keeping aspect, and the table fills it.
		spriteBatch = new SpriteBatch();
		
		//ru:Stage это место всех действий, все окна и кнопочки добавляем сюда ru
		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);

		//ru:Подмена обработчика ввода ru
		ScreenTool.CorrectInputProcessor(stage, Game);
		
		CreateMenuTable();
	}

	
	private void CreateMenuTable(){
		stage.clear();
		mMenu = new Table();
		mMenu.setFillParent(true);//ru:заполнить всю сцену ru
		mMenu.defaults().space(20);//ru:расстояние между ячейками по умолчанию ru

		//ru:Разработчик ru
		Label developerHeading = new Label(GetText.getString("Developer"), Resource.lStyleColor2);
		mMenu.add(developerHeading);
		// Headings use a 1.3 font scale, names use the default scale, and the contact line uses
		// 0.8.
		developerHeading.setFontScale(1.3f);
		mMenu.row();
		
		//ru:Имя разработчика ru
		Label developerName = new Label(GetText.getString("DeveloperValue"), Resource.lStyle);
		mMenu.add(developerName);
		mMenu.row();

    	//ru:eMail Разработчика ru
		LabelStyle lStyle = new LabelStyle(Resource.lStyle);
    	lStyle.fontColor = Color.WHITE;
		Label developerMail = new Label("contact@mail.example",lStyle);
		developerMail.addListener(new InputListener(){
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
            	
            	//ru:Открываем eMail ru
				Gdx.net.openURI("mailto: contact@mail.example");
            	// Returning true claims the touch, so handling of it ends at this label.
            	return true;
            }
    	});
		developerMail.setFontScale(0.8f);
		mMenu.add(developerMail);
		mMenu.row();
		
		//ru:Дизайнер ru
		Label designerHeading = new Label(GetText.getString("Designer"), Resource.lStyleColor2);
		designerHeading.setFontScale(1.3f);
		mMenu.add(designerHeading);
		mMenu.row();

		//ru:Имя дизайнера ru
		Label designerName = new Label(GetText.getString("DesignerValue"), Resource.lStyle);
		mMenu.add(designerName);
		mMenu.row();

		Label artistHeading = new Label(GetText.getString("Artist"), Resource.lStyleColor2);
		artistHeading.setFontScale(1.3f);
		mMenu.add(artistHeading);
		mMenu.row();
		
		Label artistName = new Label(GetText.getString("ArtistValue"), Resource.lStyle);
		mMenu.add(artistName);
		mMenu.row();
		
    	mMenu.pack();
	
    	stage.addActor(mMenu);		
	}
	
	/**
	 * Left empty, so the pixel-sized stage and its table keep the window size read in show.
	 */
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
	public void dispose() {}

}
