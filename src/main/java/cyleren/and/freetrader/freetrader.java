/*
 * Holds one game session's state (map, ship, planet and event decks, month, score and the current
 * encounter cards) and runs the turn as a state machine. setCurrentStage records the stage being
 * left, calls ChangeCurrentStage to draw cards, pick a message and show a screen, and then saves
 * everything to Preferences. LoadGame rebuilds the same state from those preferences and replays
 * ChangeCurrentStage with load set to true, so draws, payments and score calculations are not
 * repeated. CreateObjectsForNewGame starts a fresh session, and stage changes beyond the free
 * month cap are ignored unless FullVersion is set or the stage is LoseGame.
 */
package cyleren.and.freetrader;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;

import cyleren.and.freetrader.gamemodel.BattleResult;
import cyleren.and.freetrader.gamemodel.Card;
import cyleren.and.freetrader.gamemodel.CardType;
import cyleren.and.freetrader.gamemodel.Deck;
import cyleren.and.freetrader.gamemodel.Enemy;
import cyleren.and.freetrader.gamemodel.SpaceShip;
import cyleren.and.freetrader.gamemodel.Trading;
import cyleren.and.freetrader.gamemodel.TurnStage;
import cyleren.and.freetrader.gamemodel.screens.BuyScreen;
import cyleren.and.freetrader.gamemodel.screens.CreditsScreen;
import cyleren.and.freetrader.gamemodel.screens.EncounterScreen;
import cyleren.and.freetrader.gamemodel.screens.ExtraMenuScreen;
import cyleren.and.freetrader.gamemodel.screens.HelpScreen;
import cyleren.and.freetrader.gamemodel.screens.HiScoresScreen;
import cyleren.and.freetrader.gamemodel.screens.MainMenuScreen;
import cyleren.and.freetrader.gamemodel.screens.MapScreen;
import cyleren.and.freetrader.gamemodel.screens.NavigationScreen;
import cyleren.and.freetrader.hiscores.ScoreData;
import cyleren.and.freetrader.resource.GetText;
import cyleren.and.freetrader.resource.Resource;
import cyleren.and.freetrader.test.Test;
import cyleren.and.freetrader.tools.HiScore;
import cyleren.and.freetrader.tools.Resolver;
import cyleren.and.freetrader.ui.SpaceMap;

public class freetrader extends Game {

	/**
	 * Monthly vectorium payments, indexed by currentMonth - 1, so month 1 costs 5 and month 4
	 * costs 15. ShipCanDoPayment and ChangeCurrentMonth both read the entry for the current month.
	 */
	public static final int[] Payments = { 5, 10, 10, 15 };
	public static boolean androidApp = false;

	public freetrader(Resolver r) {
		Res = r;
	}

	public SpaceMap spaceMap;
	public SpaceShip Ship;
	public Deck PlanetsDeck;
	public Deck EventsDeck;
	private TurnStage currentStage;
	/**
	 * Set by setCurrentStage to the stage being left. It is saved and restored with the game.
	 */
	private TurnStage stageBeforeCurrentStage;
	private Card eventEncounter;
	/**
	 * These two screens are built along with the game object. The turn screens are built by
	 * CreateGameScreens only when a game is started or loaded.
	 */
	public ExtraMenuScreen mExtraMenuScreen = new ExtraMenuScreen(this);
	public CreditsScreen mCreditsScreen = new CreditsScreen(this);
	public HiScore HScore = new HiScore();
	private BattleResult currentBattleResult;
	public boolean FullVersion = false;
	/**
	 * With FullVersion false, checkFullVersion holds only while the month is at most this value.
	 */
	private static final int FREE_MONTH_CAP = 1;
	private Enemy currentEnemy;

	/**
	 * Must run before ChangeCurrentStage shows a turn screen, or setScreen would get a null field.
	 * It also replaces the help and high-score screens built at field initialisation.
	 */
	private void CreateGameScreens() {
		mMapScreen = new MapScreen(this);
		mEncounterScreen = new EncounterScreen(this);
		mBuyScreen = new BuyScreen(this);
		mHelpScreen = new HelpScreen(this);
		mHiScoresScreen = new HiScoresScreen(this);
		mNavigationScreen = new NavigationScreen(this);
	}

