/*
 * Outcomes of one combat exchange: the enemy or the ship, either hit or missed.
 */
package cyleren.and.freetrader.gamemodel;

public enum BattleResult {
    EnemyHit,
    EnemyMissed,
    ShipHit,
    ShipMissed
}
