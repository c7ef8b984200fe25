// Stand-in for the Google Play billing inventory (see IabHelper).
package cyleren.and.freetrader.utils;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}

	void addPurchase(Purchase p) {
		mPurchases.put(p.getSku(), p);
	}
}
