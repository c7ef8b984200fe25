/*
 * Plays encounters on nuearth through taps. Each test reaches the planet with
 * GameCase.moveToNuearth and fixes the next draws with onTop, so the fines, attacks and prizes
 * checked here follow from known cards. After each tap the tests check the screen and turn stage,
 * ship values and on-screen text. A few tests build Enemy and SpaceShip objects directly to check
 * modifiers and prizes outside a battle.
 */
package cyleren.and.freetrader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cyleren.and.freetrader.gamemodel.Enemy;
import cyleren.and.freetrader.gamemodel.EventType;
import cyleren.and.freetrader.gamemodel.TurnStage;

public class EncounterTest extends GameCase {

	@Test
	public void withoutIllegalsThePoliceClearTheShip() {
		// event5 is drawn on arrival. With no illegals aboard, the control ends clear and goes
		// straight to selling.
		moveToNuearth("event5");
		tap("Police control");
		assertAt("EncounterScreen", TurnStage.PoliceControl);
		assertTrue(shows("You are clear"));
		tap("Sell cargo");
		assertAt("BuyScreen", TurnStage.SellCargo);
	}

	@Test
	public void illegalsAreConfiscatedAndTheFineMustBeCoveredBeforeTheHoldIsFitted() {
		moveToNuearth("event15");
		onTop("event15", "event14");
		// One illegal triggers confiscation and a fine. The 2 agriculturals will later overflow
		// the hold once cargo space is removed.
		game.Ship.setCargoIllegals(1);
		game.Ship.setCargoAgriculturals(2);
		tap("Police control");
		// nuearth's police 3 times the next card's (event14) fine multiplier 3.
		assertEquals("event14", game.getEventEncounter().getName());
		assertTrue(shows("You must pay a fine: 9"));
		tap("Pay fine");
		assertAt("BuyScreen", TurnStage.PayFine);
		assertEquals(0, game.Ship.getCargoIllegals());
		// Confirm alone does not leave PayFine, so the fine has to be covered by removing parts.
		tap("Confirm");
		assertEquals(TurnStage.PayFine, game.getCurrentStage());
		tap("remWeapons", "Reset");
		assertEquals("4", label("nVectorium"));
		tap("remCargoSpace", "remCargoSpace", "remDefences", "Confirm");
		// Two fewer cargo spaces leave a hold of 1 for 2 agriculturals, so DropCargo comes next.
		assertAt("BuyScreen", TurnStage.DropCargo);
		// After the three removals, 1 vectorium is left. That means the 4 on hand plus the removed
		// parts covered the fine of 9.
		assertEquals(1, game.Ship.getVectorium());
		tap("Confirm");
		assertEquals(TurnStage.DropCargo, game.getCurrentStage());
		tap("remAgriculturals", "Confirm");
		assertAt("BuyScreen", TurnStage.SellCargo);
		assertEquals(1, game.Ship.getCargoAgriculturals());
	}

	@Test
	public void aBattleIsFoughtRoundByRoundUntilThePirateIsDestroyed() {
		moveToNuearth("event9");
		onTop("event9", "event10", "event20");
		tap("Battle");
		assertAt("EncounterScreen", TurnStage.EventBattleEnemyAttack);
		assertEquals(3, game.getCurrentEnemy().getAttack());
		// event10's aggression 4: 3 + 4 against defences 2 + 0.
		assertTrue(shows("The enemy hit your ship") && shows("Attack:7") && shows("Defences:2"));
		tap("Resolve damage");
		assertAt("BuyScreen", TurnStage.ResolveDamage);
		tap("Confirm");
		// A hit must be answered by giving something up; confirming without a removal keeps
		// ResolveDamage.
		assertEquals(TurnStage.ResolveDamage, game.getCurrentStage());
		tap("remWeapons", "remEngines");
		assertEquals("1", label("nWeapons"));
		assertEquals("3", label("nEngines"));
		// Reset undoes the weapon and engine removals, so only one cargo space, down from 3, pays
		// for the damage.
		tap("Reset", "remCargoSpace", "Confirm");
		assertAt("EncounterScreen", TurnStage.AfterBattleEnemyAttack);
		assertEquals(2, game.Ship.getCargoSpace());
		// Weapons 5 guarantee the hit traced below.
		game.Ship.setWeapons(5);
		tap("Attack");
		// event20: weapons 5 + 0 against the enemy's defence 3 + 1.
		assertTrue(shows("You hit the enemy"));
		// The 4 carried in plus the level-3 pirate prize of 4 from the prize table below gives 8.
		assertEquals(8, game.Ship.getVectorium());
		tap("Sell cargo");
		assertAt("BuyScreen", TurnStage.SellCargo);
		// Each destroyed enemy ship is counted in the hi-score record.
		assertEquals(1, game.HScore.getnShip());
	}

	@Test
	public void overCapacityAfterDamageTheHoldIsFittedBeforeFightingOn() {
		moveToNuearth("event9");
		onTop("event9", "event10");
		// Three weapon units fill the hold of 3. Losing a cargo space to damage leaves 2, so cargo
		// is dropped before the next round.
		game.Ship.setCargoWeapons(3);
		tap("Battle", "Resolve damage", "remCargoSpace", "Confirm");
		assertAt("BuyScreen", TurnStage.DropCargoAfterCombat);
		tap("Confirm");
		assertEquals(TurnStage.DropCargoAfterCombat, game.getCurrentStage());
		tap("remWeapons", "Confirm");
		assertAt("EncounterScreen", TurnStage.AfterBattleEnemyAttack);
	}

