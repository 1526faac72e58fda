/*
 * Shows the end screen. It displays the score passed in under "Puntuacion" and the stored best
 * read through PuntuacionMercancia, slides an image in and plays a bell once. The exit button
 * releases the player and finishes the activity.
 */
package es.cyviren.divertiletras;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

public class MercanciaEnd extends Activity {
	MediaPlayer mp;
	int sonidoFin;
	
    public static PuntuacionMercancia mejorP;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mercancia_end);
		
		// Animación
		ImageView tTiempo = findViewById(R.id.tren_tiempo);
		Animation animacion = AnimationUtils.loadAnimation(this, R.anim.desplazamiento_derecha);
		tTiempo.startAnimation(animacion);
		
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/pacifico.ttf");
		
		mp = MediaPlayer.create(this, R.raw.magicbell1);
		
		// getInt returns 0 if the key is absent; getExtras is null if the intent carries no extras
		// at all.
		int puntuacion = getIntent().getExtras().getInt("Puntuacion");
		
		mejorP = new PuntuacionMercancia(this);
		
		MyTextView mPuntuacion = findViewById(R.id.mejor_puntuacion);
		// Mercancia saves the score before starting this screen, so a new record already shows up
		// as the best.
		String text = "¡Has conseguido " + puntuacion +  " puntos! \n Mejor puntuación: " + mejorP.leerPuntuacion() + " puntos.";
		mPuntuacion.setText(text);
		mp.seekTo(0);
		mp.start();
		
		Button salir = findViewById(R.id.button_mercancia_salir);
		salir.setTypeface(font);
		salir.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// onDestroy also releases the player after finish.
				mp.release();
				finish();
				
			}
		});
	}

	@Override
	protected void onDestroy() {
		mp.release();
		super.onDestroy();
	}
	
}
