/*
 * Scene2D actor for one planet or event card, drawn from the atlas region named after the card and
 * tinted while highlighted. A card carries both planet data (grid cell, distance, prices, police)
 * and event data (buy and sell changes, fines, safe jump, enemy strength, event type, level), but
 * write and read store only the group that matches its CardType. AddPlaceNewPlanetListener,
 * AddZoomToBig and setAsDestination each clear the existing listeners and install one touch
 * handler, so a card reacts only to the last role given to it. The battle helpers run a short
 * scale animation and then call back into EncounterScreen.
 */
package cyleren.and.freetrader.gamemodel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import cyleren.and.freetrader.freetrader;
import cyleren.and.freetrader.gamemodel.screens.EncounterScreen;
import cyleren.and.freetrader.gamemodel.screens.MapScreen;
import cyleren.and.freetrader.resource.Resource;
import cyleren.and.freetrader.resource.Size;

public class Card extends Actor  implements Json.Serializable {

    //region properties
    //PlanetFields
    private int intX,intY;
    /**
     * Planet-only values: Illegals joins the three price fields below, and PlanetDistance is
     * compared with the ship's engines by Deck when it picks reachable planets.
     */
    private int Illegals;
    private int PlanetDistance;
    //управление рендером карты
    private boolean highlighted;
    //цены на планете
    private int Agriculturals;
    private int Industrials;
    private int Weapons;
    private int Police;
    //флаг для карты (текущая карта или пустая в стеке)
    private boolean empty;// if true the card is empty
    //повышение цен
    private int fineMultiplicator;
    //для событий
    private EventType evType;
    /**
     * Event-only values: write and read handle these buy and sell fields only for Event cards, so
     * on a loaded Planet card they stay at 0.
     */
    private int buyAgriculturals;
    private int buyIllegals;
    private int buyIndustrials;
    private int buyWeapons;
    private int sellAgriculturals;
    private int sellIllegals;
    private int sellIndustrials;
    private int sellWeapons;
    private CardType type;
    /**
     * Saved and loaded only for Event cards, together with evType, Agression, Defensive and Level.
     */
    private boolean SafeJump;
    //сила пирата / инвейдера
    private int Agression;
    private int Defensive;
    private int Level;
    //endregion

    public int getIntX() {
        return intX;
    }

    public void setIntX(int aIntX) {
        intX = aIntX;
    }

    public int getIntY() {
        return intY;
    }

    public void setIntY(int aIntY) {
        intY = aIntY;
    }

    /**
     * Named, non-empty card; the name also selects its atlas region in getTexture. The card is one
     * tile wide and CardHeight tiles tall, with its origin at the centre so scale actions grow it
     * around its middle.
     */
    public Card(String name, CardType atype) {
        setType(atype);
        setEmpty(false);
        setName(name);

        setWidth(Size.TileSize);
        setHeight(Size.CardHeight*Size.TileSize);
        setOrigin(getWidth()/2, getHeight()/2);
    }



    //constructor for an empty placeholder card
    public Card(CardType type){
        // Placeholder cards are named "empty" and flagged empty; AddPlaceNewPlanetListener acts
        // only on touches of such cards.
        setType(type);
        setName("empty");
        setEmpty(true);
        setWidth(Size.TileSize);
        setHeight(Size.CardHeight*Size.TileSize);
        setOrigin(getWidth()/2, getHeight()/2);
    }

    //constructor used for Json initialization
    public  Card()
    {
        // Leaves name and type unset for read to fill; empty keeps its default false unless the
        // saved data has an Empty entry.
        setWidth(Size.TileSize);
        setHeight(Size.CardHeight*Size.TileSize);
        setOrigin(getWidth()/2, getHeight()/2);
    }

