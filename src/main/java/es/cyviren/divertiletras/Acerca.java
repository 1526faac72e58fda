/*
 * Shows an about screen where each of ten text views, when tapped, opens a fixed web address in
 * whatever app can view it. All listeners are attached in onCreate right after the layout is set,
 * and every one goes through openURL.
 */
package es.cyviren.divertiletras;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

public class Acerca extends Activity {
	/**
	 * The views are kept as fields, but they are only used inside onCreate to attach their
	 * listeners.
	 */
	TextView pacifico,run,monkey,error,magic,ding,ia,pdp,rae,maria;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acerca);
		
		// findViewById has to run after setContentView, because before that the views don't exist
		// and the lookup returns null.
		pacifico = findViewById(R.id.acerca_pacifico);
		pacifico.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Each handler ignores the clicked view and passes its own constant address.
				openURL("http://www.fontsquirrel.com/fonts/list/foundry/example-foundry");
			}			
		});
		
		run = findViewById(R.id.acerca_run);
		run.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				openURL("http://incompetech.com/music/royalty-free/index.html?isrc=USUAN1400024");
			}			
		});
		
		monkey = findViewById(R.id.acerca_monkey);
		monkey.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				openURL("http://incompetech.com/music/royalty-free/index.html?isrc=USUAN1400011");
			}			
		});
		
		error = findViewById(R.id.acerca_error);
		error.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				openURL("http://www.freesound.org/people/ExampleUserOne/sounds/142608/");
			}			
		});
		
		magic = findViewById(R.id.acerca_magic);
		magic.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				openURL("http://www.freesfx.co.uk/users/exampleuserthree");
			}			
		});
		
		ding = findViewById(R.id.acerca_ding);
		ding.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				openURL("http://www.freesound.org/people/ExampleUserTwo/sounds/173932/");
			}			
		});
		
		ia = findViewById(R.id.acerca_ia);
		ia.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				openURL("http://www.imageafter.com/index.php");
			}			
		});
		
		pdp = findViewById(R.id.acerca_pdp);
		pdp.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				openURL("http://www.publicdomainpictures.net");
			}			
		});
		
		rae = findViewById(R.id.acerca_rae);
		rae.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				openURL("http://www.rae.es/");
			}			
		});
		
		maria = findViewById(R.id.acerca_maria);
		maria.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				openURL("http://www.buscadoor.com/diccionario-maria-moliner/");
				
			}			
		});
	}
	
	/**
	 * Parses the string into a Uri and sends an ACTION_VIEW intent, so the system chooses the
	 * activity that opens it.
	 */
	public void openURL(String url){
		Uri uriUrl = Uri.parse(url);
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
		startActivity(launchBrowser);
	}
}
