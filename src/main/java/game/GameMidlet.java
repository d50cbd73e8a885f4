/*
 * Boots the game and gives the rest of the program static access to the MIDlet. The constructor
 * loads every Assets group, builds and starts the MainCanvas, shows it, and then wires
 * ScreenManager, ConnectionManager and PacketSender together. The static block registers id 27
 * with Static, whose cinitclones and clears call cinitclone and clears here to reset or drop
 * serverHost, serverPort, version, the canvas and the instance. openUrl and sendSms are static
 * helpers that depend on instance having been set by the constructor.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Action;
import unnamed.ConnectionManager;
import unnamed.Assets;
import unnamed.MainCanvas;
import unnamed.PacketSender;
import unnamed.ScreenManager;
import unnamed.Static;

public class GameMidlet extends MIDlet
{
    /**
     * Sets the static instance before anything else so openUrl can reach this MIDlet. All of Assets
     * is loaded before the canvas is built and shown.
     */
    public GameMidlet()
    {
        GameMidlet.instance = this;
        Assets.loadSounds();
        Assets.loadSprites();
        Assets.loadTiles();
        Assets.loadEffects();
        Assets.loadMaps();
        Assets.loadData();
        Assets.loadMenus();
        Assets.loadFonts();
        GameMidlet.mainCanvas = new MainCanvas();
        MainCanvas.serverConfig.load();
        GameMidlet.mainCanvas.startLoop();
        Display.getDisplay(this).setCurrent(GameMidlet.mainCanvas);
        ScreenManager.getInstance().setCurrent(MainCanvas.player);
        // ConnectionManager gets the ScreenManager and PacketSender gets the ConnectionManager, so
        // both reach the same singletons that the screens use.
        ConnectionManager.getInstance().setScreenManager(ScreenManager.getInstance());
        PacketSender.getInstance().connection = ConnectionManager.getInstance();
    }
    
    /**
     * All setup happens in the constructor, so the lifecycle callbacks have nothing to do.
     */
    protected void startApp() {
    }
    
    protected void pauseApp() {
    }
    
    protected void destroyApp(final boolean unconditional) {
    }
    
    public static void openUrl(final String url) {
        try {
            // The platform is handed the URL and the MIDlet then ends itself. Any exception is
            // swallowed, including the one from a null instance after clears, and then nothing
            // happens.
            GameMidlet.instance.platformRequest(url);
            GameMidlet.instance.notifyDestroyed();
        }
        catch (Exception ex) {}
    }
    
    public static void sendSms(final String content, final String phone, final Action successCallback, final Action errorCallback) {
        // The send runs on its own thread so that a blocking SMS send does not stall the caller,
        // and both callbacks are invoked on that thread.
        new Thread(new SmsSender(phone, content, successCallback, errorCallback)).start();
    }
    
    public static void cinitclone() {
        GameMidlet.serverHost = "localhost";
        GameMidlet.serverPort = 19129;
        GameMidlet.version = "1.0.3";
    }
    
    public static void clears() {
        GameMidlet.serverHost = null;
        GameMidlet.serverPort = 0;
        GameMidlet.mainCanvas = null;
        GameMidlet.instance = null;
        GameMidlet.version = null;
    }
    
    static {
        Static.regClass(27);
        cinitclone();
    }
    
    private static MainCanvas mainCanvas;
    public static GameMidlet instance;
    public static String serverHost;
    public static int serverPort;
    public static String version;
}
