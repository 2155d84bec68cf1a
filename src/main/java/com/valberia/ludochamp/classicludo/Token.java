/*
 * Pairs integer x and y coordinates with an ImageView reference.
 */
package com.valberia.ludochamp.classicludo;

import android.widget.ImageView;

public class Token {
	public int x;
	public int y;
	ImageView image;
}
