/* Stand-in for the view switcher library (not served here): one step of a switch strategy. */
package lib.switcher.action;

import lib.switcher.SwitchView;

public interface SwitchAction {
    void execute(SwitchView view, SwitchChain chain);
}
