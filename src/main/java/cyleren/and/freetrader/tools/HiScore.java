/*
 * Counts a player's ships, trades, upgrades, jumps, planets and Vectorium, and turns them into a
 * weighted score using the sc constants. The counters are raised by the add methods or set
 * directly. CalculateScore combines them and reports the result to ScoreData. write, read and
 * getSavedString move the counters to and from libGDX JSON so they survive a saved game.
 */
package cyleren.and.freetrader.tools;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import cyleren.and.freetrader.hiscores.ScoreData;

public class HiScore implements Json.Serializable {
	private int nShip;
	private int nTrade;
	private int nUpgrade;
	private int nJump;
	private int nPlanet;
	private int nVectorium;

	public static final int scShip=10;
	public static final int scTrade=2;
	public static final int scUpgrade=4;
	public static final int scJump=3;
	public static final int scPlanet=1;
	public static final int scVectorium=2;

/**
 * nVectorium is not set here, but it starts at 0 as an int field default.
 */
public	HiScore ()
{
	setnJump(0);
	setnPlanet(0);
	setnShip(0);
	setnTrade(0);
	setnUpgrade(0);
}



public int getnShip() {
	return nShip;
}

public void setnShip(int nShip) {
	this.nShip = nShip;
}

public int getnTrade() {
	return nTrade;
}

public void setnTrade(int nTrade) {
	this.nTrade = nTrade;
}

public int getnJump() {
	return nJump;
}

public void setnJump(int nJump) {
	this.nJump = nJump;
}

public int getnUpgrade() {
	return nUpgrade;
}

public void setnUpgrade(int nUpgrade) {
	this.nUpgrade = nUpgrade;
}

public int getnPlanet() {
	return nPlanet;
}

public void setnPlanet(int nPlanet) {
	this.nPlanet = nPlanet;
}

public void addnPlanet() {
	this.nPlanet++;
}

public void addnUpgrade() {
	this.nUpgrade++;
}
public void addnJump() {
	this.nJump++;
}
public void addnTrade() {
	this.nTrade++;
}
public void addnShip() {
	this.nShip++;
}

/**
 * Each counter is multiplied by its weight, the products are summed, and the sum is doubled on a
 * win. For example, 2 jumps, 3 planets, 1 ship, 4 trades and 10 Vectorium give 6+3+10+8+20=47, or
 * 94 when won. Every call also passes the score to ScoreData.InsertHiScore, so calling it twice
 * passes it on twice.
 */
public int CalculateScore(boolean win )
{
	int res=nJump*HiScore.scJump+nPlanet*HiScore.scPlanet
	+nShip*HiScore.scShip+nTrade*HiScore.scTrade+nUpgrade*HiScore.scUpgrade
	+nVectorium*HiScore.scVectorium;


	if (win) res=res*2;

	ScoreData.InsertHiScore(res);
	return res;
}

@Override
public void write(Json json)
{
json.writeValue("nJump", getnJump());
json.writeValue("nPlanet", getnPlanet());
json.writeValue("nShip", getnShip());
json.writeValue("nTrade", getnTrade());
json.writeValue("nUpgrade", getnUpgrade());
json.writeValue("nVectorium", getnVectorium());
}


@Override
public void read(Json json, JsonValue jsonData)
{
// JsonValue.getInt without a default throws when a key is absent, so every key write produces must
// be present. nVectorium has a default, for games saved before it was written.
setnJump(jsonData.getInt("nJump"));
setnPlanet(jsonData.getInt("nPlanet"));
setnShip(jsonData.getInt("nShip"));
setnTrade(jsonData.getInt("nTrade"));
setnUpgrade(jsonData.getInt("nUpgrade"));
setnVectorium(jsonData.getInt("nVectorium", 0));
}


public String getSavedString()
{
    Json j=new Json();
    return j.toJson(this);
}



public int getnVectorium() {
	return nVectorium;
}

public void setnVectorium(int nVectorium) {
	this.nVectorium = nVectorium;
}
}
