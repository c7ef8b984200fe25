package cyleren.and.freetrader.gamemodel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;

import cyleren.and.freetrader.freetrader;

/**
 * Hands input to a screen's stage and handles the back key that freetrader.create() catches.
 */
public class ScreenTool {

	public static void CorrectInputProcessor(Stage stage, final freetrader game) {
		InputAdapter backKey = new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				if (keycode != Keys.BACK) return false;
				Screen s = game.getScreen();
				if (s == game.mMainMenuScreen)
					Gdx.app.exit();
				else if (s == game.mCreditsScreen)
					game.setExtraMenuScreen();
				else if (s == game.mNavigationScreen)
					// Shows the current stage's screen again without drawing or charging.
					game.ChangeCurrentStage(true);
				else
					// Help, hi-scores, extras and the game screens; the game is saved at every stage.
					game.setScreen(game.mMainMenuScreen);
				return true;
			}
		};
		Gdx.input.setInputProcessor(new InputMultiplexer(backKey, stage));
	}
}
