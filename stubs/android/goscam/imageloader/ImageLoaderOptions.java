package android.goscam.imageloader;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the options of the maker's image loader library (android.goscam.imageloader, over
 * Glide 3): the placeholder shown while loading, the picture shown on failure, the cross-fade time
 * and a signature that makes a changed file load again instead of coming from the cache.
 */
public class ImageLoaderOptions {

	final Drawable placeHolder;
	final int errorDrawable;
	final int crossFade;
	final String signature;

	private ImageLoaderOptions(Builder builder) {
		placeHolder = builder.placeHolder;
		errorDrawable = builder.errorDrawable;
		crossFade = builder.crossFade;
		signature = builder.signature;
	}

	public static class Builder {

		private Drawable placeHolder;
		private int errorDrawable;
		private int crossFade = -1;
		private String signature;

		public Builder() {
		}

		public Builder placeHolder(Drawable drawable) {
			placeHolder = drawable;
			return this;
		}

		public Builder errorDrawable(int resId) {
			errorDrawable = resId;
			return this;
		}

		public Builder crossFade(int durationMs) {
			crossFade = durationMs;
			return this;
		}

		public Builder signature(String signature) {
			this.signature = signature;
			return this;
		}

		public ImageLoaderOptions build() {
			return new ImageLoaderOptions(this);
		}
	}
}
