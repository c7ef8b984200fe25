/*
 * Drives the menus from launch. Each start() is a fresh launch through the Driver, so values
 * written with prefs() beforehand act as counts and purchases left by earlier launches. The tests
 * cover the main menu buttons, localized help text, hi-scores kept across launches, the full-game
 * unlock with and without a recorded purchase, the back-key chain, released resources, and the
 * unlock offer and rating dialogs.
 */
package cyleren.and.freetrader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.utils.BufferUtils;

import org.junit.Test;

import java.util.Locale;

import cyleren.and.freetrader.hiscores.ScoreData;
import cyleren.and.freetrader.resource.Resource;

public class MenuTest extends GameCase {

	@Test
	public void theGameStartsOnTheMainMenuWithItsFiveButtons() {
		start();
		assertEquals("MainMenuScreen", screen());
		for (String b : new String[] { "New game", "Resume game", "How to play", "Hi-scores", "Extras" })
			assertNotNull(b, d.find(b));
	}

	@Test
	public void howToPlayScrollsTheRulesAndBackReturns() {
		start();
		tap("How to play");
		assertEquals("HelpScreen", screen());
		assertTrue(shows("HOW TO PLAY"));
		tap("back");
		assertEquals("MainMenuScreen", screen());
	}

	@Test
	public void theRussianRulesShowInTheHelpFont() {
		Locale before = Locale.getDefault();
		// The locale is set before start so that the Russian resources are loaded. The finally
		// block restores it for later tests even if the launch fails.
		Locale.setDefault(new Locale("ru", "RU"));
		try {
			start();
			tap("How to play");
		} finally {
			Locale.setDefault(before);
		}
		String rules = d.describe();
		assertTrue(rules.contains("\u041a\u0410\u041a \u0418\u0413\u0420\u0410\u0422\u042c"));
		// Every visible character from the heading on, except the '|' separator, must have a glyph
		// in HelpFont, so no letter draws blank.
		for (char c : rules.substring(rules.indexOf("\u041a\u0410\u041a")).toCharArray())
			if (c > ' ' && c != '|') assertNotNull("glyph " + c, Resource.HelpFont.getData().getGlyph(c));
	}

	@Test
	public void hiScoresListTheSavedScoresHighestFirstAfterARestart() {
		start();
		tap("Hi-scores");
		assertEquals("HiScoresScreen", screen());
		// Before any insertion, the screen shows only the heading.
		assertTrue(d.describe().contains("labels: | Hi-scores\n"));
		ScoreData.InsertHiScore(5);
		ScoreData.InsertHiScore(12);
		ScoreData.InsertHiScore(7);
		// The relaunch reads the scores back from storage. They were inserted as 5, 12, 7 but must
		// be listed 12, 7, 5.
		start();
		tap("Hi-scores");
		// Each row is a score followed by its date, so the next row's score follows the date.
		assertTrue(d.describe(), shows("| 12 | " + ScoreData.ScoresList.get(0).getDate() + " | 7 | "));
		assertTrue(shows("| 7 | " + ScoreData.ScoresList.get(1).getDate() + " | 5 | "));
	}

	@Test
	public void unlockingTheFullGameIsAnsweredUnpaid() {
		start();
		tap("Extras", "Unlock full game");
		// The purchase flow comes back unpaid, leaving FullGame false and the resource loader not
		// busy.
		assertFalse(d.activity.FullGame);
		assertFalse(game.Res.getBusy());
		assertFalse(shows("You already have the full game"));
		tap("back");
		assertFalse(game.FullVersion);
	}

	@Test
	public void withThePurchaseOnRecordTheGameIsFullAndNoPurchaseStarts() {
		// The purchase is recorded before the launch, so the inventory query marks the game as
		// full.
		ownFullGame();
		start();
		assertTrue(game.FullVersion);
		tap("Extras", "Unlock full game");
		assertTrue(shows("You already have the full game"));
		assertFalse(game.Res.getBusy());
	}

