/*
 * Single compass button that switches the game to the navigation screen when clicked, drawn in
 * world units under mCamera.
 */
package cyleren.and.freetrader.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import cyleren.and.freetrader.gamemodel.screens.ftScreen;
import cyleren.and.freetrader.resource.Resource;

public class CompassPanel extends Table {
    ftScreen owner;

public CompassPanel (final ftScreen own)
{
super();
owner=own;



    this.setSkin(Resource.UiSkin);

    Button buttonNavigation=new Button(Resource.compassStyle);

buttonNavigation.addListener(new ClickListener()  {
    @Override
    public void clicked(InputEvent event, float x, float y) {
    	owner.GetGame().setNavigationScreen();
    }});
this.add(buttonNavigation);

// Transform must be on for setScale to affect drawing; 0.007 shrinks the pixel-sized skin button
// to world units.
this.setTransform(true);
this.setScale(0.007f);

this.pack();
this.toFront();
}



@Override
public void draw(SpriteBatch batch, float parentAlpha)
{
	// Sets the world camera because other actors, such as Calendar, can leave a different
	// projection on the shared batch.
	batch.setProjectionMatrix(ftScreen.mCamera.combined);
	super.draw(batch, parentAlpha);
}
}