	private int Score;

	/**
	 * Textures and stored scores are loaded before the main menu screen is built. Catching the
	 * back key delivers it to the game instead of leaving it to the platform's default handling.
	 */
	@Override
	public void create() {
		Resource.LoadTextures();
		ScoreData.Load();
		Gdx.input.setCatchBackKey(true);
		mMainMenuScreen = new MainMenuScreen(this);
		setScreen(mMainMenuScreen);

	}

	/**
	 * SetPrices is called on it when entering BuyCargo (with true) and SellCargo (with false).
	 */
	public Trading Trader = new Trading();

	public MainMenuScreen mMainMenuScreen;
	public MapScreen mMapScreen;
	public EncounterScreen mEncounterScreen;
	public BuyScreen mBuyScreen;
	public HiScoresScreen mHiScoresScreen = new HiScoresScreen(this);
	public HelpScreen mHelpScreen = new HelpScreen(this);
	public NavigationScreen mNavigationScreen;

	public void SaveGame() {
		// Nothing is written unless the planet deck and the ship exist. Optional entries are
		// written when non-null and removed otherwise, and LoadGame treats an empty string as
		// absent.
		boolean err = false;
		Preferences prefs = Gdx.app.getPreferences("freetrader");
		err = err | (PlanetsDeck == null);
		err = err | (Ship == null);
		if (!err) {
			prefs.putString("PreferencePlanetDeck",
					PlanetsDeck.getSavedString());
			// LoadGame checks this key to decide whether a saved game exists at all.
			prefs.putString("PreferenceEventsDeck", EventsDeck.getSavedString());
			prefs.putString("PreferenceHScore", HScore.getSavedString());
			prefs.putInteger("PreferenceCurrentMonth", getCurrentMonth());
			// Stored as the enum constant's name, which LoadGame turns back into a TurnStage with
			// valueOf.
			prefs.putString("PreferenceCurrentStage", getCurrentStage()
					.toString());
			if (stageBeforeCurrentStage != null)
				prefs.putString("PreferenceStageBeforeCurrentStage",
						stageBeforeCurrentStage.toString());
			else
				prefs.remove("PreferenceStageBeforeCurrentStage");
			if (getCurrentBattleResult() != null)
				prefs.putString("PreferenceCurrentBattleResult",
						getCurrentBattleResult().toString());
			else
				prefs.remove("PreferenceCurrentBattleResult");
			if (getNewWorldEncounter() != null)
				prefs.putString("PreferenceNewWorldEncounter",
						getNewWorldEncounter().GetSavedString());
			else
				prefs.remove("PreferenceNewWorldEncounter");
			// Only the event card's name is stored, and LoadGame looks it up in the restored event
			// deck. The new-world card is stored whole.
			if (getEventEncounter() != null)
				prefs.putString("PreferenceEventEncounter", getEventEncounter()
						.getName());
			else
				prefs.remove("PreferenceEventEncounter");
			prefs.putString("PreferenceShip", Ship.GetSavedString());
			prefs.putString("PreferenceSpaceMap", spaceMap.getSavedString());
			if (getCurrentEnemy() != null)
				prefs.putString("PreferenceCurrentEnemy",
						getCurrentEnemy().GetSavedString());
			else
				prefs.remove("PreferenceCurrentEnemy");
			prefs.putInteger("PreferenceScore", getScore());
			// flush writes the puts and removes to persistent storage.
			prefs.flush();
		}
	}