	@Test
	public void aTieMissesAndAShipMissStartsTheNextRound() {
		moveToNuearth("event11");
		onTop("event11", "event12", "event20");
		// Defences 1 produce the tie on the enemy's attack.
		game.Ship.setDefences(1);
		tap("Battle");
		// Level 1 in month 1: 1 + event12's 2 against defences 1 + 2.
		assertTrue(shows("The enemy missed"));
		tap("Attack");
		// weapons 2 + 0 against 1 + event20's 1: a tie again.
		assertTrue(shows("You missed"));
		// After the ship misses, the next round starts again with the enemy attacking.
		tap("Next round");
		assertEquals(TurnStage.EventBattleEnemyAttack, game.getCurrentStage());
	}

	@Test
	public void invadersDoubleTheCardsValuesAndPiratesPayTheirPrizeByLevel() {
		start();
		// An invader doubles the card value 3 to 6, while a pirate leaves it at 3.
		assertEquals(6, new Enemy(1, 1, EventType.Invader).getModifier(3));
		assertEquals(3, new Enemy(1, 1, EventType.Pirate).getModifier(3));
		assertEquals(4, new Enemy(2, 3, EventType.Pirate).getAttack());
		// Prize by level, with index 0 unused. Each pass starts from a new ship holding 5
		// vectorium.
		int[] prize = { 0, 1, 3, 4 };
		for (int level = 1; level <= 3; level++) {
			game.Ship = new cyleren.and.freetrader.gamemodel.SpaceShip();
			game.Ship.AddPrizeVectoriumForPirate(new Enemy(level, 1, EventType.Pirate));
			assertEquals(5 + prize[level], game.Ship.getVectorium());
		}
		game.Ship.setVectorium(18);
		game.Ship.AddPrizeVectoriumForPirate(new Enemy(3, 1, EventType.Pirate));
		// 18 plus the level-3 prize of 4 would be 22, but the result is 20, so vectorium is capped
		// there.
		assertEquals(20, game.Ship.getVectorium());
	}

	@Test
	public void runningAwayPaysForAnEmergencyJumpThatMayMisjump() {
		moveToNuearth("event11");
		onTop("event11", "event20", "event14", "event2");
		tap("Battle", "Run away");
		assertAt("EncounterScreen", TurnStage.PayForEmergencyJump);
		// Running away costs 1 of the 4 vectorium for the emergency jump.
		assertEquals(3, game.Ship.getVectorium());
		tap("Move ship");
		assertAt("MapScreen", TurnStage.EmergencyJump);
		assertTrue("the previous planet is allowed", shows("earth*"));
		tap("earth", "Confirm");
		assertAt("EncounterScreen", TurnStage.CheckEmergencyJump);
		assertTrue(shows("Misjump!"));
		tap("Next");
		assertAt("EncounterScreen", TurnStage.EventAfterMovement);
		// After the misjump, earth is the only planet on the map and is gone from the planets
		// deck, while nuearth is back in it.
		assertEquals(1, game.spaceMap.getChildren().size);
		assertEquals("earth", game.Ship.getLocation().getName());
		assertEquals(null, game.PlanetsDeck.GetCardByName("earth"));
		assertNotNull(game.PlanetsDeck.GetCardByName("nuearth"));
	}

	@Test
	public void aLoneShipPlacesANewWorldBeforeItsEmergencyJump() {
		newGame();
		game.PlanetsDeck.SetFirstCard("nuearth");
		// stage() enters the stage directly. With earth alone on the map, a new world must be
		// placed before the jump.
		stage(TurnStage.PayForEmergencyJump);
		tap("Move ship");
		assertAt("MapScreen", TurnStage.PlaceNewWorldAfterJump);
		tap("empty", "Confirm");
		assertAt("MapScreen", TurnStage.EmergencyJump);
		assertTrue(shows("nuearth*"));
		// Entering PayForEmergencyJump with no vectorium loses the game at once.
		game.Ship.setVectorium(0);
		stage(TurnStage.PayForEmergencyJump);
		assertEquals(TurnStage.LoseGame, game.getCurrentStage());
	}

	@Test
	public void theMonthEndsInABattleAndTheBattleGoesOn() {
		// The full game is needed so that the month end continues instead of ending play.
		ownFullGame();
		moveToNuearth("event9");
		// With one event card left, the battle's draw empties the deck and ends the month. The 9
		// vectorium covers the monthly payment.
		lastEventCard();
		game.Ship.setVectorium(9);
		tap("Battle");
		assertAt("EncounterScreen", TurnStage.ChangeCurrentMonth);
		tap("Confirm");
		assertEquals(TurnStage.EventBattleEnemyAttack, game.getCurrentStage());
		assertEquals(2, game.getCurrentMonth());
		// The enemy of level 3 carries over into month 2, and the battle resumes with its attack.
		assertEquals(3, game.getCurrentEnemy().getLevel());
	}
}
