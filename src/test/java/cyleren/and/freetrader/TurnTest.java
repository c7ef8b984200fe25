/*
 * Walks the turn step by step from a new game: discovering and placing a world, buying at
 * planet-plus-event prices, paying for and choosing a jump, selling and upgrading. It ends with
 * month ends for the free and full versions and the ways the game is lost. Most tests tap as a
 * player would, with GameCase helpers fixing the top cards. Some call Trading, the map or the ship
 * directly to check a single rule.
 */
package cyleren.and.freetrader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Test;

import cyleren.and.freetrader.gamemodel.Card;
import cyleren.and.freetrader.gamemodel.CardType;
import cyleren.and.freetrader.gamemodel.TurnStage;
import cyleren.and.freetrader.gamemodel.Trading;
import cyleren.and.freetrader.hiscores.ScoreData;

public class TurnTest extends GameCase {

	@Test
	public void newGameShowsEarthWithTheShipInMonthOne() {
		newGame();
		assertAt("MapScreen", TurnStage.OpenNewWorld);
		assertEquals("earth", game.Ship.getLocation().getName());
		assertTrue(shows("cards: earth"));
		// A new game starts in month 1 with 5 vectorium.
		assertTrue(shows("Month: 1") && shows("Vectorium: 5"));
	}

	@Test
	public void discoveredWorldIsPlacedInAFreeSlotBesideTheShip() {
		newGame();
		game.PlanetsDeck.SetFirstCard("nuearth");
		tap("Discover world");
		assertAt("EncounterScreen", TurnStage.NewWorldEncounter);
		assertEquals("nuearth", game.getNewWorldEncounter().getName());
		tap("Place world");
		// Place world offers four empty slots beside earth.
		assertTrue(shows("cards: earth empty empty empty empty"));
		tap("Confirm");
		assertEquals(TurnStage.PlaceNewWorld, game.getCurrentStage());
		tap("empty");
		assertTrue(shows("cards: earth nuearth"));
		// Cancel takes back a chosen slot before it is confirmed.
		tap("Cancel");
		assertTrue(shows("cards: earth empty empty empty empty"));
		tap("empty", "Confirm");
		assertAt("EncounterScreen", TurnStage.EventBeforeBuyCargo);
		// The placed card is the very object held in the deck's CardsMap, and the pending new
		// world is cleared.
		assertSame(game.spaceMap.getPlanetByName("nuearth"), game.PlanetsDeck.CardsMap.get("nuearth"));
		assertNull(game.getNewWorldEncounter());
	}

	@Test
	public void cargoIsBoughtAtThePlanetsPricePlusTheEvent() {
		newGame();
		placeWorld("nuearth", "event1");
		tap("Buy cargo");
		assertAt("BuyScreen", TurnStage.BuyCargo);
		// earth: agriculturals 2, weapons 5, industrials 4; event1 buys agriculturals at -1.
		assertEquals("1", label("Agriculturals"));
		assertEquals("5", label("Weapons"));
		assertEquals("NA", label("Illegals"));
		// The plus and minus buttons write at half size, the others at full size.
		assertEquals(0.5f, ((TextButton) d.find("addAgriculturals")).getLabel().getStyle().font.getScaleX(), 0);
		assertEquals(1f, ((TextButton) d.find("Confirm")).getLabel().getStyle().font.getScaleX(), 0);
		tap("addAgriculturals", "addAgriculturals");
		// Two agriculturals at 1 each take 5 down to 3.
		assertEquals("3", label("nVectorium"));
		tap("Reset");
		assertEquals("0", label("nAgriculturals"));
		assertEquals("5", label("nVectorium"));
		// One industrial at 4 leaves 1, which Confirm spends on the jump, leaving 0.
		tap("addIndustrials", "Confirm");
		assertAt("EncounterScreen", TurnStage.PayForMovement);
		assertEquals(1, game.Ship.getCargoIndustrials());
		assertEquals(0, game.Ship.getVectorium());
	}

	@Test
	public void aBuyMustLeaveOneVectoriumAndFitTheHold() {
		newGame();
		placeWorld("nuearth", "event1");
		tap("Buy cargo");
		tap("addWeapons");
		// Weapons at 5 would leave 0, below the one-vectorium reserve, so the add is refused.
		assertEquals("0", label("nWeapons"));
		tap("addAgriculturals", "addAgriculturals", "addAgriculturals", "addAgriculturals");
		// The fourth add is refused because the hold of 3 is full, and 5 minus 3 leaves 2.
		assertEquals("3", label("nAgriculturals"));
		assertEquals("2", label("nVectorium"));
	}

