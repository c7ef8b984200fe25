/*
 * Builds and holds the game's shared graphics as static fields: the UI skin, fonts, button, label
 * and compass styles, texture atlases and background sprites. It also picks the help text file by
 * language. LoadTextures must run once, after libGDX graphics are ready and before any field is
 * read. It loads the strings first, because the font and help file choice follow the locale
 * GetText ends up with. Sprites are sized from the screen size at load time, so a later resize
 * leaves them unchanged.
 */
package cyleren.and.freetrader.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.HashMap;
import java.util.Locale;

public class Resource {
	
	/**
	 * Color.valueOf reads a hex RGB string and leaves alpha fully opaque.
	 */
	public static final Color Highlight = Color.valueOf("7fffd4"); // aquamarine
	public static final Color fontColor = Color.YELLOW;
	public static TextureAtlas Planets;
	public static TextureAtlas Events;
	public static TextureAtlas Misc;	
	public static TextureAtlas Numbers;
	public static TextureAtlas Loading;

	public static HashMap<String, TextureRegion> Tiles;		
	public static Label.LabelStyle lStyle;
	public static Label.LabelStyle lStyleColor2;
	public static Label.LabelStyle hStyle;
	public static Skin UiSkin;
	public static BitmapFont  HelpFont;
	public static BitmapFont  SystemFont;
	public static TextButton.TextButtonStyle btnStyle;
	public static TextButton.TextButtonStyle btnStyleSmall;
	public static Button.ButtonStyle compassStyle;
	public static float btnStyleRatio;
	
	public static String helpFileName;
	
	public static Sprite LabelFT_Sprite;
	public static Sprite BackgroundSprite;
	public static Sprite BackgroundSteelRivetSprite;
	public static Sprite scoreboardSprite;
	public static Sprite BackHelpSprite;
	
	public static Texture BackgroundTexture;
			
	public static void LoadTextures(){
		
		// The skin has to exist first, since the default TextButton, Label and Button styles below
		// are taken from it.
		UiSkin = new Skin(Gdx.files.internal("textures/uiskin.json"));
		
    	//Set Default Locale and load resources
		GetText.load(Locale.getDefault());
		SetSystemFont(GetText.getLocale());
		
		//Init TextButton default Style (load button appearance)
		SystemFont.setColor(fontColor);
		TextButton btn = new TextButton("",UiSkin);
		// The edits below act on the style object the button returns, not on a copy made here.
		btnStyle = btn.getStyle();
		btnStyle.fontColor = fontColor;
		btnStyle.font = SystemFont;
		// Shifts the button's content 5 pixels to the right while it is not pressed.
		btnStyle.unpressedOffsetX = 5;
		
		// The copy is made after the color is set, so the small style starts with it. The scale
		// belongs to the font's data, so the small style gets its own font from the same file.
		btnStyleSmall = new TextButton.TextButtonStyle(btnStyle);
		btnStyleSmall.font = new BitmapFont(SystemFont.getData().getFontFile(), SystemFont.getRegion(), false);
		btnStyleSmall.font.setScale(0.5f,0.5f);
		
		//init labels style
		Label lbl = new Label("",UiSkin);
		lStyle = lbl.getStyle();
		lStyle.font = SystemFont;
		lStyle.fontColor = fontColor;
		lStyleColor2 = new Label.LabelStyle();
		lStyleColor2.font = SystemFont;
		lStyleColor2.fontColor = Color.RED;
		
		Planets = new TextureAtlas(Gdx.files.internal("textures/planets.txt"));
		Events = new TextureAtlas(Gdx.files.internal("textures/events.txt"));
		Misc = new TextureAtlas(Gdx.files.internal("textures/misc.txt"));		
		Numbers = new TextureAtlas(Gdx.files.internal("textures/numbers.txt"));
		Loading = new TextureAtlas(Gdx.files.internal("textures/loading.pack"));
		
		//init button style
		Button b = new Button(UiSkin);
		compassStyle = b.getStyle();
		// Up and down use the same region, so the compass looks the same when pressed.
		compassStyle.up = new TextureRegionDrawable(Misc.findRegion("compass"));
		compassStyle.down = new TextureRegionDrawable(Misc.findRegion("compass"));
		
		//Background Textures
		BackgroundTexture = new Texture(Gdx.files.internal("textures/back_tile1.png"));		
		//Set Repeat for Background Texture
		BackgroundTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);		
		
		BackHelpSprite = new Sprite(Misc.findRegion("back_help"));
		BackHelpSprite.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		int lblwidth,lblheight;
		LabelFT_Sprite = new Sprite(Misc.findRegion("label_ft2"));
        lblwidth = (int) (Gdx.app.getGraphics().getWidth() * 0.3f);
        // The height keeps the region's aspect ratio, and both values are truncated to int. For
        // example, a 720-pixel-wide screen gives a width of 216; a 400x100 region has ratio 4, so
        // the height is 54. The Y then places the top of the sprite 10% of its height below the
        // screen top.
        lblheight = (int) (lblwidth / (LabelFT_Sprite.getWidth()/LabelFT_Sprite.getHeight()));        
        LabelFT_Sprite.setSize(lblwidth, lblheight);
        LabelFT_Sprite.setY(Gdx.app.getGraphics().getHeight() - lblheight * 1.1f);
				
		// This constructor takes a screen-sized region starting at the texture origin, so with
		// Repeat wrap the tile repeats across the screen.
		BackgroundSteelRivetSprite = new Sprite(BackgroundTexture, Gdx.app.getGraphics().getWidth(),Gdx.app.getGraphics().getHeight());
		
		// One drawable serves both up and down, so the main button shows no pressed change.
		TextureRegionDrawable btnStyleDrawable= new TextureRegionDrawable(Misc.findRegion("panel_green"));
		
		btnStyle.down = btnStyleDrawable;
		btnStyle.up = btnStyleDrawable;		
				
		btnStyleSmall.up = new TextureRegionDrawable(Misc.findRegion("panel_green2"));
		btnStyleSmall.down = new TextureRegionDrawable(Misc.findRegion("panel_green2"));
		btnStyleSmall.disabled = new TextureRegionDrawable(Misc.findRegion("panel_green2"));
		// btnStyle.font is SystemFont, which lStyle and lStyleColor2 share, so this scale applies
		// to them as well. The small style has its own font and keeps its 0.5 scale.
		btnStyle.font.setScale(1.0f);
		
		//Init the help font
		HelpFont = new BitmapFont(Gdx.files.internal("textures/roboto.fnt"), Gdx.files.internal("textures/roboto.png"), false);
		hStyle = new Label.LabelStyle();
		hStyle.font = HelpFont;		
		
       
	}
	
	private static void SetSystemFont(Locale l){
		
		// Both branches load the same font files; only the help file path depends on the language.
		// For example, "ru" selects rules_ru.txt and every other language selects rules_en.txt.
		if (l.getLanguage().equals("ru")) {
			helpFileName = "data/rules_ru.txt";
						
			SystemFont = new BitmapFont(Gdx.files.internal("textures/research.fnt"), Gdx.files.internal("textures/research.png"), false);
			
		} else {
			helpFileName = "data/rules_en.txt";
			
			SystemFont = new BitmapFont(Gdx.files.internal("textures/research.fnt"), Gdx.files.internal("textures/research.png"), false);
			
		}

	}
	
}
