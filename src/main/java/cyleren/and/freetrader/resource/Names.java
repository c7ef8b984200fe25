/*
 * Declares shared string constants in two groups. The first group is cargo, goods, upgrade and
 * location names, each with the same text as its field. The second is planet names, whose values
 * are lowercase words. Because these are compile-time constants, Java inlines their text into
 * every class that uses them, so changing a value takes effect only after those classes are
 * recompiled.
 */
package cyleren.and.freetrader.resource;

public class Names {
	
	//My Data Names
	public static final String Agriculturals = "Agriculturals";
	public static final String Industrials = "Industrials";
	public static final String Illegals = "Illegals";
	public static final String Weapons = "Weapons";
	public static final String Vectorium = "Vectorium";
	public static final String Defences = "Defences";
	public static final String Engines = "Engines";
	/**
	 * The Cargo-prefixed names are separate strings from the plain goods names above, so each of
	 * these goods has two distinct constants.
	 */
	public static final String CargoAgriculturals = "CargoAgriculturals";
	public static final String CargoIndustrials = "CargoIndustrials";
	public static final String CargoIllegals = "CargoIllegals";
	public static final String CargoWeapons = "CargoWeapons";
	public static final String CargoSpace = "CargoSpace";
	/**
	 * The text must stay exactly as written wherever it is compared or stored, since only the
	 * value, not the field name, matters at run time.
	 */
	public static final String ShipLocation = "ShipLocation";
	public static final String tempLocation = "tempLocation";
	public static final String previousLocation = "previousLocation";
	
	//Planet Names
	public static final String planetZepht = "zepht";
	
	/**
	 * Planet values are lowercase even though the field names are capitalised; any comparison
	 * against them has to match that case.
	 */
	public static final String planetEarth = "earth";
	public static final String planetNuearth = "nuearth";
	public static final String planetAzerbot = "azerbot";
	public static final String planetUlloun = "ulloun";
	public static final String planetTanist = "tanist";
	public static final String planetCorolis = "corolis";
	public static final String planetKailing = "kailing";
	public static final String planetRijel = "rijel";
	public static final String planetTelex = "telex";
	public static final String planetVultnae = "vultnae";
	public static final String planetThane = "thane";
	public static final String planetCathan = "cathan";
	public static final String planetSantana = "santana";
	public static final String planetTarkan = "tarkan";	
	
}
