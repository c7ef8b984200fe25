/*
 * Holds the four commodity prices for one trade and derives them from a planet card's base values
 * plus an event card's buy or sell modifiers, each clamped to at least 1. Price lookup by
 * commodity name and a display form that shows NA for high prices read from these fields. A fine
 * is the product of its two arguments.
 */
package cyleren.and.freetrader.gamemodel;

public class Trading {
	
	private int priceAgriculturals = 0;
	private int priceIndustrials = 0;
	private int priceIllegals = 0;
	private int priceWeapons = 0;
	
	public int getPriceAgriculturals() {
		return priceAgriculturals;
	}
	
	public void setPriceAgriculturals(int priceAgriculturals) {
		this.priceAgriculturals = priceAgriculturals;
	}
	
	public int getPriceWeapons() {
		return priceWeapons;
	}
	
	public void setPriceWeapons(int priceWeapons) {
		this.priceWeapons = priceWeapons;
	}
	
	public int getPriceIllegals() {
		return priceIllegals;
	}
	
	public void setPriceIllegals(int priceIllegals) {
		this.priceIllegals = priceIllegals;
	}
	
	public int getPriceIndustrials() {
		return priceIndustrials;
	}
	
	public void setPriceIndustrials(int priceIndustrials) {
		this.priceIndustrials = priceIndustrials;
	}

	/**
	 * When buy is true the event's buy modifiers are added, otherwise its sell modifiers; for
	 * example, planet 2 with event -3 gives -1, which is raised to 1.
	 */
	public void SetPrices(Card planet, Card event, boolean buy) {
		// цена не может быть ниже единицы
		if (buy){
			// с учетом события
			setPriceAgriculturals(Math.max(event.getBuyAgriculturals() + planet.getAgriculturals(), 1));
			setPriceWeapons(Math.max(event.getBuyWeapons() + planet.getWeapons(), 1));
			setPriceIndustrials(Math.max(event.getBuyIndustrials() + planet.getIndustrials(), 1));
			setPriceIllegals(Math.max(event.getBuyIllegals() + planet.getIllegals(), 1));
			
		} else {
			// с учетом события
			setPriceAgriculturals(Math.max(event.getSellAgriculturals() + planet.getAgriculturals(), 1));
			setPriceWeapons(Math.max(event.getSellWeapons() + planet.getWeapons(), 1));
			setPriceIndustrials(Math.max(event.getSellIndustrials() + planet.getIndustrials(), 1));
			setPriceIllegals(Math.max(event.getSellIllegals() + planet.getIllegals(), 1));
		}
			
		
	}

	/**
	 * Matching is case-sensitive; unknown names return 0, and a null name throws.
	 */
	public int getPriceByName(String basicName) {
		return basicName.equals("Agriculturals") ? getPriceAgriculturals() : basicName.equals("Weapons") ? getPriceWeapons() : basicName
				.equals("Industrials") ? getPriceIndustrials() : basicName.equals("Illegals") ? getPriceIllegals() : 0;
	
	}

	public CharSequence getStringPriceByName(String basicName) {
		int price = getPriceByName(basicName);
		// Prices of 91 or more display as NA, while 90 still shows as "90".
		return price > 90 ? "NA" : "" + price;
	}

	/**
	 * For example, 3 and 2 give a fine of 6; zero in either argument gives no fine.
	 */
	public int getFineForIllegals(int police, int fineMultiplicator) {
		// Штраф за контрабанду: уровень полиции x множитель
		return police * fineMultiplicator;
	}
	
}
