/*
 * Static helpers that style Android views from string settings. Color and number strings are
 * parsed with fallbacks, image names are looked up through the application's drawable and bitmap
 * caches, and sizes are multiplied by the application-wide scaleUnite factor. Most setters wrap
 * their work in try/catch, so a bad value leaves the view partly or wholly unchanged instead of
 * throwing; setSeekBarStyle, setSelBack and setSelBackNine have no such guard. The sizing helpers
 * measure an image as a Bitmap, recycle it, then fetch the same name again as a Drawable.
 * Pressed-state backgrounds use R.drawable.gray through a StateListDrawable.
 */
package com.sollavan.mcd3_53.function;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;

import java.io.File;

/**
 * 公用方法类,加載一些公用的控件樣式等
 */
public class FunctionPublic {

	/**
	 * Joins the application's resource directory and the file name with the platform separator.
	 */
	public static String generateFilePath(String name) {
		return HQCHApplication.getInstance().getResourceDir()
				+ File.separator + name;
	}

	/**
	 * 贴图方法
	 */
	public static Drawable getCachedDrawable(String fileSDpath) {
		return HQCHApplication.getInstance().getCachedDrawable(fileSDpath);
	}

	public static Drawable getCachedDrawable(int resource) {
		return HQCHApplication.getInstance().getCachedDrawable(resource);
	}

	public static Drawable getCachedDrawableNine(String fileSDpath) {
		return HQCHApplication.getInstance().getCachedDrawableNine(fileSDpath);
	}

	private static Drawable getCachedDrawable(String fileSDpath, int type) {
		return HQCHApplication.getInstance().getCachedDrawable(fileSDpath, 0);
	}

	private static Bitmap getCachedBitmap(String name) {
		return HQCHApplication.getInstance().getCachedBitmap(name);
	}

	/**
	 * Reads through getCachedBitmapSD, unlike the one-argument overload, which uses
	 * getCachedBitmap.
	 */
	private static Bitmap getCachedBitmap(String name, int type) {
		return HQCHApplication.getInstance().getCachedBitmapSD(name);
	}

	/**
	 * Prefixes "#" so callers pass bare hex such as "ff0000" or "80ff0000" (alpha first). Null,
	 * empty or malformed input leaves the result opaque black, 0xff000000.
	 */
	public static int convertColor(String strColor) {
		int intColor = 0xff000000;
		try {
			intColor = Color.parseColor("#" + strColor);
		} catch (Exception e) {
			System.out.println("String convert to color fail, String:"
					+ strColor);
		}
		return intColor;
	}

	/**
	 * Falls back to 1, not 0, when the string is null, empty or not a decimal int. A bad size,
	 * alpha or line height therefore becomes 1 rather than throwing.
	 */
	public static int str2int(String strInt) {
		int intVal = 1;
		try {
			intVal = Integer.parseInt(strInt);
		} catch (Exception e) {
			System.out.println("String convert to int fail, String:" + strInt);
		}
		return intVal;
	}

	/**
	 * 设置背竟
	 * 
	 * @param fileName
	 *            背景文件名
	 * @param view
	 */
	public static void setBackground(String fileName, View view) {
		try {
			Drawable drawable = getCachedDrawable(fileName);
			// A missing image keeps whatever background the view already had.
			if (drawable != null) {
				view.setBackgroundDrawable(drawable);
			}
		} catch (Exception e) {
			System.out.println("bg set error:" + e.getMessage());
		}
	}

	/**
	 * 设置背竟
	 * 
	 * @param fileName
	 *            背景文件名
	 * @param view
	 */
	public static void setBackgroundNine(String fileName, View view) {
		try {
			// Unlike setBackground, a null nine-patch is passed straight through, which clears the
			// view's background.
			view.setBackgroundDrawable(getCachedDrawableNine(fileName));
		} catch (Exception e) {
			System.out.println("bg set error:" + e.getMessage());
		}
	}

