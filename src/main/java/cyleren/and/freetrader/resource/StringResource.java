/*
 * Holds two kinds of strings. The first is English descriptions of seven numbered stages, stored
 * in mutable static fields. The second is final constants whose text matches their field names and
 * which name preference entries such as decks, ship, space map, high score, battle result, stage,
 * enemy, encounters and month.
 */
package cyleren.and.freetrader.resource;

public class StringResource {
	
	/**
	 * These descriptions are not final, so other code can reassign them at run time, unlike the
	 * constants below.
	 */
	public static String descrStage1 = "Discover new world";
	public static String descrStage2 = "Buy Cargo";
	public static String descrStage3 = "Pay for jump";
	public static String descrStage4 = "Move your ship";
	public static String descrStage5 = "Detect event";
	public static String descrStage6 = "Sell Cargo";
	public static String descrStage7 = "Upgrade Ship";
	
	/**
	 * These constants are compile-time values inlined into the classes that use them. Changing
	 * their text needs those classes recompiled, and any data stored under the old text would no
	 * longer be found by the new one.
	 */
	public static final String PreferenceEventsDeck = "PreferenceEventsDeck";
	
	public static final String PreferencePlanetDeck = "PreferencePlanetDeck";
	public static final String PreferenceShip = "PreferenceShip";
	public static final String PreferenceSpaceMap = "PreferenceSpaceMap";
	public static final String PreferenceHScore = "PreferenceHScore";
	public static final String PreferenceCurrentBattleResult = "PreferenceCurrentBattleResult";
	public static final String PreferenceCurrentStage = "PreferenceCurrentStage";
	public static final String PreferenceCurrentEnemy = "PreferenceCurrentEnemy";
	public static final String PreferenceEventEncounter = "PreferenceEventEncounter";	
	public static final String PreferenceNewWorldEncounter = "PreferenceNewWorldEncounter";
	public static final String PreferenceCurrentMonth = "PreferenceCurrentMonth";
	public static final String PreferenceStageBeforeCurrentStage = "PreferenceStageBeforeCurrentStage";
	
}
