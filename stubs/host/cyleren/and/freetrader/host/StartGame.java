// Host stand-in's start: runs MainActivity under Robolectric through the Driver and prints what is
// on show; with -Dtaps="A;B;..." it then taps each in turn (see README).
package cyleren.and.freetrader.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void play() {
		Driver d = Driver.start();
		System.out.println(d.describe());
		for (String tap : System.getProperty("taps", "").split(";")) {
			if (tap.trim().isEmpty()) continue;
			System.out.println("> " + tap.trim());
			d.tap(tap.trim());
			System.out.println(d.describe());
		}
	}
}
