/*
 * Shows the current month and the ship's vectorium count as two labels in one row, shrunk by a
 * transform scale and drawn through the map camera's projection. The text is read once when the
 * panel is built, and nothing here updates it.
 */
package cyleren.and.freetrader.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import cyleren.and.freetrader.freetrader;
import cyleren.and.freetrader.gamemodel.screens.MapScreen;
import cyleren.and.freetrader.resource.GetText;
import cyleren.and.freetrader.resource.Resource;

public class StatisticPanel extends Table {

    private freetrader game;

    private Label currentMonth;
    private Label vectoriumCounter;
    public StatisticPanel(freetrader game){
        this.game=game;

        //init labels
        currentMonth=new Label(GetText.getString("Month")+": " + this.game.getCurrentMonth()+" ", Resource.lStyle);
        vectoriumCounter=new Label(GetText.getString("Vectorium")+": "+this.game.Ship.getVectorium(),Resource.lStyle);

        //set up actors
        add(currentMonth);
        add(vectoriumCounter);

        //correct panel placement
        setScale(.009f);

        // Table only applies the scale above when transform is enabled, so the two calls belong
        // together.
        setTransform(true);
        pack();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.setProjectionMatrix(MapScreen.mCamera.combined);
        super.draw(batch, parentAlpha);
    }
}
