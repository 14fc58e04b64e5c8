/*
 * Sets up and drives the enemies and hazards of one level. loadLevel resets the counters and fills
 * obstacles with the level's fixed GameSprite layout. It then stores two ShooterSprites under LEFT
 * and RIGHT, or on level 9 one Rhino under RHINO. renderSprites draws the obstacles other than
 * kind 4, updates those sprites, replaces finished shooters while the scroll position allows, and
 * flags game over when the rhino finishes. A spike hazard runs in timed cycles through spawn and
 * render; on levels 3, 7 and 8 it starts once defeatedCount equals 3.
 */
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

class SpawnManager {
  public GameCanvas game;
  private static int initialPhase = 2;
  /**
   * Static and reset by loadLevel; renderSprites compares it with exactly 3.
   */
  public static byte defeatedCount = 0x0;
  Vector queue = null;
  Hashtable sprites = new Hashtable();

  /**
   * Spike cycles allowed per level, indexed by game.level, so the level must stay within 0-9.
   */
  private int[] cycleLengths = {3, 3, 4, 5, 5, 5, 6, 6, 3, 6};

  private int cyclesDone = 0;
  private int frameCounter = 0;
  private int spawnX;
  private int spawnY;
  private int animFrame = 0;
  boolean spawning = false;
  Vector obstacles = new Vector();
  Randomizer rng = new Randomizer();

  public SpawnManager(GameCanvas game) {
    this.game = game;
    }

  public void loadLevel(int level) {
    // Clearing everything first means a reload starts with no leftover sprites, obstacles or spike
    // cycle.
    defeatedCount = 0x0;
    sprites.clear();
    cyclesDone = 0;
    spawning = false;
    frameCounter = 0;
    obstacles.removeAllElements();

    // Levels 0-8 each get a hard-coded obstacle layout; level 9 and any other level get none.
    switch (level) {
      case 0:
        obstacles.addElement(new GameSprite(game, 140, (byte) 0, (byte) 2, true));
        obstacles.addElement(new GameSprite(game, -50, (byte) 1, (byte) 3, true));
        break;
      case 1:
        obstacles.addElement(new GameSprite(game, 230, (byte) 0));
        obstacles.addElement(new GameSprite(game, -10, (byte) 1, (byte) 3, true));
        obstacles.addElement(new GameSprite(game, -80, (byte) 1, (byte) 2, true));
        break;
      case 2:
        obstacles.addElement(new GameSprite(game, 0, (byte) 0));
        obstacles.addElement(new GameSprite(game, 120, (byte) 0));
        obstacles.addElement(new GameSprite(game, -140, (byte) 0, (byte) 3, true));
        break;
      case 3:
        obstacles.addElement(new GameSprite(game, 130, (byte) 1, (byte) 2, true));
        obstacles.addElement(new GameSprite(game, -30, (byte) 0, (byte) 3, true));
        obstacles.addElement(new GameSprite(game, -100, (byte) 1, (byte) 2, true));
        break;
      case 4:
        obstacles.addElement(new GameSprite(game, 0, (byte) 0));
        obstacles.addElement(new GameSprite(game, 120, (byte) 0));
        break;
      case 5:
        obstacles.addElement(new GameSprite(game, 130, (byte) 0, (byte) 2, true));
        obstacles.addElement(new GameSprite(game, -30, (byte) 1, (byte) 3, true));
        break;
      case 6:
        obstacles.addElement(new GameSprite(game, 130, (byte) 1, (byte) 3, true));
        obstacles.addElement(new GameSprite(game, 500, (byte) 1, (byte) 2, true));
        obstacles.addElement(new GameSprite(game, 176, (byte) 4));
        break;
      case 7:
        obstacles.addElement(new GameSprite(game, 330, (byte) 0));
        obstacles.addElement(new GameSprite(game, -250, (byte) 0));
        obstacles.addElement(new GameSprite(game, 140, (byte) 1, (byte) 5, true));
        break;
      case 8:
        obstacles.addElement(new GameSprite(game, 130, (byte) 0, (byte) 2, true));
        obstacles.addElement(new GameSprite(game, -400, (byte) 0, (byte) 3, true));
        obstacles.addElement(new GameSprite(game, 500, (byte) 1, (byte) 2, true));
        obstacles.addElement(new GameSprite(game, -176, (byte) 4));
        break;
      }
    if (level != 9) {
    ShooterSprite sprite = new ShooterSprite(game, pickSpriteKind());
      sprite.setDirection(0);
      sprites.put("LEFT", sprite);
      sprite = new ShooterSprite(game, pickSpriteKind());
      sprite.setDirection(1);
      sprites.put("RIGHT", sprite);
      }
    else if (level == 9) {
      Rhino sprite = new Rhino(game, game.game.rhinoImages);
      sprites.put("RHINO", sprite);
      }
    }

