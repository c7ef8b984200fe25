// Host stand-in for Robolectric: plays the GL surface's part for MainActivity (the surface never
// comes up there): a GL stand-in that draws nothing, the surface size, and the frames. It taps
// actors and dialog buttons, presses back, and prints what is on show.
package cyleren.and.freetrader.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGL10;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import cyleren.and.freetrader.MainActivity;
import cyleren.and.freetrader.freetrader;
import cyleren.and.freetrader.gamemodel.Card;
import cyleren.and.freetrader.gamemodel.screens.ftScreen;
import cyleren.and.freetrader.ui.CompassPanel;

public class Driver {
	static {
		// libGDX 0.9.9 has natives for x86 Linux only; the shadows in this package replace them.
		GdxNativesLoader.disableNativesLoading = true;
	}

	public static final int WIDTH = 480, HEIGHT = 800;

	/** Answers every GL call with 0, false or null, and a string for glGetString. */
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			new InvocationHandler() {
				public Object invoke(Object proxy, Method m, Object[] args) {
					Class<?> t = m.getReturnType();
					if (m.getName().equals("equals")) return proxy == args[0];
					if (t == String.class) return "GL stand-in";
					if (t == boolean.class) return false;
					if (t == int.class) return 0;
					return null;
				}
			});

	public final MainActivity activity;
	public final freetrader game;
	private final AndroidGraphics graphics;

	private Driver(MainActivity activity) {
		this.activity = activity;
		Gdx.gl = Gdx.gl10 = new AndroidGL10(gl);
		graphics = (AndroidGraphics) Gdx.graphics;
		// Calls the game's create() and resize().
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
		game = (freetrader) activity.getApplicationListener();
		settle();
	}

	/** Starts MainActivity as a launch does and draws until its main menu shows. */
	public static Driver start() {
		return new Driver(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	/** Runs what the main thread has posted, then draws one frame. */
	public void frame() {
		shadowOf(Looper.getMainLooper()).idle();
		graphics.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Draws frames, in real time, until no actor on the stage runs actions. */
	public void settle() {
		frame();
		for (int i = 0; i < 300 && hasActions(stage().getRoot()); i++) {
			try {
				// Real time: libGDX times its actions by System.nanoTime().
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			frame();
		}
		frame();
	}

	public Stage stage() {
		Object screen = game.getScreen();
		try {
			return (Stage) screen.getClass().getField("stage").get(screen);
		} catch (Exception e) {
			throw new IllegalStateException("no stage on " + screen, e);
		}
	}

	/** Taps the button whose trimmed text is what, else the actor named what, else the label showing
	 * what; "back" presses back. */
	public void tap(String what) {
		if (what.equals("back")) {
			back();
			return;
		}
		List<Dialog> dialogs = dialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			for (TextView v : texts(dialogs.get(i).getWindow().getDecorView(), new ArrayList<TextView>())) {
				if (v instanceof Button && v.getText().toString().trim().equals(what)) {
					v.performClick();
					settle();
					return;
				}
			}
		}
		Actor target = find(what);
		if (target == null) throw new IllegalArgumentException("nothing to tap: " + what + "\n" + describe());
		touch(target);
		settle();
	}

	public Actor find(String what) {
		List<Actor> all = actors(stage().getRoot(), new ArrayList<Actor>());
		for (Actor a : all)
			if (a instanceof TextButton && ((TextButton) a).getText().toString().trim().equals(what)) return a;
		for (Actor a : all)
			if (what.equals(a.getName())) return a;
		for (Actor a : all)
			if (a instanceof Label && ((Label) a).getText().toString().trim().equals(what)) return a;
		// A control without text, such as the compass, goes by its class's name.
		for (Actor a : all)
			if (what.equals(a.getClass().getSimpleName())) return a;
		return null;
	}

	/** A touch down and up on the actor's centre, through the view as Android delivers it. */
	public void touch(Actor a) {
		Vector2 p = screenPoint(a, a.getWidth() / 2, a.getHeight() / 2);
		touch(MotionEvent.ACTION_DOWN, p);
		touch(MotionEvent.ACTION_UP, p);
	}

	/** Hands the view a touch event at screen point p. */
	public void touch(int action, Vector2 p) {
		long t = SystemClock.uptimeMillis();
		graphics.getView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, p.x, p.y, 0));
	}

	/** The screen point of the actor's local point (x, y). */
	public Vector2 screenPoint(Actor a, float x, float y) {
		Stage st = a.getStage();
		Vector2 target = a.localToStageCoordinates(new Vector2(x, y));
		// The screen-to-stage mapping is linear: two probe points give it.
		Vector2 s0 = st.screenToStageCoordinates(new Vector2(0, 0));
		Vector2 s1 = st.screenToStageCoordinates(new Vector2(100, 100));
		return new Vector2((target.x - s0.x) * 100 / (s1.x - s0.x), (target.y - s0.y) * 100 / (s1.y - s0.y));
	}

	/** The back key: closes a dialog on show, else goes to the game. */
	public void back() {
		List<Dialog> dialogs = dialogs();
		if (!dialogs.isEmpty()) {
			dialogs.get(dialogs.size() - 1).cancel();
		} else {
			View v = graphics.getView();
			v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		settle();
	}

	/** The dialogs on show over this launch's activity. */
	public List<Dialog> dialogs() {
		List<Dialog> shown = new ArrayList<Dialog>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			Context c = d.getContext();
			while (c instanceof ContextWrapper && c != activity)
				c = ((ContextWrapper) c).getBaseContext();
			if (d.isShowing() && c == activity) shown.add(d);
		}
		return shown;
	}

	/** The visible texts of a dialog, buttons in brackets. */
	public String dialogText(Dialog d) {
		StringBuilder b = new StringBuilder();
		for (TextView v : texts(d.getWindow().getDecorView(), new ArrayList<TextView>()))
			b.append(v instanceof Button ? " [" + v.getText() + "]" : " " + v.getText());
		return b.toString().trim();
	}

	/** The screen, the turn stage on game screens, buttons, labels, cards and open dialogs. */
	public String describe() {
		Object screen = game.getScreen();
		StringBuilder b = new StringBuilder("screen: " + screen.getClass().getSimpleName());
		if (screen instanceof ftScreen) b.append("   stage: ").append(game.getCurrentStage());
		if (activity.isFinishing()) b.append("   (the activity has finished: the game is closed)");
		StringBuilder buttons = new StringBuilder(), labels = new StringBuilder(), cards = new StringBuilder();
		for (Actor a : actors(stage().getRoot(), new ArrayList<Actor>())) {
			if (a instanceof TextButton)
				buttons.append(" [").append(((TextButton) a).getText().toString().trim()).append("]");
			else if (a instanceof Label && !(a.getParent() instanceof TextButton))
				labels.append(" | ").append(((Label) a).getText());
			else if (a instanceof CompassPanel)
				buttons.append(" [CompassPanel]");
			else if (a instanceof Card)
				cards.append(" ").append(a.getName()).append(((Card) a).isHighlighted() ? "*" : "");
		}
		b.append("\n  buttons:").append(buttons).append("\n  labels:").append(labels).append("\n  cards:").append(cards);
		for (Dialog d : dialogs())
			b.append("\n  dialog: ").append(dialogText(d));
		return b.toString();
	}

	private static List<Actor> actors(Group g, List<Actor> out) {
		for (Actor a : g.getChildren()) {
			if (!a.isVisible()) continue;
			out.add(a);
			if (a instanceof Group) actors((Group) a, out);
		}
		return out;
	}

	private static boolean hasActions(Actor a) {
		if (a.getActions().size > 0) return true;
		if (a instanceof Group)
			for (Actor c : ((Group) a).getChildren())
				if (hasActions(c)) return true;
		return false;
	}

	private static List<TextView> texts(View v, List<TextView> out) {
		if (v.getVisibility() != View.VISIBLE) return out;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add((TextView) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
		return out;
	}
}
