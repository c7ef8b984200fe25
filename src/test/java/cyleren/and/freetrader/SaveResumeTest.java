/*
 * Checks that a game saved during play returns intact after a relaunch. relaunchAndResume starts a
 * fresh launch and taps Resume game. After that, prices, map, ship, drawn cards, enemy and stage
 * must match what came before, and nothing already drawn or paid happens again. Further tests
 * check that game screens release what they built, that an empty slot survives JSON, and that the
 * navigation overview returns to the move.
 */
package cyleren.and.freetrader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.Json;

import org.junit.Test;

import cyleren.and.freetrader.gamemodel.Card;
import cyleren.and.freetrader.gamemodel.CardType;
import cyleren.and.freetrader.gamemodel.TurnStage;

public class SaveResumeTest extends GameCase {

	/** Starts the game again, as a new launch, and resumes the saved game. */
	private void relaunchAndResume() {
		start();
		tap("Resume game");
	}

	@Test
	public void aResumedMarketKeepsItsPricesMapAndShip() {
		newGame();
		placeWorld("nuearth", "event1");
		tap("Buy cargo");
		relaunchAndResume();
		assertAt("BuyScreen", TurnStage.BuyCargo);
		// A price of 1 and the untouched 5 vectorium show the market was restored before any buy.
		assertEquals("1", label("Agriculturals"));
		assertEquals("5", label("nVectorium"));
		assertEquals("event1", game.getEventEncounter().getName());
		// The restored map holds earth and nuearth.
		assertEquals(2, game.spaceMap.getChildren().size);
		assertEquals("earth", game.Ship.getLocation().getName());
		tap("addAgriculturals", "Confirm");
		// 5 minus 1 for the agricultural and 1 for the jump, charged on Confirm, leaves 3.
		assertEquals(3, game.Ship.getVectorium());
	}

	@Test
	public void aResumedGameNeitherDrawsNorChargesAgain() {
		newGame();
		tap("Discover world");
		// The drawn world and the deck size are recorded so the resume can be checked for not
		// drawing again.
		String discovered = game.getNewWorldEncounter().getName();
		int planetsLeft = game.PlanetsDeck.getCurrentSize();
		relaunchAndResume();
		assertAt("EncounterScreen", TurnStage.NewWorldEncounter);
		assertEquals(discovered, game.getNewWorldEncounter().getName());
		assertEquals(planetsLeft, game.PlanetsDeck.getCurrentSize());
		tap("Place world", "empty", "Confirm", "Buy cargo", "Confirm");
		int events = game.EventsDeck.getCurrentSize();
		relaunchAndResume();
		assertAt("EncounterScreen", TurnStage.PayForMovement);
		// 4 is 5 minus the jump's 1, charged only once even though the game resumed in
		// PayForMovement.
		assertEquals(4, game.Ship.getVectorium());
		assertEquals(events, game.EventsDeck.getCurrentSize());
		assertEquals(discovered, game.spaceMap.getPlanetByName(discovered).getName());
	}

	@Test
	public void aJumpPaidWithTheLastVectoriumStaysPaidOnResume() {
		newGame();
		placeWorld("nuearth", "event1");
		tap("Buy cargo", "addIndustrials", "Confirm");
		// Industrials at 4 plus the jump at 1 use all 5 vectorium. The resumed stage must not
		// charge again, or Move ship would turn into a loss.
		assertEquals(0, game.Ship.getVectorium());
		relaunchAndResume();
		assertAt("EncounterScreen", TurnStage.PayForMovement);
		tap("Move ship");
		assertEquals(TurnStage.Movement, game.getCurrentStage());
	}

