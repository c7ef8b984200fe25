/*
 * Holds the cards of one CardType, loaded from a bundled JSON file into CardsMap and dealt from
 * the front of a shuffled list. The constructor must load, then shuffle, then trim, because
 * Shuffle copies CardsMap into currentDeck and EventsCorrections removes cards from that list.
 * Cards are drawn through NextCard or GetNextCardAndRemove; a planet draw first moves a reachable
 * card to the top when the map is nearly empty. getSavedString and SetCurrentDeck save and restore
 * the dealing order.
 */
package cyleren.and.freetrader.gamemodel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import cyleren.and.freetrader.freetrader;

public class Deck extends Actor {

    public Deck(freetrader game, CardType ptype)
    {
        Game = game;

        setType(ptype);
        this.toFront();
        CreateStartMap();
        Shuffle();
        EventsCorrections();
    }

    private freetrader Game;

    public HashMap<String, Card> CardsMap;

    private ArrayList<Card> currentDeck;

    private CardType type;

    /**
     * After the shuffle, an event deck loses its first two cards, so two random events are left
     * out of the list.
     */
    private void EventsCorrections()
    {
        if (getType()==CardType.Event)
        {
           currentDeck.remove(0);
           currentDeck.remove(0);
        }
    }

    public boolean Empty() {
        return currentDeck.size() == 0;
    }

    public void NextCard() {
        // An event deck with one card or none left ends the month instead of drawing, and the last
        // card is not removed here.
        if ((getType()== CardType.Event) && ((currentDeck.size() == 0) | (currentDeck.size() == 1) ))
        {
            Game.setCurrentStage(TurnStage.ChangeCurrentMonth);
            return;
        }
        else
        {
             // An empty planet deck is left alone; otherwise the top card is removed from both the
             // list and CardsMap.
             if ((getType() == CardType.Planet) && (currentDeck.size() == 0)) return;
                Card nCard = currentDeck.get(0);
            removeCard(nCard.getName());
        }
    }

    //region Methods
    public void SetFirstCard(String n)
    {
        // Searches from the end, so with duplicate names the last matching card is the one moved
        // to the top.
        for (int i = currentDeck.size()-1; i >= 0; i--)
        {
            Card card = currentDeck.get(i);
            if (card.getName().equals(n))
            {
                currentDeck.remove(card);
                currentDeck.add(0, card);
                break;
            }
        }

    }


    private void CreateStartMap()
    {
        String path;

        if (getType() == CardType.Planet)
           path = "data/planetmap.json";
        else
            path = "data/eventsmap.json";
        // Event decks read eventsmap.json and planet decks planetmap.json from internal assets;
        // the values must deserialize as Card objects, because Shuffle puts them in a Card list.
        FileHandle handle   = Gdx.files.internal(path);
        String fileContent = handle.readString();

        Json json = new Json();
        CardsMap = json.fromJson(HashMap.class, fileContent);

    }

    public Card GetCardByName(String n)
    {
        for (int i = currentDeck.size()-1; i >= 0; i--)
        {
            Card card = currentDeck.get(i);
            if (card.getName().equals(n)) return  card;
        }
        return null;
    }

    /**
     * Drops the CardsMap entry keyed by n and the first list card with that name, so a later
     * Shuffle does not bring it back.
     */
    public void removeCard(String n)
    {
        Card card = CardsMap.get(n);
        if (card != null)
        {
            CardsMap.remove(n);
        }

        for (int i = 0; i < currentDeck.size(); i++)
        {
            card = currentDeck.get(i);
            if (card.getName().equals(n)) {
                currentDeck.remove(card);
                break;
            }
        }
    }

    public void Shuffle() {
        // Rebuilds the list from CardsMap, so any order set by SetFirstCard or SetCurrentDeck is
        // replaced.
        currentDeck = new ArrayList<Card>(CardsMap.values());
        Collections.shuffle(currentDeck);
    }

    public void CorrectFirstCard() {

        // Reshuffles the whole deck until the top card is not earth and its distance is within the
        // ship's engines; the loop ends only when such a card is on top.
        while (true) {
            Card card = currentDeck.get(0);
            if ("earth".equals(card.getName()) | (card.getPlanetDistance() > Game.Ship.getEngines())) {
                Collections.shuffle(currentDeck);
            } else return;
        }
    }

    private void makeTestDeck()
    {
        int size = currentDeck.size()-5;
        for(int i = 0; i < size; i++)
            currentDeck.remove(0);
    }

    private Card getCard(int i) { return currentDeck.get(i); }

    public Card GetNextEventCard()
    {
        return currentDeck.get(0);
    }

    /**
     * A planet draw may first reorder the deck; the top card is then taken out of the list only,
     * and stays in CardsMap.
     */
    public Card GetNextCardAndRemove() {
        WriteCurrentDeck();
        if (getType() == CardType.Planet)
            CorrectPlanetDeck();
        Card card = currentDeck.get(0);
        currentDeck.remove(card);
        WriteCurrentDeck();
        return card;
    }

    private void CorrectPlanetDeck()
    {
        int resindex = 0;
        // Applies only when the map holds at most one actor and the top planet is out of engine
        // range. With exactly one actor, the first reachable card moves to the top: engines 2 and
        // distances [4, 3, 1, 2] give [1, 4, 3, 2]. If no card is reachable, the order stays.
        if ((Game.spaceMap.getChildren().size <= 1) && (Game.Ship.getEngines() < currentDeck.get(0).getPlanetDistance()))
        {
            WriteCurrentDeck();
            if (Game.spaceMap.getChildren().size == 1)
            {
                for (int i = 0; i < currentDeck.size(); i++)
                {
                    Card planet = currentDeck.get(i);
                    if (planet.getPlanetDistance() <= Game.Ship.getEngines())
                    {
                        resindex = i;
                        break;
                    }
                }
                if (resindex > 0)
                {
                    Card planet = currentDeck.get(resindex);
                    currentDeck.remove(planet);
                    currentDeck.add(0, planet);
                }
            }
            WriteCurrentDeck();

        }
    }

    public String getSavedString() {
        Json json = new Json();
        return json.toJson(currentDeck);
    }

    public void SetCurrentDeck(ArrayList<Card> cd)
    {
        currentDeck = cd;
    }
    //endregion

    public int getCurrentSize()
    { return currentDeck.size(); }

    public CardType getType() {
        return type;
    }

    public void setType(CardType type) {
        this.type = type;
    }

    public int getEventCounter() {
        // While an event encounter is active, one card fewer is reported.
        return ((Game.getEventEncounter() == null) ? currentDeck.size() : currentDeck.size()-1 ) ;
    }

     public void WriteCurrentDeck()
    {
        String res = "";
        for (int i = 0; i < currentDeck.size()-1; i++)
        {
            Card card = currentDeck.get(i);
           res = res + card.getName() + ";";
        }
    }


}
