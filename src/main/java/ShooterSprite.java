import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Enemy driven by the state machine in render(), which is called every frame. Movement, animation
 * and timers advance only on frames where HulkCanvas.frameReady is false.
 */
class ShooterSprite {
    public GameCanvas game;
    private int spawnTimer = 0;
    public int direction = 0;
    int frameIndex = 0;
    int posX = 0;
    private int posY = 0;
    int state = 0; // 0: patrol, 1: shoot, 2: return, 3: hit, 4: fall
    public boolean finished = false;
    Image[] frames;
    private Image[] shotFrames, deathFrames;
    byte kind;
    private Vector bullets = new Vector();
    byte range;

    int spawnOffsetX, spawnOffsetY;

    byte shotCount = 0;

    boolean flashing = false;

    int flashX = 0, flashY = 0;
    int flashTimer = 0;

    public ShooterSprite(GameCanvas game, byte kind) {
        this.spawnOffsetX = game.spawnOffsetXs[kind];
        this.spawnOffsetY = game.spawnOffsetYs[kind];
        this.range = game.ranges[kind];

        this.kind = kind;
        this.game = game;
        frames = game.game.enemyBulletFrames[kind];
        deathFrames = game.game.enemyBulletDeath[kind];
        shotFrames = game.game.enemyBulletCopies[kind];

        // Bottom of the first frame sits on the ground line.
        posY = game.height - GameCanvas.margin - this.frames[0].getHeight();

        if (kind == 3) { // Heli
        	// Kind 3 is lifted by the height of hulkFrames[0], less 15 pixels, so it hovers above
        	// the player.
        	posY = (game.height - GameCanvas.margin - this.frames[0].getHeight()) - game.game.hulkFrames[0].getHeight() + 15;
        }
    }

    public void setDirection(int dir) {
    	
    	// One random bit picks between the two start positions.
    	boolean fromScreenEdge = new Randomizer().nextInt(1) != 0;

        direction = dir;
        if (dir == 0) {
            if (fromScreenEdge)
                posX = game.game.screenWidth + frames[0].getWidth() / 2;
            else
                posX = game.levelLengths[GameCanvas.level] + game.scrollX + frames[0].getWidth() / 2;
        } else {
            if (fromScreenEdge)
                posX = 0 - frames[0].getWidth() / 2;
            else
                posX = game.scrollX - frames[0].getWidth() / 2;
        }
        // posX is stored relative to scrollX, and every draw adds scrollX back. For example, with
        // direction 1, the second start, scrollX 40 and width 20, posX = 40 - 10 - 40 = -10, half
        // off the left edge.
        posX -= game.scrollX;
    }

    public void render(Graphics g) {
        if (finished)
            return;

        // Bullets fly on in every state, so they keep moving after the enemy stops shooting. The
        // first pass draws them and drops any that hit the player. The second runs only on
        // update frames and advances them.
        if (bullets.size() > 0) {
            for (int i = 0; i < bullets.size(); i++) {
                Projectile bullet = (Projectile) bullets.elementAt(i);
                bullet.draw(g);

                if (bullet.hitsPlayer()) {                   
                    // A hit still removes the bullet while exiting, but deals no damage and shows
                    // no flash.
                    if (!HulkCanvas.exitRequested) {
                    	game.hitCounter += game.damages[kind];
                        flashing = true;
                        flashX = bullet.x;
                        flashY = bullet.y;
                        flashTimer = 0;
                    }
                    // The index steps back so the next bullet is not skipped.
                    bullets.removeElementAt(i--);
                }
            }
            if (!HulkCanvas.frameReady) {
                Enumeration e = bullets.elements();
                while (e.hasMoreElements()) {
                    Projectile bullet = (Projectile) e.nextElement();
                    bullet.draw(g);
                    bullet.move();
                }
            }
        }

        switch (state) {
            case 0:
                patrol(g);
                break;
            case 1:
                shoot(g);
                break;
            case 2:
                returnHome(g);
                break;
            case 3:
                animateDeath(g);
                break;
            case 4:
                fall(g);
                break;
        }
        // Skipped in state 3 so a defeated enemy scores and counts only once.
        if (state != 3) {
            if (checkCollision(g)) {
                state = 3;
                // The death animation counts from 0, whatever the shot timer had reached.
                spawnTimer = 0;
                if (HulkCanvas.soundOn == 1)
                	game.game.sounds.playHurt();

                GameCanvas.score += game.scores[kind];
                SpawnManager.defeatedCount++; // one more enemy defeated
            }
        }
        // The blood flash shows while flashTimer is 0..3, which is four updates. At 4 it is
        // cleared and the return skips the increment.
        if (!HulkCanvas.frameReady) {
            if (flashing) {
                if (flashTimer > 3) {
                    flashing = false;
                    flashTimer = 0;
                    return;
                } else {
                    g.drawImage(game.game.bloodImage, flashX, flashY, Graphics.TOP | Graphics.LEFT);
                }
            }
            flashTimer++;
        }

    }

