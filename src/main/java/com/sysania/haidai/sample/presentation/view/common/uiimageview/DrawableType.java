package com.sysania.haidai.sample.presentation.view.common.uiimageview;

/**
 * Denotes the type of
 * {@link android.graphics.drawable.Drawable} to use.
 */
public enum DrawableType {
	/** Use a normal bitmap-backed Drawable */
	NORMAL(0),
	/** Use a drawable based on an Oval */
	OVAL(1),
	/** Use a drawable with rounded corners */
	ROUNDED(2),
	/** Use a circular drawable */
	CIRCLE(3);

	/**
	 * Fixed per constant, 0 to 3 in declaration order, so reordering the constants does not change
	 * the stored value.
	 */
	private final int nativeInt;

	DrawableType(int ni) {
		nativeInt = ni;
	}

	public final int getNativeInt() {
		return nativeInt;
	}
}
