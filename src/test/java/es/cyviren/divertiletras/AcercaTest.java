/*
 * Checks the credits screen: clicking each credit view in the Acerca activity must start an
 * ACTION_VIEW intent whose data string is that credit's web page.
 */
package es.cyviren.divertiletras;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AcercaTest {

	@Test
	public void cadaCreditoAbreSuPagina() {
		Acerca acerca = Robolectric.buildActivity(Acerca.class).setup().get();
		// The ids here and the pages below are parallel arrays, so credit i must sit at the same
		// index as its page and both arrays must keep the same length.
		int[] creditos = { R.id.acerca_pacifico, R.id.acerca_run, R.id.acerca_monkey, R.id.acerca_error,
				R.id.acerca_magic, R.id.acerca_ding, R.id.acerca_ia, R.id.acerca_pdp, R.id.acerca_rae,
				R.id.acerca_maria };
		String[] paginas = { "http://www.fontsquirrel.com/fonts/list/foundry/example-foundry",
				"http://incompetech.com/music/royalty-free/index.html?isrc=USUAN1400024",
				"http://incompetech.com/music/royalty-free/index.html?isrc=USUAN1400011",
				"http://www.freesound.org/people/ExampleUserOne/sounds/142608/",
				"http://www.freesfx.co.uk/users/exampleuserthree",
				"http://www.freesound.org/people/ExampleUserTwo/sounds/173932/",
				"http://www.imageafter.com/index.php", "http://www.publicdomainpictures.net",
				"http://www.rae.es/", "http://www.buscadoor.com/diccionario-maria-moliner/" };
		for (int i = 0; i < creditos.length; i++) {
			acerca.findViewById(creditos[i]).performClick();
			// getNextStartedActivity takes the oldest unread started intent off the queue, so each
			// click's intent is read before the next click; if a click starts nothing it returns
			// null and the following getAction call fails the test.
			Intent abierta = shadowOf(acerca).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, abierta.getAction());
			assertEquals(paginas[i], abierta.getDataString());
		}
	}
}
