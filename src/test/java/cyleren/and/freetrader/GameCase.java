package cyleren.and.freetrader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.runner.RunWith;

import java.util.ArrayList;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cyleren.and.freetrader.gamemodel.Card;
import cyleren.and.freetrader.gamemodel.TurnStage;
import cyleren.and.freetrader.host.Driver;
import cyleren.and.freetrader.utils.IabHelper;

/** Starts MainActivity through the host's Driver and plays it by taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {
	protected Driver d;
	protected freetrader game;

	protected void start() {
		d = Driver.start();
		game = d.game;
	}

	/** Puts the full game on this device's purchase record before the launch's inventory query. */
	protected static void ownFullGame() {
		prefs(IabHelper.PURCHASE_RECORD).edit().putBoolean(MainActivity.SKU_UNLOCK_FULL_GAME, true).commit();
	}

	protected static android.content.SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	protected void tap(String... taps) {
		for (String t : taps)
			d.tap(t);
	}

	protected String screen() {
		return game.getScreen().getClass().getSimpleName();
	}

	protected void assertAt(String screen, TurnStage stage) {
		assertEquals(screen, screen());
		assertEquals(stage, game.getCurrentStage());
	}

	/** The text of the label named name (market and upgrade rows name their count "n" + good). */
	protected String label(String name) {
		Label l = (Label) d.find(name);
		assertNotNull(name, l);
		return l.getText().toString();
	}

	/** Moves the game to stage s as a button does, and draws. */
	protected void stage(TurnStage s) {
		game.setCurrentStage(s);
		d.settle();
	}

	/** A new game from the main menu. */
	protected void newGame() {
		if (d == null) start();
		tap("New game");
	}

	/** Puts these event cards on top of a full events deck, the first on top. */
	protected void events(String... top) {
		game.EventsDeck.Shuffle();
		onTop(top);
	}

	/** Moves these event cards of the deck to its top, the first on top. */
	protected void onTop(String... top) {
		for (int i = top.length - 1; i >= 0; i--)
			game.EventsDeck.SetFirstCard(top[i]);
	}

	/** Leaves only the top event card, so that the next draw ends the month. */
	protected void lastEventCard() {
		ArrayList<Card> last = new ArrayList<Card>();
		last.add(game.EventsDeck.GetNextEventCard());
		game.EventsDeck.SetCurrentDeck(last);
	}

	/** Discovers planet and places it right of the ship, with these event cards on top. */
	protected void placeWorld(String planet, String... top) {
		game.PlanetsDeck.SetFirstCard(planet);
		events(top);
		tap("Discover world", "Place world", "empty", "Confirm");
	}

	/** A new game moved from earth to nuearth; before buying event1, after moving the second. */
	protected void moveToNuearth(String afterMove) {
		newGame();
		placeWorld("nuearth", "event1", afterMove);
		tap("Buy cargo", "Confirm", "Move ship", "nuearth", "Confirm");
	}

	protected boolean shows(String text) {
		return d.describe().contains(text);
	}
}
