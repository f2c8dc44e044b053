/*
 * Lays out a list of photos as image views. A single photo is sized from its own dimensions, four
 * photos form a 2×2 grid, and any other count fills rows of three. Cell sizes depend on the
 * container width, which is known only after measuring. `setPhotos` called earlier stores the list
 * and shows a placeholder, and `onMeasure` reruns it once a width arrives. Clicks report the
 * photo's index to an optional listener.
 */
package com.ralmelor.elves.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmelor.elves.Bean.NoneImages.PhotoInfo;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.UiHelper;

import java.util.List;

public class MultilyRcView extends LinearLayout {


	/**
	 * 单张图片时的最小尺寸
	 */
	private int imageMinSize = 0;



	/**
	 * 单张图片时的最大高度
	 */
	private int imageMaxHeight;
	/**
	 * 图片之间的padding
	 */
	private int imagePadding;
	/**
	 * 列数 默认为3列
	 */
	private int column = 3;
	/**
	 * 容器的宽度
	 */
	private int containerWidth = 0;
	/**
	 * Shared parameter objects reused by every cell; they are built only once a positive width is
	 * known.
	 */
	private LayoutParams firstColumnParams, paddedParams, rowParams, defaultParams;

	private OnItemClickListener itemClickListener;
	/**
	 * 图片列表
	 */
	private List<PhotoInfo> photos;

	public MultilyRcView(Context context) {
		super(context);
		imagePadding = UiHelper.dpToPx(3);
	}

	public MultilyRcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imagePadding = UiHelper.dpToPx(3);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the first positive width is kept; later measures with another width reuse it.
		if (containerWidth == 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			if (width > 0) {
				containerWidth = width;
				if (photos != null && photos.size() > 0) {
					// The layout path does not use the activity argument, so passing null is
					// harmless.
					setPhotos(null, photos);
				}
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 设置图片列表
	 *
	 * @param photos
	 */
	public void setPhotos(Activity activity, List<PhotoInfo> photos) throws IllegalArgumentException {
		if (photos == null) {
			return;
		}

		this.photos = photos;
		if (containerWidth > 0) {

			// With a width of 300 and padding of 9, cells are (300 − 18) / 3 = 94, so three cells
			// plus two gaps fill 300. The single-image cap is 200.
			imageMinSize = (containerWidth - imagePadding * 2) / 3;

			imageMaxHeight = containerWidth * 2 / 3;

			initLayoutParams();
		}
		layoutRows(activity);
	}

	private int resolveSpecSize(int spec) {
		int mode = MeasureSpec.getMode(spec);
		int specSize = MeasureSpec.getSize(spec);

		int size;

		switch (mode) {
		case MeasureSpec.EXACTLY:
			size = specSize;
			break;
		case MeasureSpec.AT_MOST:
			size = Math.min(0, specSize);
			break;
		default:
			size = 0;
			break;
		}
		return size;
	}

	/**
	 * 布局子view
	 *
	 * @param activity
	 */
	private void layoutRows(final Activity activity) {
		setOrientation(LinearLayout.VERTICAL);

		removeAllViews();
		// With no width yet, an empty view holds the place until `onMeasure` lays out again.
		if (containerWidth == 0) {
			//添加个空view站位
			addView(new View(getContext()));
			return;
		}
		if (photos == null || photos.size() == 0) {
			return;
		}

		if (photos.size()==1){
			View imageView = createImageView(activity, 0, false);
			addView(imageView);
		}else{
			final int N = photos.size();
			if(N==4){
				column = 2;
			}else{
				column = 3;
			}
			// Rows are rounded up: 7 photos in 3 columns give 2 + 1 = 3 rows, and the last row
			// holds 7 % 3 = 1 cell.
			final int rows = N / column + (N % column > 0 ? 1 : 0);
			LinearLayout rowLayout;
			int cellCount;
			for (int i = 0; i < rows; i++) {
				rowLayout = new LinearLayout(getContext());
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				rowLayout.setLayoutParams(rowParams);
				// Top padding on later rows makes the vertical gap match the horizontal one.
				if (i != 0) {
					rowLayout.setPadding(0, imagePadding, 0, 0);
				}

				cellCount = N % column == 0 ? column : N % column;
				if (i != rows - 1) {
					cellCount = column;
				}
				addView(rowLayout);
				// Index of this row's first photo in the list.
				final int slbs = i * column;
				for (int j = 0; j < cellCount; j++) {
					View imageView = createImageView(activity, j + slbs, true);
					rowLayout.addView(imageView);
				}
			}
		}

	}

	private SimpleDraweeView createImageView(Activity activity, int position, boolean isCell) {
		final PhotoInfo  thisInfo = photos.get(position);

		SimpleDraweeView imageView = new SimpleDraweeView(getContext());


		if (isCell) {
			//九宫格模式或两张图片的模式
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The first column has no left margin; the others are offset by `imagePadding`.
			imageView.setLayoutParams(position % column == 0 ? firstColumnParams : paddedParams);
		} else {
			//单张图片支持缩放
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setMaxHeight(imageMaxHeight);

			// The width is clamped between the minimum cell size and the height cap while keeping
			// the aspect ratio. Example with limits 94 and 200: 400×300 becomes 200×150, and
			// 50×100 becomes 94×188.
			int w = thisInfo.w, h = thisInfo.h;
			if (w != 0 && h != 0) {
				float wh = h / (float) w;
				if (w > imageMaxHeight) {
					w = imageMaxHeight;
					h = (int) (w * wh);
				} else if (w < imageMinSize) {
					w = imageMinSize;
					h = (int) (w * wh);
				}
				imageView.setLayoutParams(new LayoutParams(w, h));
			} else {
				//无法获取到图片的尺寸时使用默认尺寸

				defaultParams.width = containerWidth*2/3;
				defaultParams.height = containerWidth*2/3;
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageView.setLayoutParams(defaultParams);



			}
		}
		// The view id comes from the URL's hash, so identical URLs get identical ids.
		imageView.setId(thisInfo.url.hashCode());
		imageView.setOnClickListener(new PhotoClickListener(position));

		imageView.setBackgroundColor(getResources().getColor(R.color.im_font_color_text_hint));

		imageView.setImageURI(thisInfo.url);
		return imageView;
	}

	/**
	 * The position is fixed when the view is created, but the listener is looked up at click time,
	 * so it may be set after `setPhotos`.
	 */
	private class PhotoClickListener implements OnClickListener {
		private int position;
		public PhotoClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (itemClickListener != null) {
				itemClickListener.onItemClick(v, this.position);
			}
		}
	}

	private void initLayoutParams() {
		defaultParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		firstColumnParams = new LayoutParams(imageMinSize,
				imageMinSize);

		paddedParams = new LayoutParams(imageMinSize,
				imageMinSize);
		paddedParams.setMargins(imagePadding, 0, 0, 0);

		rowParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Reflects the column count chosen by the last multi-photo layout: 2 for four photos, 3
	 * otherwise.
	 */
	public int getColumn() { return column; }

	public int getPxImagePadding() { return imagePadding; }

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

}
