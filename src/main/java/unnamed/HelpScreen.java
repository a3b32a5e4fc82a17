/*
 * A help text shown over the current screen, left with its back command.
 */
package unnamed;

import javax.microedition.lcdui.Command;

public final class HelpScreen extends MessageBox {
    private HelpScreen(String titleKey, String text, String backKey) {
        super(titleKey, text);
        addCommand(new Command(Texts.get(backKey), Command.BACK, 1));
    }

    public static void show(String titleKey, String text, String backKey) {
        new HelpScreen(titleKey, text, backKey).show();
    }
}
