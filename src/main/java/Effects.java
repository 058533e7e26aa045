/*
 * Plays short MIDI effects and background music, vibrates the device and drives the backlight for
 * the game. Init must run first: it creates and realizes one player per bundled MIDI resource.
 * Each effect method checks both its user switch and its device capability flag, and returns early
 * unless both are true. Before an effect starts, the other players that are merely prefetched are
 * deallocated.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class Effects {

	/**
	 * Device capability flags. They are paired with the user switches below, and sound, vibration
	 * and light each need both to be true.
	 */
	public static boolean hasSound = true;
	public static boolean hasLight = false;
	public static boolean hasVibra = false;

	private static Player hitPlayer;
	private static Player pickPlayer;
	private static Player expPlayer;
	private static Player bgPlayer;

	public static boolean sound = false;
	public static boolean vibra = false;
	public static boolean light = false;

	public static String err;

	public static void Init() {
		try {
			hitPlayer = Manager.createPlayer(GameMidlet.instance.getClass()
					.getResourceAsStream("/hit.mid"), "audio/midi");
			hitPlayer.realize();

			pickPlayer = Manager.createPlayer(GameMidlet.instance.getClass()
					.getResourceAsStream("/pick.mid"), "audio/midi");
			pickPlayer.realize();

			expPlayer = Manager.createPlayer(GameMidlet.instance.getClass()
					.getResourceAsStream("/exp.mid"), "audio/midi");
			expPlayer.realize();

			bgPlayer = Manager.createPlayer(GameMidlet.instance.getClass()
					.getResourceAsStream("/Aikia2-1.mid"), "audio/midi");
			bgPlayer.realize();
		} catch (Exception e) {
			System.out.println("Exception in Effects.Init: " + e.toString());
			e.printStackTrace();
		}
	}

	public static void setLight(boolean value) {
		// Integer.MAX_VALUE asks for the longest possible backlight flash, and 0 stops it.
		Display.getDisplay(GameMidlet.instance).flashBacklight(value ? Integer.MAX_VALUE : 0);
	}

	/**
	 * Only players in PREFETCHED state are deallocated, which drops them back to REALIZED. A
	 * player that is already playing is in STARTED state and is left alone, so a running
	 * background track keeps playing.
	 */
	private static void deallocateExceptHit() {
		if (pickPlayer.getState() == Player.PREFETCHED) {
			pickPlayer.deallocate();
		}
		if (expPlayer.getState() == Player.PREFETCHED) {
			expPlayer.deallocate();
		}
		if (bgPlayer.getState() == Player.PREFETCHED) {
			bgPlayer.deallocate();
		}
	}

	private static void deallocateExceptPick() {
		if (hitPlayer.getState() == Player.PREFETCHED) {
			hitPlayer.deallocate();
		}
		if (expPlayer.getState() == Player.PREFETCHED) {
			expPlayer.deallocate();
		}
		if (bgPlayer.getState() == Player.PREFETCHED) {
			bgPlayer.deallocate();
		}
	}

	private static void deallocateExceptExp() {
		if (pickPlayer.getState() == Player.PREFETCHED) {
			pickPlayer.deallocate();
		}
		if (hitPlayer.getState() == Player.PREFETCHED) {
			hitPlayer.deallocate();
		}
		if (bgPlayer.getState() == Player.PREFETCHED) {
			bgPlayer.deallocate();
		}
	}


	public static void playSound1() {
		if (!sound || !hasSound) {
			return;
		}
		try {
			deallocateExceptHit();
			hitPlayer.start();
		} catch (Exception e) {
		}
	}

	public static void playSound2() {
		if (!sound || !hasSound) {
			return;
		}
		try {
			deallocateExceptPick();
			pickPlayer.start();
		} catch (Exception e) {
		}
	}

	public static void playSound3() {
		if (!sound || !hasSound) {
			return;
		}
		try {
			deallocateExceptExp();
			expPlayer.start();
		} catch (Exception e) {
		}
	}

	public static void playBGmusic() {
		if (!sound || !hasSound) {
			return;
		}
		try {
			// The effect players are not deallocated here.
			bgPlayer.start();
		} catch (Exception e) {
		}
	}

	public static void stopBGmusic() {
		// Because this returns early when sound is off, stop is not called in that case.
		if (!sound || !hasSound) {
			return;
		}
		try {
			bgPlayer.stop();
		} catch (Exception e) {
		}
	}

	public static void vibrate() {
		if (!vibra || !hasVibra) {
			return;
		}
		// Vibrates for 200 milliseconds.
		Display.getDisplay(GameMidlet.instance).vibrate(200);
	}

	/**
	 * Every subclass switches to full-screen mode in its constructor.
	 */
	public abstract static class FullScreen extends Canvas {

		protected FullScreen() {
			this.setFullScreenMode(true);
		}
	}

}
