/*
 * Table showing one label with the given text, aligned centre-top, scaled to 0.7 and placed at
 * (2,2); the draw and hit overrides only pass through to Table.
 */
package cyleren.and.freetrader.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import cyleren.and.freetrader.resource.Resource;

public class MessagePanel extends Table {

public TextButton ButtonOk;

public Label InfoLabel;
  public MessagePanel (String labelText)
{
 super();
 this.setSkin(Resource.UiSkin);
 InfoLabel=new Label(labelText,Resource.UiSkin);
 add(InfoLabel);
 row();
this.align(Align.center | Align.top);
// Transform is needed for setScale to affect how the table and its label are drawn.
this.setTransform(true);
this.setScale(0.7f);
this.pack();
this.toFront();
this.setPosition(2, 2);
}

@Override
public void draw(SpriteBatch batch, float parentAlpha) {
	super.draw(batch, parentAlpha);
}


@Override
public Actor hit(float x, float y, boolean touchable) {
	return super.hit(x, y, touchable);
}



}
