/*
 * Stand-in for the phone's Nokia UI API (com.nokia.mid.ui), which MicroEmulator does not have.
 * Only the call Device.drawARGBRect makes: a DirectGraphics over a MIDP Graphics.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils
{
	public static DirectGraphics getDirectGraphics(Graphics g)
	{
		return new DirectGraphics(g);
	}
}
