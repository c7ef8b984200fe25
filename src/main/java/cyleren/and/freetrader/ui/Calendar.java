/*
 * Actor that draws a calendar icon in world units and writes the event deck's counter over it in
 * red screen-space text. draw switches to the default camera for the text, then restores mCamera
 * and the font colour, because the actors drawn after it expect both.
 */
package cyleren.and.freetrader.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;

import cyleren.and.freetrader.gamemodel.screens.ftScreen;
import cyleren.and.freetrader.resource.Resource;
import cyleren.and.freetrader.resource.Size;

public class Calendar extends Actor {
    private ftScreen owner;

    public Calendar(ftScreen s)
    {
    super();
    owner=s;
    setWidth(0.6f);
    setHeight(0.6f);
    }


    @Override
    public void draw(SpriteBatch batch, float parentAlpha)
    {
    	batch.draw(Resource.Misc.findRegion("calendar"),
    			this.getX(),this.getY(),this.getOriginX(),this.getOriginY(),
    			this.getWidth(),this.getHeight(),this.getScaleX(),this.getScaleY(),this.getRotation());
    	batch.setProjectionMatrix(ftScreen.defaultCam.combined);
		Vector3 position=new Vector3(this.getX(),this.getY(),0);
		// Converts the actor's world position to screen pixels so the text lands on the icon.
		ftScreen.mCamera.project(position);
   	Resource.SystemFont.setColor(Color.RED);
   	String str=""+owner.GetGame().EventsDeck.getEventCounter();
   	int w=(int) Resource.SystemFont.getBounds(str).width;
   	// Centres the text in a box 0.6 units wide in pixels: with ppuX 100 and text 20 wide, border
   	// is (60-20)/2=20.
   	int border=(int) ((Size.ppuX*1.2f*0.5f-w)/2);
   	Resource.SystemFont.draw(batch,str,position.x+border,-Size.ppuX*0.05f+position.y+Resource.SystemFont.getLineHeight());
    	Resource.SystemFont.setColor(Resource.fontColor);
    	batch.setProjectionMatrix(ftScreen.mCamera.combined);
}}
