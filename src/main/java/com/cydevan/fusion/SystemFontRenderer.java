/*
 * Rasterizes a string with an Android system font into an ARGB pixel array, optionally with an
 * outline. The constructor sets up two paints with the same size and typeface: one fills the
 * glyphs, the other fills and strokes them to form the outline. drawString sizes the image from
 * the ink width and the font's full line height, adds stroke padding on each side, and positions
 * the text with the same metric getters it exposes.
 */
package com.cydevan.fusion;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class SystemFontRenderer
{
	private Paint m_paint = new Paint();
	private Paint m_strokePaint = new Paint();
	private int m_strokeSize = 0;
	
	public SystemFontRenderer(String fontName, int textSize, int textColor, int strokeSize, int strokeColor, int style) {
		m_paint.setTextSize(textSize);
		m_paint.setAntiAlias(true);
		m_paint.setColor(textColor);
		m_paint.setTypeface(Typeface.create(fontName, style));
		
		m_strokeSize = strokeSize;
		if(m_strokeSize < 0) {
			m_strokeSize = 0;
		}
		
		m_strokePaint.setTextSize(textSize);
		m_strokePaint.setAntiAlias(true);
		m_strokePaint.setColor(strokeColor);
		m_strokePaint.setTypeface(Typeface.create(fontName, style));
		m_strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		// The stroke is centred on the glyph edge, so doubling it puts strokeSize pixels outside
		// the glyph; for example, 2 gives width 4.
		m_strokePaint.setStrokeWidth(m_strokeSize*2);
	}
	
	public int[] drawString(String s) 
	{
		Rect bounds = new Rect();
		m_paint.getTextBounds(s, 0, s.length(), bounds);
		
		int width = getWidth(s) + m_strokeSize*2;
		int height = getHeight(s) + m_strokeSize*2;
		// When either dimension is zero, the array has length zero and is returned without
		// drawing.
		int[] pixels = new int[width*height];
		if(width > 0 && height > 0) {
			Bitmap surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(surface);
			surface.eraseColor(Color.TRANSPARENT);
			if(m_strokeSize > 0) {
				// The outline is drawn first so that the fill covers its inner half. A baseline at
				// -top + strokeSize with top -20 and stroke 2 gives y=22, so the line's top lands
				// on the padded edge.
				canvas.drawText(s, -bounds.left+m_strokeSize, -getTop(s) + m_strokeSize, m_strokePaint);
				canvas.drawText(s, -bounds.left+m_strokeSize, -getTop(s) + m_strokeSize, m_paint);
			} else {
				canvas.drawText(s, -bounds.left, -getTop(s), m_paint);
			}
				
			// The rows are copied with stride width into pixels in row-major order.
			surface.getPixels(pixels, 0, width, 0, 0, width, height);
		}
		
		return pixels;
	}
	
	public int getAscender() {
		// Ascent is negative above the baseline, so it is negated to a positive distance.
		return -(int)m_paint.ascent();
	}
	
	public int getDescender() {
		return (int)m_paint.descent();
	}

	public int getHeight(String s) 
	{
		// The height comes from font metrics and ignores s, so every string gets the same height.
		return (int)(m_paint.getFontMetrics().bottom - m_paint.getFontMetrics().top);
	}
	
	public int getLeading() 
	{
		return (int)m_paint.getFontMetrics().leading;
	}
	
	public int getLeft(String s) 
	{
		Rect bounds = new Rect();
		m_paint.getTextBounds(s, 0, s.length(), bounds);
		return bounds.left;
	}
	
	public int getTop(String s) 
	{
		return (int)m_paint.getFontMetrics().top; //not the same as bounds.top
	}
	
	public int getWidth(String s) 
	{
		Rect bounds = new Rect();
		m_paint.getTextBounds(s, 0, s.length(), bounds);
		
		return bounds.width();
	}
}
