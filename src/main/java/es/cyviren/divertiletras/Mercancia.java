/*
 * Runs a two-minute round. Each turn reads a random Tren row, shows its image and spreads its four
 * option images at random over four buttons. Tapping the button that holds opcion1 adds level×100
 * points; any other button subtracts level×50, with the score floored at zero. Every tap loads a
 * new row. When the timer ends, a new best is saved through PuntuacionMercancia, MercanciaEnd is
 * started with the score, and the activity finishes. The sound pool, music player, cursors and
 * database are released there or in onDestroy.
 */
package es.cyviren.divertiletras;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Mercancia extends Activity {

	Typeface font;
	public Button caja1, caja2, caja3, caja4;
	/**
	 * correcta is the button index, 0 to 3, of the right answer; nivel and both point values are
	 * reset every turn.
	 */
	public Integer maxTren, correcta, nivel, sumaPuntos, restaPuntos;
	SoundPool soundPool;
	MediaPlayer mp;
	int sonidoBien, sonidoMal;
	/**
	 * This runs before onCreate, which works because the helper opens no database until
	 * getReadableDatabase is first called.
	 */
	public Database db = new Database(this);
	public Integer nuevaPuntuacion = 0;
	public TextView puntos;
	Database.TrainCursor c, cTren;
	public ImageView tren;
	/**
	 * The field is static and shared by the class, and every onCreate replaces it.
	 */
	public static PuntuacionMercancia mejorP;
	CountDownTimer temporizador;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mercancia);

		// Fuentes
		font = Typeface.createFromAsset(getAssets(), "fonts/pacifico.ttf");

		// Sonido
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		// The IDs returned by load are what checkOption later passes to play.
		sonidoBien = soundPool.load(this,
				R.raw.johnsonbrandeditingdingdingsmallbell, 1);
		sonidoMal = soundPool.load(this, R.raw.autisticlucarioerror, 1);
		mp = MediaPlayer.create(this, R.raw.monkeysspinningmonkeys);
		mp.start();

		mejorP = new PuntuacionMercancia(this);

		puntos = findViewById(R.id.puntos);
		puntos.setText(nuevaPuntuacion.toString());

		// identificar tren
		cTren = db.getAllTrains();
		// setTrain picks ids from 1 to this count, so it relies on _id values running from 1 to
		// the row count without gaps.
		maxTren = cTren.getCount();
		cTren.close();

		tren = findViewById(R.id.tren);

		// Botones
		caja1 = findViewById(R.id.caja1);
		caja1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Indexes 0 to 3 match the positions in setTrain's letras array.
				checkOption(0);

			}
		});

		caja2 = findViewById(R.id.caja2);
		caja2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				checkOption(1);

			}
		});

		caja3 = findViewById(R.id.caja3);
		caja3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				checkOption(2);

			}
		});

		caja4 = findViewById(R.id.caja4);
		caja4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				checkOption(3);

			}
		});

		// The first turn is set up before the clock starts.
		setTrain();

		// Counts down 120000 ms and ticks every 1000 ms.
		temporizador = new CountDownTimer(120000, 1000) {
			private static final String FORMAT = "%02d:%02d";
			// This field initializer runs when the timer is built, after setContentView, so the
			// lookup finds the view.
			MyTextView tiempo = findViewById(R.id.tiempo);

			public void onTick(long millisUntilFinished) {
				// For example, 95000 ms gives 1 minute and 95 − 60 = 35 seconds, so the display
				// shows "01:35".
				tiempo.setText(""
						+ String.format(
								FORMAT,
								TimeUnit.MILLISECONDS
										.toMinutes(millisUntilFinished),
								TimeUnit.MILLISECONDS
										.toSeconds(millisUntilFinished)
										- TimeUnit.MINUTES
												.toSeconds(TimeUnit.MILLISECONDS
														.toMinutes(millisUntilFinished))));
			}

			public void onFinish() {
				mercanciaFinish();
			}
		}.start();

	}

	@Override
	protected void onDestroy() {
		// Leaving the round early (back, rotation) stops its clock and frees the sounds.
		temporizador.cancel();
		releaseResources();
		super.onDestroy();
	}

	public void setTrain() {
		Random randomGenerator = new Random();
		// nextInt(maxTren) returns 0 to maxTren−1, and +1 shifts that to 1 to maxTren; if maxTren
		// is 0, nextInt throws IllegalArgumentException.
		int randomTrain = randomGenerator.nextInt(maxTren) + 1;
		c = db.getTrain(randomTrain);
		nivel = c.getColNivel();
		// For example, nivel 2 gives +200 for a right answer and −100 for a wrong one.
		sumaPuntos = nivel * 100;
		restaPuntos = nivel * 50;
		String imagenTren = c.getColPalabra();
		// With no type given, the stored name must include its resource type; an unknown name
		// resolves to 0.
		tren.setImageResource(getResources().getIdentifier(imagenTren, null,
				getPackageName()));
		Log.e("tren", imagenTren);

		Integer randomBox;
		int[] cajas = { 0, 0, 0, 0 };
		String[] letras = { "", "", "", "" };

		// Each loop redraws until it hits an unused slot, so the four options fill all four boxes
		// exactly once.
		do {
			randomBox = randomGenerator.nextInt(4);
		} while (cajas[randomBox] == 1);
		cajas[randomBox] = 1;
		// Only opcion1's slot is recorded, so opcion1 is always the right answer.
		correcta = randomBox;
		letras[randomBox] = c.getColOpcion1();

		do {
			randomBox = randomGenerator.nextInt(4);
		} while (cajas[randomBox] == 1);
		cajas[randomBox] = 1;
		letras[randomBox] = c.getColOpcion2();

		do {
			randomBox = randomGenerator.nextInt(4);
		} while (cajas[randomBox] == 1);
		cajas[randomBox] = 1;
		letras[randomBox] = c.getColOpcion3();

		do {
			randomBox = randomGenerator.nextInt(4);
		} while (cajas[randomBox] == 1);
		cajas[randomBox] = 1;
		letras[randomBox] = c.getColOpcion4();

		caja1.setBackgroundResource(getResources().getIdentifier(letras[0],
				null, getPackageName()));
		caja2.setBackgroundResource(getResources().getIdentifier(letras[1],
				null, getPackageName()));
		caja3.setBackgroundResource(getResources().getIdentifier(letras[2],
				null, getPackageName()));
		caja4.setBackgroundResource(getResources().getIdentifier(letras[3],
				null, getPackageName()));

		// The field keeps the closed cursor so that releaseResources can check it.
		c.close();
	}

	public void checkOption(int n) {
		if (n == correcta) {
			soundPool.play(sonidoBien, 1, 1, 1, 0, 1f);
			nuevaPuntuacion += sumaPuntos;
			puntos.setTextColor(getResources().getColor(R.color.verde));
			puntos.setText(nuevaPuntuacion.toString());
			setTrain();
		} else {
			soundPool.play(sonidoMal, 1, 1, 1, 0, 1f);
			// For example, a score of 80 with restaPuntos 100 gives −20, which is floored to 0.
			Integer puntuacionNegativa = nuevaPuntuacion - restaPuntos;
			if (puntuacionNegativa > 0)
				nuevaPuntuacion = puntuacionNegativa;
			else
				nuevaPuntuacion = 0;
			puntos.setTextColor(getResources().getColor(R.color.rojo));
			puntos.setText(nuevaPuntuacion.toString());
			setTrain();
		}
	}

	public void mercanciaFinish() {
		// Obtener mejor puntuación
		int mejorPuntuacion = mejorP.leerPuntuacion();
		if (nuevaPuntuacion > mejorPuntuacion) {
			mejorP.guardarPuntuacion(nuevaPuntuacion);
		}
		Intent i = new Intent(getApplicationContext(), MercanciaEnd.class);
		// MercanciaEnd reads the score back under this same key.
		i.putExtra("Puntuacion", nuevaPuntuacion);
		startActivity(i);
		releaseResources();
		finish();
	}

	public void releaseResources() {
		// The isClosed checks keep cursors that are already closed from being closed again.
		if (!c.isClosed())
			c.close();
		if (!cTren.isClosed())
			cTren.close();
		soundPool.release();
		mp.release();
		db.close();
	}
}
