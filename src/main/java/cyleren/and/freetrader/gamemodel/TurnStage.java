package cyleren.and.freetrader.gamemodel;

/**
 * Steps of a turn. Reordering the constants changes their ordinals, which affects any code that
 * compares or stores them.
 */
public enum TurnStage {

	OpenNewWorld,
	
	DiscoverNewWorld,
	
	NewWorldEncounter,
	
	PlaceNewWorld,
	
	EventBeforeBuyCargo,
	
	// Покупка кораблем грузов в том мире, где он находится
	BuyCargo,

	PayForMovement,
	
	// перемещение игрока на карте
	Movement,
	
	// экстренный скачок
	EmergencyJump,
	
	EventsDetection,
	
	//  продажа груза
	SellCargo,
	
	UpgradeShip,
	
	// потеря игры
	LoseGame, 
		
	EventAfterMovement,
	
	// полицейский контроль
	PoliceControl,
	
	// игрок платит штраф
	PayFine,
	
	// вышвыривание груза
	DropCargo,
	
	//  Переход в бой
	EventBattleEnemyAttack,
	
	EventBattleShipAttack,

	ResolveDamage,
	
	// вышвыривание груза после боя
	DropCargoAfterCombat,
	
	AfterBattleEnemyAttack,
	
	CheckEmergencyJump,
	
	// размещаем мир после экстренного скачка
	PlaceNewWorldAfterJump,
	
	// оплата экстренного скачка
	PayForEmergencyJump,

	// изменяется текущий месяц
	ChangeCurrentMonth,	
	
	WinGame
	
}
