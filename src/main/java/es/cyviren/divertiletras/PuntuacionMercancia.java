/*
 * Stores one best score as decimal text in a private app file. Each write replaces the file's
 * contents, and a read parses the first line. Every error is logged rather than thrown.
 */
package es.cyviren.divertiletras;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class PuntuacionMercancia {

	private static String FICHERO = "puntuaciones.txt";
	private Context context;


	/** constructor */ 
	public PuntuacionMercancia(Context context) { 

		this.context = context;
	} 

	/** escribir puntuación */
	public void guardarPuntuacion(int puntos) { 
		FileOutputStream f;
		try {
			// MODE_PRIVATE truncates the file, so only the latest value is kept.
			f = context.openFileOutput(FICHERO, Context.MODE_PRIVATE);
			try {
				String texto = String.valueOf(puntos);
				f.write(texto.getBytes());
			} finally {
				f.close();
			}
		} catch (Exception e) {
			Log.e("Divertiletras", e.getMessage(), e);
		}
	}

	/** recuperar puntuación */
	public int leerPuntuacion() { 
		// Stays 0 when the file is missing, empty or not a number, because those exceptions are
		// caught below.
		int puntuacion = 0;

		FileInputStream f;

		try {
			f = context.openFileInput(FICHERO);
	
				BufferedReader entrada = new BufferedReader(
						new InputStreamReader(f));

				String linea = entrada.readLine();
				if (linea != null) {
					puntuacion = Integer.valueOf(linea);
				}
				f.close();
		} catch (Exception e) {
			Log.e("Divertiletras", e.getMessage(), e);
		}
		return puntuacion;
	} 
}
