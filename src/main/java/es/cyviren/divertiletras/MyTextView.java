/*
 * A TextView that, when inflated from layout XML, replaces its typeface with a font loaded from
 * the app's assets.
 */
package es.cyviren.divertiletras;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for the clock and the end text: shows its text in the font fonts/pacifico.ttf.
 */
public class MyTextView extends TextView {

	/**
	 * Only the XML-inflation constructor is declared, so the view cannot be built in code from a
	 * Context alone.
	 */
	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/pacifico.ttf"));
	}
}
