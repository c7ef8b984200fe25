/*
 * Declares a public class with no fields, constructors or methods.
 */
package cyleren.and.freetrader.gamemodel;

public class EventsDeck {
	
}