	@Test
	public void pricesNeverFallUnderOneAndOverNinetyAreNotTraded() {
		Card planet = new Card("p", CardType.Planet);
		planet.setAgriculturals(1);
		planet.setWeapons(90);
		planet.setIllegals(89);
		Card event = new Card("e", CardType.Event);
		event.setBuyAgriculturals(-3);
		event.setBuyWeapons(1);
		event.setSellIllegals(2);
		Trading t = new Trading();
		// Buying, agriculturals 1 − 3 is held at 1 and weapons 90 + 1 = 91 becomes NA, while
		// illegals stay 89. Selling, weapons 90 is still traded and illegals 89 + 2 = 91 becomes
		// NA.
		t.SetPrices(planet, event, true);
		assertEquals(1, t.getPriceAgriculturals());
		assertEquals("NA", t.getStringPriceByName("Weapons"));
		assertEquals("89", t.getStringPriceByName("Illegals"));
		t.SetPrices(planet, event, false);
		assertEquals("90", t.getStringPriceByName("Weapons"));
		assertEquals("NA", t.getStringPriceByName("Illegals"));
	}

	@Test
	public void theShipPaysAndJumpsToAHighlightedNeighbour() {
		newGame();
		placeWorld("nuearth", "event1", "event2");
		tap("Buy cargo", "Confirm");
		// 5 minus 1 for the jump.
		assertEquals(4, game.Ship.getVectorium());
		tap("Move ship");
		assertAt("MapScreen", TurnStage.Movement);
		assertTrue(shows("nuearth*"));
		// Confirm does nothing until a destination is chosen.
		tap("Confirm");
		assertEquals(TurnStage.Movement, game.getCurrentStage());
		tap("nuearth");
		assertEquals("nuearth", game.Ship.getTempLocation().getName());
		tap("Reset");
		assertNull(game.Ship.getTempLocation());
		tap("nuearth", "Confirm");
		assertAt("EncounterScreen", TurnStage.EventAfterMovement);
		assertEquals("nuearth", game.Ship.getLocation().getName());
		assertEquals("event2", game.getEventEncounter().getName());
	}

	@Test
	public void destinationsAreInEngineRangeAndNotThePreviousPlanet() {
		newGame();
		Card far = game.PlanetsDeck.GetCardByName("raekol");
		// raekol in slot 1,1 is out of reach for the default engines, and engines 5 reach it.
		game.spaceMap.addPlanet(far, 1, 1);
		assertFalse(game.spaceMap.shipCanNormalJump());
		game.Ship.setEngines(5);
		assertTrue(game.spaceMap.shipCanNormalJump());
		// The previous planet is not a normal destination, but the emergency jump still highlights
		// it.
		game.Ship.setPreviousLocation(far);
		assertFalse(game.spaceMap.shipCanNormalJump());
		game.spaceMap.setAvailableForMove();
		assertTrue("the emergency jump may go back", far.isHighlighted());
		game.Ship.setEngines(3);
		game.Ship.setPreviousLocation(null);
		game.spaceMap.setAvailableForMoveEmergencyJump();
		assertTrue("out of range, all neighbours are open", far.isHighlighted());
	}

	@Test
	public void withNoDestinationTheShipMakesAnEmergencyJump() {
		newGame();
		placeWorld("nuearth", "event1");
		tap("Buy cargo", "Confirm");
		// With nuearth marked as previous, no normal destination is left, so Move ship leads to
		// EmergencyJump.
		game.Ship.setPreviousLocation(game.spaceMap.getPlanetByName("nuearth"));
		tap("Move ship");
		assertAt("MapScreen", TurnStage.EmergencyJump);
		assertTrue(shows("nuearth*"));
	}