	@Test
	public void gameScreensReleaseWhatTheyBuiltWhenLeftOrResumed() {
		newGame();
		placeWorld("nuearth", "event1");
		// The byte count taken after placing the world must be the same after going through the
		// market, the overview, a resume and the move.
		long shown = BufferUtils.getAllocatedBytesUnsafe();
		tap("Buy cargo", "CompassPanel", "back", "Confirm");
		// resume() runs as when the app comes back, and settle draws the frames that follow.
		game.resume();
		d.settle();
		tap("Move ship", "nuearth", "Confirm");
		assertAt("EncounterScreen", TurnStage.EventAfterMovement);
		assertEquals(shown, BufferUtils.getAllocatedBytesUnsafe());
	}

	@Test
	public void aResumedBattleKeepsItsEnemy() {
		moveToNuearth("event9");
		onTop("event9", "event20");
		tap("Battle");
		assertTrue(shows("The enemy missed"));
		relaunchAndResume();
		assertAt("EncounterScreen", TurnStage.EventBattleEnemyAttack);
		// Level 3, defence 3 and the drawn event20 must all be restored for the round to go on.
		assertEquals(3, game.getCurrentEnemy().getLevel());
		assertEquals(3, game.getCurrentEnemy().getDefence());
		assertEquals("event20", game.getEventEncounter().getName());
		tap("Attack");
		assertEquals(TurnStage.EventBattleShipAttack, game.getCurrentStage());
	}

	@Test
	public void anEmptySlotStaysEmptyThroughJson() {
		Card slot = new Card(CardType.Planet);
		Card read = new Json().fromJson(Card.class, slot.GetSavedString());
		// An empty planet slot, once saved and read back, is still empty.
		assertTrue(read.isEmpty());
	}

	@Test
	public void theCompassOverviewZoomsScrollsAndGoesBackToTheMove() {
		newGame();
		placeWorld("nuearth", "event1");
		tap("Buy cargo", "Confirm", "Move ship", "CompassPanel");
		assertEquals("NavigationScreen", screen());
		tap("nuearth");
		Card nuearth = game.spaceMap.getPlanetByName("nuearth");
		// The first tap zooms the planet to 2.5 and the second tap returns it to 1.
		assertEquals(2.5f, nuearth.getScaleX(), 0.01f);
		tap("nuearth");
		assertEquals(1f, nuearth.getScaleX(), 0.01f);
		Actor pad = game.mNavigationScreen.pad.Stick;
		float x = game.spaceMap.getX();
		// Holding the pad at 90% of its width, right of centre, for five frames must scroll the
		// map so its x grows.
		d.touch(MotionEvent.ACTION_DOWN, d.screenPoint(pad, pad.getWidth() * 0.9f, pad.getHeight() / 2));
		for (int i = 0; i < 5; i++)
			d.frame();
		d.touch(MotionEvent.ACTION_UP, d.screenPoint(pad, pad.getWidth() * 0.9f, pad.getHeight() / 2));
		assertTrue(game.spaceMap.getX() > x);
		tap("back");
		// Back returns to the map in Movement with the destination still highlighted.
		assertAt("MapScreen", TurnStage.Movement);
		assertTrue(shows("nuearth*"));
		tap("nuearth", "Confirm");
		assertEquals(TurnStage.EventAfterMovement, game.getCurrentStage());
	}

	@Test
	public void theMarketStillBuysAfterTheOverview() {
		newGame();
		placeWorld("nuearth", "event1");
		tap("Buy cargo", "CompassPanel", "back");
		// Leaving the overview from the market returns to BuyScreen, still in BuyCargo.
		assertAt("BuyScreen", TurnStage.BuyCargo);
		tap("addAgriculturals", "Confirm");
		assertEquals(1, game.Ship.getCargoAgriculturals());
	}

	@Test
	public void backOnAGameScreenGoesToTheMainMenuAndResumeContinues() {
		newGame();
		placeWorld("nuearth", "event1");
		tap("back");
		assertEquals("MainMenuScreen", screen());
		tap("Resume game");
		// The game was saved when the world was placed, so resuming lands on EventBeforeBuyCargo.
		assertAt("EncounterScreen", TurnStage.EventBeforeBuyCargo);
		tap("Buy cargo");
		assertEquals(TurnStage.BuyCargo, game.getCurrentStage());
	}
}
