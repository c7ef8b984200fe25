/*
 * Draws a small ship marker sprite as a scene2d actor under the map camera, and works out a screen
 * position by adding a card's coordinates to the map's origin.
 */
package cyleren.and.freetrader.gamemodel;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import cyleren.and.freetrader.gamemodel.screens.MapScreen;
import cyleren.and.freetrader.resource.Resource;
import cyleren.and.freetrader.resource.Size;
import cyleren.and.freetrader.ui.SpaceMap;

public class ShipMarker extends Actor {

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Switches the batch to the map camera so the marker's coordinates share the map's
		// projection.
		batch.setProjectionMatrix(MapScreen.mCamera.combined);
		try {
			// The sprite sits 0.6 right of the actor's x, 0.6 wide and 1.2 quarter card heights
			// tall; any drawing exception is printed and the frame continues.
			batch.draw(Resource.Misc.findRegion("ShipMarker"),  0.6f + getX(), getY(), 
					getOriginX(), getOriginY(), .6f, Size.CardHeight * 1.2f / 4f, 1f, 1f,
					getRotation());		
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}

	/**
	 * For example, a map at (10, 5) and a card at (2, 3) give (12, 8); each call returns a new
	 * vector.
	 */
	public Vector2 getNewPosition(SpaceMap map, Card location){
		Vector2 v = new Vector2(map.getX() + location.getX(),
				map.getY() + location.getY());
		return v;
	}
	
}
