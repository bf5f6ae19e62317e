/*
 * Stand-in for the view switcher library (not served here): a frame of two children that swap in
 * turn as the strategy's switch action runs, the previous one going out and the current one
 * coming in; start runs the init action, stop cancels the next switch and runs the reset action.
 */
package lib.switcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import lib.switcher.action.SwitchChain;

public class SwitchView extends FrameLayout implements SwitchChain {

    private SwitchStrategy strategy;
    private int current;
    private Object[] animators;
    private final Runnable next = () -> {
        current = 1 - current;
        getCurrentView().setVisibility(VISIBLE);
        strategy.switchAction.execute(this, this);
    };

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(SwitchStrategy strategy) {
        this.strategy = strategy;
        strategy.initAction.execute(this, this);
    }

    public void stop() {
        removeCallbacks(next);
        if (strategy != null && strategy.resetAction != null) {
            strategy.resetAction.execute(this, this);
        }
    }

    public View getCurrentView() {
        return getChildAt(current);
    }

    public View getPreviousView() {
        return getChildAt(1 - current);
    }

    @Override
    public void scheduleNext(long delayMillis) {
        postDelayed(next, delayMillis);
    }

    @Override
    public void setAnimators(Object... animators) {
        this.animators = animators;
    }

    @Override
    public Object[] getAnimators() {
        return animators;
    }
}
