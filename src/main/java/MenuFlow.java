/*
 * Drives a demo-link screen flow through numbered states. enterState builds each state's dialog
 * from Engine texts, updateInput reads key bits each frame, onCommand handles dialog commands, and
 * paint draws the state with a two-label footer. State 1 must be entered first, because it reads
 * the application properties into wapType and demoUrl and loads the optional demo image. A wapType
 * of 0 disables the link, 1 shows a notice instead of opening it, and 2 lets key bit 64 open it.
 */
import javax.microedition.lcdui.Graphics;

public final class MenuFlow {
    private static int currentState;

    private static Dialog mainDialog;
    private static Dialog dialog;

    private static String demoUrl;

    private static String demoEnabled;

    private static int wapType;
    private static ImageAsset demoImage;

    public static int initialState = 1;

    public static void enterState(int state) {
        currentState = state;

        if (state == 1) {
            Engine.getAppProperty("MIDlet-Name");

            String wapProps = Engine.getAppProperty("Glu-Wap-Type");
            if (null != wapProps) {
                // Integer.valueOf throws NumberFormatException for a non-numeric value, and that
                // exception propagates out of enterState.
                wapType = Integer.valueOf(wapProps).intValue();
            }

            wapProps = Engine.getAppProperty("Glu-Demo-URL");
            demoUrl = wapProps;
            if (null == wapProps) {
                wapType = 0;
            }

            wapProps = Engine.getAppProperty("Glu-Demo-Enabled");
            demoEnabled = wapProps;
            // Without a URL, or unless the enabled property is exactly "true", the type is forced
            // to 0, so no state offers the link.
            if (null == wapProps || !demoEnabled.equals("true")) {
                wapType = 0;
            }

            byte[] data;

            // Loaded once and kept. A missing file leaves the image null, so paint skips it and
            // the load is tried again on the next entry into state 1.
            if (demoImage == null) {
                demoImage = null != (data = Resources.readFile("demo.png")) ? new ImageAsset(data) : null;
            }

        } else if (currentState == 2) {
            mainDialog = Engine.createDialog(Engine.texts[288], Engine.texts[341], null, null, 13);
            Engine.showDialog(mainDialog, false);
            Engine.transitionDelay = 30;
            Engine.clearInput();
        } else if (currentState == 4) {
            // Format 339 is used for type 1 and format 340 for every other type, with text 290 as
            // the argument; state 4 also shows the dialog, while state 3 only builds it.
            if (wapType == 1) {
                dialog = Engine.createDialog("", Engine.formatText(339, new String[]{Engine.getText(290)}), null, Engine.menuDialog, 3);
            } else {
                dialog = Engine.createDialog("", Engine.formatText(340, new String[]{Engine.getText(290)}), null, Engine.menuDialog, 3);
            }
            Engine.showDialog(dialog, false);
            Engine.transitionDelay = 30;
            Engine.clearInput();
        } else if (currentState == 3) {
            if (wapType == 1) {
                dialog = Engine.createDialog("", Engine.formatText(339, new String[]{Engine.getText(290)}), null, Engine.menuDialog, 3);
            } else {
                dialog = Engine.createDialog("", Engine.formatText(340, new String[]{Engine.getText(290)}), null, Engine.menuDialog, 3);
            }
        }
    }

    public static boolean isWapEnabled() {
        return wapType != 0;
    }

    /**
     * Id 0 gives text 342, ids 2 and 3 give the stored dialogs, and any other id gives null.
     */
    public static Object getDialog(int id) {
        switch (id) {
            case 0:
                return Engine.getText(342);
            case 1:
                return null;
            case 2:
                return mainDialog;
            case 3:
                return dialog;
            default:
                return null;
        }
    }