	@Test
	public void afterAQuietArrivalCargoIsSoldAndTheShipUpgraded() {
		newGame();
		placeWorld("nuearth", "event1", "event2");
		tap("Buy cargo", "addAgriculturals", "addAgriculturals", "Confirm", "Move ship", "nuearth", "Confirm");
		assertTrue(shows("A quiet arrival"));
		tap("Sell cargo");
		assertAt("BuyScreen", TurnStage.SellCargo);
		// nuearth sells agriculturals at 5, event2 adds 1.
		assertEquals("6", label("Agriculturals"));
		tap("remAgriculturals", "remAgriculturals", "Confirm");
		assertAt("BuyScreen", TurnStage.UpgradeShip);
		// 2 left after buying two at 1 and paying the jump, plus 2 × 6 from the sale, makes 14.
		assertEquals(14, game.Ship.getVectorium());
		tap("addEngines", "addDefences");
		assertEquals("4", label("nEngines"));
		assertEquals("2", label("nDefences"));
		// Together, the engine and defence upgrades cost 3.
		assertEquals("11", label("nVectorium"));
		tap("Confirm");
		assertAt("MapScreen", TurnStage.OpenNewWorld);
		assertEquals(4, game.Ship.getEngines());
		game.Ship.setEngines(5);
		stage(TurnStage.UpgradeShip);
		tap("addEngines");
		// At 5 engines, addEngines changes nothing.
		assertEquals("5", label("nEngines"));
	}

	@Test
	public void anEmptyPlanetDeckSkipsDiscovering() {
		newGame();
		while (!game.PlanetsDeck.Empty())
			game.PlanetsDeck.GetNextCardAndRemove();
		// With the planets deck empty, confirming the upgrade skips discovery and goes to the
		// event before buying.
		stage(TurnStage.UpgradeShip);
		tap("Confirm");
		assertAt("EncounterScreen", TurnStage.EventBeforeBuyCargo);
	}

	@Test
	public void theFreeVersionEndsAtTheFirstMonthEndAndANewGameStartsInMonthOne() {
		newGame();
		placeWorld("nuearth", "event1", "event2");
		tap("Buy cargo", "Confirm", "Move ship", "nuearth");
		// With one event card left, arriving on nuearth ends the month. The 9 vectorium pays the
		// monthly charge.
		lastEventCard();
		game.Ship.setVectorium(9);
		tap("Confirm");
		assertAt("EncounterScreen", TurnStage.ChangeCurrentMonth);
		tap("Confirm");
		assertAt("EncounterScreen", TurnStage.LoseGame);
		// 9 minus the payment of 5 leaves 4, and the free version then ends in LoseGame.
		assertEquals(4, game.Ship.getVectorium());
		assertTrue(shows("The free version ends after the first month"));
		assertTrue(shows("Score: 1"));
		assertEquals(1, ScoreData.ScoresList.get(0).GetScore());
		tap("Unlock full game");
		// Unlocking from the loss screen comes back unpaid, so the game stays free.
		assertFalse(game.FullVersion);
		tap("Main menu", "New game");
		assertAt("MapScreen", TurnStage.OpenNewWorld);
		assertEquals(1, game.getCurrentMonth());
	}

	@Test
	public void theFullVersionPaysEachMonthAndWinsAfterTheFourth() {
		ownFullGame();
		newGame();
		assertTrue(game.FullVersion);
		game.Ship.setVectorium(20);
		stage(TurnStage.ChangeCurrentMonth);
		tap("Confirm");
		assertAt("MapScreen", TurnStage.OpenNewWorld);
		assertEquals(2, game.getCurrentMonth());
		// The monthly payment takes 20 down to 15.
		assertEquals(15, game.Ship.getVectorium());
		assertEquals(18, game.EventsDeck.getCurrentSize());
		game.setCurrentMonth(4);
		// One more planet raises the score to 2.
		game.HScore.addnPlanet();
		stage(TurnStage.ChangeCurrentMonth);
		tap("Confirm");
		assertAt("EncounterScreen", TurnStage.WinGame);
		assertEquals(0, game.Ship.getVectorium());
		assertTrue(shows("You win!") && shows("Score: 2"));
		assertEquals(2, ScoreData.ScoresList.get(0).GetScore());
		tap("Main menu");
		assertEquals("MainMenuScreen", screen());
	}

	@Test
	public void theGameIsLostWithoutVectoriumForTheJumpOrThePayment() {
		newGame();
		placeWorld("nuearth", "event1");
		game.Ship.setVectorium(0);
		tap("Buy cargo", "Confirm");
		// With no vectorium, the jump charged on Confirm cannot be paid, so the game is lost.
		assertAt("EncounterScreen", TurnStage.LoseGame);
		assertTrue(shows("No vectorium left for the jump"));
		game.Ship.setVectorium(4);
		// 4 is below the monthly payment of 5, so entering ChangeCurrentMonth loses at once.
		stage(TurnStage.ChangeCurrentMonth);
		assertEquals(TurnStage.LoseGame, game.getCurrentStage());
		assertTrue(shows("You cannot make the monthly payment"));
	}
}
