/*
 * Holds the map's Card tiles on an integer grid, and most of its methods cast every child to Card.
 * It finds tiles by a linear scan on grid cell or name. It adds placeholder planet cards on free
 * cells next to the ship's location, falling back to diagonal cells and then to free cells beside
 * any tile. It marks neighbouring planets as jump targets according to engine level, and it saves
 * the non-empty cards as JSON. Mode-setting methods call removeListeners first, so each mode
 * starts from cards with no listeners.
 */
package cyleren.and.freetrader.ui;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.SnapshotArray;

import java.util.ArrayList;

import cyleren.and.freetrader.freetrader;
import cyleren.and.freetrader.gamemodel.Card;
import cyleren.and.freetrader.gamemodel.CardType;
import cyleren.and.freetrader.resource.Size;

public class SpaceMap extends Group {
	private freetrader Game;
	
	public SpaceMap(boolean newmap,freetrader game)
	{  
		setGame(game);
	}
	
	public void SetVisibleArea()
	{	
		// If the ship's location is unknown, the rectangle is never applied and any earlier
		// culling area stays in place.
		Rectangle r=new Rectangle(0,0,getWidth(),getHeight());
		// область отсечения задается только при известной позиции корабля
    	if ((Game.Ship!=null)&&(Game.Ship.getLocation()!=null))
    	{
    		float locx=Game.Ship.getLocation().getX();
    		float locy=Game.Ship.getLocation().getY();
    		// The visible box starts 1.188 left of the ship and is 3.588 wide. Vertically it
    		// starts 0.99 card heights below the ship and spans 2.99 card heights.
    		float width=5f - 1.412f;
    		float height=Size.CardHeight*Size.TileSize*2.99f;
    		float x1=locx - 1.188f;
    		float y1=locy - Size.CardHeight*Size.TileSize*0.99f;
    		r=new Rectangle(x1,y1,width,height);
    		setCullingArea(r);
    	}
	}
	
	public void SetVisibleAreaAll()
	{	
		// A 20 × 20 square centred on the origin.
		Rectangle r=new Rectangle(-10,-10,20,20);   
		setCullingArea(r);	
	}
	
