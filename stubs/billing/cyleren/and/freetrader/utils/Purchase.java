// Stand-in for a Google Play billing purchase (see IabHelper).
package cyleren.and.freetrader.utils;

public class Purchase {
	private final String mSku;

	public Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}
