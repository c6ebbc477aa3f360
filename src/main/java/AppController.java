/*
 * Runs a demo and upsell screen sequence. setPhase() builds the state for each step, handleInput()
 * reacts to keys, paint() draws, and getDialog()/onCommand() answer the engine's queries and
 * commands. Phase 1 reads the application properties into wapType, forcing it to 0 unless a demo
 * URL exists and the enabled flag is exactly "true". wapType then decides whether key 64 opens the
 * URL (2) or an info dialog is shown (1). All state is static and shared across calls.
 */
import javax.microedition.lcdui.Graphics;

public final class AppController
{
	public static int mode = 1;
	private static int phase;
	private static String demoUrl;
	private static Sprite demoImage;
	private static Dialog mainDialog;
	private static Dialog pendingDialog;
	private static int wapType;
	private static String demoEnabledFlag;
	
	public static void setPhase(final int n) {
		if ((AppController.phase = n) == 1) {
			Engine.getAppProperty("MIDlet-Name");
			final String wapTypeValue;
			if ((wapTypeValue = Engine.getAppProperty("Glu-Wap-Type")) != null) {
				// A non-numeric property value throws NumberFormatException out of setPhase.
				AppController.wapType = Integer.valueOf(wapTypeValue);
			}
			if ((AppController.demoUrl = Engine.getAppProperty("Glu-Demo-URL")) == null) {
				AppController.wapType = 0;
			}
			if ((AppController.demoEnabledFlag = Engine.getAppProperty("Glu-Demo-Enabled")) == null || !AppController.demoEnabledFlag.equals("true")) {
				AppController.wapType = 0;
			}
			// The image is loaded only once and kept for later phases; it stays null if loading
			// fails, and paint() then skips it.
			if (AppController.demoImage == null) {
				final byte[] bytes;
				AppController.demoImage = ((bytes = Resources.loadBytes("demo.png")) != null) ? new Sprite(bytes) : null;
			}
		}
		else if (AppController.phase == 2) {
			AppController.mainDialog = Engine.createDialog(Engine.strings[288], Engine.strings[341], null, null, 13);
			Engine.showDialog(AppController.mainDialog, false);
			// Restarts the engine's state timer and clears input, so a key still held from the
			// previous screen does not act on the new dialog at once.
			Engine.stateTimer = 30;
			Engine.resetInput();
		}
		else if (AppController.phase == 4) {
			String message;
			if (AppController.wapType == 1) {
				message = Engine.format(339, new String[] { Engine.getString(290) });
			}
			else {
				message = Engine.format(340, new String[] { Engine.getString(290) });
			}
			AppController.pendingDialog = Engine.createDialog("", message, null, Engine.returnDialog, 3);
			Engine.showDialog(AppController.pendingDialog, false);
			Engine.stateTimer = 30;
			Engine.resetInput();
		}
		else if (AppController.phase == 3) {
			String message2;
			if (AppController.wapType == 1) {
				message2 = Engine.format(339, new String[] { Engine.getString(290) });
			}
			else {
				message2 = Engine.format(340, new String[] { Engine.getString(290) });
			}
			AppController.pendingDialog = Engine.createDialog("", message2, null, Engine.returnDialog, 3);
		}
	}
	
	public static boolean isWapEnabled() {
		return AppController.wapType != 0;
	}
	
	/**
	 * The return type is Object because index 0 gives a string while 2 and 3 give dialogs; all
	 * other indices give null.
	 */
	public static Object getDialog(final int id) {
		switch (id) {
			case 0: {
				return Engine.getString(342);
			}
			case 1: {
				return null;
			}
			case 2: {
				return AppController.mainDialog;
			}
			case 3: {
				return AppController.pendingDialog;
			}
			default: {
				return null;
			}
		}
	}
	
