/*
 * Holds one centered, wrapped label in a scaled table drawn through the map camera. Changing the
 * text or scale clears the table with reset, adds a freshly built label, and then pack resizes the
 * table to fit it.
 */
package cyleren.and.freetrader.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import cyleren.and.freetrader.freetrader;
import cyleren.and.freetrader.gamemodel.screens.MapScreen;
import cyleren.and.freetrader.resource.Resource;

public class TopPanel extends Table{
    Button  testButton;
    ImageButton testButton2;
    freetrader Game;
    Label infoLabel;
    public TopPanel(freetrader game, String lMessage){
        Game=game;
        align(Align.center);

        infoLabel=new Label(lMessage,Resource.lStyle);
        infoLabel.setWrap(true);
        infoLabel.setAlignment(Align.center);

        // This is the default scale. SetInfoLabelText sets it again, so any custom scale set
        // earlier is lost when the text changes.
        setScale(.012f);
        setTransform(true);
        add(infoLabel).fill().center();
        infoLabel.toFront();

        pack();
    }

    public void SetCustomScale(float scale){
        align(Align.center);

        // The rebuilt label takes the old one's place in the table.
        reset();
        // The old label's text is read before the field is reassigned, so only the scale changes.
        infoLabel=new Label(infoLabel.getText(), Resource.lStyle);
        infoLabel.setWrap(true);
        infoLabel.setAlignment(Align.center);

        setScale(scale);
        setTransform(true);
        add(infoLabel).fill().center();
        infoLabel.toFront();

        pack();
    }


    public void SetInfoLabelText(String text){
        reset();
        infoLabel=new Label(text,Resource.lStyle);
        infoLabel.setWrap(true);
        // Unlike the constructor, this also aligns new text to the top.
        infoLabel.setAlignment(Align.center | Align.top);

        setScale(.012f);
        setTransform(true);
        add(infoLabel).fill().center();
        infoLabel.toFront();
        pack();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // This must run before super.draw, or the children render with the batch's previous
        // projection.
        batch.setProjectionMatrix(MapScreen.mCamera.combined);
        super.draw(batch, parentAlpha);
    }
}