	/**
	 * Preferences.getString returns an empty string for a missing key, so nothing is loaded when
	 * no event deck was saved. Order matters here: the decks come before the event encounter
	 * lookup, the map comes before the ship's locations, and the screens come before
	 * ChangeCurrentStage.
	 */
	public void LoadGame() {
		Preferences prefs = Gdx.app.getPreferences("freetrader");
		String s = prefs.getString("PreferenceEventsDeck");
		if (!s.equals("")) {
			Json js = new Json();
			String saved = prefs.getString("PreferencePlanetDeck");
			ArrayList<Card> planetdeck = js.fromJson(ArrayList.class,
					saved);
			PlanetsDeck = new Deck(this, CardType.Planet);
			PlanetsDeck.SetCurrentDeck(planetdeck);
			saved = prefs.getString("PreferenceEventsDeck");
			ArrayList<Card> eventdeck = js.fromJson(ArrayList.class,
					saved);
			EventsDeck = new Deck(this, CardType.Event);
			EventsDeck.SetCurrentDeck(eventdeck);
			saved = prefs.getString("PreferenceHScore");
			// Replaces the HiScore object outright instead of updating the existing one.
			HScore = js.fromJson(HiScore.class, saved);
			setCurrentMonth(prefs.getInteger("PreferenceCurrentMonth"));
			// The saved score is restored here because ChangeCurrentStage with load true does not
			// recalculate it for LoseGame or WinGame.
			setScore(prefs.getInteger("PreferenceScore"));
			saved = prefs.getString("PreferenceCurrentBattleResult");
			if (!saved.equals(""))
				setCurrentBattleResult(BattleResult.valueOf(saved));
			// The event card is resolved by name in the event deck just restored, so this must
			// follow the EventsDeck load.
			setEventEncounter(EventsDeck.GetCardByName(prefs
					.getString("PreferenceEventEncounter")));
			setNewWorldEncounter(js.fromJson(Card.class,
					prefs.getString("PreferenceNewWorldEncounter")));
			ArrayList<Card> smap = js.fromJson(ArrayList.class,
					prefs.getString("PreferenceSpaceMap"));
			// The map is rebuilt before the ship, because the ship's locations are resolved by
			// name against it.
			spaceMap = new SpaceMap(this);
			spaceMap.LoadPlanets(smap);
			Ship = js.fromJson(SpaceShip.class,
					prefs.getString("PreferenceShip"));
			// Ship locations are stored as planet names and resolved against the loaded map
			JsonValue savedShip = js.fromJson(null,
					prefs.getString("PreferenceShip"));
			String shipLocationString = savedShip.getString("ShipLocation");
			Ship.setLocation(spaceMap.getPlanetByName(shipLocationString));
			// The temporary and previous locations are optional in the saved JSON and are set only
			// when their keys are present.
			if (savedShip.get("tempLocation") != null) {
				String tempLocationString = savedShip.getString("tempLocation");
				Ship.setTempLocation(spaceMap
						.getPlanetByName(tempLocationString));
			}
			if (savedShip.get("previousLocation") != null) {
				String previousLocationString = savedShip
						.getString("previousLocation");
				Ship.setPreviousLocation(spaceMap
						.getPlanetByName(previousLocationString));
			}
			setCurrentEnemy(js.fromJson(Enemy.class,
					prefs.getString("PreferenceCurrentEnemy")));
			// Assigned directly instead of through setCurrentStage. This skips the free-version
			// check, the stage-before update and an immediate save.
			currentStage = TurnStage.valueOf(prefs
					.getString("PreferenceCurrentStage"));
			saved = prefs.getString("PreferenceStageBeforeCurrentStage");
			// When no previous stage was saved, the field keeps whatever value it already had.
			if (!saved.equals(""))
				stageBeforeCurrentStage = TurnStage.valueOf(saved);
			CreateGameScreens();

			// load true replays the stage's screen and message without drawing cards, spending
			// vectorium or recalculating the score again.
			ChangeCurrentStage(true);
		}
	}

	public void CreateObjectsForNewGame() {
		spaceMap = new SpaceMap(true, this);
		PlanetsDeck = new Deck(this, CardType.Planet);
		EventsDeck = new Deck(this, CardType.Event);
		// Earth is taken out of the planet deck so it cannot be drawn again, then placed on the
		// map at 0, 1 as the ship's start.
		Card earth = PlanetsDeck.GetCardByName("earth");
		PlanetsDeck.removeCard("earth");
		spaceMap.addPlanet(earth, 0, 1);
		Ship = new SpaceShip();
		Ship.setLocation(spaceMap.getPlanetByName("earth"));
		// Screens must exist before setCurrentStage below, since that call shows the map screen
		// through ChangeCurrentStage.
		CreateGameScreens();
		// The month is set to 1 before the stage, so that setCurrentStage passes the free-version
		// cap check.
		setCurrentMonth(1);
		// setCurrentStage also saves the game, so the new session is written at this point.
		setCurrentStage(TurnStage.OpenNewWorld);
		setNewWorldEncounter(null);
		HScore = new HiScore();
		setEventEncounter(null);
		PlanetsDeck.WriteCurrentDeck();
		Test.TestCorrections(this);
	}

