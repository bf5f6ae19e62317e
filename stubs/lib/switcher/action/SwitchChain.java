/*
 * Stand-in for the view switcher library (not served here): what a strategy's action asks of its
 * view: the next switch after a delay, and the running animators, kept for a reset to cancel.
 */
package lib.switcher.action;

public interface SwitchChain {
    void scheduleNext(long delayMillis);

    void setAnimators(Object... animators);

    Object[] getAnimators();
}
