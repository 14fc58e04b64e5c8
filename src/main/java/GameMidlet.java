/*
 * Runs the game as a MIDlet. On construction it builds one HulkCanvas, and it shows that canvas on
 * start. It also offers a small form for entering a high-score name. Saving from that form stores
 * GameCanvas.score under the entered name, reloads the score table, sets HulkCanvas.screenState to
 * 5 and returns to the canvas. exitGame clears the display before reporting that the MIDlet has
 * ended.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet implements CommandListener {

  public Display display;

  private Form highScoreForm;

  TextField nameField;

  private Command saveCommand;


  public HulkCanvas gameScreen;

   public GameMidlet() {
    display = Display.getDisplay(this);
    gameScreen = new HulkCanvas(this);
     }

  public void showGame() {
    display.setCurrent(gameScreen);
    }

  protected void startApp() {
    showGame();
    }

  protected void pauseApp() {
    }

  protected void destroyApp(boolean unconditional) {
    System.gc();
    display.setCurrent(null);
     }

  public void showHighScoreForm() {
    highScoreForm = new Form("    High Score    ");
    highScoreForm.append("Please Enter Name");
    // Names are capped at three characters of any input.
    nameField = new TextField("", "", 3, TextField.ANY);
    highScoreForm.append(nameField);
    saveCommand = new Command("Save", Command.BACK, 1);
    highScoreForm.addCommand(saveCommand);
    highScoreForm.setCommandListener(this);
    display.setCurrent(highScoreForm);
    }

  public void commandAction(Command command, Displayable disp) {

    // Save is the only command added, and its type is BACK, so this branch runs on save. The
    // display switches back to the canvas whichever command arrives.
    if (command.getCommandType() == Command.BACK) {
      gameScreen.options.saveScoreRecord(GameCanvas.score, 0, nameField.getString());
      gameScreen.options.loadScores();
      gameScreen.inGameMenu = false;
      HulkCanvas.screenState = 5;
      }
    display.setCurrent(gameScreen);
    System.gc();
    }

  public void exitGame() {
    // The display is cleared first; notifyDestroyed then tells the platform the MIDlet is
    // finished.
    destroyApp(true);
    notifyDestroyed();
    }
   }