  private void spawn() {
    int max, min;
    max = game.width - (game.game.spikeImages[0].getWidth());
    min = 0;
    // Subtracting scrollX stores a level coordinate, so the spike stays fixed in the world as the
    // screen scrolls. For example, with scrollX at -100 and a pick of 50, spawnX is 150 and the
    // spike draws at screen x 50.
    spawnX = rng.nextInt(min, max) - game.scrollX;
    spawnY = 100;
    frameCounter = 0;
    spawning = true;
    }

  public void render(Graphics g) {
    // 0-59: hazard shown (frame 1 at 26-33 hurts the player), 60-90: pause, 91+: next cycle
    if (frameCounter >= 0 && frameCounter <= 25) {
      animFrame = 0;
      g.drawImage(game.game.spikeImages[animFrame], spawnX + game.scrollX, spawnY, Graphics.TOP | Graphics.LEFT);
      frameCounter++;
      }
    else if (frameCounter >= 26 && frameCounter <= 33) {
      animFrame = 1;
      g.drawImage(game.game.spikeImages[0], spawnX + game.scrollX, spawnY, Graphics.TOP | Graphics.LEFT);
      g.drawImage(game.game.spikeImages[animFrame], spawnX + game.scrollX, spawnY, Graphics.TOP | Graphics.LEFT);
      frameCounter++;
      }
    else if (frameCounter >= 34 && frameCounter <= 59) {
      animFrame = 0;
      g.drawImage(game.game.spikeImages[animFrame], spawnX + game.scrollX, spawnY, Graphics.TOP | Graphics.LEFT);
      frameCounter++;
      }
    else {
      // One cycle takes 92 calls: 60 drawn, then 31 paused with nothing drawn. The call at 91 ends
      // the cycle and either spawns again or stops once cycleLengths[level] cycles are done.
      if (frameCounter >= 60 && frameCounter <= 90) {
        frameCounter++;
        return;
      }
      else if (frameCounter >= 91) {
        cyclesDone++;
        if (cyclesDone >= cycleLengths[game.level]) {
          spawning = false;
          }
        else {
          spawn();
          }
        frameCounter = 0;
        }
      }

    // Collision counts only while animFrame is 1, which is during calls 26-33, and not while the
    // hero jumps or leaps. Each such call costs 2 health, so standing through the whole window
    // costs 16.
    if (CharacterAnimator.state != CharacterAnimator.STATE_JUMP && CharacterAnimator.state != CharacterAnimator.STATE_LEAP) {
      if (animFrame == 1) {
        // -----------collision test-----------------
        int px, py, pw, ph;
        px = game.hero.x - (game.game.hulkFrames[game.hero.frameIndex].getWidth() / 2);
        py = game.hero.baseY;
        pw = game.game.hulkFrames[game.hero.frameIndex].getWidth();
        ph = (game.game.hulkFrames[game.hero.frameIndex].getHeight());
        Rect playerRect = new Rect(px, py, pw, ph);
        // The spike box uses the size of spikeImages[1], the frame drawn in the damaging window.
        Rect spriteRect = new Rect(game.scrollX + spawnX,
                                   spawnY,
                                   game.game.spikeImages[animFrame].getWidth(),
                                   game.game.spikeImages[animFrame].getHeight());
        if (playerRect.intersects(spriteRect, 0)) {
          game.hero.health -= 2;
          }
        }
      }
    }