	public static void setBackground(String fileName, View view, String alpha) {
		try {
			Drawable drawable = getCachedDrawable(fileName);
			if (drawable != null) {
				view.setBackgroundDrawable(drawable);
				// Drawable alpha runs 0–255. An unparsable alpha becomes 1, which is nearly
				// transparent.
				view.getBackground().setAlpha(str2int(alpha));
			}
		} catch (Exception e) {
			System.out.println("bg set error:" + e.getMessage());
		}
	}

	public static void setBackground(String fileName, View view, String width,
			String height) {
		try {
			Drawable drawable = getCachedDrawable(fileName);
			if (drawable != null) {
				view.setBackgroundDrawable(drawable);
				// Writes into the view's existing layout params. If the view has none yet, the
				// NullPointerException is caught after the background has already been set.
				// Example: width "100" with scaleUnite 1.5 gives 150.
				view.getLayoutParams().width = scaleNumber(width);
				view.getLayoutParams().height = scaleNumber(height);
			}
		} catch (Exception e) {
			System.out.println("bg set error:" + e.getMessage());
		}
	}

	/**
	 * 设置背景
	 * 
	 * @param view
	 * @param type
	 *            背景类型：0为空：1为颜色，2为图片
	 * @param filename
	 *            背景文件名
	 * @param strColor
	 *            背景颜色
	 */
	public static void setBackground(View view, String type, String filename,
			String strColor) {
		try {
			// Integer.parseInt rather than str2int, so a non-numeric type throws and is caught,
			// leaving the view untouched. Numbers other than 0, 1 and 2 also change nothing.
			switch (Integer.parseInt(type)) {
			case 0:
				// Type 0 means fully transparent (0x0), not black.
				view.setBackgroundColor(0x0);
				break;
			case 1:
				view.setBackgroundColor(convertColor(strColor));
				break;
			case 2:
				Drawable drawable = getCachedDrawable(filename);
				if (drawable != null) {
					view.setBackgroundDrawable(drawable);
				}
				break;
			}
		} catch (Exception e) {
			System.out.println("bg set error:" + e.getMessage());
		}
	}

	public static void setBackground(View view, String type, String filename,
			String strColor, String alpha) {
		try {
			switch (Integer.parseInt(type)) {
			case 0:
				view.setBackgroundColor(0x0);
				break;
			case 1:
				view.setBackgroundColor(convertColor(strColor));
				break;
			case 2:
				Drawable drawable = getCachedDrawable(filename);
				if (drawable != null) {
					view.setBackgroundDrawable(drawable);
				}
				break;
			}
			// Alpha applies to whatever background the view ends up with, including an old one
			// kept when case 2 finds no image. A view with no background at all throws, and the
			// exception is caught.
			view.getBackground().setAlpha(str2int(alpha));
		} catch (Exception e) {
			System.out.println("bg set error:" + e.getMessage());
		}
	}

	public static void setBackgroundPicFromSD(String fileSDpath, View view) {
		try {
			Drawable drawable = getCachedDrawable(fileSDpath, 0);
			if (drawable != null) {
				view.setBackgroundDrawable(drawable);
			}
		} catch (Exception e) {
			System.out.println("bg set error:" + e.getMessage());
		}
	}

