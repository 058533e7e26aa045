/*
 * Starts the game once in a headless emulator, then reads the Player fields of Effects by
 * reflection to check each player's state after the effect and music calls. The tests share static
 * state: each one starts from the flags and player states the previous test left.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Starts the game once in MicroEmulator, as the phone does, then plays its effects as the game would.
 * The tests run in name order, so the start is checked before any sound has played.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EffectsTest {

	@BeforeClass
	public static void startGame() {
		org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", "GameMidlet" });
	}

	/**
	 * field.get(null) only works because the field is static, and a wrong name throws
	 * NoSuchFieldException, which fails the test.
	 */
	private static int state(String player) throws Exception {
		Field field = Effects.class.getDeclaredField(player);
		field.setAccessible(true);
		return ((Player) field.get(null)).getState();
	}

	private static void assertStates(int hit, int pick, int exp, int bg) throws Exception {
		assertEquals("hit", hit, state("hitPlayer"));
		assertEquals("pick", pick, state("pickPlayer"));
		assertEquals("exp", exp, state("expPlayer"));
		assertEquals("music", bg, state("bgPlayer"));
	}

	@Test
	public void test1StartShowsFullScreenAndRealizesPlayers() throws Exception {
		assertNotNull(GameMidlet.instance);
		Display display = Display.getDisplay(GameMidlet.instance);
		// Polls up to 50 times at 100 ms, about five seconds, because the display may be set only
		// after startGame returns.
		for (int i = 0; i < 50 && !(display.getCurrent() instanceof Effects.FullScreen); i++) {
			Thread.sleep(100);
		}
		assertTrue(display.getCurrent() instanceof Effects.FullScreen);
		// All four players are expected realized, not started, even though startApp called
		// playBGmusic.
		assertStates(Player.REALIZED, Player.REALIZED, Player.REALIZED, Player.REALIZED);
	}

	@Test
	public void test2SoundOffOrMissingPlaysNothing() throws Exception {
		// Pass 0 has sound off with sound present, and pass 1 has sound on with sound missing, so
		// either flag alone must stop every call.
		for (int i = 0; i < 2; i++) {
			Effects.sound = i == 1;
			Effects.hasSound = i == 0;
			Effects.playSound1();
			Effects.playSound2();
			Effects.playSound3();
			Effects.playBGmusic();
			Effects.stopBGmusic();
			assertStates(Player.REALIZED, Player.REALIZED, Player.REALIZED, Player.REALIZED);
		}
		Effects.hasSound = true;
	}

	@Test
	public void test3MusicStartsAndStops() throws Exception {
		Effects.sound = true;
		Effects.playBGmusic();
		assertEquals(Player.STARTED, state("bgPlayer"));
		Effects.stopBGmusic();
		// Stopping leaves the music prefetched rather than realized.
		assertEquals(Player.PREFETCHED, state("bgPlayer"));
	}

	@Test
	public void test4EffectStartsItsPlayerAndReleasesStoppedMusic() throws Exception {
		Effects.sound = true;
		for (int i = 1; i <= 3; i++) {
			Effects.playBGmusic();
			Effects.stopBGmusic();
			if (i == 1) {
				Effects.playSound1();
			} else if (i == 2) {
				Effects.playSound2();
			} else {
				Effects.playSound3();
			}
			// Each effect drops the stopped music from prefetched back to realized.
			assertEquals(Player.REALIZED, state("bgPlayer"));
		}
		// A player still playing is left alone by the sounds started after it.
		assertStates(Player.STARTED, Player.STARTED, Player.STARTED, Player.REALIZED);
	}
}
