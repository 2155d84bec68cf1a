/*
 * Animates one colored piece sliding in a straight line between two pixel positions. getInstance
 * returns a shared view, rebuilt only when the context changes; its four color bitmaps are scaled
 * once, at construction, to the requested size. startMove sets the color, the endpoints and the
 * per-frame step. Each onDraw then draws the bitmap at the current position, advances it one step
 * toward the target, clamps at the end and calls invalidate so drawing repeats.
 */
package com.valberia.ludochamp.classicludo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

public class PieceMoveView extends View {

	protected static PieceMoveView instance = null;

	/**
	 * Selects the bitmap onDraw uses: g, r, y or b.
	 */
	char color;
	GameState gameState = GameState.getInstance();
	Bitmap greenBitmap = null;

	Bitmap redBitmap = null;

	Bitmap yellowBitmap = null;

	Bitmap blueBitmap = null;


	/**
	 * Float position of the piece, moved by the integer steps on each frame.
	 */
	float currentX = 0, currentY = 0;

	int startX = 0;
	int startY = 0;
	int targetX = 0;
	int targetY = 0;
	int stepX = 0;
	int stepY = 0;

	private PieceMoveView(Context context, int width, int height) {
		super(context);
		greenBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.z_green);
		greenBitmap = scaleBitmap(greenBitmap, width, height);

		redBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.z_red);
		redBitmap = scaleBitmap(redBitmap, width, height);

		yellowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.z_yellow);
		yellowBitmap = scaleBitmap(yellowBitmap, width, height);

		blueBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.z_blue);
		blueBitmap = scaleBitmap(blueBitmap, width, height);

	}

	public static PieceMoveView getInstance(Context context, int width, int
			height) {
		// The same context reuses the old instance even if width and height differ, so its bitmaps
		// keep their first scale.
		if (instance == null || instance.getContext() != context) {
			instance = new PieceMoveView(context, width, height);
		}

		return instance;
	}

	public Bitmap scaleBitmap(Bitmap bitmap, int incomingW, int incomingH) {
		int bmW = bitmap.getWidth();
		int bmH = bitmap.getHeight();
		Matrix matrix = new Matrix();

		// Each axis gets its own factor, so the aspect ratio is not kept: a 200x100 bitmap scaled
		// to 50x50 uses 0.25 and 0.5.
		matrix.postScale((float) incomingW / bmW, (float) incomingH / bmH);

		return Bitmap.createBitmap(bitmap, 0, 0, bmW, bmH, matrix, false);
	}

	public void startMove(char color, int startX, int startY, int targetX, int targetY) {

		this.startX = startX;
		this.startY = startY;
		this.targetX = targetX;
		this.targetY = targetY;
		this.color = color;

		currentY = this.startY;
		currentX = this.startX;
		// Integer division truncates toward zero: from 0 to 95 the step is 9, so the piece passes
		// 9, 18, ..., 90 and the eleventh advance clamps it to 95.
		stepX = (this.targetX - this.startX) / 10;
		stepY = (this.targetY - this.startY) / 10;
		// A distance under 10 pixels divides to 0, so the whole distance becomes the step and the
		// piece jumps there in one frame; a zero distance keeps a zero step, and that axis never
		// moves.
		if (stepX == 0) {
			stepX = this.targetX - this.startX;
		}
		if (stepY == 0) {
			stepY = this.targetY - this.startY;
		}
	}

	// draws the piece and advances it a tenth of the way per frame until it reaches the target
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (color == 'g' && greenBitmap != null) {

			// Drawn before advancing, so the first frame shows the piece at its start position.
			canvas.drawBitmap(greenBitmap, currentX, currentY, null);

			// The direction comes from comparing target with start, so one step value serves both
			// ways: moving down, stepY is positive and the test is <; moving up, it is negative
			// and the test is >.
			if (targetY > startY) {
				if (currentY + stepY < targetY) {
					currentY += stepY;
				} else {
					currentY = targetY;
				}

			}
			if (targetY < startY) {
				if (currentY + stepY > targetY) {
					currentY += stepY;
				} else {
					currentY = targetY;
				}

			}

			if (targetX > startX) {
				if (currentX + stepX < targetX) {
					currentX += stepX;
				} else {
					currentX = targetX;
				}

			}
			if (targetX < startX) {
				if (currentX + stepX > targetX) {
					currentX += stepX;
				} else {
					currentX = targetX;
				}

			}

		}
		// Each other color repeats the green branch's draw-then-advance logic; a color other than
		// g, r, y or b draws nothing.
		if (color == 'r' && redBitmap != null) {
			canvas.drawBitmap(redBitmap, currentX, currentY, null);

			if (targetY > startY) {
				if (currentY + stepY < targetY) {
					currentY += stepY;
				} else {
					currentY = targetY;
				}

			}
			if (targetY < startY) {
				if (currentY + stepY > targetY) {
					currentY += stepY;
				} else {
					currentY = targetY;
				}

			}

			if (targetX > startX) {
				if (currentX + stepX < targetX) {
					currentX += stepX;
				} else {
					currentX = targetX;
				}

			}
			if (targetX < startX) {
				if (currentX + stepX > targetX) {
					currentX += stepX;
				} else {
					currentX = targetX;
				}

			}
		}
		if (color == 'y' && yellowBitmap != null) {
			canvas.drawBitmap(yellowBitmap, currentX, currentY, null);

			if (targetY > startY) {
				if (currentY + stepY < targetY) {
					currentY += stepY;
				} else {
					currentY = targetY;
				}

			}
			if (targetY < startY) {
				if (currentY + stepY > targetY) {
					currentY += stepY;
				} else {
					currentY = targetY;
				}

			}

			if (targetX > startX) {
				if (currentX + stepX < targetX) {
					currentX += stepX;
				} else {
					currentX = targetX;
				}

			}
			if (targetX < startX) {
				if (currentX + stepX > targetX) {
					currentX += stepX;
				} else {
					currentX = targetX;
				}

			}
		}
		if (color == 'b' && blueBitmap != null) {
			canvas.drawBitmap(blueBitmap, currentX, currentY, null);

			if (targetY > startY) {
				if (currentY + stepY < targetY) {
					currentY += stepY;
				} else {
					currentY = targetY;
				}

			}
			if (targetY < startY) {
				if (currentY + stepY > targetY) {
					currentY += stepY;
				} else {
					currentY = targetY;
				}

			}

			if (targetX > startX) {
				if (currentX + stepX < targetX) {
					currentX += stepX;
				} else {
					currentX = targetX;
				}

			}
			if (targetX < startX) {
				if (currentX + stepX > targetX) {
					currentX += stepX;
				} else {
					currentX = targetX;
				}

			}
		}

		// Requests another frame on every draw, including after the target is reached, so the
		// piece keeps being drawn at the target.
		invalidate();
	}
}