	public static void setBackgroundPicFromSD(String fileSDpath,
			ImageView view, int scaleTemp) {
		try {
			// A missing bitmap makes getWidth throw; the exception is caught and nothing is set.
			Bitmap bmp = getCachedBitmap(fileSDpath, 0);
			int bmpwidth = (int) (bmp.getWidth() * HQCHApplication.scaleUnite);
			int bmpheight = (int) (bmp.getHeight() * HQCHApplication.scaleUnite);
			int w = 0;
			int h = 0;
			// Caps the scaled width at scaleTemp and keeps the aspect ratio. Example: 200x100 with
			// scaleUnite 1.5 is 300x150, and scaleTemp 240 gives 240x120. A narrower image uses -2
			// (WRAP_CONTENT) for both sides.
			if (bmpwidth > scaleTemp) {
				w = scaleTemp;
				h = (int) (scaleTemp * ((float) bmpheight / bmpwidth));
			} else {
				w = -2;
				h = -2;
			}
			view.setImageBitmap(bmp);
			// Replaces the view's layout params with FrameLayout ones.
			view.setLayoutParams(new FrameLayout.LayoutParams(w, h));
		} catch (Exception e) {
			System.out.println("bg set error:" + e.getMessage());
		}

	}

	/**
	 * 设置背景
	 * 
	 * @param view
	 * @param type
	 * @param filename
	 * @param strColor
	 * @param strColor2
	 * @param linnumber
	 */
	public static void setBackgroundWithSel(View view, String type,
			String filename, String strColor, String strColor2, String linnumber) {
		try {
			// Uses str2int, not parseInt, so an unparsable type becomes 1 and takes the color
			// branch.
			switch (str2int(type)) {
			case 0:
				view.setBackgroundColor(0x0);
				break;
			case 1:
				// Alternates row colors: an even linnumber uses strColor and an odd one uses
				// strColor2. An unparsable linnumber counts as 1, so it is odd.
				if ((str2int(linnumber)) % 2 == 0) {
					view.setBackgroundColor(convertColor(strColor));
				} else {
					view.setBackgroundColor(convertColor(strColor2));
				}
				break;
			case 2:
				Drawable drawable = getCachedDrawable(filename);
				Drawable drawableSel = getCachedDrawable(R.drawable.gray);
				StateListDrawable stalistDrawable = new StateListDrawable();
				// The pressed state is added before the empty state set because StateListDrawable
				// picks the first matching entry, and the empty set matches every state. Reversed,
				// the gray would never show.
				int[] attrPressed = new int[] { android.R.attr.state_pressed };
				stalistDrawable.addState(attrPressed, drawableSel);
				stalistDrawable.addState(new int[] {}, drawable);

				view.setBackgroundDrawable(stalistDrawable);
				break;
			}
		} catch (Exception e) {
			System.out.println("bg set error:" + e.getMessage());
		}
	}

	public static void setBackgroundWithSel(View view, String type,
			String filename, String strColor) {
		try {
			// Like the six-argument form without row alternation. Because it uses parseInt, a
			// non-numeric type sets nothing.
			switch (Integer.parseInt(type)) {
			case 0:
				view.setBackgroundColor(0x0);
				break;
			case 1:
				view.setBackgroundColor(convertColor(strColor));
				break;
			case 2:
				Drawable drawable = getCachedDrawable(filename);
				Drawable drawableSel = getCachedDrawable(R.drawable.gray);
				StateListDrawable stalistDrawable = new StateListDrawable();
				int[] attrPressed = new int[] { android.R.attr.state_pressed };
				stalistDrawable.addState(attrPressed, drawableSel);
				stalistDrawable.addState(new int[] {}, drawable);

				view.setBackgroundDrawable(stalistDrawable);
				break;
			}
		} catch (Exception e) {
			System.out.println("bg set error:" + e.getMessage());
		}
	}

	public static void setDivider(ListView view, String type, String filename,
			String strColor, String linheight) {
		try {
			switch (str2int(type)) {
			case 0:
				view.setDivider(new ColorDrawable(0x0));
				break;
			case 1:
				int color = convertColor(strColor);
				view.setDivider(new ColorDrawable(color));
				break;
			case 2:
				Drawable drawable = getCachedDrawable(filename);
				if (drawable != null) {
					view.setDivider(drawable);
				}
				break;
			}
			// Height is set in pixels after the switch, whatever the type; an unparsable height
			// gives 1.
			view.setDividerHeight(str2int(linheight));
		} catch (Exception e) {
			System.out.println("divider set error:" + e.getMessage());
		}
	}

