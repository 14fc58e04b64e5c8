/*
 * Animates and draws the player figure one tick at a time. drawState runs once per frame, picks
 * the update routine for the current state, and that routine advances the shared step counter,
 * chooses a frame from game.game.hulkFrames, sets baseY and draws through drawFrame. State, step
 * and blinking are static, so every instance and GameSprite read and write the same values. A
 * routine that ends its sequence returns state to STATE_IDLE and resets step. Walking and leaping
 * move the world through the canvas scroll methods instead of changing x, several routines lock
 * GameCanvas.inputLocked, and idle unlocks it.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

class CharacterAnimator
{
    public  GameCanvas game; 
    /**
     * State codes are not consecutive. drawState switches on them, and STATE_SCORE has no case, so
     * in that state nothing is drawn.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_WALK = 1;
    public static final int STATE_SMASH = 22;
    public static final int STATE_JUMP = 3;
    public static final int STATE_LEAP = 4;
    public static final int STATE_LEAP_SMASH = 10;
    public static final int STATE_DEFEATED = 6;
    public static final int STATE_SCORE = 7;
    public static final int STATE_FALL = 9;
   
    public static boolean blinking = false;
    /**
     * Static, so GameSprite reads and sets it directly as CharacterAnimator.state. Assigning a new
     * state without resetting step starts the new animation at whatever count step holds.
     */
    public static int state = STATE_IDLE;
    
    /**
     * Tick counter within the current animation. Each routine increments it once per tick and
     * resets it to 0 when its sequence ends.
     */
    public static int step = 0;
    /**
     * Set when the defeated animation reaches step 16; nothing in this class clears it.
     */
    public boolean finished = false;
    
    /**
     * 0 means left: the frame is drawn mirrored and walking scrolls left. 1 means right.
     */
    public int facing = 0; 
    /**
     * Horizontal centre of the frame in screen pixels. This class never changes it after the
     * constructor; movement is done by scrolling.
     */
    public int x = 0;
    /**
     * Top edge of the drawn frame in screen pixels; larger values are lower on screen.
     */
    public int baseY = 0;
    
    /**
     * Lowered and raised by GameSprite, which caps it at 100. At 0 or below, drawState forces
     * STATE_DEFEATED.
     */
    public int health = 100;
    public int frameIndex = 0;
    
    public boolean ready = false;

    public CharacterAnimator(GameCanvas gameCanvas)
    {
    	game = gameCanvas;
        // Centres the frame horizontally, e.g. 120 on a 240-pixel-wide screen.
        x = game.width / 2;
        // Puts the top of frame 0 so that its feet rest on the ground line at height -
        // margin.
        baseY = (game.height - GameCanvas.margin) - game.game.hulkFrames[0].getHeight();
    }

    public void drawFrame(Graphics graphics, int height)
    {
    	// The height argument is only tested for zero. Any other value keeps the baseY the caller
    	// already set.
    	DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
        
    
        // a value of 0 means the frame stands on the ground, so its top is recomputed
        if(height == 0)
        	baseY = (game.height - GameCanvas.margin) - game.game.hulkFrames[frameIndex].getHeight();
        
        
        // Facing 0 draws the image mirrored through the Nokia DirectGraphics extension. Both paths
        // anchor at the top centre, so x is the frame's middle.
        if(facing == 0)	//facing left
        	directGraphics.drawImage(game.game.hulkFrames[frameIndex], x, baseY, Graphics.TOP | Graphics.HCENTER, DirectGraphics.FLIP_HORIZONTAL);
        else
        	graphics.drawImage(game.game.hulkFrames[frameIndex], x, baseY, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Moves the world one scroll step in the facing direction while the figure itself stays at x.
     */
    private void stepEntity()
    {
        if(facing == 0)
            game.startScrollLeft();
        else
            game.startScrollRight();
    }

    private void updateWalkState(Graphics graphics)
    {
        blinking = false;
        // Frames 2, 2, 5, 3, 4 show for steps 0 to 4. At step 5, step is reset and then
        // incremented, so later cycles run from step 1 as frames 2, 5, 3, 4, 4.
        if(step >= 0 && step <= 1)
            frameIndex = 2;
        else
        if(step == 2)
            frameIndex = 5;
        else
        if(step == 3)
            frameIndex = 3;
        else
        if(step == 4)
            frameIndex = 4;
        else
        if(step >= 5)
        {
            frameIndex = 4;
            drawFrame(graphics, 0);
            step = 0;
        }
        step++;
        drawFrame(graphics, 0);
        // Scrolls on every walk tick, so walking continues for as long as the state stays 1.
        stepEntity();
    }

    private void updateJumpState(Graphics graphics)
    {
        // Rises in three 3-tick stages to 40, 65 and 80 pixels above standing height, using frames
        // 10, 11 and 12, then lands at step 9 as idle frame 1.
        if(step >= 0 && step <= 2)
        {
            frameIndex = 10;
            // With height 320, margin 20 and a 60 px frame: 320 - 20 - 60 - 40 = 200.
            baseY = (game.height - GameCanvas.margin - game.game.hulkFrames[frameIndex].getHeight()) - 40;
            drawFrame(graphics, 40);
        } else
        if(step >= 3 && step <= 5)
        {
            frameIndex = 11;
            baseY = (game.height - GameCanvas.margin - game.game.hulkFrames[frameIndex].getHeight()) - 65;
            drawFrame(graphics, 65);
        } else
        if(step >= 6 && step <= 8)
        {
            frameIndex = 12;
            baseY = (game.height - GameCanvas.margin - game.game.hulkFrames[frameIndex].getHeight()) - 80;
            // The height argument differs from the 80-pixel raise, but drawFrame only compares it
            // with 0, so the baseY set above is used.
            drawFrame(graphics, 90);
        } else
        if(step >= 9)
        {
            blinking = false;
            frameIndex = 1;
            drawFrame(graphics, 0);
            state = STATE_IDLE;
            // step is set to 0 and then incremented below, so idle starts at step 1.
            step = 0;
        }
        step++;
    }

    private void updateEndState(Graphics graphics)
    {
        blinking = false;
        // Frames 13, 14 and 15 show for 6, 5 and 5 ticks before the final branch.
        if(step >= 0 && step <= 5)
            frameIndex = 13;
        else
        if(step >= 6 && step <= 10)
            frameIndex = 14;
        else
        if(step >= 11 && step <= 15)
            frameIndex = 15;
        else
        if(step >= 16)
        {
        	// This branch runs on every later frame because step keeps growing. It clears
        	// dropY, locks input and marks the animator finished.
        	game.dropY = 0;

        	GameCanvas.inputLocked = true;
            finished = true;
        }
        step++;
        drawFrame(graphics, 0);
    }

    private void updateLeapState(Graphics graphics)
    {
        // Input stays locked for the whole leap. The idle case in drawState unlocks it on the tick
        // after landing.
        GameCanvas.inputLocked = true;
        // Holds at 80 pixels for steps 0 and 1, then descends through 65, 40 and 20 pixels in
        // 2-tick stages, scrolling twice per tick on steps 2 to 7. It lands at step 8 with one
        // more scroll, 13 scroll calls in all.
        if(step >= 0 && step <= 1)
        {
            frameIndex = 12;
            baseY = (game.height - GameCanvas.margin - game.game.hulkFrames[frameIndex].getHeight()) - 80;
            drawFrame(graphics, 90);
        } else
        if(step >= 2 && step <= 3)
        {
            if(facing == 1)
            {
                game.startScrollRight();
                game.startScrollRight();
            } else
            {
                game.startScrollLeft();
                game.startScrollLeft();
            }
            // The smashing variant shows frame 9 on steps 2 to 5 instead of the plain jump frames.
            if(state == STATE_LEAP_SMASH)
                frameIndex = 9;
            else
                frameIndex = 11;
            baseY = (game.height - GameCanvas.margin - game.game.hulkFrames[frameIndex].getHeight()) - 65;
            drawFrame(graphics, 65);
        } else
        if(step >= 4 && step <= 5)
        {
            if(state == STATE_LEAP_SMASH)
                frameIndex = 9;
            else
                frameIndex = 10;
            if(facing == 1)
            {
                game.startScrollRight();
                game.startScrollRight();
            } else
            {
                game.startScrollLeft();
                game.startScrollLeft();
            }
            baseY = (game.height - GameCanvas.margin - game.game.hulkFrames[frameIndex].getHeight()) - 40;
            drawFrame(graphics, 40);
        } else
        if(step >= 6 && step <= 7)
        {
            frameIndex = 10;
            if(facing == 1)
            {
                game.startScrollRight();
                game.startScrollRight();
            } else
            {
                game.startScrollLeft();
                game.startScrollLeft();
            }
            baseY = (game.height - GameCanvas.margin - game.game.hulkFrames[frameIndex].getHeight()) - 20;
            drawFrame(graphics, 20);
        } else
        if(step >= 8)
        {
            blinking = false;
            frameIndex = 1;
            drawFrame(graphics, 0);
            state = STATE_IDLE;
            step = 0;
            if(facing == 1)
                game.startScrollRight();
            else
                game.startScrollLeft();
        }
        step++;
    }

    /**
     * Holds input locked for two ticks, then leaves a crack and unlocks input.
     */
    private void updateSmashState(Graphics graphics)
    {
        if(step == 0)
        {
            frameIndex = 8;
            blinking = false;
            GameCanvas.inputLocked = true;
        } else
        if(step == 1)
        {
            frameIndex = 9;
            blinking = true;
            GameCanvas.inputLocked = true;
        } else
        if(step >= 2)
        {
            blinking = false;
            frameIndex = 1;
            step = 0;
            state = STATE_IDLE;
            GameCanvas.inputLocked = false;
            // The crack sits 10 pixels above the ground line. It is placed a full width of frame 1
            // left of x when facing left, and half a width right of x otherwise, with game.scrollX
            // subtracted from that screen position.
            if(facing == 0)
            	game.particles.addElement(new Point((x - game.game.hulkFrames[frameIndex].getWidth()) - game.scrollX, (game.height - GameCanvas.margin) - 10));
            else
            	game.particles.addElement(new Point((x + game.game.hulkFrames[frameIndex].getWidth() / 2) - game.scrollX, (game.height - GameCanvas.margin) - 10));
            
    		// A soundOn value of 1 enables sound effects.
    		if(HulkCanvas.soundOn == 1) 
            	game.game.sounds.playHit();
        }
        step++;
        drawFrame(graphics, 0);
    }

    private void updateFallingState(Graphics graphics)
    {
        // Sinks the frame 11 pixels per tick behind a clip covering only where a standing frame
        // would be, so the part below the ground line is hidden. From baseY 240 with the ground at
        // 300, it draws at 240, 251 and so on up to 295, then on the seventh tick baseY is 306 and
        // the curtain flag is set.
        if((game.height - GameCanvas.margin) > baseY)
        {
            graphics.setClip(x - game.game.hulkFrames[frameIndex].getWidth() / 2, (game.height - GameCanvas.margin) - game.game.hulkFrames[frameIndex].getHeight(), game.game.hulkFrames[frameIndex].getWidth(), game.game.hulkFrames[frameIndex].getHeight());
            drawFrame(graphics, 666);
            baseY += 11;
            // Restores a full-screen clip so later drawing is not cut off.
            graphics.setClip(0, 0, game.width, game.height);
        } else
        {
            game.curtainActive = true;
        }
    }

    private void updateIdleState(Graphics graphics)
    {
        // Alternates frames 0 and 1 for three ticks each. The reset at step 6 shows frame 0 and
        // restarts counting at step 1.
        if(step >= 0 && step <= 2)
        {
            frameIndex = 0;
            blinking = false;
        } else
        if(step >= 3 && step <= 5)
        {
            frameIndex = 1;
            blinking = false;
        } else
        if(step >= 6)
        {
            blinking = false;
            frameIndex = 0;
            step = 0;
            state = STATE_IDLE;
        }
        step++;
        drawFrame(graphics, 0);
    }

    public void drawState(Graphics graphics)
    {
        switch(state)
        {
        case STATE_IDLE:
        	// Entering idle unlocks input on every tick, which ends the locks set by leap and
        	// smash.
        	GameCanvas.inputLocked = false;
            blinking = false;
            updateIdleState(graphics);
            break;

        case STATE_WALK:
            updateWalkState(graphics);
            break;

        case STATE_JUMP:
            updateJumpState(graphics);
            break;

        case STATE_LEAP:
            updateLeapState(graphics);
            break;

        case STATE_DEFEATED:
            updateEndState(graphics);
            break;

        case STATE_FALL:
            updateFallingState(graphics);
            break;

        case STATE_LEAP_SMASH:
            updateLeapState(graphics);
            break;

        case STATE_SMASH:
            updateSmashState(graphics);
            break;

        // STATE_SCORE and any unknown value draw nothing.
        default:
            break;
        }
        // Checked after the update, so once health reaches 0 the state is forced to 6 on every
        // frame, and the loose sound plays on each of those frames.
        if(health <= 0)
        {
            state = STATE_DEFEATED;
            if(HulkCanvas.soundOn == 1)
            	game.game.sounds.playLoose();
        }
    }
}
