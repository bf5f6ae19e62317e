/*
 * Builds a switch strategy that slides the outgoing view out and the incoming view in along one of
 * four directions. The init action only schedules the first switch after the delay. Each switch
 * action animates both views and schedules the next switch only when the incoming slide ends, so
 * one cycle lasts the delay plus the animation duration. The reset action puts both views back at
 * the origin, shows only the current one and cancels the stored animators. The actions read the
 * fields when they run, so setter calls made after build still change a strategy already built.
 */
package com.alravo.builder;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import lib.switcher.SwitchStrategy;
import lib.switcher.SwitchView;
import lib.switcher.action.SwitchAction;
import lib.switcher.action.SwitchChain;

public class SlideSwitcherBuilder {
    /**
     * Pause in milliseconds before each switch; with the 500 ms slide, a full cycle takes about
     * 2500 ms.
     */
    private long delay = 2000;
    private long animationDuration = 500;
    /**
     * Null until setInterpolator is called; it is handed to every animator as is.
     */
    private Interpolator interpolator;
    private DirectionMode direction = DirectionMode.top2Bottom;

    public SlideSwitcherBuilder setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
        return this;
    }

    public SlideSwitcherBuilder setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public SlideSwitcherBuilder setDirection(DirectionMode direction) {
        this.direction = direction;
        return this;
    }

    public SwitchStrategy build() {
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
                // The outgoing view moves one full container size, measured from the SwitchView,
                // in the direction of travel.
                View previousView = transition.getPreviousView();

                // Example: left2Right with a measured width of 400 adds 400 to translationX,
                // pushing the old view off the right edge.
                switch (direction){
                    case left2Right:
                        previousView.animate()
                                .setDuration(animationDuration)
                                .setInterpolator(interpolator)
                                .translationXBy(transition.getMeasuredWidth());
                        break;
                    case right2Left:
                        previousView.animate()
                                .setDuration(animationDuration)
                                .setInterpolator(interpolator)
                                .translationXBy(-transition.getMeasuredWidth());
                        break;
                    case top2Bottom:
                        previousView.animate()
                                .setDuration(animationDuration)
                                .setInterpolator(interpolator)
                                .translationYBy(transition.getMeasuredHeight());
                        break;
                    case bottom2Top:
                        previousView.animate()
                                .setDuration(animationDuration)
                                .setInterpolator(interpolator)
                                .translationYBy(-transition.getMeasuredHeight());
                        break;
                }

                // The incoming view is first placed one full size on the opposite side, then slid
                // back by the same amount.
                View currentView = transition.getCurrentView();

                // Example: top2Bottom with a measured height of 300 calls setY(-300), putting the
                // view above the container, then animates translationY by +300.
                switch (direction){

                    case left2Right:
                        currentView.setX(-transition.getMeasuredWidth());
                        currentView.animate()
                                .setDuration(animationDuration)
                                .setInterpolator(interpolator)
                                .translationXBy(transition.getMeasuredWidth());
                        break;
                    case right2Left:
                        currentView.setX(transition.getMeasuredWidth());
                        currentView.animate()
                                .setDuration(animationDuration)
                                .setInterpolator(interpolator)
                                .translationXBy(-transition.getMeasuredWidth());
                        break;
                    case top2Bottom:
                        currentView.setY(-transition.getMeasuredHeight());
                        currentView.animate()
                                .setDuration(animationDuration)
                                .setInterpolator(interpolator)
                                .translationYBy(transition.getMeasuredHeight());
                        break;
                    case bottom2Top:
                        currentView.setY(transition.getMeasuredHeight());
                        currentView.animate()
                                .setDuration(animationDuration)
                                .setInterpolator(interpolator)
                                .translationYBy(-transition.getMeasuredHeight());
                        break;
                }

                // animate() returns the same animator per view, so this end action belongs to the
                // slide just started; the next switch is scheduled only after that slide finishes.
                currentView.animate().withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        config.scheduleNext(delay);
                    }
                });

                // Both animators are stored so the reset action can cancel them.
                config.setAnimators(previousView.animate(), currentView.animate());
            }
        });

        // Restores the resting layout: current view visible at (0, 0), previous view at (0, 0) but
        // GONE.
        builder.setResetAction(new SwitchAction() {
            @Override
            public void execute(SwitchView transition, SwitchChain switcherConfig) {
                transition.getCurrentView().setX(0);
                transition.getCurrentView().setY(0);
                transition.getCurrentView().setVisibility(View.VISIBLE);
                transition.getPreviousView().setX(0);
                transition.getPreviousView().setY(0);
                transition.getPreviousView().setVisibility(View.GONE);
                // Skipped when the chain holds no animators.
                if (switcherConfig.getAnimators() != null) {
                    // Items come back as Object and are cast to ViewPropertyAnimator, the type
                    // stored by the switch action.
                    for (Object viewPropertyAnimator : switcherConfig.getAnimators()) {
                        ((ViewPropertyAnimator) viewPropertyAnimator).cancel();
                    }
                }
            }
        });

        return builder.build();
    }
}