	/**
	 * 设置文本的样式
	 * 
	 * @param textView
	 * @param textName
	 *            文本内容
	 * @param size
	 *            字体大小
	 * @param strColor
	 *            字体颜色
	 * @param isBold
	 *            是字体否加粗
	 */
	public static void setTextStyle(TextView textView, String textName,
			String size, String strColor, String isBold) {
		try {
			textView.setText(textName);
			// Size goes through str2int unscaled and is taken as sp by setTextSize; a bad size
			// gives 1sp.
			textView.setTextSize(str2int(size));
			textView.setTextColor(convertColor(strColor));
			// "0" selects bold; any other value, null included, selects normal.
			if ("0".equals(isBold)) {
				textView.setTypeface(null, Typeface.BOLD);
			} else {
				textView.setTypeface(null, Typeface.NORMAL);
			}
		} catch (Exception e) {
			// 发生异常，容错处理,本次调用结束
			e.printStackTrace();
		}
	}

	/**
	 * 设置文本的样式
	 * 
	 * @param textView
	 *            文本视图
	 * @param size
	 *            字体大小
	 * @param strColor
	 *            字体颜色
	 * @param isBold
	 *            是否加粗
	 */
	public static void setTextStyle(TextView textView, String size,
			String strColor, String isBold) {
		try {
			textView.setTextSize(str2int(size));
			textView.setTextColor(convertColor(strColor));
			if ("0".equals(isBold)) {
				textView.setTypeface(null, Typeface.BOLD);
			} else {
				textView.setTypeface(null, Typeface.NORMAL);
			}
		} catch (Exception e) {
			// 发生异常，容错处理,本次调用结束
			e.printStackTrace();
		}
	}

	public static void setTextStyleHtml(TextView textView, String textName,
			String size, String strColor, String isBold) {
		try {
			// Null text keeps the view's current text; other text is rendered as HTML markup.
			if (textName != null) {
				textView.setText(Html.fromHtml(textName));
			}
			textView.setTextSize(str2int(size));
			textView.setTextColor(convertColor(strColor));
			if ("0".equals(isBold)) {
				textView.setTypeface(null, Typeface.BOLD);
			} else {
				textView.setTypeface(null, Typeface.NORMAL);
			}
		} catch (Exception e) {
			// 发生异常，容错处理,本次调用结束
			e.printStackTrace();
		}
	}

	public static void setEditTextStyle(EditText editText, String size,
			String strColor, String isBold) {

		try {
			editText.setTextSize(str2int(size));
			editText.setTextColor(convertColor(strColor));
			if ("0".equals(isBold)) {
				editText.setTypeface(null, Typeface.BOLD);
			} else {
				editText.setTypeface(null, Typeface.NORMAL);
			}
		} catch (Exception e) {
			// 发生异常，容错处理,本次调用结束
			e.printStackTrace();
		}
	}

