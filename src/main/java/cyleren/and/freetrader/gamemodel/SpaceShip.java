/*
 * Holds one player ship's stats, four cargo counts and map locations, draws the ship card with its
 * stat tracks, and saves itself to JSON. Each stat track is five digits, where the digit equal to
 * the current stat is tinted red, and cargo is stacked as boxes in four columns. A move takes two
 * steps: a destination is stored as the temporary location, then confirmMove shifts current to
 * previous and temporary to current. write stores locations by card name, but read restores only
 * the nine numeric fields and leaves locations unchanged.
 */
package cyleren.and.freetrader.gamemodel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import cyleren.and.freetrader.gamemodel.screens.MapScreen;
import cyleren.and.freetrader.resource.Resource;

public class SpaceShip extends Actor implements Json.Serializable {

	/**
	 * Starts at 5; setVectorium caps it at 20 but sets no lower bound.
	 */
	private int Vectorium = 5;

	/**
	 * The four stats are drawn as 1 to 5 tracks; a value outside that range highlights no digit.
	 */
	private int Weapons = 2;

	private int CargoSpace = 3;

	private int Defences = 2;

	private int Engines = 3;

	// Cargos
	private int cargoAgriculturals = 0;
	private int cargoIndustrials = 0;
	private int cargoIllegals = 0;
	private int cargoWeapons = 0;

	/**
	 * write calls getName on this unconditionally, so it must be non-null before saving.
	 */
	private Card Location;

	/**
	 * previousLocation is filled by confirmMove; tempLocation holds a chosen but unconfirmed
	 * destination and is cleared by confirmMove.
	 */
	private Card previousLocation, tempLocation;