	public void ShowMapScreen() {
		setScreen(mMapScreen);
	}

	private int currentMonth = 1;

	public int getCurrentMonth() {
		return currentMonth;
	}

	public void setCurrentMonth(int currentMonth) {
		this.currentMonth = currentMonth;
	}

	public TurnStage getCurrentStage() {
		return currentStage;
	}

	// The free version may only be played up to the first month
	public boolean checkFullVersion() {
		// For example, with FullVersion false, month 1 gives true and month 2 gives false.
		return FullVersion || (getCurrentMonth() <= FREE_MONTH_CAP);
	}

	/**
	 * When the check fails, nothing changes and nothing is saved. ChangeCurrentStage runs before
	 * SaveGame, so cards drawn and vectorium spent on entering the stage are saved with it. A
	 * nested move, such as to LoseGame, saves first, and the outer save then writes the same final
	 * state again.
	 */
	public void setCurrentStage(TurnStage s) {
		if (checkFullVersion() || (s == TurnStage.LoseGame)) {
			stageBeforeCurrentStage = currentStage;
			currentStage = s;
			ChangeCurrentStage(false);
			SaveGame();
		}
	}

	/**
	 * Shows the screen and message for the current stage and performs its one-time entry effects.
	 * When load is true, the effects guarded by !load (card draws, vectorium payment, score
	 * calculation) are skipped because the saved state already includes them.
	 */
	public void ChangeCurrentStage(boolean load) {
		if (getCurrentStage() == TurnStage.OpenNewWorld) {
			setStageMessage(GetText.getString("StageOpenNewWorld"));
			// Once the planet deck is empty, no new world can be opened, so the turn goes straight
			// to the event before buying cargo.
			if (PlanetsDeck.Empty())
				setCurrentStage(TurnStage.EventBeforeBuyCargo);
			else
				ShowMapScreen();
		} else if (getCurrentStage() == TurnStage.NewWorldEncounter) {
			setStageMessage(GetText.getString("DisvoverNewWorld"));
			if (!load)
				setNewWorldEncounter(PlanetsDeck.GetNextCardAndRemove());
			setEncounterScreen();
		} else if (getCurrentStage() == TurnStage.PlaceNewWorld) {
			setStageMessage(GetText.getString("PlaceNewWorld"));
			setSpaceMapScreen();
		} else if (getCurrentStage() == TurnStage.PlaceNewWorldAfterJump) {
			setStageMessage(GetText.getString("PlaceNewWorld"));
			if (!load) {
				Card nextplanet = PlanetsDeck.GetNextCardAndRemove();
				setNewWorldEncounter(nextplanet);
			}
			setSpaceMapScreen();
		} else if (getCurrentStage() == TurnStage.EventBeforeBuyCargo) {
			// Unlike the later event stages, this one reads the next event card without first
			// calling NextCard.
			if (!load)
				setEventEncounter(EventsDeck.GetNextEventCard());
			setStageMessage(GetText.getString("PricesForBuyCargo"));
			setEncounterScreen();
		} else if (getCurrentStage() == TurnStage.BuyCargo) {
			setStageMessage(GetText.getString("BuyCargo1"));
			Trader.SetPrices(Ship.getLocation(), getEventEncounter(), true);
			setBuyScreen();
		} else if (getCurrentStage() == TurnStage.PayForMovement) {
			// A loaded payment stage was paid before saving, even with the last vectorium.
			if (load || Ship.getVectorium() > 0) {
				setStageMessage(GetText.getString("PayToJump"));
				if (!load)
					Ship.setVectorium(Ship.getVectorium() - 1);
				setEncounterScreen();
			} else {
				setStageMessage(GetText.getString("LoseBecauseNoVectorium"));
				setCurrentStage(TurnStage.LoseGame);
			}
		} else if (getCurrentStage() == TurnStage.PayForEmergencyJump) {
			if (load || Ship.getVectorium() > 0) {
				setStageMessage(GetText.getString("PayToJump"));
				if (!load)
					Ship.setVectorium(Ship.getVectorium() - 1);
				setEncounterScreen();
			} else {
				setStageMessage(GetText.getString("LoseBecauseNoVectorium"));
				setCurrentStage(TurnStage.LoseGame);
			}
		} else if (getCurrentStage() == TurnStage.LoseGame) {
			// The score is not recalculated on load, like the other one-time effects; LoadGame
			// restores the saved one.
			if (!load)
				setScore(HScore.CalculateScore(false));
			setEncounterScreen();
		} else if (getCurrentStage() == TurnStage.Movement) {
			setStageMessage(GetText.getString("MoveShip"));
			setSpaceMapScreen();
		} else if (getCurrentStage() == TurnStage.EventAfterMovement) {
			setStageMessage(GetText.getString("ArrivedToNewWorld"));
			if (!load) {
				// Advances the event deck before taking the card, so each of these event stages
				// sees a new event.
				EventsDeck.NextCard();
				setEventEncounter(EventsDeck.GetNextEventCard());
			}
			setEncounterScreen();
		} else if (getCurrentStage() == TurnStage.SellCargo) {
			setStageMessage(GetText.getString("SellCargo"));
			Trader.SetPrices(Ship.getLocation(), getEventEncounter(), false);
			setBuyScreen();
		} else if (getCurrentStage() == TurnStage.PoliceControl) {
			// An event card is drawn here only when the ship carries illegal cargo. Otherwise only
			// the message differs.
			if (Ship.getCargoIllegals() > 0) {

				if (!load) {
					EventsDeck.NextCard();
					setEventEncounter(EventsDeck.GetNextEventCard());
				}
				setStageMessage(GetText.getString("PoliceControlConfiscate"));
			} else
				setStageMessage(GetText.getString("PoliceControl"));
			setEncounterScreen();
		} else if (getCurrentStage() == TurnStage.PayFine) {
			// This call is not guarded by load, so it also runs when a saved PayFine stage is
			// restored.
			Ship.ConfiscateIllegals();
			setStageMessage(GetText.getString("PayFine"));
			setBuyScreen();
		} else if (getCurrentStage() == TurnStage.DropCargo) {
			setStageMessage(GetText.getString("DropExtraCargo"));
			setBuyScreen();
		} else if (getCurrentStage() == TurnStage.DropCargoAfterCombat) {
			setStageMessage(GetText.getString("DropExtraCargo"));
			setBuyScreen();
		} else if (getCurrentStage() == TurnStage.UpgradeShip) {
			setStageMessage(GetText.getString("UpgradeShip"));
			setBuyScreen();
		} else if (getCurrentStage() == TurnStage.EventBattleEnemyAttack) {
			setStageMessage(GetText.getString("EnemyAttack"));
			if (!load) {
				EventsDeck.NextCard();
				setEventEncounter(EventsDeck.GetNextEventCard());
			}
			setEncounterScreen();
		} else if (getCurrentStage() == TurnStage.EventBattleShipAttack) {
			setStageMessage(GetText.getString("ShipAttack"));
			if (!load) {
				EventsDeck.NextCard();
				setEventEncounter(EventsDeck.GetNextEventCard());
			}
			setEncounterScreen();
		} else if (getCurrentStage() == TurnStage.AfterBattleEnemyAttack) {
			setStageMessage(GetText.getString("Battle"));
			setEncounterScreen();
		} else if (getCurrentStage() == TurnStage.ResolveDamage) {
			setStageMessage(GetText.getString("ShipDamaged"));
			setBuyScreen();
		} else if (getCurrentStage() == TurnStage.CheckEmergencyJump) {
			setStageMessage(GetText.getString("MakeEmergencyJump"));
			if (!load) {
				EventsDeck.NextCard();
				setEventEncounter(EventsDeck.GetNextEventCard());
			}
			setEncounterScreen();
		} else if (getCurrentStage() == TurnStage.EmergencyJump) {
			setStageMessage(GetText.getString("MoveShip"));
			setSpaceMapScreen();
		} else if (getCurrentStage() == TurnStage.ChangeCurrentMonth) {
			// This only checks whether the payment can be made. ChangeCurrentMonth deducts the
			// payment and moves to the next month.
			if (ShipCanDoPayment()) {
				setStageMessage(GetText.getString("MonthlyPayments"));
				setEncounterScreen();
			} else {
				setStageMessage(GetText.getString("LoseCannotDoPayment"));
				setCurrentStage(TurnStage.LoseGame);
			}
		} else if (getCurrentStage() == TurnStage.WinGame) {
			if (!load)
				setScore(HScore.CalculateScore(true));
			setEncounterScreen();
		}
	}