	@Test
	public void creditsNameNoPeopleAndTheMailLineOpensMail() {
		start();
		tap("Extras", "Credits");
		assertEquals("CreditsScreen", screen());
		assertTrue(shows("The development team"));
		tap("contact@mail.example");
		Intent mail = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
	}

	@Test
	public void theBackKeyLeadsBackThroughTheMenusAndLeavesFromTheMainMenu() {
		start();
		tap("Hi-scores", "back");
		assertEquals("MainMenuScreen", screen());
		tap("Extras", "Credits", "back");
		assertEquals("ExtraMenuScreen", screen());
		tap("back");
		assertEquals("MainMenuScreen", screen());
		// Back on the main menu calls Gdx.app.exit, which finishes the activity.
		assertFalse(d.activity.isFinishing());
		tap("back");
		assertTrue(d.activity.isFinishing());
	}

	@Test
	public void eachMenuReleasesItsBatchAndStageWhenLeft() {
		start();
		// Native buffer bytes are measured first. Each menu's hide disposes its batch and stage,
		// so after leaving them all the count must be back to this value.
		long shown = BufferUtils.getAllocatedBytesUnsafe();
		tap("How to play", "back", "Hi-scores", "back", "Extras", "Credits", "back", "back");
		assertEquals(shown, BufferUtils.getAllocatedBytesUnsafe());
	}

	@Test
	public void theOfferComesOnEveryThirdLaunchAndItsBuyIsAnsweredUnpaid() {
		// A stored count of 1 makes the first launch 2, with no offer, and the second launch 3,
		// which shows the offer.
		prefs(" Free trader").edit().putLong("launch_count", 1).commit();
		start();
		assertTrue(d.dialogs().isEmpty());
		start();
		assertTrue(shows("dialog: Unlock the full game"));
		tap("Buy");
		assertTrue(d.dialogs().isEmpty());
		assertFalse(d.activity.FullGame);
		assertFalse(game.Res.getBusy());
		// 5 becomes 6 on the next launch, a multiple of three, so the offer shows again and Cancel
		// closes it.
		prefs(" Free trader").edit().putLong("launch_count", 5).commit();
		start();
		tap("Cancel");
		assertTrue(d.dialogs().isEmpty());
	}

	@Test
	public void withThePurchaseNoOfferShowsAndTheMenuDrawsTheFullLabel() {
		ownFullGame();
		// The launch raises the count to 3, which would bring the offer, but the recorded purchase
		// suppresses it.
		prefs(" Free trader").edit().putLong("launch_count", 2).commit();
		start();
		assertTrue(d.dialogs().isEmpty());
		assertTrue(game.FullVersion);
		assertNotNull(Resource.LabelFT_Sprite);
	}

	@Test
	public void theRaterAsksFromItsLaunchCountUntilRatedOrDeclined() {
		// From 2, the first start reaches 3 and stays quiet, and the second reaches 4 and asks.
		// Later keeps the rater asking, Rate stops it, and the last start shows nothing.
		prefs("apprater").edit().putLong("launch_count", 2).commit();
		start();
		assertFalse(shows("dialog: Rate"));
		start();
		assertTrue(d.describe(), shows("dialog: Rate freetrader"));
		tap("Later");
		start();
		tap("Rate");
		Intent store = shadowOf(d.activity).getNextStartedActivity();
		assertEquals("market://details?id=cyleren.and.freetrader", store.getDataString());
		start();
		assertTrue(d.dialogs().isEmpty());
	}

	@Test
	public void noThanksStopsTheRater() {
		// 3 becomes 4, so the first launch asks right away.
		prefs("apprater").edit().putLong("launch_count", 3).commit();
		start();
		tap("No thanks");
		start();
		assertTrue(d.dialogs().isEmpty());
	}

	@Test
	public void resumeWithNothingSavedStaysOnTheMainMenu() {
		start();
		tap("Resume game");
		assertEquals("MainMenuScreen", screen());
		// With no saved game, Resume leaves the stage null and stays on the menu.
		assertNull(game.getCurrentStage());
	}
}
