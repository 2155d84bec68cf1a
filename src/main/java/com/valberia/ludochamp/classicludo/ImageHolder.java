/*
 * Wraps one ImageView reference in a public field for passing around.
 */
package com.valberia.ludochamp.classicludo;

import android.widget.ImageView;

public class ImageHolder {
	public ImageView image;
}