    public static void onCommand(int command, String item) {
        if (command == 0) {
            if (wapType == 1) {
                Dialog notice = Engine.createDialog("", Engine.formatText(339, new String[]{Engine.getText(342)}), null, null, 3);
                Engine.showDialog(notice, false);
                Engine.transitionDelay = 30;
                Engine.clearInput();
            } else {
                try {
                    Engine.clearInput();
                    // If opening the URL throws, the menu dialog is shown instead.
                    Engine.openUrl(demoUrl);
                } catch (Exception exception) {
                    Engine.showDialog(Engine.menuDialog, false);
                }
            }
        } else if (command == 1) {
            // The chosen label is matched against texts 31 and 32: 31 opens the link, 32 goes back,
            // and any other label does nothing.
            if (item == Engine.texts[31]) {
                try {
                    Engine.clearInput();
                    Engine.openUrl(demoUrl);
                } catch (Exception exception) {
                    Engine.showDialog(Engine.menuDialog, false);
                }
            } else if (item == Engine.texts[32]) {
                Engine.goBack();
            }
        }
    }

    public static void updateInput() {
        switch (currentState) {
            case 1:
            case 3:
            case 4:
                // Bit 64 opens the link only for type 2, the only type whose footer shows a label
                // for it, and a failure to open is ignored here. Bit 128 returns to the menu, and
                // any other input goes to the current dialog.
                if (wapType == 2 && Engine.isKeyPressed(64)) {
                    try {
                        Engine.clearInput();
                        Engine.openUrl(demoUrl);
                    } catch (Exception e) {
                    }
                } else if (Engine.isKeyPressed(128)) {
                    Engine.clearInput();
                    Engine.showDialog(Engine.menuDialog, false);
                } else {
                    Engine.updateDialog();
                }
                break;
            case 2:
                // Bits 64 and 16 both confirm; bit 128 goes back.
                if (Engine.isKeyPressed(64) || Engine.isKeyPressed(16)) {
                    Engine.confirm();
                } else if (Engine.isKeyPressed(128)) {
                    Engine.goBack();
                }
                break;
        }
    }

    public static void paint(Graphics graphics) {
        String leftText = "";
        String rightText = "";
        int lineHeight = TextRenderer.lineHeights[0];
        int footerHeight = TextRenderer.lineHeights[0];
        int labelOffset = 0;

        switch (currentState) {
            case 1:
                if (wapType == 1) {
                    Engine.screenState.previous = null;
                    Engine.screenState.current = null;
                    Engine.drawBackground(graphics);
                    leftText = "";
                    Engine.drawDialog(graphics, 1);
                }
                break;

            case 2:
                Engine.screenState.previous = null;
                Engine.drawBackground(graphics);
                int offsetY = 189;
                if (demoImage != null) {
                    // Subtraction binds before the shift, so the image is centered in the 240 by
                    // 378 area and the text start moves down by half its height. A 100-pixel-high
                    // image is drawn at y 139, and the text starts at 239, just below it.
                    demoImage.draw(graphics, 240 - demoImage.width >> 1, 378 - demoImage.height >> 1);

                    offsetY += demoImage.height >> 1;
                }

                for(int line = 0; line < mainDialog.lines.length; ++line) {
                    // Anchor 17 is HCENTER | TOP, so each line is centered on x 120, and lines are
                    // one font-0 line height apart.
                    TextRenderer.drawString(0, graphics, mainDialog.lines[line], 120, offsetY, 17);
                    offsetY += lineHeight;
                }

                leftText = Engine.texts[307];
                rightText = Engine.texts[308];
                labelOffset = 10;
                break;

            case 3:
            case 4:
                Engine.screenState.previous = null;
                Engine.screenState.current = null;
                Engine.drawBackground(graphics);
                leftText = wapType == 2 ? Engine.texts[306] : "";
                Engine.drawDialog(graphics, 1);
                labelOffset = 10;
        }

        // An offset of 10, used by states 2 to 4, puts the left label at x 12 and ends the right
        // one at x 228; state 1 uses 2 and 238.
        int leftX = labelOffset + 2;
        int rightX = 240 - (labelOffset + 2);
        
        // Both labels sit 10 pixels above a one-line footer at the bottom of the 378-pixel area;
        // anchors 20 and 24 are TOP | LEFT and TOP | RIGHT.
        TextRenderer.drawString(0, graphics, leftText, leftX, 378 - footerHeight - 10, 20);
        TextRenderer.drawString(0, graphics, rightText, rightX, 378 - footerHeight - 10, 24);
    }
}
