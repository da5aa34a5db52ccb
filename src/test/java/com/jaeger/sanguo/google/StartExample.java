/*
 * Prints instead of asserting, so it passes unless starting the activity throws. Each line after
 * the first is one call string from GameTestSupport.engineCalls(), in order.
 */
package com.jaeger.sanguo.google;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts SanGuoGame under Robolectric as Android would (create, start, resume) and prints what
 * reached the stand-in engine. README's start command runs it; the test command does not.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void start() throws Exception {
		SanGuoGame game = Robolectric.buildActivity(SanGuoGame.class).create().start().resume().get();
		// "resumed" prints !isFinishing(), which is true unless the activity called finish while
		// starting.
		System.out.println("SanGuoGame created: " + game.getPackageName() + ", resumed: " + !game.isFinishing());
		for (String call : GameTestSupport.engineCalls()) {
			System.out.println("engine received: " + call);
		}
	}
}
