/*
 * Contract for the map screens: two cameras that every implementer shares, since interface fields
 * are static, plus access to the game.
 */
package cyleren.and.freetrader.gamemodel.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;

import cyleren.and.freetrader.freetrader;

public interface ftScreen extends Screen{
	
	public static OrthographicCamera mCamera= new OrthographicCamera();
	public static OrthographicCamera defaultCam= new OrthographicCamera();
	
	public freetrader GetGame();
	
}
