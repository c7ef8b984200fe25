/*
 * Pirate or invader opponent, shown as a 2 by 2 label actor. Its level and the current month set
 * attack and defence, and getModifier doubles modifiers for invaders. Json write and read store
 * strength, level and type, and reading rebuilds the label texture from the type.
 */
package cyleren.and.freetrader.gamemodel;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import cyleren.and.freetrader.gamemodel.screens.MapScreen;
import cyleren.and.freetrader.resource.Resource;

public class Enemy extends Actor implements Json.Serializable {

    private int Level;

    private int Attack;
    private int Defence;
    private TextureRegion texture;
    private EventType type;

    public EventType getType() {
        return type;
    }

    public void setType(EventType type) {
        this.type = type;
    }

    public Enemy(int alevel, int currentmonth,  EventType evType) {
        setEventType(evType);
        setLevel(alevel);
        // Both stats start at level + month - 1: a level 2 enemy in month 3 gets attack and
        // defence 4.
        int a = alevel+currentmonth-1;
        setAttack(a);
        setDefence(a);
        setWidth(2f);
        setHeight(2f);
    }

    //for json creating
    public Enemy()
    {

        setWidth(2f);
        setHeight(2f);
    }

    /**
     * Chooses the label region for pirates and invaders; any other type leaves the texture as it
     * was.
     */
    private void setEventType(EventType eventType) {
        type = eventType;
        if (eventType == EventType.Pirate)
            setTexture(Resource.Misc.findRegion("labelPirates"));
        if (eventType == EventType.Invader)
           setTexture(Resource.Misc.findRegion("labelInvaders"));
    }

    public int getDefence() {
        return Defence;
    }

    public void setDefence(int aDefence) {
        this.Defence = aDefence;
    }

    public int getAttack() {
        return Attack;
    }

    public void setAttack(int aAttack) {
        this.Attack = aAttack;
    }



    public void draw(SpriteBatch batch, float parentAlpha) {
        // Uses the static MapScreen camera like Card does, so the 2 by 2 size is in map world
        // units.
        batch.setProjectionMatrix(MapScreen.mCamera.combined);
        try {
            batch.draw(getTexture(), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public TextureRegion getTexture() {
        return texture;
    }

    public void setTexture(TextureRegion texture) {
        this.texture = texture;
    }

    @Override
    public void write(Json json) {
        json.writeValue("Attack", getAttack());
        json.writeValue("Defence", getDefence());
        // The type is written in its string form and read back with valueOf, which must find a
        // constant of that name.
        json.writeValue("type", type.toString());
        json.writeValue("Level",Level);

    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        setAttack(jsonData.getInt("Attack"));
        setDefence(jsonData.getInt("Defence"));
        setLevel(jsonData.getInt("Level"));
        // Going through setEventType restores the label texture, which is not saved.
        setEventType(EventType.valueOf(jsonData.getString("type")));
    }

    public String GetSavedString() {
        Json json = new Json();
        return json.toJson(this);
    }

    public int getModifier(int modifier) {
        // Invaders double the modifier passed in, so 3 becomes 6; other types return it unchanged.
        return getType() == EventType.Invader ? modifier*2 : modifier;
    }

    public void setLevel(int alvl) {
        this.Level = alvl;
    }

    public int getLevel() {
        return Level;
    }
}