  private byte pickSpriteKind() {
    // Levels with a range pick through rng.nextInt, so each new shooter may differ. Unlisted
    // levels keep kind 0.
    byte kind = 0;

    switch (game.level) {
      case 0:
        kind = 1;
        break;
      case 1:
        kind = 1;
        break;
      case 2:
        kind = (byte) rng.nextInt(1, 2);
        break;
      case 3:
        kind = 2;
        break;
      case 4:
        kind = 3;
        break;
      case 5:
        kind = (byte) rng.nextInt(1, 2);
        break;
      case 6:
        kind = (byte) rng.nextInt(2, 3);
        break;
      case 7:
        kind = (byte) rng.nextInt(2, 3);
        break;
      case 8:
        kind = (byte) rng.nextInt(1, 3);
        break;
      }
    return kind;
    }

  public void renderOverlay(Graphics g) {
    Enumeration elements = obstacles.elements();
    GameSprite sprite;
    // obstacles of kind 4 are drawn in this separate pass
    while (elements.hasMoreElements()) {
      sprite = (GameSprite) elements.nextElement();
      if (sprite.kind == 4) {
        sprite.draw(g);
        }
      }
    }

  public void renderSprites(Graphics g) {
    ShooterSprite sprite;
    Rhino rhino;
    Enumeration elements = obstacles.elements();
    GameSprite gs;
    while (elements.hasMoreElements()) {
      gs = (GameSprite) elements.nextElement();
      // Kind 4 obstacles are skipped here because renderOverlay draws them.
      if (gs.kind != 4) {
        gs.draw(g);
        }
      }
    switch (game.level) {
      case 9:
        rhino = (Rhino) sprites.get("RHINO");
        rhino.updateAndDraw(g);
        // When the rhino's squash ends, this sets gameOverActive and locks input. It also zeroes
        // frame and runX and sets dropY to the screen height.
        if (rhino.finished) {
          game.frame = 0;
          game.runX = 0;
          game.dropY = game.height;
          game.gameOverActive = true;
          GameCanvas.inputLocked = true;
          }
        break;
      default:
        sprite = (ShooterSprite) sprites.get("LEFT");
        sprite.render(g);
        if (sprite.finished) {
          // A finished left shooter is replaced only while scrollX is above -(3 * width - width),
          // or once reachedEnd is set. With a width of 176 that bound is -352. Otherwise the
          // finished sprite stays stored and keeps being rendered.
          if ( (game.scrollX > -( (game.width * 3) - game.width)) || game.reachedEnd) {
            sprites.remove("LEFT");
            sprite = new ShooterSprite(game, pickSpriteKind());
            sprite.setDirection(0);
            sprites.put("LEFT", sprite);
            }
          }
        sprite = (ShooterSprite) sprites.get("RIGHT");
        sprite.render(g);
        if (sprite.finished) {
          // The right shooter is replaced only while scrollX is below 0 or after reachedEnd is
          // set.
          if ( (game.scrollX < 0) || game.reachedEnd) {
            sprites.remove("RIGHT");
            sprite = new ShooterSprite(game, pickSpriteKind());
            sprite.setDirection(1);
            sprites.put("RIGHT", sprite);
            }
          }
        break;
      }

    // A new spike cycle starts only when none is running and the level's cycle count is not used
    // up.
    if (defeatedCount == 3) {
      if (!spawning) {
        if (game.level == 3 || game.level == 7 || game.level == 8) {
          if (cyclesDone < cycleLengths[game.level]) {
            spawn();
            }
          }
        }
      }
    }
  }
