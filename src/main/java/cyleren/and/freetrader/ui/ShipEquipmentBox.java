/*
 * Lets the player change four ship upgrade counts against a Vectorium balance during three turn
 * stages, using local copies of the ship's values until confirmShopping writes them back.
 * SetStartParameters copies those values and builds six click listeners. createMarketRow then
 * attaches the pair that matches the current stage, so SetStartParameters must run before
 * CreateActors. Listeners find their row by actor names: each button name is a three-letter prefix
 * plus the upgrade name, which they strip off again, and each count label is "n" plus that name.
 * resetShopping rebuilds the whole table from the ship's current values.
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

public class ShipEquipmentBox extends Table {
	private freetrader Game;

	/**
	 * Full prices apply in the UpgradeShip stage; in any other stage getPrice halves them with
	 * integer division.
	 */
	private static final int priceEngines = 3;
	private static final int priceDefences = 5;
	private static final int priceCargoSpace = 5;
	private static final int priceWeapons = 4;
	private int Vectorium;
	private int Weapons = 0;
	private int CargoSpace = 0;
	private int Defences = 0;
	private int Engines = 0;
	/**
	 * Limits the UpgradeShip stage to one purchase; a refund or resetShopping clears it.
	 */
	private boolean improved;
	/**
	 * True once a unit has been removed in the ResolveDamage stage; it blocks further removals
	 * until that unit is returned.
	 */
	private boolean damageResolved = false;

	private Label lVectorium;
	private Label nVectorium;

	private ClickListener buyUpgrade;
	private ClickListener refundUpgrade;
	private ClickListener refundSoldUpgrade;
	private ClickListener sellUpgrade;
	private ClickListener returnRemovedUpgrade;
	private ClickListener removeDamagedUpgrade;
	
	public boolean isDamageResolved() {
		return damageResolved;
	}

	public void setDamageResolved(boolean damageResolved) {
		this.damageResolved = damageResolved;
	}

	public ShipEquipmentBox(freetrader game) {
		Game = game;
		SetStartParameters();

		// Cell defaults must be set before CreateActors adds cells, or the cells will not pick
		// them up.
		defaults().align(Align.center | Align.left);
		defaults().expandX();
		defaults().pad(5);

		setSkin(Resource.UiSkin);
		// Scale only affects the drawn children when transform is on, so this must precede
		// setScale.
		setTransform(true);
		CreateActors();
		setScale(0.007f);
		pack();
		toFront();
	}

	private void CreateActors() {
		lVectorium = new Label(GetText.getString("Vectorium"), Resource.lStyle);
		// The name lets listeners look this label up with findActor.
		nVectorium = new Label("" + Vectorium, Resource.lStyle);
		nVectorium.setName("nVectorium");
		lVectorium.setFontScale(1.0f);
		nVectorium.setFontScale(1.5f);
		add(lVectorium).padBottom(50);
		add(nVectorium).padBottom(50);
		row();
		createMarketRow("Engines");
		createMarketRow("Defences");
		createMarketRow("CargoSpace");
		createMarketRow("Weapons");
	}

	/**
	 * Adds a row of name label, count, plus button, minus button and price. The listener fields
	 * must already be set, and a stage other than the three handled ones leaves both buttons
	 * without listeners.
	 */
	private void createMarketRow(String basicName) {
		Label l = new Label(GetText.getString(basicName), Resource.lStyle);
		l.setName("l" + basicName);

		Label n = new Label("" + getShipParameter(basicName), Resource.lStyle);
		n.setName("n" + basicName);
		n.setFontScale(1.5f);

		final TextButton add = new TextButton("+", Resource.btnStyleSmall);
		add.setName("add" + basicName);

		final TextButton remove = new TextButton("-", Resource.btnStyleSmall);
		remove.setName("rem" + basicName);

		if (Game.getCurrentStage() == TurnStage.UpgradeShip) {
			add.addListener(buyUpgrade);
			remove.addListener(refundUpgrade);
		}

		if (Game.getCurrentStage() == TurnStage.PayFine) {
			add.addListener(refundSoldUpgrade);
			remove.addListener(sellUpgrade);
		}

		if (Game.getCurrentStage() == TurnStage.ResolveDamage) {
			add.addListener(returnRemovedUpgrade);
			remove.addListener(removeDamagedUpgrade);
		}
		
		Label p = new Label("" + getPrice(basicName), Resource.lStyle);
		p.setName(basicName);
		p.setFontScale(1.5f);

		add(l);
		add(n);
		add(add);
		add(remove);
		add(p);

		row();
	}

	/**
	 * Unknown names cost 0. For example, Engines costs 3 in UpgradeShip and 3 / 2 = 1 in any other
	 * stage.
	 */
	private int getPrice(String basicName) {
		int res = 0;
		if (basicName.equals("Engines"))
			res = priceEngines;

		if (basicName.equals("Defences"))
			res = priceDefences;

		if (basicName.equals("CargoSpace"))
			res = priceCargoSpace;

		if (basicName.equals("Weapons"))
			res = priceWeapons;

		if (Game.getCurrentStage() != TurnStage.UpgradeShip)  // вне апгрейда цену продажи / возвращения берем в половинном размере
			res = res / 2;
		
		return res;
	}

	
	/**
	 * Unknown names return 0.
	 */
	private int getShipParameter(String basicName) {
		return (basicName.equals("Engines") ? Engines :
			(basicName.equals("Defences") ? Defences :
		        (basicName.equals("CargoSpace") ? CargoSpace :
	            (basicName.equals("Weapons") ? Weapons : 0))));
	}

	
	/**
	 * Unknown names change nothing, and no bounds are checked here; the listeners check the limits
	 * first.
	 */
	private void addShipParameter(String basicName) {
		if (basicName.equals("Engines"))
			Engines++;

		if (basicName.equals("Defences"))
			Defences++;

		if (basicName.equals("CargoSpace"))
			CargoSpace++;

		if (basicName.equals("Weapons"))
			Weapons++;
	}

	
	private void removeShipParameter(String basicName) {
		if (basicName.equals("Engines"))
			Engines--;

		if (basicName.equals("Defences"))
			Defences--;

		if (basicName.equals("CargoSpace"))
			CargoSpace--;

		if (basicName.equals("Weapons"))
			Weapons--;
	}

	
	/**
	 * Also recreates every listener, but it does not reset the improved or damageResolved flags;
	 * resetShopping does that.
	 */
	public void SetStartParameters() {
		Engines = Game.Ship.getEngines();
		Defences = Game.Ship.getDefences();
		CargoSpace = Game.Ship.getCargoSpace();
		Weapons = Game.Ship.getWeapons();
		Vectorium = Game.Ship.getVectorium();

		//лог. правила поведения для кнопок
		
		buyUpgrade = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The listener's actor is the button, whether its label or its border was hit, and
				// its parent is this table.
				String basicName = event.getListenerActor().getName().substring(3);
				ShipEquipmentBox owner = (ShipEquipmentBox) event.getListenerActor().getParent();
				int price = owner.getPrice(basicName);
				// Counts are capped at 5. For example, with a balance of 4, Weapons at price 4
				// leaves 0 and sets improved.
				if (!improved && owner.getShipParameter(basicName) != 5)
					if (owner.Vectorium >= price) {
						owner.Vectorium -= price;
						improved = true;
						owner.addShipParameter(basicName);
						Label v = (Label) owner.findActor("nVectorium");
						v.setText("" + owner.Vectorium);
						v.act(0);
						Label n = (Label) owner.findActor("n" + basicName);
						n.setText("" + owner.getShipParameter(basicName));
						n.act(0);
					}
			}
		};

		refundUpgrade = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				String basicName = event.getListenerActor().getName().substring(3);
				ShipEquipmentBox owner = (ShipEquipmentBox) event.getListenerActor().getParent();
				int price = owner.getPrice(basicName);
				// Only units above the ship's stored value can be refunded, which means only this
				// session's purchase. Clearing improved allows another purchase.
				if (owner.getShipParameter(basicName) > owner.Game.Ship.getShipEquipment(basicName)) {
					owner.Vectorium = owner.Vectorium + price;
					improved = false;
					owner.removeShipParameter(basicName);
					Label v = (Label) owner.findActor("nVectorium");
					v.setText("" + owner.Vectorium);
					v.act(0);
					Label n = (Label) owner.findActor("n" + basicName);
					n.setText("" + owner.getShipParameter(basicName));
					n.act(0);
				}
			}
		};

		refundSoldUpgrade = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				String basicName = event.getListenerActor().getName().substring(3);
				ShipEquipmentBox owner = (ShipEquipmentBox) event.getListenerActor().getParent();
				int price = owner.getPrice(basicName);
				// Buys back only units sold this session, at the halved price, and never above the
				// ship's stored count.
				if (owner.getShipParameter(basicName) < owner.Game.Ship.getShipEquipment(basicName))
					if (owner.Vectorium >= price) {
						owner.Vectorium = owner.Vectorium - price;
						owner.addShipParameter(basicName);
						Label v = (Label) owner.findActor("nVectorium");
						v.setText("" + owner.Vectorium);
						v.act(0);
						Label n = (Label) owner.findActor("n" + basicName);
						n.setText("" + owner.getShipParameter(basicName));
						n.act(0);
					}
			}
		};

		sellUpgrade = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				String basicName = event.getListenerActor().getName().substring(3);
				ShipEquipmentBox owner = (ShipEquipmentBox) event.getListenerActor().getParent();
				int price = owner.getPrice(basicName);
				// Sells down to 0 at half price. For example, one Defences unit returns 5 / 2 = 2.
				if (owner.getShipParameter(basicName) > 0) {
					owner.Vectorium = owner.Vectorium + price;
					owner.removeShipParameter(basicName);
					Label v = (Label) owner.findActor("nVectorium");
					v.setText("" + owner.Vectorium);
					v.act(0);
					Label n = (Label) owner.findActor("n" + basicName);
					n.setText("" + owner.getShipParameter(basicName));
					n.act(0);
				}
			}
		};
		
		returnRemovedUpgrade = new ClickListener() { 
			@Override
			public void clicked(InputEvent event, float x, float y) {
				String basicName = event.getListenerActor().getName().substring(3);
				ShipEquipmentBox owner = (ShipEquipmentBox) event.getListenerActor().getParent();
				// A removed unit can be returned only while damageResolved is true. Clearing the
				// flag lets a unit be removed again.
				if (owner.getShipParameter(basicName) < owner.Game.Ship.getShipEquipment(basicName)) 
					if (owner.damageResolved) {
						owner.addShipParameter(basicName);
						Label n = (Label) owner.findActor("n" + basicName);
						n.setText("" + owner.getShipParameter(basicName));
						owner.damageResolved =false;
						n.act(0);
					}
			}
		};

		removeDamagedUpgrade = new ClickListener() {  
			@Override
			public void clicked(InputEvent event, float x, float y) {
				String basicName = event.getListenerActor().getName().substring(3);
				ShipEquipmentBox owner = (ShipEquipmentBox) event.getListenerActor().getParent();
				// Only one unit can be removed while the damage is unresolved.
				if (!owner.damageResolved)
					if (owner.getShipParameter(basicName) > 0) {
						owner.removeShipParameter(basicName);
						owner.damageResolved=true;
						Label n = (Label) owner.findActor("n" + basicName);
						n.setText("" + owner.getShipParameter(basicName));
						n.act(0);
					}
			}
		};
	}	

	
	public void resetShopping() {
		// Removes every cell, then repeats the constructor's setup with fresh counts and cleared
		// flags.
		this.clear();
		SetStartParameters();
		damageResolved=false;
		improved = false;
		defaults().align(Align.center | Align.left);
		defaults().expandX();
		defaults().pad(5);
		setSkin(Resource.UiSkin);
		setTransform(true);
		CreateActors();
		setScale(0.007f);
		pack();
		toFront();
	}

	public void confirmShopping() {
		Game.Ship.setVectorium(Vectorium);
		// The upgrade is counted in the score whenever confirmation happens in UpgradeShip, even
		// if nothing was bought.
		if (Game.getCurrentStage() == TurnStage.UpgradeShip)
		Game.HScore.addnUpgrade();
		Game.Ship.setWeapons(Weapons);
		Game.Ship.setDefences(Defences);
		Game.Ship.setEngines(Engines);
		Game.Ship.setCargoSpace(CargoSpace);
	}

	public void payFine() {
		// The fine is the multiplier times the location's police value, for example 2 × 3 = 6.
		// There is no check here; canPayFine uses the same formula, and only the local balance
		// changes until confirmShopping.
		Vectorium = Vectorium - (Game.getEventEncounter().getFineMultiplicator() * Game.Ship.getLocation().getPolice());
	}

	public boolean canPayFine() {
		return (Vectorium >= (Game.getEventEncounter().getFineMultiplicator() * Game.Ship.getLocation().getPolice()));
	}

}