	/**
	 * Draws the 4.8 by 1.44 ship card under the map camera, then four digit tracks and the cargo
	 * boxes; an exception is printed and skips the rest of that frame's ship drawing.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		batch.setProjectionMatrix(MapScreen.mCamera.combined);

		try {
			batch.draw(Resource.Misc.findRegion("ShipFull2"),  getX(), getY(), getOriginX(), getOriginY(), 4.8f, 1.44f, 1f, 1f,
					getRotation());

			// draw engines

			float charSize = 0.24000001f;

			// A digit is red only when it equals the engine value, otherwise black; with Engines
			// at 3 only the 3 is red.
			batch.setColor(getPaintColorForThisDigit(1, getEngines(), Color.BLACK));
			batch.draw(Resource.Numbers.findRegion("1"), 0.156f + getX(), 1.0920001f + getY(), charSize, charSize);

			batch.setColor(getPaintColorForThisDigit(2, getEngines(), Color.BLACK));
			batch.draw(Resource.Numbers.findRegion("2"), 0.10800001f + getX(), 0.84000003f + getY(), charSize, charSize);

			batch.setColor(getPaintColorForThisDigit(3, getEngines(), Color.BLACK));
			batch.draw(Resource.Numbers.findRegion("3"), 0.156f + getX(), 0.624f + getY(), charSize, charSize);

			batch.setColor(getPaintColorForThisDigit(4, getEngines(), Color.BLACK));
			batch.draw(Resource.Numbers.findRegion("4"), 0.10800001f + getX(), 0.36f + getY(), charSize, charSize);

			batch.setColor(getPaintColorForThisDigit(5, getEngines(), Color.BLACK));
			batch.draw(Resource.Numbers.findRegion("5"), 0.156f + getX(), 0.08400001f + getY(), charSize, charSize);

			// draw defence
			batch.setColor(getPaintColorForThisDigit(1, getDefences(), Color.WHITE));
			// Defence digits default to white instead of black.
			batch.draw(Resource.Numbers.findRegion("1"), 0.81600004f + getX(), 1.08f + getY(), charSize, charSize);

			batch.setColor(getPaintColorForThisDigit(2, getDefences(), Color.WHITE));
			batch.draw(Resource.Numbers.findRegion("2"), 0.768f + getX(), 0.84000003f + getY(), charSize, charSize);

			batch.setColor(getPaintColorForThisDigit(3, getDefences(), Color.WHITE));
			batch.draw(Resource.Numbers.findRegion("3"), 0.75600004f + getX(), 0.58800006f + getY(), charSize, charSize);

			batch.setColor(getPaintColorForThisDigit(4, getDefences(), Color.WHITE));
			batch.draw(Resource.Numbers.findRegion("4"), 0.768f + getX(), 0.32400003f + getY(), charSize, charSize);

			batch.setColor(getPaintColorForThisDigit(5, getDefences(), Color.WHITE));
			batch.draw(Resource.Numbers.findRegion("5"), 0.84000003f + getX(), 0.08400001f + getY(), charSize, charSize);

			// draw cargo space
			charSize = 0.18f;

			// Cargo-space digits are smaller, 0.18 square, and run left to right along the bottom.
			batch.setColor(getPaintColorForThisDigit(1, getCargoSpace(), Color.BLACK));
			batch.draw(Resource.Numbers.findRegion("1"), 2.016f + getX(), 0.024f + getY(), charSize, charSize);

			batch.setColor(getPaintColorForThisDigit(2, getCargoSpace(), Color.BLACK));
			batch.draw(Resource.Numbers.findRegion("2"), 2.2080002f + getX(), 0.036000002f + getY(), charSize, charSize);

			batch.setColor(getPaintColorForThisDigit(3, getCargoSpace(), Color.BLACK));
			batch.draw(Resource.Numbers.findRegion("3"), 2.4f + getX(), 0.060000002f + getY(), charSize, charSize);

			batch.setColor(getPaintColorForThisDigit(4, getCargoSpace(), Color.BLACK));
			batch.draw(Resource.Numbers.findRegion("4"), 2.5920002f + getX(), 0.096f + getY(), charSize, charSize);

			batch.setColor(getPaintColorForThisDigit(5, getCargoSpace(), Color.BLACK));
			batch.draw(Resource.Numbers.findRegion("5"), 2.784f + getX(), 0.120000005f + getY(), charSize, charSize);

			// draw weapons
			charSize = 0.18f;
			// Weapon digits are 0.18 wide but only 0.144 tall, stacked in one column.
			float charSize2 = 0.14400001f;

			batch.setColor(getPaintColorForThisDigit(1, getWeapons(), Color.BLACK));
			batch.draw(Resource.Numbers.findRegion("1"), 3.3960001f + getX(), 1.212f + getY(), charSize, charSize2);

			batch.setColor(getPaintColorForThisDigit(2, getWeapons(), Color.BLACK));
			batch.draw(Resource.Numbers.findRegion("2"), 3.3960001f + getX(), 0.9480001f + getY(), charSize, charSize2);

			batch.setColor(getPaintColorForThisDigit(3, getWeapons(), Color.BLACK));
			batch.draw(Resource.Numbers.findRegion("3"), 3.3960001f + getX(), 0.64800006f + getY(), charSize, charSize2);

			batch.setColor(getPaintColorForThisDigit(4, getWeapons(), Color.BLACK));
			batch.draw(Resource.Numbers.findRegion("4"), 3.3960001f + getX(), 0.33600003f + getY(), charSize, charSize2);

			batch.setColor(getPaintColorForThisDigit(5, getWeapons(), Color.BLACK));
			batch.draw(Resource.Numbers.findRegion("5"), 3.3960001f + getX(), 0.060000002f + getY(), charSize, charSize2);

			// draw cargo boxes
			batch.setColor(Color.WHITE);
			// Color is reset to white first so the boxes are not tinted by the last weapon digit;
			// the columns from left to right are illegals, industrials, weapons and agriculturals.
			drawCargo(getCargoIllegals(), 0, batch);
			drawCargo(getCargoIndustrials(), 1, batch);
			drawCargo(getCargoWeapons(), 2, batch);
			drawCargo(getCargoAgriculturals(), 3, batch);

		} catch (Exception e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Columns start at x + 1.32 and are 1.2 * 0.43 = 0.516 apart, so index 2 starts at x + 2.352;
	 * a zero or negative amount draws nothing.
	 */
	private void drawCargo(int amount, int index, SpriteBatch batch) {

		final float boxWidth = 0.24000001f;
		final float boxHeight = 0.120000005f;

		float x = getX() + 1.32F + index * 1.2F * 0.43F;
		float y = getY() + 0.3f;

		// the last column is shifted slightly up and left
		if (index == 3) {
			y += 0.05f;
			x -= 0.1f;
		}

		TextureRegion cargoBox = Resource.Misc.findRegion("cargobox");

		for (int i = 0; i < amount; i++) {
			// Box i sits i box heights (0.12) above the base, so three boxes reach 0.36; odd boxes
			// shift 0.03 left to stagger the stack.
			if (i % 2 == 0)
				batch.draw(cargoBox, x, y + i * boxHeight, boxWidth, boxHeight);
			else
				batch.draw(cargoBox, x - 0.03f, y + i * boxHeight, boxWidth, boxHeight);
		}

	}

