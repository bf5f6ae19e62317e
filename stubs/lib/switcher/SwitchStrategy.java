/*
 * Stand-in for the view switcher library (Marksss AndroidAutoSwitcher, JitPack only, not served
 * here): a strategy is the three actions a SwitchView runs, at start, on each switch and on reset.
 */
package lib.switcher;

import lib.switcher.action.SwitchAction;

public class SwitchStrategy {

    final SwitchAction initAction;
    final SwitchAction switchAction;
    final SwitchAction resetAction;

    private SwitchStrategy(Builder builder) {
        initAction = builder.initAction;
        switchAction = builder.switchAction;
        resetAction = builder.resetAction;
    }

    public static class Builder {
        private SwitchAction initAction;
        private SwitchAction switchAction;
        private SwitchAction resetAction;

        public Builder setInitAction(SwitchAction action) {
            initAction = action;
            return this;
        }

        public Builder setSwitchAction(SwitchAction action) {
            switchAction = action;
            return this;
        }

        public Builder setResetAction(SwitchAction action) {
            resetAction = action;
            return this;
        }

        public SwitchStrategy build() {
            return new SwitchStrategy(this);
        }
    }
}
