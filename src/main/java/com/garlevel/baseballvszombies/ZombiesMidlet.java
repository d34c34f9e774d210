/*
 * MIDlet entry point. startApp creates the ScreenManager and restores progress from the "zombirms"
 * record: next level, menu-loaded flag, last level, unlock flags and level scores, in that
 * order. It then shows BaseballGameCanvas. saveState writes the same fields in the same order, so
 * the two methods must change together. A one-byte "RateMyApp" record counts prompts to decide
 * when the rating alert appears, and commandAction handles the exit and rating commands built in
 * initUi.
 */
package com.garlevel.baseballvszombies;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.InputUtil;
import com.nokia.example.rma.Localizer;

import app.social.FacebookLink;
import platform.ScreenManager;
import platform.StringUtil;
import serial.Serializer;
import progress.UnlockFlags;
import levels.LevelData;

public class ZombiesMidlet extends MIDlet implements CommandListener{
    
/**
 * @uml.property  name="mainForm"
 * @uml.associationEnd  
 */
private Form mainForm =null;

/**
 * @uml.property  name="screenManager"
 * @uml.associationEnd  
 */
private ScreenManager screenManager=null;
    
private static Command exitCommand ;
private static Command rateCommand ;
private static Command rateNowCommand;
private static Command laterCommand;
private static Command cancelCommand;
        