	/**
	 * 设置滑动条的样式
	 * 
	 * @param seekbar
	 * @param fileback
	 *            后面的三张图片文件名
	 * @param filefirst
	 * @param filethum
	 */
	public static void setSeekBarStyle(SeekBar seekbar, String fileback,
			String fileFirst, String fileThum) {
		Drawable drawableBack;
		ClipDrawable clipDrawable;

		// The thumb is replaced only when a name is given. There is no try/catch here, so a
		// progress drawable that is not a LayerDrawable throws ClassCastException to the caller.
		if (fileThum != null) {
			Drawable drawableThumb = getCachedDrawable(fileThum);
			seekbar.setThumb(drawableThumb);

		}

		LayerDrawable progressDrawable = (LayerDrawable) seekbar
				.getProgressDrawable();
		// Builds a new layer array by layer id. A layer with any other id stays null in the
		// result.
		Drawable[] outDrawables = new Drawable[progressDrawable
				.getNumberOfLayers()];
		for (int index = 0; index < progressDrawable.getNumberOfLayers(); index++) {

			// 按图层id设置对应的drawable 图片
			switch (progressDrawable.getId(index)) {
			case android.R.id.background:
				drawableBack = getDrawable(fileback);

				outDrawables[index] = drawableBack;
				break;
			case android.R.id.progress:
				// The new image is wrapped in a left-anchored horizontal ClipDrawable and given
				// the old layer's level (0–10000). This keeps the filled part at its current
				// extent instead of showing full or empty until progress changes.
				ClipDrawable clipDrawableFirst = (ClipDrawable) progressDrawable
						.getDrawable(index);
				
					Drawable drawableFirst = getDrawable(fileFirst);
					clipDrawable = new ClipDrawable(drawableFirst,
							Gravity.LEFT, ClipDrawable.HORIZONTAL);

					clipDrawable.setLevel(clipDrawableFirst.getLevel());
					
				outDrawables[index] = clipDrawable;
				break;

			case android.R.id.secondaryProgress:
				// The secondary layer always becomes the fixed transport resource, whatever the
				// arguments.
				Drawable drawableSecond = HQCHApplication.getInstance()
						.getResources().getDrawable(R.drawable.transport);
				outDrawables[index] = drawableSecond;
				break;
			}
		}

		// The rebuilt layers reach the bar only through setProgressDrawable; outDrawables is a
		// fresh array and changes nothing on its own.
		progressDrawable = new LayerDrawable(outDrawables);
		seekbar.setProgressDrawable(progressDrawable);
	}

	/**
	 * Looks the name up through findDrawable rather than the cache used by getCachedDrawable.
	 */
	private static Drawable getDrawable(String fileback) {
		return HQCHApplication.getInstance().findDrawable(fileback);
	}

	/**
	 * 设置进度条的样式
	 * 
	 * @param progressBar
	 * @param fileback
	 *            后面的三张图片文件名
	 * @param filefirst
	 */
	public static void setProgressBarStyle(ProgressBar progressBar,
			String fileback, String fileFirst) {
		LayerDrawable progressDrawable;

		// Both names are required; if either is null, the bar is left as it is.
		if (fileback == null || fileFirst == null) {
			return;
		}
		try {
			progressDrawable = (LayerDrawable) progressBar
					.getProgressDrawable();
			Drawable[] outDrawables = new Drawable[progressDrawable
					.getNumberOfLayers()];
			for (int index = 0; index < progressDrawable.getNumberOfLayers(); index++) {

				// 按图层id设置对应的drawable 图片
				switch (progressDrawable.getId(index)) {
				case android.R.id.background:
					// Unlike setSeekBarStyle, the background comes from getCachedDrawable and the
					// secondary layer from tranpress. Any failure is swallowed without a message.
					Drawable drawableBack = getCachedDrawable(fileback);

					outDrawables[index] = drawableBack;
					break;
				case android.R.id.progress:
					ClipDrawable clipDrawableFirst = (ClipDrawable) progressDrawable
							.getDrawable(index);
					Drawable drawableFirst = getDrawable(fileFirst);
					ClipDrawable clipDrawable = new ClipDrawable(drawableFirst,
							Gravity.LEFT, ClipDrawable.HORIZONTAL);
					clipDrawable.setLevel(clipDrawableFirst.getLevel());
					outDrawables[index] = clipDrawable;
					break;
				case android.R.id.secondaryProgress:
					Drawable drawableSecond = HQCHApplication.getInstance()
							.getResources()
							.getDrawable(R.drawable.tranpress);
					outDrawables[index] = drawableSecond;
					break;
				}
			}
			progressDrawable = new LayerDrawable(outDrawables);
			progressBar.setProgressDrawable(progressDrawable);
		} catch (Exception e) {
			// 容错
		}
	}