    private void patrol(Graphics g) {
        // Patrol logic for enemy
        if (!HulkCanvas.frameReady) {
            frameIndex++;
            if (frameIndex >= frames.length) {
                frameIndex = 0;
            }
        }

        if (direction == 1) { // Moving right
            if (!HulkCanvas.frameReady)
                posX += game.moveSteps[kind];

            // Compared in screen terms: stop and shoot once within range pixels of the player's
            // centre.
            if (posX + game.scrollX >= game.hero.x - range) {
                state = 1; // into shoot state
            }
        } else { // Moving left
            if (!HulkCanvas.frameReady)
                posX -= game.moveSteps[kind];

            if (posX + game.scrollX <= game.hero.x + range) {
                state = 1; // into shoot state
            }
        }
        // Display current frame
        drawFrame(g, frames[frameIndex]);
    }

    private void flipDirection() {
        direction = direction == 0 ? 1 : 0;
    }

    private void returnHome(Graphics g) {
        // Return logic for enemy
        if (!HulkCanvas.frameReady) {
            frameIndex++;
            if (frameIndex >= frames.length) {
                frameIndex = 0;
            }
        }

        if (direction == 1) { // Moving right
            if (!HulkCanvas.frameReady)
                posX += game.moveSteps[kind];

            // Both sides add scrollX, so this ends the return once posX reaches 3 * screenWidth.
            if (posX + game.scrollX >= game.scrollX + 3 * game.game.screenWidth) {
                flipDirection(); // into patrol state
                state = 0;
            }
        } else { // Moving left
            if (!HulkCanvas.frameReady)
                posX -= game.moveSteps[kind];
            // Ends when the current frame's width reaches back to x 0 of posX.
            if (posX - frames[frameIndex].getWidth() <= 0) {
                flipDirection(); // into patrol state
                state = 0;
            }
        }

        // Display current frame
        drawFrame(g, frames[frameIndex]);
    }

    private void shoot(Graphics g) {
        // Shoot logic for enemy
        frameIndex = 0;

        // spawnTimer counts every render in this state, so it can pass the delay on a render that
        // is not an update frame; the shot then fires on the next one. It restarts from 0 after
        // each shot.
        if (!HulkCanvas.frameReady && spawnTimer >= game.shotDelays[kind]) {
            Projectile bullet;
            if (direction == 1) {
                // Offset is measured from the frame's left edge. For example, posX 50, scrollX 0,
                // width 30, offset 20 gives x = 50 + 20 - 15 = 55.
                bullet = new Projectile(
                        (posX + spawnOffsetX) - (frames[frameIndex].getWidth() / 2) + game.scrollX, // pos
                        posY + spawnOffsetY,
                        game.projectileWidths[kind],
                        game.projectileHeights[kind],
                        game.damages[kind],
                        game.projectileSpeeds[kind],
                        (byte) 1, this);
            } else {
                // Mirror of the right-facing spawn: with the same numbers, x = 15 - 20 + 50 = 45.
                bullet = new Projectile(
                        frames[frameIndex].getWidth() / 2 - spawnOffsetX + posX + game.scrollX, // pos
                        posY + spawnOffsetY, // pos
                        game.projectileWidths[kind],
                        game.projectileHeights[kind],
                        game.damages[kind],
                        game.projectileSpeeds[kind],
                        (byte) 0, this);
            }

            bullets.addElement(bullet);

            shotCount++;
            spawnTimer = 0;
        }

        // Display current frame
        drawFrame(g, shotFrames[0]);
        spawnTimer++;

        // After maxShots the enemy turns and walks back.
        if (shotCount >= game.maxShots[kind]) {
            flipDirection();
            state = 2; // into return state
            shotCount = 0;
        }

        // Check if enemy is out of bounds
        if (posX + game.scrollX < 0 || posX + game.scrollX > game.width) {
            // Leaving the visible area while shooting also sends it back, with the shot count
            // cleared.
            flipDirection();
            state = 2; // into return state
            shotCount = 0;
        }
    }

    private void fall(Graphics g) {
        // Fall logic for enemy
        if (posY >= game.width) {
            finished = true;
            spawnTimer = 0;
            return;
        }

        DirectGraphics dg = DirectUtils.getDirectGraphics(g);

        if (direction == 0) {
            dg.drawImage(shotFrames[0], posX + game.scrollX, posY, Graphics.TOP | Graphics.HCENTER,
                    DirectGraphics.FLIP_HORIZONTAL);
        } else {
            g.drawImage(shotFrames[0], posX + game.scrollX, posY, Graphics.TOP | Graphics.HCENTER);
        }

        // Drops 14 pixels per render, not only on update frames.
        posY += 14;

        // Restores a full-screen clip for later drawing.
        g.setClip(0, 0, game.width, game.height);
    }

