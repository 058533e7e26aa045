import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {

	public static GameMidlet instance;

	private final Effects.FullScreen canvas = new Effects.FullScreen() {
		protected void paint(Graphics g) {
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	};

	/**
	 * Sets the instance that Effects.Init reads the sound files through, then creates the players once.
	 */
	public GameMidlet() {
		instance = this;
		Effects.Init();
	}

	protected void startApp() {
		Display.getDisplay(this).setCurrent(canvas);
		Effects.playBGmusic();
	}

	protected void pauseApp() {
		Effects.stopBGmusic();
	}

	protected void destroyApp(boolean unconditional) {
		Effects.stopBGmusic();
	}
}
