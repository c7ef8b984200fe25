/*
 * Names seven stages of a turn, from drawing a planet through upgrading the ship.
 */
package cyleren.and.freetrader;

public enum TurnStages
{
	DrawPlanet,
	BuyCargo,
	PayToJump,
	MoveShip,
	DrawEvent,
	SellCargo,
	UpgradeShip
}