    public void draw(SpriteBatch batch, float parentAlpha) {
        // The projection comes from the static MapScreen camera on every draw, so cards render in
        // map world units whatever camera the stage uses.
        batch.setProjectionMatrix(MapScreen.mCamera.combined);
        try {
            if (isHighlighted())
            {
                batch.setColor(Resource.Highlight);
            }
            else
            {
                batch.setColor(Color.WHITE);
            }
            batch.draw(getTexture(), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            // The colour is reset after drawing so actors drawn later with the same batch are not
            // tinted.
            batch.setColor(Color.WHITE);
        }
        catch (Exception ex)
        {
            // A failed draw is printed and skipped rather than stopping the frame.
            ex.printStackTrace();
        }
    }

    private TextureRegion getTexture() {
        // Planet cards look up the Planets atlas and every other type the Events atlas, by card
        // name; a placeholder therefore looks up the region named "empty".
        return (getType() == CardType.Planet ? Resource.Planets.findRegion(getName()) : Resource.Events.findRegion(getName()));
    }

    public void setIntPosition(int ax,int ay) {
        setIntX(ax);
        setIntY(ay);
        // Converts the grid cell to a world position: columns are one tile wide and rows one card
        // tall, so cell (2,1) lands at x = 2*TileSize, y = TileSize*CardHeight.
        float px = ax*Size.TileSize;
        float py = ay*Size.TileSize*Size.CardHeight;
        super.setPosition(px, py);
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean anempty) {
        empty = anempty;
    }

    public CardType getType() {
        return type;
    }

    public void setType(CardType atype) {
        type = atype;
    }

    public void ZoomCard() {
        // Grows to three times its size over half a second, around the centre origin.
        addAction(Actions.scaleTo(3,3,0.5f));
    }

    public int getPlanetDistance() {
        return PlanetDistance;
    }

    public void setPlanetDistance(int aPlanetDistance) {
        PlanetDistance = aPlanetDistance;
    }

    public int getAgriculturals() {
        return Agriculturals;
    }

    public void setAgriculturals(int aAgriculturals) {
        Agriculturals = aAgriculturals;
    }

    public int getIndustrials() {
        return Industrials;
    }

    public void setIndustrials(int aIndustrials) {
        Industrials = aIndustrials;
    }

    public int getIllegals() {
        return Illegals;
    }

    public void setIllegals(int aIllegals) {
        Illegals = aIllegals;
    }

    public int getWeapons() {
        return Weapons;
    }

    public void setWeapons(int aWeapons) {
        Weapons = aWeapons;
    }

    public int getPolice() {
        return Police;
    }

    public void setPolice(int aPolice) {
        Police = aPolice;
    }

    public int getBuyAgriculturals() {
        return buyAgriculturals;
    }

    public void setBuyAgriculturals(int aBuyAgriculturals) {
        this.buyAgriculturals = aBuyAgriculturals;
    }

    public int getBuyWeapons() {
        return buyWeapons;
    }

    public void setBuyWeapons(int aBuyWeapons) {
        this.buyWeapons = aBuyWeapons;
    }

    public int getSellAgriculturals() {
        return sellAgriculturals;
    }

    public void setSellAgriculturals(int aSellAgriculturals) {
        this.sellAgriculturals = aSellAgriculturals;
    }

    public int getSellWeapons() {
        return sellWeapons;
    }

    public void setSellWeapons(int aSellWeapons) {
        this.sellWeapons = aSellWeapons;
    }

    public int getFineMultiplicator() {
        return fineMultiplicator;
    }

    public void setFineMultiplicator(int afineMultiplicator) {
        this.fineMultiplicator = afineMultiplicator;
    }

    public boolean isSafeJump() {
        return SafeJump;
    }

    public void setSafeJump(boolean aSafeJump) {
        SafeJump = aSafeJump;
    }

    public int getSellIndustrials() {
        return sellIndustrials;
    }

    public void setSellIndustrials(int aSellIndustrials) {
        this.sellIndustrials = aSellIndustrials;
    }

    public int getSellIllegals() {
        return sellIllegals;
    }

    public void setSellIllegals(int aSellIllegals) {
        this.sellIllegals = aSellIllegals;
    }

    public int getBuyIllegals() {
        return buyIllegals;
    }

    public void setBuyIllegals(int aBuyIllegals) {
        this.buyIllegals = aBuyIllegals;
    }

    public int getBuyIndustrials() {
        return buyIndustrials;
    }

    public void setBuyIndustrials(int aBuyIndustrials) {
        this.buyIndustrials = aBuyIndustrials;
    }

    @Override
    public void write(Json json) {
        // Name, Type and Empty are always written; the remaining fields depend on the type, so
        // read needs Type to choose the same branch.
        json.writeValue("Name", getName());
        json.writeValue("Type", getType());
        json.writeValue("Empty",isEmpty());

        if (getType()==CardType.Planet)
        {
            // IntX and IntY save the grid cell so read can put the card back in place.
            json.writeValue("PlanetDistance",getPlanetDistance());
            json.writeValue("Agriculturals", getAgriculturals());
            json.writeValue("Weapons", getWeapons());
            json.writeValue("Industrials", getIndustrials());
            json.writeValue("Illegals", getIllegals());
            json.writeValue("Police", getPolice());
            json.writeValue("IntX",getIntX());
            json.writeValue("IntY",getIntY());
        }
        if (getType()==CardType.Event)
        {
            json.writeValue("BuyAgriculturals", getBuyAgriculturals());
            json.writeValue("BuyWeapons", getBuyWeapons());
            json.writeValue("BuyIndustrials", getBuyIndustrials());
            json.writeValue("BuyIllegals", getBuyIllegals());
            json.writeValue("SellAgriculturals", getSellAgriculturals());
            json.writeValue("SellWeapons", getSellWeapons());
            json.writeValue("SellIndustrials", getSellIndustrials());
            json.writeValue("SellIllegals", getSellIllegals());
            json.writeValue("FineMultiplicator",getFineMultiplicator());
            json.writeValue("SafeJump",isSafeJump());
            json.writeValue("Agression",getAgression());
            json.writeValue("Defensive",getDefensive());
            json.writeValue("EventType",getEvType());
            json.writeValue("Level",getLevel());
        }
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        setName(jsonData.getString("Name"));
        // Empty, IntX and IntY are optional in the data; when absent, the fields keep their
        // current values (false or 0 on a card built by the Json constructor).
        if (jsonData.get("Empty") != null)
            setEmpty(jsonData.getBoolean("Empty"));
        // Type must be set before the branches below test it; valueOf throws on a string that is
        // not a CardType constant.
        setType(CardType.valueOf(jsonData.getString("Type")));
        if (getType()==CardType.Planet)
        {
            setPlanetDistance(jsonData.getInt("PlanetDistance"));
            setAgriculturals(jsonData.getInt("Agriculturals"));
            setWeapons(jsonData.getInt("Weapons"));
            setIndustrials(jsonData.getInt("Industrials"));
            setIllegals(jsonData.getInt("Illegals"));
            setPolice(jsonData.getInt("Police"));
            if (jsonData.get("IntX") != null)
                setIntX(jsonData.getInt("IntX"));
            if (jsonData.get("IntY") != null)
                setIntY(jsonData.getInt("IntY"));
            // Moves the actor to the loaded cell, so a loaded planet is drawn where it was saved.
            setIntPosition(getIntX(), getIntY());
        }
        if (getType()==CardType.Event)
        {
            setBuyAgriculturals(jsonData.getInt("BuyAgriculturals"));
            setBuyWeapons(jsonData.getInt("BuyWeapons"));
            setBuyIndustrials(jsonData.getInt("BuyIndustrials"));
            setBuyIllegals(jsonData.getInt("BuyIllegals"));
            setSellAgriculturals(jsonData.getInt("SellAgriculturals"));
            setSellWeapons(jsonData.getInt("SellWeapons"));
            setSellIndustrials(jsonData.getInt("SellIndustrials"));
            setSellIllegals(jsonData.getInt("SellIllegals"));
            setFineMultiplicator(jsonData.getInt("FineMultiplicator"));
            setSafeJump(jsonData.getBoolean("SafeJump"));
            setAgression(jsonData.getInt("Agression"));
            setDefensive(jsonData.getInt("Defensive"));
            setLevel(jsonData.getInt("Level"));
            // As with Type, the saved string must name an EventType constant or valueOf throws.
            setEvType(EventType.valueOf(jsonData.getString("EventType")));
        }
    }


    /**
     * Turns the card into a target for placing a new planet; clearing listeners first leaves this
     * as its only touch handler.
     */
    public void AddPlaceNewPlanetListener(final freetrader game) {
        setTouchable(Touchable.enabled);
        this.getListeners().clear();
        this.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The touched card is taken from the event target; a non-empty card returns false,
                // so the touch is not consumed.
                Card placeholder = (Card)event.getTarget();
                if (placeholder.isEmpty()) {
                    // найти и убрать заглушку
                    game.spaceMap.removeActor(placeholder);
                    //Сделать новую карту
                    Card newPlanet = game.getNewWorldEncounter();
                    // Scale is reset to 1 so the new card exactly covers the placeholder's cell.
                    newPlanet.setScale(1.0f);
                    newPlanet.setIntPosition(placeholder.getIntX(), placeholder.getIntY());
                    game.PlanetsDeck.WriteCurrentDeck();
                    // добавить карту на карту космоса
                    game.spaceMap.addActor(newPlanet);
                    game.PlanetsDeck.WriteCurrentDeck();
                    game.spaceMap.removeAvailablePlanet();
                    return true;
                }
                else
                    return false;
            }
        });
    }

    /**
     * Tapping toggles the card between normal size and 2.5 times. The threshold of 2 picks the
     * direction even during the half-second animation: a card at scale 1.8 keeps growing, and one
     * at 2.2 shrinks back to 1.
     */
    public void AddZoomToBig(final freetrader game)
    {
        setTouchable(Touchable.enabled);
        this.getListeners().clear();
        this.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Card card = (Card)event.getTarget();
                if (card.getScaleX() < 2)
                {
                    card.toFront();
                    card.addAction(Actions.scaleTo(2.5f, 2.5f, 0.5f));
                    // While the card is enlarged, the navigation marker is sent behind the other
                    // actors so the card covers it; it returns to the front when the card goes
                    // back to normal size.
                    game.mNavigationScreen.sMarker.toBack();
                }
                else
                {
                    card.toFront();
                    card.addAction(Actions.scaleTo(1, 1, 0.5f));
                    game.mNavigationScreen.sMarker.toFront();
                }
                return true;
            }
        });
    }

    public int getDefensive() {
        return Defensive;
    }

    public void setDefensive(int aDefensive) {
        this.Defensive = aDefensive;
    }

    public int getAgression() {
        return Agression;
    }

    public void setAgression(int aAgression) {
        this.Agression = aAgression;
    }

    public EventType getEvType() {
        return evType;
    }

    public void setEvType(EventType evType) {
        this.evType = evType;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Marks the card as a possible jump target: it is highlighted, and its single touch handler
     * moves the map marker onto it.
     */
    public void setAsDestination(final freetrader game) {
        setHighlighted(true);
        setTouchable(Touchable.enabled);
        this.getListeners().clear();
        this.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Touches are ignored while the ship already has a temporary location, that is,
                // once a destination has been chosen.
                if (game.Ship.getTempLocation() == null)
                {
                    final Card destination = (Card)event.getTarget();
                    // The marker's target point comes from the space map and this card; all
                    // highlights, including this card's, are cleared once the choice is made.
                    Vector2 v = game.mMapScreen.sMarker.getNewPosition(game.spaceMap, destination);
                    game.spaceMap.removeAllHighlights();
                    // The extra Action runs after the half-second move and returns true, so it
                    // runs once; the ship's temporary location is set only when the marker
                    // arrives.
                    game.mMapScreen.sMarker.addAction(Actions.sequence(Actions.moveTo(v.x,v.y,0.5f), new Action() {
                        @Override
                        public boolean act(float delta) {
                            game.Ship.setTempLocation(destination);
                            return true;
                        }
                    }));
                    return true;
                }
                else
                    return false;
            }
        });

    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    /**
     * Grows to 1.2 times over 0.7 seconds, then refreshes the battlefield through the encounter
     * screen; the callback runs once because act returns true.
     */
    public void ZoomCardAndCorrectFighterStat(final EncounterScreen scr)
    {
        addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.7f), new Action() {
            @Override
            public boolean act(float delta) {
                scr.UpdateBattleFieldAfterEvent();
                return true;
            }
        }));
    }

    /**
     * Same animation as ZoomCardAndCorrectFighterStat, but it ends with the ship-attack refresh.
     */
    public void CorrectFighterStat_ShipAttack(final EncounterScreen scr) {
        addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.7f), new Action() {
            @Override
            public boolean act(float delta) {
                scr.UpdateBattleFieldAfterEvent_ShipAttack();
                return true;
            }
        }));
    }


    /**
     * Neighbour offsets paired by index: orthogonal neighbour i of cell (x,y) is (x+dx[i],
     * y+dy[i]), in the order right, up, left, down.
     */
    public static final int[] dx =   { 1,0,-1,0};
    public static final int[] dy =   { 0,1,0,-1};
    /**
     * Diagonal offsets paired the same way, in the order up-left, up-right, down-right, down-left.
     */
    public static final int[] diagx =   { -1,1,1,-1};
    public static final int[] diagy =   { 1,1,-1,-1};

     /**
      * Builds a fresh Json on each call; toJson goes through write, so only the fields of the
      * card's type are included.
      */
     public String GetSavedString()
    {
        Json jsn = new Json();
        return  jsn.toJson(this);
    }


}
