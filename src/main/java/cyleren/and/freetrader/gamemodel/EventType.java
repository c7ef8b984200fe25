/*
 * Lists four event kinds: none, police, invader and pirate.
 */
package cyleren.and.freetrader.gamemodel;

public enum EventType {
	
	None,
	Police,
	Invader,
	Pirate
	
	
}
