/*
 * Drives the Mercancia round under Robolectric: the launcher opens it with score 0 and a
 * two-minute clock, each box click changes the score, colour and sound, and after 120 simulated
 * seconds it saves the best score and opens MercanciaEnd. pulsar clicks the right or a wrong box
 * by reading the round's correcta field, segundos parses the clock text, and avanzar advances the
 * main looper, which runs the clock's delayed tasks. Each test builds its own round and reads the
 * saved best through PuntuacionMercancia.
 */
package es.cyviren.divertiletras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MercanciaTest {

	@Before
	public void reproductor() {
		// The host's media player: Robolectric's knows no source until it is told.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
	}

	/** The start: the launcher's entries open the round, with score 0 and a running clock, and the credits. */
	@Test
	public void elLanzadorAbreLaRondaYLosCreditos() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		Map<String, Activity> abiertas = new HashMap<>();
		// Every activity listed for the launcher category is built with the same launcher intent
		// and stored under its simple class name, so the test fails if Acerca or Mercancia is not
		// a launcher entry.
		for (ResolveInfo entrada : app.getPackageManager().queryIntentActivities(lanzador, 0)) {
			Class<? extends Activity> clase = Class.forName(entrada.activityInfo.name).asSubclass(Activity.class);
			abiertas.put(clase.getSimpleName(), Robolectric.buildActivity(clase, lanzador).setup().get());
		}
		assertTrue(abiertas.get("Acerca") instanceof Acerca);
		Mercancia ronda = (Mercancia) abiertas.get("Mercancia");
		TextView tiempo = ronda.findViewById(R.id.tiempo);
		assertEquals("0", ronda.puntos.getText().toString());
		int inicio = segundos(tiempo);
		// At least 119 allows the clock to have already ticked once during setup of a 120-second
		// round.
		assertTrue(inicio >= 119);
		avanzar(1);
		assertEquals(inicio - 1, segundos(tiempo));
		System.out.println("Abierta " + ronda.getTitle() + ": " + ronda.puntos.getText() + " puntos, " + tiempo.getText());
	}

	@Test
	public void cadaCajaMueveLaPuntuacion() {
		Mercancia ronda = Robolectric.buildActivity(Mercancia.class).setup().get();
		// A wrong click at score 0 leaves the score at 0, so the score does not go below zero
		// here, but it still turns the text red and plays the error sound.
		pulsar(ronda, false);
		assertEquals("0", ronda.puntos.getText().toString());
		assertEquals(ronda.getColor(R.color.rojo), ronda.puntos.getCurrentTextColor());
		assertTrue(shadowOf(ronda.soundPool).wasResourcePlayed(R.raw.autisticlucarioerror));

		// nivel is read before each click because a correct answer can load a new word with
		// another level; for example, level 2 and then level 1 gives 200 + 100 = 300.
		int esperada = ronda.nivel * 100;
		pulsar(ronda, true);
		esperada += ronda.nivel * 100;
		pulsar(ronda, true);
		assertEquals(String.valueOf(esperada), ronda.puntos.getText().toString());
		assertEquals(ronda.getColor(R.color.verde), ronda.puntos.getCurrentTextColor());
		assertTrue(shadowOf(ronda.soundPool).wasResourcePlayed(R.raw.johnsonbrandeditingdingdingsmallbell));

		// A wrong click takes away half of a correct one at the current level: from 300 at level
		// 1, the score becomes 250.
		esperada -= ronda.nivel * 50;
		pulsar(ronda, false);
		assertEquals(String.valueOf(esperada), ronda.puntos.getText().toString());
	}

	/** At 120 s the round opens its end screen; the best score is kept until a higher one comes. */
	@Test
	public void alFinalGuardaLaMejorYMuestraElFinal() {
		Mercancia ronda = Robolectric.buildActivity(Mercancia.class).setup().get();
		pulsar(ronda, true);
		int puntos = ronda.nuevaPuntuacion;
		// Advancing 120 s ends the round: the activity finishes and passes its score to the end
		// screen in the "Puntuacion" extra.
		avanzar(120);
		assertTrue(ronda.isFinishing());
		assertEquals(puntos, shadowOf(ronda).getNextStartedActivity().getIntExtra("Puntuacion", -1));
		assertEquals(puntos, new PuntuacionMercancia(ronda).leerPuntuacion());

		// A second round ends with 0 points, which is lower than the saved best, so the stored
		// value must stay the same.
		Mercancia otra = Robolectric.buildActivity(Mercancia.class).setup().get();
		avanzar(120);
		Intent fin = shadowOf(otra).getNextStartedActivity();
		assertEquals(MercanciaEnd.class.getName(), fin.getComponent().getClassName());
		assertEquals(puntos, new PuntuacionMercancia(otra).leerPuntuacion());

		MercanciaEnd pantalla = Robolectric.buildActivity(MercanciaEnd.class, fin).setup().get();
		TextView texto = pantalla.findViewById(R.id.mejor_puntuacion);
		// The end screen shows this round's score from the intent and the best score from storage.
		assertEquals("¡Has conseguido 0 puntos! \n Mejor puntuación: " + puntos + " puntos.", texto.getText().toString());
		pantalla.findViewById(R.id.button_mercancia_salir).performClick();
		assertTrue(pantalla.isFinishing());
	}

	/** Leaving the round early stops its music and its clock: no end screen opens and no score is saved. */
	@Test
	public void salirAntesParaLaMusicaYElReloj() {
		ActivityController<Mercancia> control = Robolectric.buildActivity(Mercancia.class).setup();
		Mercancia ronda = control.get();
		pulsar(ronda, true);
		control.pause().stop().destroy();
		// END is the state a media player reaches once it has been released, so destroying the
		// round must release its music.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(ronda.mp).getState());
		avanzar(120);
		// After an early exit the clock must not fire, so no end screen is queued and nothing is
		// saved.
		assertNull(shadowOf(ronda).getNextStartedActivity());
		assertEquals(0, new PuntuacionMercancia(ronda).leerPuntuacion());
	}

	private static void pulsar(Mercancia ronda, boolean bien) {
		Button[] cajas = { ronda.caja1, ronda.caja2, ronda.caja3, ronda.caja4 };
		// A wrong click takes the box after the right one, wrapping with modulo 4: if correcta is
		// 3, caja1 is clicked.
		cajas[bien ? ronda.correcta : (ronda.correcta + 1) % 4].performClick();
	}

	/** The clock's mm:ss as seconds. */
	private static int segundos(TextView tiempo) {
		String[] mmss = tiempo.getText().toString().split(":");
		// The seconds must always have two digits, so 1:05 is accepted and 1:5 fails.
		assertEquals(2, mmss[1].length());
		return Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
	}

	private static void avanzar(int segundos) {
		// idleFor moves the paused main-looper clock forward and runs every task due by then,
		// including the round's repeating timer ticks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos));
	}
}
