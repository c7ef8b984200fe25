/*
 * Helpers that reorder the game's planet and event decks by calling SetFirstCard with fixed card
 * names, plus one helper that sets FullVersion. Each helper makes a fixed sequence of calls, and
 * the order of those calls decides the resulting arrangement. Every helper works through the
 * static Game field, which only TestCorrections assigns. It therefore has to run first; a helper
 * called while Game is still null throws a NullPointerException.
 */
package cyleren.and.freetrader.test;

import cyleren.and.freetrader.freetrader;

public class Test
{
/**
 * Shared by every helper; it stays null until TestCorrections stores a game.
 */
static freetrader Game;

private static void CorrectForZepht()

{
// The calls run in this order, so swapping them changes which card SetFirstCard handles last.
Game.PlanetsDeck.SetFirstCard("kailing");
Game.PlanetsDeck.SetFirstCard("corolis");
Game.PlanetsDeck.SetFirstCard("zepht");
}

private static void CorrectForFreePath()

{
Game.EventsDeck.SetFirstCard("event1");
Game.EventsDeck.SetFirstCard("event2");
Game.EventsDeck.SetFirstCard("event3");
}

private static void CorrectForCailing()

{
Game.PlanetsDeck.SetFirstCard("kailing");
Game.PlanetsDeck.SetFirstCard("zepht");
}


private static void CorrectForPremium()

{
Game.FullVersion=true;
}


private static void CorrectForSantana()

{
Game.PlanetsDeck.SetFirstCard("santana");
}

private static void CorrectForTanist()
{
Game.PlanetsDeck.SetFirstCard("tanist");
}

private static void CorrectForEmergencyJump()
{
Game.PlanetsDeck.SetFirstCard("zepht");
Game.PlanetsDeck.SetFirstCard("raekol");
Game.EventsDeck.SetFirstCard("event1");
Game.EventsDeck.SetFirstCard("event2");
}

private static void CorrectForRaekol()

{
Game.PlanetsDeck.SetFirstCard("raekol");
}


private static void CorrectEventDeck_ForBattleEmergencyJump()

{
Game.EventsDeck.SetFirstCard("event10");
Game.EventsDeck.SetFirstCard("event9");
Game.EventsDeck.SetFirstCard("event2");
}


private static void CorrectEventDeck_ForPolice_Confiscate()

{
Game.EventsDeck.SetFirstCard("event15");
Game.EventsDeck.SetFirstCard("event2");
}




private static void CorrectEventDeck_ForBattleWithPirateLevel3()

{
Game.EventsDeck.SetFirstCard("event9");
Game.EventsDeck.SetFirstCard("event2");
}

private static void CorrectEventDeck_ForBattleWithPirateLevel1()

{
Game.EventsDeck.SetFirstCard("event11");
Game.EventsDeck.SetFirstCard("event2");
}







public static void TestCorrections(freetrader game)

{
Game=game;
}}