	public static void setImageDrawable(String fileName, ImageView view) {
		try {
			Drawable drawable = getCachedDrawable(fileName);
			if (drawable != null) {
				view.setImageDrawable(drawable);
			}
		} catch (Exception e) {
			System.out.println("bg set error:" + e.getMessage());
		}
	}

	public static void setButtonBackGround(Button button, String fileName) {
		try {

			// The bitmap is used only for measuring and is recycled right after. The background is
			// fetched separately as a drawable.
			Bitmap bmp = getCachedBitmap(fileName);
			int w = 0;
			int h = 0;
			int scale = 35;

			if (bmp != null) {

				int bmpwidth = (int) (bmp.getWidth() * HQCHApplication.scaleUnite);
				int bmpheight = (int) (bmp.getHeight() * HQCHApplication.scaleUnite);
				bmp.recycle();

				// Caps the height at 35 and keeps the aspect ratio. Example: 80x60 with scaleUnite
				// 1 gives h 35 and w 35*80/60 = 46. An image 35 high or lower uses WRAP_CONTENT
				// (-2).
				if (bmpheight > scale) {
					h = scale;
					w = (int) (scale * ((float) bmpwidth / bmpheight));
				} else {
					w = -2;
					h = -2;
				}
				Drawable drawable = getCachedDrawable(fileName);
				if (drawable != null) {
					button.setBackgroundDrawable(drawable);
					// New LinearLayout params replace the old ones, so any margins or weight the
					// button had are dropped.
					button.setLayoutParams(new LinearLayout.LayoutParams(w, h));
				}
			}
		} catch (Exception e) {
			// 容错
			e.printStackTrace();

		}
	}
	

	public static void setViewBackByWidth(View button, String fileName, int scale) {
		try {

			Bitmap bmp = getCachedBitmap(fileName);
			int w = 0;
			int h = 0;
			if (bmp != null) {
				int bmpwidth = (int) (bmp.getWidth() * HQCHApplication.scaleUnite);
				int bmpheight = (int) (bmp.getHeight() * HQCHApplication.scaleUnite);
				bmp.recycle();

				// Same cap as setButtonBackGround, but on width with a limit given by the caller.
				// Example: scaled 300x150 with scale 240 gives 240x120.
				if (bmpwidth > scale) {
					w = scale;
					h = (int) (scale * ((float) bmpheight / bmpwidth));
				} else {
					w = -2;
					h = -2;
				}
				Drawable drawable = getCachedDrawable(fileName);
				if (drawable != null) {
					button.setBackgroundDrawable(drawable);

					button.setLayoutParams(new LinearLayout.LayoutParams(w, h));
				}
			}
		} catch (Exception e) {
			// 容错
			e.printStackTrace();

		}
	}
	
	
	public static void setViewBackByScale(String fileName, View view, int scale) {
		try {

			Bitmap bmp = getCachedBitmap(fileName);
			int w = 0;
			int h = 0;
			if (bmp != null) {
				int bmpwidth = (int) (bmp.getWidth() * HQCHApplication.scaleUnite);
				int bmpheight = (int) (bmp.getHeight() * HQCHApplication.scaleUnite);
				bmp.recycle();

				// Divides the scaled size by scale, so 300x150 with scale 2 gives 150x75. A scale
				// of 0 throws ArithmeticException, which is caught, and nothing is set.
				w = bmpwidth / scale;
				h = bmpheight / scale;
				
				Drawable drawable = getCachedDrawable(fileName);
				if (drawable != null) {
					view.setBackgroundDrawable(drawable);

					view.setLayoutParams(new LinearLayout.LayoutParams(w, h));
				}
			}
		} catch (Exception e) {
			// 容错
			e.printStackTrace();

		}
	}

