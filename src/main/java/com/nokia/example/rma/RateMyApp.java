/*
 * Runs a MIDlet that shows a localized form with exit and rate commands and keeps a one-byte
 * launch counter in storage through InputUtil. startApp builds the commands and form, shows the
 * form through ScreenManager and bumps the counter, which prompts for a rating on the 5th and 10th
 * counted run. commandAction closes screens or opens the store page through platformRequest;
 * rating saves the counter at 11, which ends counting and prompting.
 */
package com.nokia.example.rma;

import com.garlevel.zombivsbaseball.Utility.InputUtil;
import platform.ScreenManager;
import platform.StringUtil;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

public class RateMyApp extends MIDlet implements CommandListener {

    private static Command exitCommand;
    private static Command rateCommand;
    private static Command rateNowCommand;
    private static Command laterCommand;
    private static Command cancelCommand;
    
    private Form mainForm = null;
    private ScreenManager screenManager = null;
    
    private Localizer strings;
    
    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Loads the strings first because every command and label is localized. The commands are
     * static, so each startApp replaces them.
     */
    protected void startApp() {
        strings = Localizer.load(null);
        exitCommand = new Command(StringUtil.normalize(strings.localize("EXIT")), Command.EXIT, 1);
        rateCommand = new Command(StringUtil.normalize(strings.localize("RATE US")), Command.SCREEN, 1);

        // These three commands go on the rate prompt Alert; commandAction tells them apart by
        // identity.
        rateNowCommand = new Command(strings.localize("RATE US"), Command.OK, 2);
        laterCommand = new Command(strings.localize("LATER"), Command.CANCEL, 3);
        cancelCommand = new Command(strings.localize("CANCEL"), Command.CANCEL, 4);
                
        screenManager = new ScreenManager(this);
        
        // Create a StringItem describing the app and its rating request,
        // and append the item to a Form object
        mainForm = new javax.microedition.lcdui.Form(strings.localize("Defend The Bunker"));
        mainForm.addCommand(exitCommand);
        mainForm.addCommand(rateCommand);
        mainForm.setCommandListener(this);
        StringItem flavorItem = new StringItem(strings.localize("Defend The Bunker"), strings.localize("Love the App"));
        mainForm.append(flavorItem);
        screenManager.show(mainForm);
        
        // Each startApp counts as one run.
        updateRateCounter();
    }

    public void commandAction(Command c, Displayable d) {
        if (c == exitCommand) {
            // Go back to the previous screen
            screenManager.close();
        } else if (c == rateCommand) {
            updateRateCounter();
        } else if (c == rateNowCommand) {
            screenManager.close();
            // Brings up the Store page associated with this application
            try {
                // platformRequest returns true when the MIDlet must exit before the request is
                // handled, so that case destroys the app and the other case only pauses it. Both
                // cases save 11 so that no further prompt appears.
                if(!this.platformRequest("http://store.ovi.mobi/content/256340/comments/add")) {
                    saveRateCounter(11); // Max amount
                    this.notifyPaused();
                } else {
                    saveRateCounter(11); // Max amount
                    this.notifyDestroyed();
                }

            } catch (Exception ex) {
                // Any failure shows a three-second error alert, then returns to the main form.
                Alert a = new Alert(strings.localize("Error while rating"));
                a.setString(strings.localize("Rating unsuccesfull"));
                a.setType(AlertType.ERROR);
                a.setTimeout(3000);
                Display.getDisplay(this).setCurrent(a, mainForm);
            }
        } else if (c == laterCommand || c == cancelCommand) {
            // User doesn't want to rate yet, go back to previous screen
            screenManager.close();
        }
    }
    
    private void updateRateCounter() {
        
        int count = 0;
        // A missing record counts as 0. The stored byte is read back signed, and values 0 to 11
        // survive that unchanged.
        byte[] tmp = InputUtil.load("RateMyApp");
        if (tmp != null) {
            count = tmp[0];
        }
        
        // Stop counting once the count reaches 11; on the 5th and 10th run, ask the user to rate the app
        if (count < 11) {
            count++;
            saveRateCounter(count);
            // For example, the fifth run reads 4, saves 5 and prompts with LATER; the tenth run
            // offers CANCEL instead. Both of those commands only close the prompt, so counting
            // continues up to 11.
            if (count == 5) {
                showRatePrompt(false);
            } else if (count == 10) {
                showRatePrompt(true);
            }
        }
    }
    
    private void showRatePrompt(boolean cancelOption) {
        // The prompt stays until a command is chosen, and commandAction handles both of its
        // commands.
        Alert a = new Alert(strings.localize("Rate Defend The Bunker"));
        a.setString(strings.localize("Why not rate it 5 stars in the store?"));
        a.setCommandListener(this);
        a.addCommand(rateNowCommand);
        a.addCommand(cancelOption ? cancelCommand : laterCommand);
        a.setTimeout(Alert.FOREVER);
        screenManager.show(a);
    }
    
    private static void saveRateCounter(int newCount) {
        // The whole record is this one byte, overwritten on each save.
        byte data[] = new byte[1];
        data[0] = (byte) newCount;
        InputUtil.save("RateMyApp", data);
    }
    
}