    private void animateDeath(Graphics g) {
        switch (kind) {
            default:
                // Each of deathFrames 0, 1 and 2 is held for three renders. At spawnTimer 9 the
                // sprite is marked finished, still drawing frame 2 that render.
                if (spawnTimer >= 0 && spawnTimer <= 2) {
                    frameIndex = 0;
                } else if (spawnTimer >= 3 && spawnTimer <= 5) {
                    frameIndex = 1;
                } else if (spawnTimer >= 6 && spawnTimer <= 8) {
                    frameIndex = 2;
                } else if (spawnTimer >= 9) {
                    finished = true;
                }
                spawnTimer++;
                break;
        }

        // deathFrames needs at least three entries for this animation.
        drawFrame(g, deathFrames[frameIndex]);
    }

    private void drawFrame(Graphics g, Image image) {
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);

        // Anchored at top and horizontal centre, so posX is the sprite's centre. Direction 0 is
        // drawn mirrored.
        if (direction == 0) { // flip
            dg.drawImage(image, posX + game.scrollX, posY, Graphics.TOP | Graphics.HCENTER,
            		DirectGraphics.FLIP_HORIZONTAL);
        } else {
            g.drawImage(image, posX + game.scrollX, posY, Graphics.TOP | Graphics.HCENTER);
        }
        
        // Kind 3 shows the flame only on frame 1 while moving or shooting. It is drawn on the
        // trailing side.
        if ( kind == 3 && frameIndex == 1 && (state == 0 || state == 1 || state == 2) ) {
	        if (direction == 1)
	            g.drawImage(game.game.heliFlameImage,
	                    posX + game.scrollX - image.getWidth() / 2 - game.game.heliFlameImage.getWidth(),
	                    posY + 17, Graphics.TOP | Graphics.LEFT);
	        else
	            dg.drawImage(game.game.heliFlameImage, posX + game.scrollX + image.getWidth() / 2, posY + 17,
	                    Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
        }
    }

    /**
     * Returns true only when the player defeats this enemy. Plain overlap is not enough.
     */
    public boolean checkCollision(Graphics g) {
        // Check by state
        // state = 1, shooting then shot frame rect
        // another standard rect
        int pcX, pcY, pcW, pcH, ecX, ecY, ecW, ecH;

        CharacterAnimator player = game.hero;

        pcX = player.x - game.game.hulkFrames[player.frameIndex].getWidth() / 2;
        pcY = player.baseY;
        pcW = game.game.hulkFrames[player.frameIndex].getWidth();
        pcH = game.game.hulkFrames[player.frameIndex].getHeight();

        ecX = (posX + game.scrollX) - frames[frameIndex].getWidth() / 2;
        ecY = posY;
        ecW = frames[frameIndex].getWidth();
        ecH = frames[frameIndex].getHeight();

        if (state == 1) {
            ecX = (posX + game.scrollX) - shotFrames[0].getWidth() / 2;
            ecW = shotFrames[0].getWidth();
            ecH = shotFrames[0].getHeight();
        }

        // For kinds 0-2, unless the hero leaps, the box shrinks to 10x20 at the bottom centre.
        // For example, posY 100 and height 40 give y 120..140.
        if (kind == 0 || kind == 1 || kind == 2) {
            if (CharacterAnimator.state != CharacterAnimator.STATE_LEAP) {
                ecX = (posX + game.scrollX) - 5;
                ecY = (posY + ecH) - 20;
                ecW = 10;
                ecH = 20;
            }
        }
        
        // Create temporary Rect objects for collision detection
        Rect playerRect = new Rect(pcX, pcY, pcW, pcH);
        Rect enemyRect = new Rect(ecX, ecY, ecW, ecH);
        
        // Use intersects for collision detection
        boolean collision = playerRect.intersects(enemyRect,0);
        
        if (collision) {
            switch (kind) {
                case 5:
                	// Kind 5 is beaten only by a leap on player frame 11.
                	if (CharacterAnimator.state == CharacterAnimator.STATE_LEAP && game.hero.frameIndex == 11) {
	                	return true;
                	}
                break;
                default:
		            // A leap beats every other kind. Kind 6 is otherwise immune, and
		            // a smash works only when facing the enemy.
		            if (CharacterAnimator.state == CharacterAnimator.STATE_LEAP) {
		                return true;
		            } else if (kind == 6) {
		            	// kind 6 is not defeated by jumping on it
		            } else if (CharacterAnimator.state == CharacterAnimator.STATE_SMASH) {
		                // player must face the enemy
		                if (game.hero.x > posX + game.scrollX && game.hero.facing == 0) {
		                    return true;
		                } else if (game.hero.x < posX + game.scrollX && game.hero.facing == 1) {
		                    return true;
		                }
		            }
                break;
            }
        }
        return false;
    }

}
