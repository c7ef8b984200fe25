/*
 * Platform hook to unlock the full game and query its state.
 */
package cyleren.and.freetrader.tools;

public interface Resolver {
    public void unlockFullGame();
    public boolean getFullVersion();
    public boolean getBusy();

    }
