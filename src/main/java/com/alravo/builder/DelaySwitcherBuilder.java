/*
 * Builds a switch strategy with no animation: the initial action and every switch action do
 * nothing but ask the chain to schedule the next switch after the same fixed delay, so content
 * changes at a steady interval.
 */
package com.alravo.builder;

import lib.switcher.SwitchStrategy;
import lib.switcher.SwitchView;
import lib.switcher.action.SwitchAction;
import lib.switcher.action.SwitchChain;

public class DelaySwitcherBuilder {
    /**
     * Milliseconds given to scheduleNext; this class has no setter for it, so it is always 3000.
     */
    private long delay = 3000;

    public SwitchStrategy build(){
        SwitchStrategy.Builder builder = new SwitchStrategy.Builder();

        builder.setInitAction(new SwitchAction() {
            @Override
            public void execute(SwitchView transition, SwitchChain config) {
                config.scheduleNext(delay);
            }
        });

        builder.setSwitchAction(new SwitchAction() {
            @Override
            public void execute(SwitchView transition, SwitchChain config) {
                config.scheduleNext(delay);
            }
        });

        return builder.build();
    }
}