	public static void setViewBackByHeight(View view, String fileName,
			String scale) {
		try {

			int scaleTemp = scaleNumber(scale);

			Bitmap bmp = getCachedBitmap(fileName);
			int w = 0;
			int h = 0;
			if (bmp != null) {
				// The raw bitmap size is compared with the already-scaled limit minus 10, and the
				// chosen size is then scaled a second time.
				int bmpwidth = bmp.getWidth();
				int bmpheight = bmp.getHeight();
				bmp.recycle();

				// Example: scale "50" with scaleUnite 1.5 gives scaleTemp 75. A 100x80 bitmap has
				// 80 >= 65, so h is 65 and w is 81, which scaleNumber turns into 98 and 122.
				if (bmpheight >= scaleTemp - 10) {
					h = scaleTemp - 10;
					w = (int) (h * ((float) bmpwidth / bmpheight));

					h = scaleNumber(h + "");
					w = scaleNumber(w + "");
				} else {
					w = -2;
					h = -2;
				}

				Drawable drawable = getCachedDrawable(fileName);

				if (drawable != null) {
					view.setBackgroundDrawable(drawable);
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							w, h);
					param.gravity = Gravity.CENTER;

					view.setLayoutParams(param);

				}
			}
		} catch (Exception e) {
			// 容错
			e.printStackTrace();

		}
	}

	public static void setViewBackByHeightNo(View view, String fileName,
			String scale) {
		try {

			int scaleTemp = scaleNumber(scale);

			Bitmap bmp = getCachedBitmap(fileName);
			int w = 0;
			int h = 0;
			if (bmp != null) {
				int bmpwidth = bmp.getWidth();
				int bmpheight = bmp.getHeight();
				bmp.recycle();

				// Same as setViewBackByHeight, without the 10 margin and without scaling the
				// result a second time.
				if (bmpheight >= scaleTemp) {
					h = scaleTemp;
					// With scaleTemp 75 and a 100x80 bitmap, this gives h 75 and w 93.
					w = (int) (h * ((float) bmpwidth / bmpheight));
				} else {
					w = -2;
					h = -2;
				}

				Drawable drawable = getCachedDrawable(fileName);

				if (drawable != null) {
					view.setBackgroundDrawable(drawable);
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							w, h);
					param.gravity = Gravity.CENTER;

					view.setLayoutParams(param);

				}
			}
		} catch (Exception e) {
			// 容错
			e.printStackTrace();

		}
	}

	public static int scaleNumber(String number) {
		// Adds 0.5 before the int cast to round positive values to the nearest integer. Example:
		// "15" with scaleUnite 1.5 is 22.5 + 0.5, giving 23. An unparsable string counts as 1.
		return (int) (0.5f + str2int(number) * HQCHApplication.scaleUnite);
	}

	/**
	 * The pressed state shows gray and every other state shows the drawable resource; entry order
	 * matters as in setBackgroundWithSel.
	 */
	public static void setSelBack(View view, int drawableId) {
		Drawable drawable = getCachedDrawable(drawableId);
		Drawable drawableSel = getCachedDrawable(R.drawable.gray);
		StateListDrawable stalistDrawable = new StateListDrawable();
		int[] attrPressed = new int[] { android.R.attr.state_pressed };
		stalistDrawable.addState(attrPressed, drawableSel);
		stalistDrawable.addState(new int[] {}, drawable);
		view.setBackgroundDrawable(stalistDrawable);
	}

	public static void setSelBackNine(View view, String fileName) {
		// Same pressed overlay, over a nine-patch looked up by file name.
		Drawable drawable = getCachedDrawableNine(fileName);
		Drawable drawableSel = getCachedDrawable(R.drawable.gray);
		StateListDrawable stalistDrawable = new StateListDrawable();
		int[] attrPressed = new int[] { android.R.attr.state_pressed };
		stalistDrawable.addState(attrPressed, drawableSel);
		stalistDrawable.addState(new int[] {}, drawable);
		view.setBackgroundDrawable(stalistDrawable);
	}

}
