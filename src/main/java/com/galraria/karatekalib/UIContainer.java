/*
 * Wraps one element of a RelativeLayout-based interface. The constructor builds a view chosen by
 * the type code (key image, icon, black panel, window, image background, text or link, button or
 * radio), adds it to the container with left-aligned params, then leaves it hidden with alpha 0.
 * Window, button and radio types read the static nine-patch fields, so LoadRessource must run
 * before they are constructed. Afterwards setPosition and setSize only edit the params, and
 * setHidden and setAlpha apply them and decide visibility. setOnOver swaps the highlighted and
 * normal look.
 */
package com.galraria.karatekalib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class UIContainer
{
	/**
	 * Alpha levels used by setOnOver for UI_KEY views: OUT/OVER is the highlight state, and OFF/ON
	 * says whether the key's icon image is displayed.
	 */
	public final float ALPHA_OUT_OFF = 0.3f;
	public final float ALPHA_OVER_OFF = 0.5f;
	public final float ALPHA_OUT_ON = 0.5f;
	public final float ALPHA_OVER_ON = 0.8f;
	final int COMPLEX_UNIT_PX = TypedValue.COMPLEX_UNIT_PX;

	/**
	 * Static scale factors: resolutionRatio scales font sizes in setFont, and dpiRatio scales the
	 * outline stroke in createKey.
	 */
	public static float resolutionRatio = 1.0f;	
	public static float dpiRatio = 1.0f;
	/**
	 * alpha, hidden and isover start at -1 so that the constructor's first setAlpha(0),
	 * setHidden(1) and setOnOver(0) are not skipped by their equality early-returns.
	 */
	float alpha = -1.0f;
	int hidden = -1;
	boolean displayIcon = true;
	View view;
	RelativeLayout.LayoutParams params;
	int uitype;
	String name;
	int width;
	int height;
	int isover = -1;
	Drawable off;
	Drawable over;
	Bitmap icon_off;
	Bitmap icon_over;
	
	/**
	 * Type codes. Composite types fold in the UI_ONOVER and UI_TOUCH bits. Every switch first
	 * masks out UI_GENERICFLAGS, so a case matches only the exact remaining value.
	 */
	final int UI_TOUCH = 0x2;
	final int UI_ONOVER = 0x4;
	final int UI_KEY = 0x3;
	final int UI_TEXT = 0x8;
	final int UI_DEBUG = 0x10;
	final int UI_ICON = 0x20 | UI_ONOVER | UI_TOUCH;
	final int UI_NONE = 0x40;
	final int UI_AUTOWIDTH = 0x80;
	final int UI_RADIO =  0x100|UI_ONOVER|UI_TOUCH;
	final int UI_LINK = 0x400|UI_ONOVER|UI_TOUCH;
	final int UI_RADIOLEFT = 0x800;
	final int UI_RADIORIGHT = 0x1000;
	final int UI_JPG = 0x2000;
	final int UI_BLACK = 0x8000;
	final int UI_WINDOW = 0x10000;
	final int UI_BUTTON = 0x20000|UI_ONOVER|UI_TOUCH;
	final int UI_OVERLAYBUTTON =  0x60000|UI_TOUCH|UI_ONOVER ;
	final int UI_VIRTUALPAD = 0x80000|UI_TOUCH;
	final int UI_SWIPE = 0x100000;
	final int UI_WHITE =  0x200000;
	/**
	 * Modifier bits that may be added to any type; they are stripped before the type is compared.
	 */
	final int UI_GENERICFLAGS = UI_SWIPE|UI_RADIOLEFT|UI_RADIORIGHT|UI_AUTOWIDTH;

	/**
	 * Style bits passed as the constructor's flags argument, kept separate from the type code.
	 */
	final int UIFLAG_DEFAULT = 0;
	final int UIFLAG_SMALLFONT = 0x2;
	final int UIFLAG_LARGEFONT = 0x4;
	final int UIFLAG_FONTRIGHTALIGN = 0x8;
	final int UIFLAG_FONTLEFTALIGN = 0x10;
	final int UIFLAG_FONTBOLD = 0x20;
	final int UIFLAG_ALPHA75 = 0x40;
	final int UIFLAG_ALPHA50 = 0x80;
	final int UIFLAG_BACK = 0x100;
	final int UIFLAG_ASIAN = 0x200;
	final int UIFLAG_TYPEWRITER = 0x400;
	final int UIFLAG_ALPHA25 = 0x800;
	final int UIFLAG_FONTSIZE = 0x1000;
	final int UIFLAG_BORDER2 = 0x2000;
	final int UIFLAG_FONTRED = 0x4000;

	public static Typeface verdana;
	public static Typeface verdanaBold;
	public static Typeface ardagh;

	public static NinePatchDrawable modernRadioLeft;
	public static NinePatchDrawable modernRadioLeftOver;
	public static NinePatchDrawable modernRadioRight;
	public static NinePatchDrawable modernRadioRightOver;
	public static NinePatchDrawable modernRadioMiddle;
	public static NinePatchDrawable modernRadioMiddleOver;
	public static NinePatchDrawable modernBackground;
	public static NinePatchDrawable modernButton;
	public static NinePatchDrawable modernButtonOver;
	
	public static NinePatchDrawable japBackground;

	public UIContainer()
	{
	}
	
	/**
	 * Opens an asset by path and decodes it. On IOException it logs and returns null, and callers
	 * then set that null as the background.
	 */
	public Drawable loadDrawable(Activity caller, String name)
	{
		Drawable res = null;
		try {
			InputStream istr = caller.getResources().getAssets().open(name);
			res = Drawable.createFromStream(istr, null);
			istr.close();
		} catch (IOException e) {
			Log.e("UIContainer", "Could not load "+name);
		}
		return res;
	}
	
	public static NinePatchDrawable loadNinePatchDrawable(Activity caller, int id)
	{
		return (NinePatchDrawable) caller.getResources().getDrawable(id);
	}

	/**
	 * res must hold at least ten resource ids in this order: radio left, left-over, right,
	 * right-over, middle, middle-over, background, Asian background, button, button-over. A
	 * shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public static void LoadRessource(Activity caller, int [] res)
	{
										   				
		verdana = Typeface.createFromAsset(caller.getAssets(), "interface/verdana.ttf");
		verdanaBold = Typeface.createFromAsset(caller.getAssets(), "interface/verdanab.ttf");
		ardagh = Typeface.createFromAsset(caller.getAssets(), "interface/Ardagh.ttf");
								
		modernRadioLeft = loadNinePatchDrawable(caller, res[0]);
		modernRadioLeftOver = loadNinePatchDrawable(caller, res[1]);
		modernRadioRight = loadNinePatchDrawable(caller, res[2]);
		modernRadioRightOver = loadNinePatchDrawable(caller, res[3]);
		modernRadioMiddle = loadNinePatchDrawable(caller, res[4]);
		modernRadioMiddleOver = loadNinePatchDrawable(caller, res[5]);		
		modernBackground = loadNinePatchDrawable(caller,res[6]);
		japBackground = loadNinePatchDrawable(caller, res[7]);

		modernButton =  loadNinePatchDrawable(caller, res[8]);
		modernButtonOver = loadNinePatchDrawable(caller, res[9]);				

	}
	
	/**
	 * Base size is 10 for small, 20 for large and 16 otherwise, times 0.9*resolutionRatio. For
	 * example, with a ratio of 1.0 the default is 14.4 px, and the non-Asian branches scale it by
	 * 0.8 to 11.52 px. The Asian flag wins over bold.
	 */
	void setFont(TextView tv, int flagsizes)
	{
		float size = 16;
		float ratio = 0.9f * resolutionRatio;
		
		if ((flagsizes & UIFLAG_SMALLFONT) != 0) size = ratio * 10;
		else if ((flagsizes & UIFLAG_LARGEFONT) != 0) size = ratio * 20;
		else size = ratio * 16;
		
		if ((flagsizes & UIFLAG_ASIAN) != 0)
		{			
			tv.setTypeface(ardagh);
			tv.setTextSize(COMPLEX_UNIT_PX, size);
			tv.setShadowLayer(1, 0, 1, 0xffffffff);
		}
		else if ((flagsizes & UIFLAG_FONTBOLD) != 0)
		{
			tv.setTypeface(verdanaBold);		
			tv.setTextSize(COMPLEX_UNIT_PX, size*0.8f);
		}
		else
		{
			tv.setTypeface(verdana);		
			tv.setTextSize(COMPLEX_UNIT_PX, size*0.8f);
		}
	}
	/**
	 * hid 0 means show and any other value hides with GONE. The view appears only if alpha is also
	 * nonzero. Reapplying params here is what makes earlier setPosition and setSize changes take
	 * effect.
	 */
	public void setHidden(int hid)
	{
		if (view == null) return;
		if (hidden == hid) return;
		Log.d("UIContainer","setHidden "+name+":"+hid);
		Log.d("UIContainer", width+"x"+height);
		hidden = hid;
		if (hidden == 0 && alpha != 0f)
		{
			view.setLayoutParams(params);
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);			
		}
	}

	/**
	 * Only writes the margins, truncated to int. The view moves the next time setHidden or
	 * setAlpha reapplies params.
	 */
	public void setPosition(float x, float y)
	{
		if (view == null) return;
		Log.d("UIContainer","setPosition "+name+": x:"+x+", y:"+y);
		params.leftMargin = (int) x;
		params.topMargin = (int) y;
	}
	
	/**
	 * Like setPosition, this only edits params. The width and height fields keep their constructor
	 * values.
	 */
	public void setSize(float w, float h)
	{
		if (view == null) return;
		Log.d("UIContainer","setSize "+name+": w:"+w+", h:"+h);
		params.width = (int) w;
		params.height = (int) h;
	}

	/**
	 * Draws a transparent bitmap with a grey rounded outline inset 2 px. If "icons/v_<name>.png"
	 * loads, the icon is scaled into a centred box 80% of each dimension. For example, a 100x50
	 * key gives iconwidth 80 and margins 10 and 5, so the icon fills (10,5,90,45). A null name or
	 * a failed load gives the outline only.
	 */
	public Bitmap createKey(Activity caller, int width, int height, String iconfname)
	{
		Bitmap icon = null;
		Bitmap bitmap = null;
		if (iconfname != null)
		{
			try {
				InputStream istr = caller.getResources().getAssets().open("icons/v_"+iconfname+".png");
				icon = BitmapFactory.decodeStream(istr);
				istr.close();
			} catch (Exception e) {
				Log.e("UIContainer", "cannot load "+iconfname);
			}
		}
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		int off = 2;
		Rect rect = new Rect(off, off, width-off, height-off);
		RectF rectf = new RectF(rect);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2*dpiRatio);
		paint.setStyle(Style.STROKE);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff999999);
		canvas.drawRoundRect(rectf, 12f, 12f, paint);
		
		int iconwidth = (int) (width*0.8f);
		int iconheight = (int) (0.8f*height);
		if (iconfname != null && icon != null)
		{
			int margin = (width-iconwidth)/2;
			int vmargin = (height-iconheight)/2;
			RectF iicon = new RectF(margin, vmargin, width-margin, height-vmargin);
			paint = new Paint();
			paint.setFilterBitmap(true);
			paint.setAntiAlias(true);
			canvas.drawBitmap(icon, null, iicon, paint);
		}
		return bitmap;
	}
	
	/**
	 * Generic bits are masked before the switch, so UI_RADIO|UI_RADIOLEFT still reaches the radio
	 * case, where the left bit picks the drawables. A type with no case leaves view null, which
	 * turns the null-checked setters into no-ops.
	 */
	public UIContainer(Activity caller, RelativeLayout container, int id, int type, String bgfname, String label, float w, float h, int flags)
	{
		uitype = type;
		name = label;
		width = (int) w;
		height = (int) h;

		params = new RelativeLayout.LayoutParams((int) w, (int) h);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);			

		switch (uitype & ~UI_GENERICFLAGS) // just in case there's some flags set
		{
		// icon_off holds the outline only and icon_over holds the outline plus the icon.
		// setUIKeyIconsVisibility chooses which one is shown.
		case UI_KEY:
			ImageViewAlpha imgalpha = new ImageViewAlpha(caller);
			icon_off = createKey(caller, width, height, null);
			icon_over = createKey(caller, width, height, bgfname);
			container.addView(imgalpha, params);
			view = imgalpha;
		break;

		case UI_ICON:
			ImageView imgvw = new ImageView(caller);
			icon_off = null;
			icon_over = null;
			
			// Loading stops at the first failure, so either bitmap may stay null. setOnOver then
			// sets a null image.
			try {
				InputStream istr = caller.getResources().getAssets().open("interface/"+bgfname+".png");				
				icon_off = BitmapFactory.decodeStream(istr);
				istr.close();
				istr = caller.getResources().getAssets().open("interface/"+bgfname+"_over.png");
				icon_over = BitmapFactory.decodeStream(istr);
				istr.close();
			} catch (Exception e) {
				Log.e("UIContainer", "cannot load "+bgfname);
			}
			container.addView(imgvw, params);
			view = imgvw;
		break;
		
		case UI_BLACK:
			ImageView imgvw3 = new ImageView(caller);
			imgvw3.setBackgroundColor(Color.BLACK);
			container.addView(imgvw3, params);
			view = imgvw3;		
		break;
		
		case UI_WINDOW:
			View imgvw2 = new View(caller);			
			Drawable background;
			if ((flags&UIFLAG_ASIAN) != 0)
			{
				// newDrawable gives this view its own drawable built from the shared static
				// nine-patch's constant state, instead of sharing one instance between views.
				background = japBackground.getConstantState().newDrawable();
			}
			else 
			{
				background = modernBackground.getConstantState().newDrawable();
			}		
			imgvw2.setBackground(background);
			container.addView(imgvw2, params);	
			view = imgvw2;
		break;

		case UI_JPG:
			// A failed load yields a null background, and the view is still added.
			Drawable bckground = loadDrawable(caller,"interface/"+bgfname+".png");
			imgvw2 = new View(caller);
			imgvw2.setBackground(bckground);
			container.addView(imgvw2, params);
			view = imgvw2;		
		break;

		case UI_DEBUG:
		case UI_LINK:
		case UI_TEXT:
		{			
			TextView tv = new TextView(caller);
						
			if ((flags&UIFLAG_ASIAN) != 0)
			{
				tv.setTextColor(Color.BLACK);
			} else {				
				tv.setTextColor(Color.WHITE);
			}
			
			setFont(tv,flags);
			// The underline span covers the whole label.
			if ((uitype & ~UI_GENERICFLAGS) == UI_LINK)
			{
				SpannableString lnk = new SpannableString(name);
				lnk.setSpan(new UnderlineSpan(), 0, lnk.length(), 0);
				tv.setText(lnk);
			} else {
				tv.setText(name);
			}
			tv.setWidth((int) w);
			tv.setHeight((int) h);			
			// Left alignment takes precedence if both alignment flags are set.
			if ((flags&UIFLAG_FONTLEFTALIGN) != 0)
				tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			else if ((flags&UIFLAG_FONTRIGHTALIGN) != 0)
				tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			else tv.setGravity(Gravity.CENTER);
			
			container.addView(tv, params);
			view = tv;
		}
		break;

		case UI_BUTTON:
			TextView tvbtn = new TextView(caller);
			tvbtn.setTextColor(Color.BLACK);
			// off and over are only stored here. setOnOver swaps them in as the background,
			// starting with off from the constructor's setOnOver(0).
			off = modernButton.getConstantState().newDrawable();
			over = modernButtonOver.getConstantState().newDrawable();
			setFont(tvbtn,flags);
			tvbtn.setText(name);
			tvbtn.setWidth((int) w);
			tvbtn.setHeight((int) h);
			tvbtn.setGravity(Gravity.CENTER);
			container.addView(tvbtn, params);
			view = tvbtn;
		break;

		case UI_RADIO:
			TextView tvradio = new TextView(caller);
			tvradio.setTextColor(Color.BLACK);
			// The left bit wins if both radio side bits are set. Neither bit gives the middle
			// segment.
			if ((uitype & UI_RADIOLEFT) != 0)
			{
				off = modernRadioLeft.getConstantState().newDrawable();
				over = modernRadioLeftOver.getConstantState().newDrawable();
			} else if ((uitype & UI_RADIORIGHT) != 0)
			{
				off = modernRadioRight.getConstantState().newDrawable();
				over = modernRadioRightOver.getConstantState().newDrawable();
			} else {
				off = modernRadioMiddle.getConstantState().newDrawable();
				over = modernRadioMiddleOver.getConstantState().newDrawable();
			}
		
			setFont(tvradio,flags);
			tvradio.setText(name);
			tvradio.setWidth((int) w);
			tvradio.setHeight((int) h);
			tvradio.setGravity(Gravity.CENTER);
			container.addView(tvradio, params);
			view = tvradio;
		break;
		
		default:
		break;
		}
		
		// Initial state: normal look, hidden, alpha 0. For keys, setOnOver writes its level into
		// alpha, so the later setAlpha(0) is not skipped. To show an element, callers need
		// setHidden(0) and a matching alpha in either order.
		setOnOver(0);
		setHidden(1);
		setAlpha(0);
	}
	
	/**
	 * Acts only on UI_KEY. Resetting isover to -1 stops setOnOver(0) from returning early, so the
	 * alpha is recomputed for the new displayIcon.
	 */
	public void setUIKeyIconsVisibility(int visible)
	{
		if ((uitype & ~UI_GENERICFLAGS) != UI_KEY) return;
		displayIcon = (visible != 0);
		ImageView imgv = (ImageView) view;
		if (!displayIcon) imgv.setImageBitmap(icon_off);
		else imgv.setImageBitmap(icon_over);
		isover = -1;
		setOnOver(0);
	}

	/**
	 * state 1 means highlighted and any other value means normal. Repeating the current state does
	 * nothing.
	 */
	public void setOnOver(int state)
	{
		if (view == null) return;
		if (isover == state) return;
		isover = state;
		switch (uitype & ~UI_GENERICFLAGS)
		{
		case UI_KEY:
			ImageViewAlpha imgv = (ImageViewAlpha) view;
			if (state == 1)
			{
				// For example, a displayed icon that is highlighted gets 0.8, and a hidden icon
				// not highlighted gets 0.3. This overwrites the same alpha field that setAlpha and
				// setHidden test.
				if (!displayIcon) alpha = ALPHA_OVER_OFF;
				else alpha = ALPHA_OVER_ON;
			} else {
				if (!displayIcon) alpha = ALPHA_OUT_OFF;
				else alpha = ALPHA_OUT_ON;
			}
			imgv.setCustomAlpha(alpha);				
			// This can only make the view visible; it never hides it.
			if (hidden == 0) view.setVisibility(View.VISIBLE);
		break;
		
		case UI_ICON:
			ImageView imgvw2 = (ImageView) view;
			if (state == 1)
			{
				imgvw2.setImageBitmap(icon_over);
			} else {
				imgvw2.setImageBitmap(icon_off);	
			}
		break;
		
		case UI_BUTTON:
		case UI_RADIO:
			TextView tvbtn = (TextView) view;			
			if (state == 1)
			{
				// Highlighted buttons show black text on the over drawable, and normal ones show
				// cyan on off. Padding is zeroed after setBackground because a nine-patch
				// background supplies its own padding.
				tvbtn.setBackground(over);
				tvbtn.setTextColor(Color.BLACK);
			} else {
				tvbtn.setBackground(off);
				tvbtn.setTextColor(Color.CYAN);
			}
			tvbtn.setPadding(0, 0, 0, 0);			
		break;
		
		default: break;
		}
	}
	
	/**
	 * Only exactly 1.0 shows the view, and only when hidden is 0. Any other value, including 0.5,
	 * hides it. This differs from setHidden, which accepts any nonzero alpha.
	 */
	public void setAlpha(float newalpha)
	{
		if (view == null) return;
		if (newalpha == alpha) return;
		Log.d("UIContainer","setAlpha "+name+":"+newalpha);
		alpha = newalpha;
		if (alpha == 1f && hidden == 0)
		{
		 view.setLayoutParams(params);
		 view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
		
		// Returns a fully shown key to its normal look. This has no effect if it is already in
		// state 0.
		if ((uitype & ~UI_GENERICFLAGS) == UI_KEY && this.alpha == 1.0)
		{
			setOnOver(0);
		}

	}
	
	/**
	 * name is always updated, but the view changes only when the type has the UI_TEXT or UI_DEBUG
	 * bit. Link text is therefore not refreshed.
	 */
	public void setText(String str)
	{
		name = str;
		if ((uitype & (UI_TEXT|UI_DEBUG)) == 0) return;
		TextView tv = (TextView) view;
		tv.setText(name);
	}

}
