package cyleren.and.freetrader.gamemodel;

// Planet Cards or Event Cards
public enum CardType {
    /**
     * The type picks the atlas for the card texture and the JSON fields that are saved.
     */
    Planet,
    Event
}