    private Localizer resources;
    public ZombiesMidlet() {
        // The platform constructs the MIDlet, so getInstance returns null until that has happened.
        instance = this;
    }
    private static ZombiesMidlet instance;
    public static ZombiesMidlet getInstance(){
        return instance;
    }
    public void startApp() {
        Display display = Display.getDisplay(this);
        screenManager = new ScreenManager(this);
        System.out.println("loading RMS");
        try{
            byte[] rmsData;  
            // With no saved record, load returns null and the static defaults of the restored
            // fields stay as they are.
            if((rmsData=InputUtil.load("zombirms"))!=null){
                ByteArrayInputStream bais = new ByteArrayInputStream(rmsData);
                // Each read is cast to the type saveState wrote at that position. A mismatch
                // throws a ClassCastException into the catch below, leaving the fields already
                // assigned with their loaded values.
                LevelData.nextLevel = ((Integer)Serializer.read(bais, null)).intValue();
                BaseballGameCanvas.menuLoaded = ((Boolean)Serializer.read(bais, null)).booleanValue();
                BaseballGameCanvas.lastLevel = ((Integer)Serializer.read(bais, null)).intValue();
                boolean unlockflags[] = (boolean[])Serializer.read(bais, null);
                int levelScores[] = (int[])Serializer.read(bais,null);
                // A null array from the record keeps the existing default instead of replacing it
                // with null.
                if(levelScores!=null){
                    LevelData.stars =  levelScores;
                }
                if(unlockflags!=null){
                    UnlockFlags.flags = unlockflags;
                }  
                
                 byte[] likedData;  
                    // The like count is read only when the main record exists. It is stored as
                    // decimal text, and a malformed value throws into the outer catch.
                    if((likedData=InputUtil.load("liked"))!=null){
                       FacebookLink.likeCount = Integer.parseInt(new String(likedData));
                    }
                                    
                bais.close();
            }
        }catch(Exception e){
            System.out.println("Rms Exception");
            e.printStackTrace();
        }
        System.out.println("Rms Loaded");
        // The canvas is shown whether or not the restore succeeded.
        display.setCurrent(BaseballGameCanvas.getInstance());
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
    /**
     * Primitives are wrapped as Integer and Boolean before writing so startApp can read them back
     * with matching casts. Any exception is printed and nothing is saved.
     */
    public static void saveState(){
        try{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Serializer.write(new Integer(LevelData.nextLevel),baos);
            Serializer.write(new Boolean(BaseballGameCanvas.menuLoaded), baos);
            Serializer.write(new Integer(BaseballGameCanvas.lastLevel), baos);
            GameScreen.getInstance();
            Serializer.write(UnlockFlags.flags, baos);
            Serializer.write(LevelData.stars, baos);
            baos.flush();
            InputUtil.save("zombirms", baos.toByteArray());
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public void commandAction(Command c, Displayable d) {
                
		if(c==exitCommand){
                    screenManager.close();
                    notifyDestroyed();
                }else if(c==rateCommand){
                    promptRating();
                    notifyDestroyed();
                }else if(c==rateNowCommand){
                    //remove existing screens
                    screenManager.close();
                    
                    boolean mustExit = false;
                    try {
                    // Setting the count to 10 makes promptRating return early on every later call.
                    // A true result from platformRequest means the MIDlet must exit before the
                    // request can proceed.
                    mustExit = platformRequest("http://store.ovi.mobi/content/300017");
                            setRateCount(10);
                            if(mustExit) {
                                    notifyDestroyed();
                            } else {
                                    notifyPaused();
                            }
                    } catch(Exception ex) {
                            // The store page could not be opened
                                    Alert alert = new Alert(resources.localize("Error while rating"));
                                    alert.setString(resources.localize("Rating unsuccesfull"));
                                    alert.setType(AlertType.ERROR);
                                    alert.setTimeout(3000);
                                    Display.getDisplay(this).setCurrent(alert, this.mainForm);

                    }
                    
                    // Reached after either outcome of the try, so this branch always ends with
                    // notifyDestroyed.
                    notifyDestroyed();
                }else if(c==laterCommand || c == cancelCommand){
                    // Only GameScreen states 20 and 24 close the screens and keep the MIDlet
                    // running; in every other state the command also exits.
                    if(GameScreen.getInstance().getState() == 20 || GameScreen.getInstance().getState() == 24 ){
                        screenManager.close();
                    }else{
                        screenManager.close();
                        notifyDestroyed();
                    }
                }
	}
        public final void initUi() {
            // notifyDestroyed does not return early, so the rest of initUi still builds the
            // commands and form.
            if( GameConfig.exitOnStart )
            {
                this.notifyDestroyed();
            }
            
            this.resources = Localizer.load(null);
            // Only the exit and rate labels pass through StringUtil.normalize; the alert command
            // labels are used as returned.
            exitCommand = new Command(StringUtil.normalize(resources.localize("EXIT")), Command.EXIT, 1);
            rateCommand = new Command(StringUtil.normalize(resources.localize("RATE US")), Command.SCREEN, 1);
            rateNowCommand = new Command(resources.localize("RATE US"), Command.OK, 2);
            laterCommand = new Command(resources.localize("LATER"), Command.CANCEL, 3);
            cancelCommand = new Command(resources.localize("CANCEL"), Command.CANCEL, 4);
            
             mainForm = new Form(resources.localize("Defend The Bunker"));
             mainForm.addCommand(exitCommand);
             mainForm.setCommandListener(this);

		StringItem item = new StringItem( resources.localize("Defend The Bunker"),resources.localize("Love the App") );
		mainForm.append(item);
		// Each initUi call counts as one prompt opportunity through promptRating.
		promptRating();
	}
/**
 * Reads the stored count, stops once it reaches 10, then saves count plus one. The --count brings
 * the pre-increment value back for the checks. Example: stored 4 saves 5 and compares 4, showing
 * the alert with Later. Stored 9 saves 10 and compares 9, showing Cancel, after which prompts
 * stop. Selected level 4 or 9 also triggers an alert while the count is under 10.
 */
private void promptRating() {
    
    {
        int count = getRateCount();
        if(count>=10){
            return;
        }
        count++;
        setRateCount(count);
        if(--count==4 || GameConfig.currentLevel == 4  ){
            showRateAlert(false);
        }else if(count==9 || GameConfig.currentLevel == 9){
            showRateAlert(true);
        }
    }
}
/**
 * Later and Cancel are handled alike in commandAction; the flag only picks the label. The FOREVER
 * timeout keeps the alert up until a command is chosen.
 */
private void showRateAlert(boolean hasExitOption) {
    Alert alert = new Alert(resources.localize("Rate Defend The Bunker"));
            alert.setString(resources.localize("Why not rate it 5 stars in the store?"));
            alert.setCommandListener(this);
            alert.addCommand(this.rateNowCommand);
            alert.addCommand(hasExitOption?this.cancelCommand:this.laterCommand);
            alert.setTimeout(Alert.FOREVER);
            screenManager.show(alert);
}
    /**
     * Uses the first byte of the record, or 0 when the record is absent.
     */
    public static int getRateCount(){
        byte[] tmp;
        int count = 0;
        if( (tmp=InputUtil.load("RateMyApp")) != null)
            count=tmp[0];
        return count;
    }
   
    /**
     * The count is kept in a single byte, so only values from -128 to 127 survive; this class uses
     * 0 to 10.
     */
    public static void setRateCount(int count){
        byte[] st = new byte[1];
        st[0] = (byte)count;
        InputUtil.save("RateMyApp", st);
    }
}