	/**
	 * Only the digit matching the stat gets red, so a track shows one red digit when the stat is
	 * between 1 and 5.
	 */
	private Color getPaintColorForThisDigit(int i, int shipparameter, Color defColor) {
		if (i == shipparameter)
			return Color.RED;
		else
			return defColor;
	}

	public int getVectorium() {
		return Vectorium;
	}

	/**
	 * Accepts negative values; values above 20 become 20, which also limits pirate prizes and
	 * loaded saves.
	 */
	public void setVectorium(int vectorium) {
		Vectorium = vectorium;
		if (Vectorium > 20)
			Vectorium = 20;
	}

	public int getWeapons() {
		return Weapons;
	}

	public void setWeapons(int weapons) {
		Weapons = weapons;
	}

	public int getCargoSpace() {
		return CargoSpace;
	}

	public void setCargoSpace(int cargoSpace) {
		CargoSpace = cargoSpace;
	}

	public int getDefences() {
		return Defences;
	}

	public void setDefences(int defences) {
		Defences = defences;
	}

	public int getEngines() {
		return Engines;
	}

	public void setEngines(int engines) {
		Engines = engines;
	}

	public int getCargoAgriculturals() {
		return cargoAgriculturals;
	}

	public void setCargoAgriculturals(int cargoAgriculturals) {
		this.cargoAgriculturals = cargoAgriculturals;
	}

	public int getCargoIndustrials() {
		return cargoIndustrials;
	}

	public void setCargoIndustrials(int cargoIndustrials) {
		this.cargoIndustrials = cargoIndustrials;
	}

	public int getCargoIllegals() {
		return cargoIllegals;
	}

	public void setCargoIllegals(int cargoIllegals) {
		this.cargoIllegals = cargoIllegals;
	}

	public int getCargoWeapons() {
		return cargoWeapons;
	}

	public void setCargoWeapons(int cargoWeapons) {
		this.cargoWeapons = cargoWeapons;
	}

	public Card getLocation() {
		return Location;
	}

	public void setLocation(Card l) {
		Location = l;
	}

	/**
	 * Maps a commodity name to its cargo count; matching is case-sensitive, unknown names give 0,
	 * and a null name throws because equals is called on it.
	 */
	public int getCargo(String basicName) {
		return basicName.equals("Agriculturals") ? getCargoAgriculturals() : basicName.equals("Weapons") ? getCargoWeapons()
				: basicName.equals("Industrials") ? getCargoIndustrials() : basicName.equals("Illegals") ? getCargoIllegals() : 0;
	}

