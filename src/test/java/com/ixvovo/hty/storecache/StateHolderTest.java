/*
 * Checks that the StateHolder singleton hands a new listener its current state at once and then
 * each change, and that adding a null listener breaks nothing. Listeners are cleared before and
 * after because the instance outlives the test.
 */
package com.ixvovo.hty.storecache;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StateHolderTest {

    @Test
    public void listenerGetsCurrentStateAtOnceThenEveryChange() {
        StateHolder holder = StateHolder.getInstance();
        holder.clearListeners();
        holder.setState(3);
        List<Integer> seen = new ArrayList<>();
        holder.addListener(seen::add);
        // A null listener must neither throw on setState nor add anything to seen.
        holder.addListener(null);
        holder.setState(5);
        assertEquals(List.of(3, 5), seen);
        holder.clearListeners();
    }
}