	public static void onCommand(final int command, final String item) {
		switch (command) {
			case 0: {
				// Type 1 only shows an explanation dialog; any other type tries to open the demo
				// URL and falls back to returnDialog if that throws.
				if (AppController.wapType == 1) {
					Engine.showDialog(Engine.createDialog("", Engine.format(339, new String[] { Engine.getString(342) }), null, null, 3), false);
					Engine.stateTimer = 30;
					Engine.resetInput();
					return;
				}
				try {
					Engine.resetInput();
					Engine.openUrl(AppController.demoUrl);
				}
				catch (Exception ex) {
					Engine.showDialog(Engine.returnDialog, false);
				}
				break;
			}
			case 1: {
				if (item == Engine.strings[31]) {
					try {
						Engine.resetInput();
						Engine.openUrl(AppController.demoUrl);
					}
					catch (Exception ex2) {
						Engine.showDialog(Engine.returnDialog, false);
					}
				}
				else if (item == Engine.strings[32]) {
					Engine.quit();
				}
			}
			default: {}
		}
	}
	
	public static void handleInput() {
		switch (AppController.phase) {
			default: {
				break;
			}
			case 2: {
				// On the main dialog, 64 or 16 accepts and 128 quits.
				if (Engine.keyPressed(64) || Engine.keyPressed(16)) {
					Engine.acceptDialog();
					return;
				}
				if (Engine.keyPressed(128)) {
					Engine.quit();
					return;
				}
				break;
			}
			case 1:
			case 3:
			case 4: {
				// Only type 2 lets key 64 open the URL; a failure to open is swallowed and the
				// frame ends.
				if (AppController.wapType == 2 && Engine.keyPressed(64)) {
					try {
						Engine.resetInput();
						Engine.openUrl(AppController.demoUrl);
						return;
					}
					catch (Exception ex) {
						return;
					}
				}
				if (Engine.keyPressed(128)) {
					Engine.resetInput();
					Engine.showDialog(Engine.returnDialog, false);
					return;
				}
				// Keys not handled above go to the engine's generic dialog handling.
				Engine.updateDialog();
			}
		}
	}
	
	public static void paint(final Graphics graphics) {
		String leftLabel = "";
		String rightLabel = "";
		final int lineHeight = TextRenderer.lineHeights[0];
		final int labelHeight = TextRenderer.lineHeights[17];
		int labelInset = 0;
		switch (AppController.phase) {
			case 1: {
				// Phase 1 draws only for type 1; other types leave the screen as it was apart from
				// the empty soft-key labels below.
				if (AppController.wapType == 1) {
					Engine.current.parentDialog = null;
					Engine.current.dialog = null;
					Engine.paintBackground(graphics);
					leftLabel = "";
					Engine.paintDialog(graphics, 1);
				}
				break;
			}
			case 2: {
				Engine.current.parentDialog = null;
				Engine.paintBackground(graphics);
				// Starts at the vertical centre of the 348-pixel screen and moves down by half the
				// image height when an image is centred there.
				int textY = 174;
				if (AppController.demoImage != null) {
					AppController.demoImage.draw(graphics, 240 - AppController.demoImage.width >> 1, 348 - AppController.demoImage.height >> 1);
					textY += AppController.demoImage.height >> 1;
				}
				for (int i = 0; i < AppController.mainDialog.lines.length; ++i) {
					TextRenderer.drawString(0, graphics, AppController.mainDialog.lines[i], 120, textY, 17);
					textY += lineHeight;
				}
				leftLabel = Engine.strings[307];
				rightLabel = Engine.strings[308];
				labelInset = 7;
				break;
			}
			case 3:
			case 4: {
				Engine.current.parentDialog = null;
				Engine.current.dialog = null;
				Engine.paintBackground(graphics);
				leftLabel = ((AppController.wapType == 2) ? Engine.strings[306] : "");
				Engine.paintDialog(graphics, 1);
				labelInset = 7;
				break;
			}
		}
		graphics.setColor(0);
		// Soft-key labels sit on one baseline above the bottom: the left one is left-anchored, the
		// right one right-anchored, both labelInset+2 pixels from the edge. With labelHeight 14, y
		// is 348 - 14 - 10 = 324.
		TextRenderer.drawString(17, graphics, leftLabel, labelInset + 2, 348 - labelHeight - 10, 20);
		TextRenderer.drawString(17, graphics, rightLabel, 240 - (labelInset + 2), 348 - labelHeight - 10, 24);
	}
}
