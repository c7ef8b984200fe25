/*
 * On-screen market table where the player adjusts cargo and Vectorium during buying, selling or
 * dropping, without touching the ship until the changes are confirmed. SetStartParameters copies
 * the ship's cargo and balance into working fields and builds six click listeners. CreateActors
 * and createMarketRow lay out one row per resource and attach the listener pair that fits the
 * current turn stage. Each listener finds its resource from the button name and its box from the
 * button's parent, then updates the working values and refreshes the labels. confirmShopping
 * writes the working values back to the ship, and resetShopping throws them away.
 */
package cyleren.and.freetrader.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import cyleren.and.freetrader.freetrader;
import cyleren.and.freetrader.gamemodel.TurnStage;
import cyleren.and.freetrader.resource.GetText;
import cyleren.and.freetrader.resource.Resource;

public class MarketBox extends Table {
	/**
	 * Working copies of the ship's cargo; the listeners change them and only confirmShopping
	 * copies them back.
	 */
	private int cargoAgriculturals=0;
	private int cargoIndustrials=0;
	private int cargoWeapons=0;
	private int cargoIllegals=0;

	private ClickListener buyResource;
	private ClickListener sellResource;
	private ClickListener refundResource;
	private ClickListener dropResource;
	private ClickListener refundSoldResource;
	private ClickListener returnDroppedResource;



/**
 * Working balance, shown in the nVectorium label.
 */
private int Vectorium;
private freetrader Game;
private Label lVectorium;
private Label nVectorium;

public MarketBox (freetrader game)
{
this.Game=game;
// Must come before CreateActors, because it creates the listeners that createMarketRow attaches;
// otherwise the rows would get null listeners.
SetStartParameters();
defaults().align(Align.center | Align.left);
defaults().expandX();
defaults().pad(5);
this.setSkin(Resource.UiSkin);

// Needed for setScale below to take effect when drawing.
this.setTransform(true);

CreateActors();

this.setScale(0.007f);
this.pack();
this.toFront();
}

private void CreateActors()

{

	 lVectorium=new Label(GetText.getString("Vectorium"),Resource.lStyle);

	 nVectorium=new Label(""+Vectorium,Resource.lStyle);
	 // The listeners look this label up by name to show the new balance.
	 nVectorium.setName("nVectorium");

	 lVectorium.setFontScale(1.0f);
	 nVectorium.setFontScale(1.5f);
	 add(lVectorium).padBottom(50);
	 add(nVectorium).padBottom(50);

	 row();
	 createMarketRow("Agriculturals");
	 createMarketRow("Weapons");
	 createMarketRow("Industrials");
	 createMarketRow("Illegals");
}


private void createMarketRow(String basicName)
{

 Label l=new Label(GetText.getString(basicName),Resource.lStyle);
 l.setName("l"+basicName);
 Label n=new Label(""+this.getCargo(basicName),Resource.lStyle);
 // The n prefix lets the listeners find this count label after a change.
 n.setName("n"+basicName);
 n.setFontScale(1.5f);




TextButton add=new TextButton("+",Resource.btnStyleSmall);
// Both prefixes are three characters long, which the listeners strip with substring(3) to get the
// resource name back.
add.setName("add"+basicName);

TextButton remove=new TextButton("-",Resource.btnStyleSmall);
remove.setName("rem"+basicName);

// Only the listener pair for the current stage is attached, so in any other stage the buttons do
// nothing. While selling, plus undoes a sale and minus sells.
if (Game.getCurrentStage()==TurnStage.BuyCargo)

{
	add.addListener(buyResource);
	remove.addListener(refundResource);
}

if (Game.getCurrentStage()==TurnStage.SellCargo)

{
	add.addListener(refundSoldResource);
	remove.addListener(sellResource);
}

if (Game.getCurrentStage()==TurnStage.DropCargo|
	Game.getCurrentStage()==TurnStage.DropCargoAfterCombat)

{
	add.addListener(returnDroppedResource);
	remove.addListener(dropResource);
}




 add(l);
 add(n);
 add(add);
 add(remove);


 // The price column is left out only in DropCargo; DropCargoAfterCombat still shows it.
 if (Game.getCurrentStage()!=TurnStage.DropCargo)
 {
 Label p=new Label(Game.Trader.getStringPriceByName(basicName),Resource.lStyle);
 p.setName(basicName);

 p.setFontScale(1.5f);
 add(p);

 }

 row();



}

private int getCargo(String basicName) {

	// Unknown names give 0.
	return basicName.equals("Agriculturals")?cargoAgriculturals:
		    basicName.equals("Weapons")?cargoWeapons:
		    basicName.equals("Industrials")?cargoIndustrials:
		    basicName.equals("Illegals")?cargoIllegals:0;
}


public void SetStartParameters()

{
    cargoAgriculturals=Game.Ship.getCargoAgriculturals();
    cargoIllegals=Game.Ship.getCargoIllegals();
    cargoIndustrials=Game.Ship.getCargoIndustrials();
    cargoWeapons=Game.Ship.getCargoWeapons();

    Vectorium=Game.Ship.getVectorium();

    // Button names are "add"/"rem" + resource name; the button, the listener's actor, sits in this box
 	buyResource = new ClickListener() {
   @Override
   public void clicked(InputEvent event, float x, float y) {
    	// For example, addWeapons gives Weapons.
    	String basicName=event.getListenerActor().getName().substring(3);
   		MarketBox owner=(MarketBox) event.getListenerActor().getParent();
   		int price=Game.Trader.getPriceByName(basicName);

	// The purchase must leave at least 1 Vectorium: with 50 and a price of 49 it goes through,
	// with a price of 50 it is refused. The hold must also have a free slot.
	if ((owner.Vectorium-price>=1)
		    && owner.haveCargoSpace())
	{
	owner.Vectorium-=price;
	owner.addCargo(basicName);
	Label v=(Label) owner.findActor("nVectorium");
	v.setText(""+owner.Vectorium);v.act(0);
	Label n=(Label) owner.findActor("n"+basicName);
	n.setText(""+owner.getCargo(basicName));n.act(0);
	}
   }
};

refundResource=new ClickListener() {
    @Override
    public void clicked(InputEvent event, float x, float y) {
    	String basicName=event.getListenerActor().getName().substring(3);
    	MarketBox owner=(MarketBox) event.getListenerActor().getParent();
    	int price=Game.Trader.getPriceByName(basicName);
    	// Refunds stop at the ship's own count, so only units bought in this box can be returned:
    	// ship 2 and box 3 allows one refund.
    	if (owner.getCargo(basicName)>owner.Game.Ship.getCargo(basicName))
    	{
    		owner.Vectorium+=price;
    		owner.removeCargo(basicName);
    		Label v=(Label) owner.findActor("nVectorium");
    		v.setText(""+owner.Vectorium);v.act(0);
    		Label n=(Label) owner.findActor("n"+basicName);
    		n.setText(""+owner.getCargo(basicName));n.act(0);
    	}
    }
};

sellResource = new ClickListener() {
@Override
 public void clicked(InputEvent event, float x, float y) {
     	String basicName=event.getListenerActor().getName().substring(3);
    		MarketBox owner=(MarketBox) event.getListenerActor().getParent();
    		int price=Game.Trader.getPriceByName(basicName);
 	// A sale needs a price of at most 90 and at least one unit in the box.
 	if (price<=90 && owner.getCargo(basicName)>0)
 	{
 	owner.Vectorium+=price;
 	owner.removeCargo(basicName);
 	Label v=(Label) owner.findActor("nVectorium");
 	v.setText(""+owner.Vectorium);v.act(0);
 	Label n=(Label) owner.findActor("n"+basicName);
 	n.setText(""+owner.getCargo(basicName));n.act(0);
 	}
    }
};

refundSoldResource=new ClickListener() {
     @Override
     public void clicked(InputEvent event, float x, float y) {
     	String basicName=event.getListenerActor().getName().substring(3);
     		MarketBox owner=(MarketBox) event.getListenerActor().getParent();
     		int price=Game.Trader.getPriceByName(basicName);
     	// Undoing a sale is allowed only until the box matches the ship's count again, and it
     	// takes the price back out of the balance.
     	if (owner.getCargo(basicName)<owner.Game.Ship.getCargo(basicName))
     	{
     		owner.Vectorium-=price;
     		owner.addCargo(basicName);
     		Label v=(Label) owner.findActor("nVectorium");
     		v.setText(""+owner.Vectorium);v.act(0);
     		Label n=(Label) owner.findActor("n"+basicName);
     		n.setText(""+owner.getCargo(basicName));n.act(0);
     	}
     }
 };



 dropResource = new ClickListener() {
    @Override
     public void clicked(InputEvent event, float x, float y) {
     	String basicName=event.getListenerActor().getName().substring(3);
     		MarketBox owner=(MarketBox) event.getListenerActor().getParent();
     	// Dropping is free, so the balance label is refreshed with an unchanged value.
     	if (owner.getCargo(basicName)>0)
     	{
     		owner.removeCargo(basicName);
     		Label v=(Label) owner.findActor("nVectorium");
     		v.setText(""+owner.Vectorium);v.act(0);
     		Label n=(Label) owner.findActor("n"+basicName);
     		n.setText(""+owner.getCargo(basicName));n.act(0);
     	}
        }
 };

 returnDroppedResource=new ClickListener() {
     @Override
     public void clicked(InputEvent event, float x, float y) {
     	String basicName=event.getListenerActor().getName().substring(3);
     		MarketBox owner=(MarketBox) event.getListenerActor().getParent();
     	// Returns dropped units, up to the ship's count.
     	if (owner.getCargo(basicName)<owner.Game.Ship.getCargo(basicName))
     	{
     		owner.addCargo(basicName);
     		Label v=(Label) owner.findActor("nVectorium");
     		v.setText(""+owner.Vectorium);v.act(0);
     		Label n=(Label) owner.findActor("n"+basicName);
     		n.setText(""+owner.getCargo(basicName));n.act(0);
     	}
     }
 };

}



protected boolean haveCargoSpace()

{
	// The comparison is strict: with 10 slots, 9 loaded still allows one more, but 10 loaded does
	// not.
	return Game.Ship.getCargoSpace()>this.getLoadedCargo();
}

public int getLoadedCargo()

{
	return cargoAgriculturals+
			cargoIndustrials+
			cargoIllegals+
			cargoWeapons;
}

private void addCargo(String basicName) {
    if (basicName.equals("Agriculturals")) cargoAgriculturals++;
    if (basicName.equals("Weapons")) cargoWeapons++;
    if (basicName.equals("Industrials")) cargoIndustrials++;
    if (basicName.equals("Illegals")) cargoIllegals++;
}

private void removeCargo(String basicName) {
    if (basicName.equals("Agriculturals")) cargoAgriculturals--;
    if (basicName.equals("Weapons")) cargoWeapons--;
    if (basicName.equals("Industrials")) cargoIndustrials--;
    if (basicName.equals("Illegals")) cargoIllegals--;
}

/**
 * Removes all rows and rebuilds them from the ship's current values, which discards unconfirmed
 * changes; it repeats the constructor's setup in the same order.
 */
public void resetShopping(){
	this.clear();
	SetStartParameters();
	defaults().align(Align.center | Align.left);
	defaults().expandX();
	defaults().pad(5);
	this.setSkin(Resource.UiSkin);

	this.setTransform(true);
	CreateActors();
	this.setScale(0.007f);
	this.pack();
	this.toFront();
	}

public void confirmShopping(){

	// Read before the ship's balance is overwritten, so the gain from selling can be computed.
	int oldVectorium=Game.Ship.getVectorium();
	Game.Ship.setVectorium(Vectorium);
	if (Game.getCurrentStage()==TurnStage.SellCargo)
	{

		// Units sold are the ship's old count minus the box count, for example 5 minus 2 gives 3.
		// This has to run before the setCargo calls below replace the ship's counts.
		int soldAgriculturals=Game.Ship.getCargoAgriculturals()-cargoAgriculturals;
	    int soldIllegals=Game.Ship.getCargoIllegals()-cargoIllegals;
	    int soldIndustrials=Game.Ship.getCargoIndustrials()-cargoIndustrials;
	    int soldWeapons=Game.Ship.getCargoWeapons()-cargoWeapons;

	Game.HScore.setnTrade(Game.HScore.getnTrade()+(soldWeapons+soldIndustrials+soldIllegals+soldAgriculturals));


	  // For example, a balance going from 100 to 160 adds 60 to the score's Vectorium.
	  int v=Vectorium-oldVectorium;
	Game.HScore.setnVectorium(Game.HScore.getnVectorium()+v);
	}

    Game.Ship.setCargoAgriculturals(cargoAgriculturals);
    Game.Ship.setCargoWeapons(cargoWeapons);
    Game.Ship.setCargoIndustrials(cargoIndustrials);
    Game.Ship.setCargoIllegals(cargoIllegals);

}}
