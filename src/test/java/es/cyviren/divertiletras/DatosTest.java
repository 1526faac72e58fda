/*
 * Checks the stored data: every row of the words table has consecutive ids, a level from 1 to 3
 * and five names that resolve to packaged resources, and a missing or non-numeric best-score file
 * reads as zero.
 */
package es.cyviren.divertiletras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatosTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** setTrain picks ids 1..count and resolves each name with getIdentifier. */
	@Test
	public void cadaPalabraTieneSusDibujosYLosIdsVanDeUnoAlTotal() {
		Database.TrainCursor c = new Database(app).getAllTrains();
		// The do-while reads the first row before moving, so this relies on getAllTrains returning
		// a cursor already placed on its first row; the count check makes sure that row exists.
		assertTrue(c.getCount() >= 8);
		int id = 1;
		do {
			assertEquals(id++, c.getColId());
			assertTrue(c.getColNivel() >= 1 && c.getColNivel() <= 3);
			for (String nombre : new String[] { c.getColPalabra(), c.getColOpcion1(), c.getColOpcion2(),
					c.getColOpcion3(), c.getColOpcion4() }) {
				// With a null default type, getIdentifier only finds a name that carries its own
				// type, such as "drawable/entry", and it returns 0 when nothing matches; the name
				// is the failure message.
				assertNotEquals(nombre, 0, app.getResources().getIdentifier(nombre, null, app.getPackageName()));
			}
		} while (c.moveToNext());
		c.close();
	}

	/**
	 * Robolectric gives each test a fresh application, so no file exists at first; the second read
	 * shows that text which is not a number also gives 0 rather than an exception.
	 */
	@Test
	public void sinFicheroOConTextoLaMejorEsCero() throws Exception {
		PuntuacionMercancia mejor = new PuntuacionMercancia(app);
		assertEquals(0, mejor.leerPuntuacion());
		try (FileOutputStream f = app.openFileOutput("puntuaciones.txt", Context.MODE_PRIVATE)) {
			f.write("hola".getBytes());
		}
		assertEquals(0, mejor.leerPuntuacion());
	}
}
