/*
 * Panel holding a touchpad whose background and knob come from the Misc atlas through a local
 * Skin, scaled by 0.011 so its pixel-sized images fit world units.
 */
package cyleren.and.freetrader.ui;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import cyleren.and.freetrader.freetrader;
import cyleren.and.freetrader.resource.Resource;

public class PanelWithPad extends Table {

public Touchpad Stick;
private freetrader Game;

public PanelWithPad(freetrader game)
{

super();
Game=game;
this.align(Align.center);


Touchpad.TouchpadStyle touchpadStyle = new Touchpad.TouchpadStyle();

Skin touchpadSkin = new Skin();

touchpadSkin.add("touchBackground", new Sprite(Resource.Misc.findRegion("touchBackground")));
touchpadSkin.add("touchKnob", new Sprite(Resource.Misc.findRegion("touchKnob")));
Drawable touchBackground = touchpadSkin.getDrawable("touchBackground");
Drawable touchKnob = touchpadSkin.getDrawable("touchKnob");
touchpadStyle.background = touchBackground;
touchpadStyle.knob = touchKnob;

// The first argument is libGDX's dead-zone radius, here 1, within which the knob counts as
// centred.
Stick= new Touchpad(1,touchpadStyle);
Stick.setFillParent(true);
this.setScale(0.011f);
// Turning transform on is what makes the scale apply when drawing.
this.setTransform(true);
this.add(Stick).center();

Stick.toFront();

this.pack();
}


}