	private boolean ShipCanDoPayment() {
		// For example, in month 2 the payment is Payments[1] = 10, so 9 vectorium fails and 10
		// succeeds.
		return Ship.getVectorium() >= Payments[getCurrentMonth() - 1];
	}

	private String StageMessage;

	public String getStageMessage() {
		return StageMessage;
	}

	public void setStageMessage(String stageMessage) {
		StageMessage = stageMessage;
	}

	private Card newWorldEncounter;

	public Card getNewWorldEncounter() {
		return newWorldEncounter;
	}

	public void setNewWorldEncounter(Card newWorldEncounter) {
		this.newWorldEncounter = newWorldEncounter;
	}

	private void setEncounterScreen() {
		setScreen(mEncounterScreen);
	}

	private void setSpaceMapScreen() {
		setScreen(mMapScreen);
	}

	private void setBuyScreen() {
		setScreen(mBuyScreen);
	}

	public void setNavigationScreen() {
		setScreen(mNavigationScreen);
	}

	public void setHelpScreen() {
		setScreen(mHelpScreen);
	}

	public Card getEventEncounter() {
		return eventEncounter;
	}

	public void setEventEncounter(Card card) {
		this.eventEncounter = card;
	}

	public Enemy getCurrentEnemy() {
		return currentEnemy;
	}

