/*
 * Runs the boss enemy. Each updateAndDraw call moves or animates it by state, draws it on the
 * ground line, tests contact with the hero and draws short-lived blood markers. Walking turns at
 * the level edges. Contact while CharacterAnimator.blinking may cost the rhino life and start a
 * brief bounce; other contact costs the hero health. When the static life reaches zero it plays a
 * squash animation and then sets finished. x is kept in level coordinates and drawn at x +
 * scrollX.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Rhino {
  public GameCanvas game;
  private int moveSpeed = 4;
  private int animFrame = 0;
  // 0 moves left (drawn flipped), 1 moves right
  public int direction = 0;
  private int frameIndex = 0;
  final int walkState = 0;
  final int bounceState = 0x2;
  final int dieState = 0x3;
  private int state = walkState;
  private int x;
  private int y;
  public boolean finished = false;
  private Image[] frames;
  /**
   * Static, so every Rhino shares it. takeHit subtracts 8, so from 100 the thirteenth hit takes it
   * to -4 and updateAndDraw switches to dieState.
   */
  public static int life = 100;

  int bounceCount = 0;
  boolean showHitMark = false;
  int hitMarkTimer = 0;
  boolean showMissMark = false;
  int missMarkTimer = 0;

  public Rhino(GameCanvas game, Image[] images) {
    Randomizer rng = new Randomizer();
    this.game = game;
    frames = images;
    direction = rng.nextInt(1);
    y = (game.height - GameCanvas.margin) - frames[0].getHeight();
    if (direction == 0) {
      // With the scrollX subtraction below, x ends at levelLengths[level] plus half a frame for
      // leftward rhinos and minus half a frame otherwise. For example, a length of 300 and a
      // 40-pixel frame gives 320 or -20, just past an edge.
      x = game.levelLengths[game.level] + game.scrollX + (frames[0].getWidth() / 2);
      }
    else {
      x = (game.scrollX) - (frames[0].getWidth() / 2);
      }
    x -= game.scrollX;
    }

  private void damagePlayer() {
    // No damage once gameOverActive is set. Otherwise it costs one point per call, so health drops
    // on every frame that contact lasts, and the miss marker restarts.
    if (game.gameOverActive) return;
    missMarkTimer = 0;
    showMissMark = true;
    game.hero.health -= 1;
    }

  private void takeHit() {
    Randomizer rng = new Randomizer();
    // Whether a hit lands depends on rng.nextInt(1). A landed hit restarts the bounce from its
    // first frame and adds 50 to the score.
    if (rng.nextInt(1) == 0) {
      life -= 8;
      animFrame = 0;
      showHitMark = true;
      hitMarkTimer = 0;
      state = bounceState;
      bounceCount = 0;
      GameCanvas.score += 50;
      }
    }

  public boolean checkCollision() {
    int px, py, pw, ph;
    px = game.hero.x - (game.game.hulkFrames[game.hero.frameIndex].getWidth() / 2);
    py = game.hero.baseY;
    pw = game.game.hulkFrames[game.hero.frameIndex].getWidth();
    ph = game.game.hulkFrames[game.hero.frameIndex].getHeight();
    Rect playerRect = new Rect(px, py, pw, ph);
    int sx, sy, sw, sh;
    sx = x + game.scrollX - (frames[frameIndex].getWidth() / 2);
    sy = y;
    sw = frames[frameIndex].getWidth();
    sh = frames[frameIndex].getHeight();
    if (state == dieState) return false;
    Rect spriteRect = new Rect(sx, sy, sw, sh);
    boolean touched = playerRect.intersects(spriteRect, 0);

    // Each branch pairs the hero's facing with the rhino's direction and compares hero.x with the
    // rhino's screen x to tell which side the hero is on. With contact, blinking makes the rhino
    // take the hit; otherwise the hero is hurt, and some branches do not hurt the hero while the
    // rhino bounces.
    if (game.hero.facing == 0 && direction == 1) {
      if (game.hero.x > x + game.scrollX) {
        if (touched && CharacterAnimator.blinking) {
          takeHit();
          return true;
          }
        else if (touched) {
          damagePlayer();
          return true;
          }
        }
      }
    else if (game.hero.facing == 0 && direction == 0) {
      if (touched) {
        if (game.hero.x < x + game.scrollX && state != bounceState) {
          damagePlayer();
          return true;
        } else {
          if (CharacterAnimator.blinking) {
            takeHit();
            return true;
            }
          }
        }
      }
    else if (game.hero.facing == 1 && direction == 0) {
      if (game.hero.x < x + game.scrollX) {
        if (touched && CharacterAnimator.blinking) {
          takeHit();
          return true;
          }
        else if (touched && state != bounceState) {
          damagePlayer();
          return true;
          }
        }
      }
    else if (game.hero.facing == 1 && direction == 1) {
      if (touched) {
        if (game.hero.x > x + game.scrollX && state != bounceState) {
          damagePlayer();
          return true;
        } else if (CharacterAnimator.blinking) {
          takeHit();
          return true;
          }
        }
      }
    return false;
    }

  /**
   * This reduces to turning at x <= 0 going left and x >= levelLengths[level] going right.
   */
  public boolean turnAtEdge() {
    if (direction == 0) {
      if (x + game.scrollX <= game.scrollX) {
        direction = 1;
        return true;
        }
      }
    else {
      if (x + game.scrollX >= game.scrollX + game.levelLengths[game.level]) {
        direction = 0;
        return true;
        }
      }
    return false;
    }

  private void drawFrame(Graphics g) {
    DirectGraphics dg = DirectUtils.getDirectGraphics(g);

    // y is recomputed from the frame being drawn, so frames of different heights stand on the same
    // ground line.
    y = (game.height - GameCanvas.margin) - frames[frameIndex].getHeight();
    if (direction == 0) dg.drawImage(frames[frameIndex], x + game.scrollX, y, Graphics.TOP | Graphics.HCENTER, DirectGraphics.FLIP_HORIZONTAL);
    else g.drawImage(frames[frameIndex], x + game.scrollX, y, Graphics.TOP | Graphics.HCENTER);
    }

  private void drawImage(Graphics g, Image img) {
    DirectGraphics dg = DirectUtils.getDirectGraphics(g);

    y = (game.height - GameCanvas.margin) - img.getHeight();
    if (direction == 0) dg.drawImage(img, x + game.scrollX, y, Graphics.TOP | Graphics.HCENTER, DirectGraphics.FLIP_HORIZONTAL);
    else g.drawImage(img, x + game.scrollX, y, Graphics.TOP | Graphics.HCENTER);
    }

  private void animateBounce(Graphics g) {
    // While HulkCanvas.frameReady is set, the current frame is redrawn without advancing.
    if (HulkCanvas.frameReady) {
      drawFrame(g);
      return;
      }
    if (animFrame >= 0 && animFrame <= 1) frameIndex = 4;
    else if (animFrame >= 2 && animFrame <= 3) frameIndex = 5;
    else {
      // animFrame 0-1 shows frame 4 and 2-3 shows frame 5. At 4 one bounce is complete and the
      // rhino walks again, so a bounce lasts five calls.
      frameIndex = 4;
      animFrame = 0;
      bounceCount++;
      if (bounceCount >= 1) {
        state = walkState;
        drawFrame(g);
        return;
        }
      }
    animFrame++;
    drawFrame(g);
    }

  private void animateSquash(Graphics g) {
    if (HulkCanvas.frameReady) {
      drawFrame(g);
      return;
      }
    if (animFrame >= 0 && animFrame <= 4) frameIndex = 6;
    else if (animFrame >= 5 && animFrame <= 9) frameIndex = 7;
    else finished = true;
    animFrame++;
    drawFrame(g);
    }

  private void animateWalk(Graphics g) {
    // Frames 0-3 last two calls each, and the rhino moves moveSpeed pixels per call. Under
    // frameReady only animFrame advances, so the cycle moves on while the sprite stands still.
    if (!HulkCanvas.frameReady) {
      if (animFrame >= 0 && animFrame <= 1) frameIndex = 0;
      else if (animFrame >= 2 && animFrame <= 3) frameIndex = 1;
      else if (animFrame >= 4 && animFrame <= 5) frameIndex = 2;
      else if (animFrame >= 6 && animFrame <= 7) frameIndex = 3;
      else {
        frameIndex = 0;
        animFrame = 0;
        }
      if (direction == 0) x -= moveSpeed;
      else x += moveSpeed;
      }
    animFrame++;
    drawFrame(g);
    }

  public void updateAndDraw(Graphics g) {
    // This is checked at the start of each call, so death takes over on the call after the fatal
    // hit, even mid-bounce.
    if (life <= 0) {
      state = dieState;
      }
    switch (state) {
      case walkState:
        turnAtEdge();
        animateWalk(g);
        checkCollision();
        break;
      case bounceState:
        animateBounce(g);
        checkCollision();
        break;
      case dieState:
        animateSquash(g);
        break;
      }

    // Draw Hit and Miss Markers
    if (HulkCanvas.frameReady) return;
    if (showHitMark) {
      // Each marker shows until its timer passes 3. The timers advance on every call, which is why
      // a new hit or miss resets its timer. Returning here also skips the miss marker and its
      // timer for this call.
      if (hitMarkTimer > 3) {
        showHitMark = false;
        hitMarkTimer = 0;
        return;
        }
      g.drawImage(game.game.bloodImage, x + game.scrollX, y + frames[frameIndex].getHeight() / 2 - 5, Graphics.TOP | Graphics.HCENTER);
      }
    hitMarkTimer++;
    if (showMissMark) {
      if (missMarkTimer > 3) {
        showMissMark = false;
        missMarkTimer = 0;
        return;
        }
      g.drawImage(game.game.bloodImage,
                  game.hero.x,
                  game.hero.baseY + game.game.hulkFrames[game.hero.frameIndex].getHeight() / 2 - 5,
                  Graphics.TOP | Graphics.HCENTER);
      }
    missMarkTimer++;
    }
  }
