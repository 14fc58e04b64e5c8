/*
 * Holds one shot fired by a ShooterSprite. Each move call shifts it a fixed number of pixels, it
 * draws as a rounded rectangle coloured by its owner's kind, and it tests itself against the
 * hero's current bounding box.
 */
import javax.microedition.lcdui.Graphics;

class Projectile {
  int x, y;
  byte damage;
  byte speed;
  byte direction;
  byte width, height;
  ShooterSprite owner;

  public Projectile(int x, int y, byte width, byte height, byte damage, byte speed, byte direction, ShooterSprite owner) {
    this.owner = owner;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.damage = damage;
    this.speed = speed;
    this.direction = direction;
    }

  public void setPosition(int x, int y) {
    this.x = x;
    this.y = y;
    }

  public void move() {
    // Direction 1 moves right by speed pixels per call; every other value moves left.
    if (direction == 1) {
      x += speed;
      }
    else {
      x -= speed;
      }
    }

  public void draw(Graphics g) {
    // colour depends on the kind of the shooter that fired it
    switch (owner.kind) {
      case 0:
        g.setColor(255, 199, 87);
        break;
      case 1:
        g.setColor(250, 254, 80);
        break;
      case 2:
        g.setColor(255, 219, 74);
        break;
      case 6:
        g.setColor(255, 0, 0);
        break;
      default:
        g.setColor(255, 131, 0);
      }
    g.fillRoundRect(x, y, width, height, 5, 5);
    }

  public boolean hitsPlayer() {
    int px, py, pw, ph;
    // The hero's box is centred on hero.x, with its top at baseY and the size of the current hulk
    // frame. intersects then reports whether any corner of the bolt lies inside that box.
    px = owner.game.hero.x - (owner.game.game.hulkFrames[owner.game.hero.frameIndex].getWidth() / 2);
    py = owner.game.hero.baseY;
    pw = owner.game.game.hulkFrames[owner.game.hero.frameIndex].getWidth();
    ph = owner.game.game.hulkFrames[owner.game.hero.frameIndex].getHeight();
    Rect playerRect = new Rect(px, py, pw, ph);
    Rect boltRect = new Rect(x, y, width, height);
    return playerRect.intersects(boltRect, 0);
    }
  }