	public void setCurrentEnemy(Enemy currentEnemy) {
		this.currentEnemy = currentEnemy;
	}

	public BattleResult getCurrentBattleResult() {
		return currentBattleResult;
	}

	public void setCurrentBattleResult(BattleResult currentBattleResult) {
		this.currentBattleResult = currentBattleResult;
	}

	/**
	 * Keeps only the planet the ship stands on, and builds a new planet deck without that planet's
	 * card so it cannot be drawn again.
	 */
	public void createAlternateUniverse() {
		spaceMap.destroyAllExceptLocation(Ship.getLocation());
		PlanetsDeck = new Deck(this, CardType.Planet);
		PlanetsDeck.removeCard(Ship.getLocation().getName());

	}

	public TurnStage getStageBeforeCurrentStage() {
		return stageBeforeCurrentStage;
	}

	public void setStageBeforeCurrentStage(TurnStage stageBeforeCurrentStage) {
		this.stageBeforeCurrentStage = stageBeforeCurrentStage;
	}

	/**
	 * The payment for the current month is taken before the month advances. For example, month 1
	 * takes 5 vectorium and then the month becomes 2. In the free version, that month number makes
	 * later setCurrentStage calls fail the cap unless the stage is LoseGame.
	 */
	public void ChangeCurrentMonth() {
		Ship.setVectorium(Ship.getVectorium()
				- Payments[getCurrentMonth() - 1]);
		// Every month starts with a newly built event deck.
		EventsDeck = new Deck(this, CardType.Event);
		setCurrentMonth(getCurrentMonth() + 1);
	}

	public void setHiScoresScreen() {
		setScreen(mHiScoresScreen);
	}

	public int getScore() {
		return Score;
	}

	public void setScore(int s) {
		this.Score = s;
	}

	/**
	 * Holds the Resolver passed to the constructor. This class only stores it.
	 */
	public Resolver Res;

	public void setExtraMenuScreen() {
		setScreen(mExtraMenuScreen);
	}

	public void setCreditsScreen() {
		setScreen(mCreditsScreen);
	}

}