	/**
	 * Same lookup for equipment; here "Weapons" returns the weapon stat, not the weapon cargo that
	 * getCargo returns.
	 */
	public int getShipEquipment(String basicName) {
		return basicName.equals("Engines") ? getEngines() : basicName.equals("Defences") ? getDefences()
				: basicName.equals("CargoSpace") ? getCargoSpace() : basicName.equals("Weapons") ? getWeapons() : 0;
	}

	public Card getTempLocation() {
		return tempLocation;
	}

	public void setTempLocation(Card tempLocation) {
		this.tempLocation = tempLocation;
	}
	
	public Card getPreviousLocation() {
		return previousLocation;
	}

	public void setPreviousLocation(Card previousLocation) {
		this.previousLocation = previousLocation;
	}

	/**
	 * Previous must be copied before Location is overwritten; if no temporary location was set,
	 * Location becomes null.
	 */
	public void confirmMove() {
		setPreviousLocation(getLocation());
		setLocation(getTempLocation());
		setTempLocation(null);
	}
	
	/**
	 * Only illegal cargo is cleared; other cargo and stats stay as they are.
	 */
	public void ConfiscateIllegals(){
		setCargoIllegals(0);
	}

	public int GetLoadedCargo() {
		return cargoAgriculturals + cargoIllegals + cargoIndustrials + cargoWeapons;
	}

	/**
	 * True only when cargo exceeds capacity: 2+1+1+0 = 4 loaded with CargoSpace 3 gives true,
	 * while 3 loaded gives false.
	 */
	public boolean NeedDropCargo() {
		return GetLoadedCargo() > getCargoSpace();
	}

	// сохранение

	@Override
	public void write(Json json) {
	    // Keys must match those in read; locations are written as card names, and the two optional
	    // ones are left out when null.
	    json.writeValue("CargoAgriculturals", getCargoAgriculturals());
	    json.writeValue("CargoIllegals", getCargoIllegals());
	    json.writeValue("CargoIndustrials", getCargoIndustrials());
	    json.writeValue("CargoWeapons", getCargoWeapons());
	    json.writeValue("Weapons", getWeapons());
	    json.writeValue("Engines", getEngines());
	    json.writeValue("Defences", getDefences());
	    json.writeValue("CargoSpace", getCargoSpace());
	    json.writeValue("Vectorium", getVectorium());
	    json.writeValue("ShipLocation", Location.getName());
	    if (previousLocation != null) json.writeValue("previousLocation", previousLocation.getName());
	    if (tempLocation != null) json.writeValue("tempLocation", tempLocation.getName());
	}
	
	@Override
	public void read(Json json, JsonValue jsonData) {
		// getInt throws when a key is absent; Vectorium goes through setVectorium, so a stored
		// value above 20 is capped.
		setCargoAgriculturals(jsonData.getInt("CargoAgriculturals"));
	    setCargoIllegals(jsonData.getInt("CargoIllegals"));
	    setCargoIndustrials(jsonData.getInt("CargoIndustrials"));
	    setCargoWeapons(jsonData.getInt("CargoWeapons"));
	    setCargoSpace(jsonData.getInt("CargoSpace"));
	    setDefences(jsonData.getInt("Defences"));
	    setVectorium(jsonData.getInt("Vectorium"));
	    setWeapons(jsonData.getInt("Weapons"));
	    setEngines(jsonData.getInt("Engines"));
	}

	/**
	 * A fresh Json instance serializes this ship, which routes through write above because the
	 * class implements Json.Serializable.
	 */
	public String GetSavedString() {
		Json json = new Json();
		return json.toJson(this);
	}

	/**
	 * Level 1 gives 1, level 2 gives 3, level 3 gives 4 and any other level 0; for example, 18
	 * plus a level-3 prize of 4 is capped to 20.
	 */
	public void AddPrizeVectoriumForPirate(Enemy en) {
		int prize = 0;
		if (en.getLevel() == 1)
			prize = 1;
		if (en.getLevel() == 2)
			prize = 3;
		if (en.getLevel() == 3)
			prize = 4;
		setVectorium(getVectorium() + prize);
	}

}
