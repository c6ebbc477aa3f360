/*
 * Stand-in for the phone's Nokia UI API (com.nokia.mid.ui). setARGBColor sets the colour without
 * its alpha byte, as MIDP Graphics has no translucent fill.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectGraphics
{
	private Graphics g;

	DirectGraphics(Graphics g)
	{
		this.g = g;
	}

	public void setARGBColor(int argb)
	{
		g.setColor(argb & 0xFFFFFF);
	}
}
