package android.goscam.imageloader;

import android.goscam.imageloader.transformation.GlideCircleTransform;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

/**
 * Stand-in for the maker's image loader library (android.goscam.imageloader): loads pictures into
 * ImageViews through Glide 3, as it is given them (a path, a file or a URL).
 */
public final class ImageLoader {

	private static ImageLoader sInstance;

	private ImageLoader() {
	}

	public static synchronized ImageLoader getmInstance() {
		if (sInstance == null) {
			sInstance = new ImageLoader();
		}
		return sInstance;
	}

	/** Loads the picture at path into view, cut to a circle; placeHolder shows while loading and on failure. */
	public void loadCircleImage(String path, int placeHolder, ImageView view) {
		Glide.with(view.getContext()).load(path)
				.transform(new GlideCircleTransform(view.getContext()))
				.placeholder(placeHolder)
				.error(placeHolder)
				.into(view);
	}

	/** Loads the picture at path into view with the given options (none: Glide's defaults). */
	public void loadImage(String path, ImageView view, ImageLoaderOptions options) {
		DrawableRequestBuilder<String> request = Glide.with(view.getContext()).load(path);
		if (options != null) {
			if (options.placeHolder != null) {
				request = request.placeholder(options.placeHolder);
			}
			if (options.errorDrawable != 0) {
				request = request.error(options.errorDrawable);
			}
			if (options.crossFade >= 0) {
				request = request.crossFade(options.crossFade);
			}
			if (options.signature != null) {
				request = request.signature(new StringSignature(options.signature));
			}
		}
		request.into(view);
	}
}