	public SpaceMap(freetrader game)
	{  
		setGame(game);
	}

	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);
	}

	/**
	 * Also resets the scale of every child to 1.
	 */
	public void removeListeners() {
		SnapshotArray<Actor> ch=getChildren();
		for (int i=0;i<ch.size;i++)
		{
			Actor actor=ch.get(i);
			actor.setScale(1.0f);
			if (actor.getListeners().size>0)
				actor.clearListeners();
		}
	}

	public void removeEmpty() {
		SnapshotArray<Actor> ar=getChildren();
		int size=ar.size-1;

		// Walking backwards keeps indices valid while children are removed.
		for (int i=	size;i>=0;i--)
		{
			Card card=(Card)ar.get(i);
			removeEmptyActor(card, "removeEmpty");
		}
	}

	private void removeEmptyActor(Card card,String proc)
	{
		// Removes a card only if it is both empty and named "empty".
		if (card.isEmpty())
			if (card.getName().equals("empty")) {
				removeActor(card);
		}
	}
	
	/**
	 * Clears listeners and leftover placeholders first so offers do not pile up. It then adds
	 * placeholders around the ship, or around every tile if the ship has no free neighbour cell.
	 */
	public void addAvailablePlanets() {
		removeListeners();
		// удаляем пустые плейсхолдеры
		int size=getChildren().size-1;
		for (int i=	size;i>=0;i--)
		{
			Card tile=(Card) getChildren().get(i);   
			if (tile!=null) 
				removeEmptyActor(tile, "addAvailablePlanets");
		}
		Card shipLocation=Game.Ship.getLocation();

		ArrayList<Card> res=new ArrayList<Card>();
		setPlacesForNewPlanet(shipLocation, res);
		
		if (res.size()==0)
		{
			setPlacesForNewPlanetNotNearLocation();
		}
	}

	
	private void removeNewPlanet()
	{
		SnapshotArray<Actor> children=getChildren();
		if (children.contains(Game.getNewWorldEncounter(), true)) 
			removeActor(Game.getNewWorldEncounter());
	}


	public void removeNewWorldAndAddAvailablePlanets()
	{
		removeNewPlanet();
		addAvailablePlanets();
	}
	
	
	private void setPlacesForNewPlanetNotNearLocation()
	{
		SnapshotArray<Actor> ch=getChildren();
		// The size is captured first, so placeholders added in the loop are not visited
		// themselves. GetPlanetTile still sees them, so a cell next to two tiles gets only one
		// placeholder.
		int actorsize= ch.size;
		for (int i=0;i<actorsize;i++)
		{
			Card temploc=(Card) ch.get(i);
			for (int j=0;j<4;j++)
			{
				int dx=temploc.getIntX()+Card.dx[j];
				int dy=temploc.getIntY()+Card.dy[j];
				Card tile=GetPlanetTile(dx,dy);
				if (tile==null)	
				{
					Card placeholder = new Card(CardType.Planet);
					placeholder.setIntPosition(dx,dy);
					placeholder.AddPlaceNewPlanetListener(Game);
					addActor(placeholder);
				}
			}
		}
	}
	
	
	/**
	 * Diagonal cells are tried only when all four orthogonal cells are taken. If neither set has a
	 * free cell, res stays empty and the caller falls back.
	 */
	private void setPlacesForNewPlanet(Card location,ArrayList<Card> res)
	{
		for (int i=0;i<4;i++)
		{
			int dx=location.getIntX()+Card.dx[i];
			int dy=location.getIntY()+Card.dy[i];
			Card tile=GetPlanetTile(dx,dy);
			if (tile==null)	
			{
				Card placeholder = new Card(CardType.Planet);
				placeholder.setIntPosition(dx,dy);
				placeholder.AddPlaceNewPlanetListener(Game);
				res.add(placeholder);
			}
		}
		if (res.size()<=0)
		{		
			for (int i=0;i<4;i++)
		{
			int dx=location.getIntX()+Card.diagx[i];
			int dy=location.getIntY()+Card.diagy[i];
			Card tile=GetPlanetTile(dx,dy);

			if (tile==null)	
			{
				Card placeholder = new Card(CardType.Planet);
				placeholder.setIntPosition(dx,dy);
				placeholder.AddPlaceNewPlanetListener(Game);
				res.add(placeholder);
			}
		}
		// в конце добавляем то, что собралось по диагоналям
		if (res.size()>0)
			AddPlanets(res);
		}		
		else
			AddPlanets(res);   // в случае директных соседей
	}
	

	/**
	 * For each of the four offsets, returns the first child found in that cell. Missing cells are
	 * skipped, so the list can hold fewer than four cards.
	 */
	private ArrayList<Card> GetNeighbours(Card shipLocation,int[] ax, int[] ay)
	{
		int locationX=shipLocation.getIntX();
		int locationY=shipLocation.getIntY();
		ArrayList<Card> result=new ArrayList<Card>();
		for (int j=0;j<4;j++)
		{
			int dx=ax[j];
			int dy=ay[j];
			for (int i=0;i<getChildren().size;i++)
			{
				Card tile=(Card) getChildren().get(i);
				if ((tile.getIntX()-locationX==dx)&&(tile.getIntY()-locationY==dy))
				{
					result.add(tile);
					break;
				}
			}
		}
		return result;
	}


	private void AddPlanets(ArrayList<Card> r)
	{
		for (int i=0;i<r.size();i++)
		{
			Card card=r.get(i);
			addActor(card);
		}		
	}
	
	/**
	 * Searches from the last child, so a later card in the same cell is returned; null means the
	 * cell is free.
	 */
	private Card GetPlanetTile(int px,int py)
	{
		Card tile;
		for (int i=getChildren().size-1;i>=0;i--)
		{
			tile=(Card) getChildren().get(i);
			if ((tile.getIntX()==px)&&(tile.getIntY()==py))
				return tile;
		}
		return null;
	}	

	public freetrader getGame() {
		return Game;
	}

	public void setGame(freetrader game) {
		Game = game;
	}

	public Card getPlanetByName(String planetname) 
	{
		Card tile;
		for (int i=getChildren().size-1;i>=0;i--)
		{
			tile=(Card) getChildren().get(i);
			if (tile.getName().equals(planetname))
				return tile;
		}
		return null;
	}

	public void removeAvailablePlanet() {
		int size=getChildren().size-1;
		for (int i=	size;i>=0;i--)
		{
			Card card=(Card) getChildren().get(i);
			removeEmptyActor(card, "removeAvailablePlanet");
		}
	}

	
	public void addPlanet(Card planet,int x, int y)
	{
		addActor(planet);
		// The position is set after adding the card.
		planet.setIntPosition(x, y);
	}

	
	public void setAvailableForMove()
	{
		removeListeners();
		// Targets are orthogonal neighbours within engine range other than the previous location.
		// If there are none, an emergency jump is offered instead.
		ArrayList<Card> neighbours=GetNeighbours(Game.Ship.getLocation(),Card.dx, Card.dy);
		ArrayList<Card> destinations=new ArrayList<Card>();
		for (int i=0;i<neighbours.size();i++)
		{
			Card planet=neighbours.get(i);
			if ((Game.Ship.getEngines()>=planet.getPlanetDistance())
			 	&& (planet!=Game.Ship.getPreviousLocation()))
			{		
			    planet.setAsDestination(Game);
				destinations.add(planet);
			}
		}
		if (destinations.size()==0)
			setAvailableForMoveEmergencyJump();
	}
	
	
	public void setAvailableForMoveEmergencyJump() 
	{
		// Drops the previous-location rule, and if still nothing is reachable it marks every
		// neighbour. If the ship has no neighbours at all, nothing is marked.
		removeListeners();
		ArrayList<Card> neighbours=GetNeighbours(Game.Ship.getLocation(), Card.dx, Card.dy);
		ArrayList<Card> destinations=new ArrayList<Card>();
		for (int i=0;i<neighbours.size();i++)
		{
			Card planet=neighbours.get(i);
			if ((Game.Ship.getEngines()>=planet.getPlanetDistance()))
			{		
			    planet.setAsDestination(Game);
				destinations.add(planet);
			}
		}
		if (destinations.size()==0)
		   // значит хоть куда надо перейти
		{
			for (int i=0;i<neighbours.size();i++)
			{
				Card planet=neighbours.get(i);
				planet.setAsDestination(Game);
				destinations.add(planet);
			}
		}
	}

	
	/**
	 * Applies the same test as setAvailableForMove without marking anything.
	 */
	public boolean shipCanNormalJump()
	{
		ArrayList<Card> neighbours=GetNeighbours(Game.Ship.getLocation(),Card.dx, Card.dy);
		for (int i=0;i<neighbours.size();i++)
		{
			Card planet=neighbours.get(i);
			if ((Game.Ship.getEngines()>=planet.getPlanetDistance()) && (Game.Ship.getPreviousLocation()!=planet))
				return true;								
		}
		return false;
	}
	
	
	public void removeAllHighlights() {
		for (int i=0;i<getChildren().size;i++)
		{
			Card card=(Card) getChildren().get(i);
			card.setHighlighted(false);
		}
	}

	
	public String getSavedString()
	{
		SnapshotArray<Actor> arr=getChildren();
		ArrayList<Card> res=new ArrayList<Card>();
		for (int i=0;i<arr.size;i++)
		{
			Card card=(Card) arr.get(i);
			// Empty cards, such as placeholders, are left out of the saved JSON.
			if (!card.isEmpty())
			   res.add(card);
		}
		Json json = new Json();
		return json.toJson(res);
	}


	public void LoadPlanets(ArrayList<Card> m) {
		for (int i=0;i<m.size();i++)
		{
			Card card=m.get(i);
			addActor(card);
		}
	}

	
   public boolean hasCommonDestinations()
   {
	   // True when the map holds more than one card.
	   return getChildren().size>1;
   }

	
   public void destroyAllExceptLocation(Card location) 
   {
	   // удаляем все кроме текущего
	   for (int i=getChildren().size-1; i>=0;i--)
	   {
		   Card card=(Card)getChildren().get(i);
		   if (card!=location)
		     removeActor(card);
	   }
   }

   
   /**
    * Adds a zoom listener to every card without clearing the listeners already there.
    */
   public void AddListenersZoom()
   {
	   for (int i=getChildren().size-1; i>=0;i--)
	   {
		   Card card=(Card)getChildren().get(i);
		   card.AddZoomToBig(Game);
	   }
   }
	
}
