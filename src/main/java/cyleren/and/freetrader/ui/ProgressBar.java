/*
 * Shows a loading screen where a cover image slides right over a looping animated bar while a
 * background strip behind it shrinks. The constructor builds the animation, stacks five actors in
 * drawing order and places them once around a frame centred on the screen. Each draw call advances
 * the progress, moves the cover, resizes the strip and then draws the children.
 */
package cyleren.and.freetrader.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import cyleren.and.freetrader.resource.Resource;

public class ProgressBar extends Group
{
	private Image loadingFrame = new Image(Resource.Loading.findRegion("loading-frame"));
	private Image loadingBarHidden= new Image(Resource.Loading.findRegion("loading-bar-hidden"));
	private Image screenBg= new Image(Resource.Loading.findRegion("screen-bg"));
	private Image loadingBg= new Image(Resource.Loading.findRegion("loading-frame-bg"));
	
	private float startX;
	private float endX;
	/**
	 * Progress fraction from 0 to 1; it starts at 0, so the cover begins at startX.
	 */
	private float percent;
	
	private LoadingBar loadingBar;
	
	public ProgressBar()
	{
		Animation anim= new Animation(0.05f,Resource.Loading.findRegions("loading-bar-anim")); 
		// Each frame lasts 0.05 seconds, and the frames loop in reverse order.
		anim.setPlayMode(Animation.LOOP_REVERSED);
		loadingBar = new LoadingBar(anim);

		// Actors added later are drawn on top, so the frame covers the bar, the strip and the
		// cover.
		addActor(screenBg);
		addActor(loadingBar);
		addActor(loadingBg);
		addActor(loadingBarHidden);
		addActor(loadingFrame);
		
		SetPositions();
	}

	
	private void SetPositions()
	{
		int w=Gdx.graphics.getWidth();
		int h=Gdx.graphics.getHeight();

		// The frame is centred on the screen size at construction time only; a later resize does
		// not move it.
		loadingFrame.setX((w - loadingFrame.getWidth())/2);
		loadingFrame.setY((h - loadingFrame.getHeight())/2);
		
		loadingBar.setX(loadingFrame.getX()+15);
		loadingBar.setY(loadingFrame.getY()+5);

		loadingBarHidden.setX(loadingBar.getX()+35);
		loadingBarHidden.setY(loadingBar.getY()-3);
		
		startX= loadingBarHidden.getX();
		// endX is not an absolute end coordinate: draw adds it to startX as the distance the cover
		// travels.
		endX=440;
		
		// 450 is the strip's full width, and draw shrinks it by the same 450 scaled by the
		// progress.
		loadingBg.setSize(450, 50);
		loadingBg.setX(loadingBarHidden.getX() + 30);
		loadingBg.setY(loadingBarHidden.getY() + 3);
	}

	
	@Override
	public void draw(SpriteBatch batch,float parentAlpha)
	{
		// Progress advances 0.01 per draw call, not per elapsed time, and stops at 1. At 0.5 the
		// hidden bar sits 220 right of startX and the background is 225 wide. At 1.0 the width
		// reaches 0.
		percent=Math.min(1f, percent+0.01f);
		loadingBarHidden.setX(startX+ (endX  * percent));
		loadingBg.setX(loadingBarHidden.getX() + 30);
		loadingBg.setWidth(450-(450*percent));
		loadingBg.invalidate();
		super.draw(batch,parentAlpha);
	}
	
}
