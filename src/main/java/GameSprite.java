/*
 * Represents one object placed along the scrolling ground, drawing it and resolving contact with
 * the player figure on each call to draw. The mode field drives it: mode 0 draws the object at
 * rest and tests contact, mode 1 plays a three-phase break animation without contact, and mode 2
 * draws nothing. The kind byte picks the image and the contact effect. A sprite built with a next
 * kind and the trigger flag turns into that kind after breaking and returns to mode 0. Horizontal
 * positions are stored with the creation-time scrollX removed, and game.scrollX or
 * game.savedScroll is added back when they are drawn or tested.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class GameSprite
{

    public GameCanvas game;
    /**
     * Ticks elapsed in the break animation, set to 0 when mode 1 starts.
     */
    private int phaseCounter;
    /**
     * Horizontal position minus the canvas scroll at construction time; adding a current scroll
     * value gives the screen position.
     */
    private int offsetX;
    private int offsetY;
    /**
     * 0 at rest with contact checks, 1 breaking, 2 gone.
     */
    private int mode;
    /**
     * Supplies the contact box size for kinds other than 4 and 5.
     */
    private Image image;
    byte kind;
    /**
     * Kind to turn into after the break animation, used only when triggered is true.
     */
    byte nextKind;
    /**
     * When true, the break animation ends by swapping to nextKind; it is cleared once the swap is
     * done.
     */
    boolean triggered;
    int hitWidth;
    int hitHeight;

    public GameSprite(GameCanvas gameCanvas, int baseX, byte itemKind)
    {
        phaseCounter = 0;
        offsetX = 0;
        offsetY = 0;
        mode = 0;
        triggered = false;
        hitWidth = 121;
        hitHeight = 40;
        // E.g. an object at 300 created while scrollX is -100 stores 400 and is drawn at 400 plus
        // the scroll value.
        offsetX = baseX - gameCanvas.scrollX;
        kind = itemKind;
        game = gameCanvas;
        // Kind 4 has a fixed top of 113 pixels, kind 5 reuses image 3, and the other kinds stand
        // on the ground line.
        if(kind == 4)
        {
            image = game.game.itemImages[kind];
            offsetY = 113;
        } else
        if(kind == 5)
        {
            image = game.game.itemImages[3];
            offsetY = (game.height - GameCanvas.margin) - image.getHeight();
        } else
        {
            image = game.game.itemImages[kind];
            offsetY = (game.height - GameCanvas.margin) - image.getHeight();
        }
    }

    /**
     * Builds a sprite that becomes nextItemKind after breaking when flag is true.
     */
    public GameSprite(GameCanvas gameCanvas, int baseX, byte itemKind, byte nextItemKind, boolean flag)
    {
        this(gameCanvas, baseX, itemKind);
        nextKind = nextItemKind;
        triggered = flag;
    }

    public void draw(Graphics graphics)
    {
        switch(mode)
        {
        case 0:
            drawStationary(graphics);
            break;

        case 1:
            drawAnimated(graphics);
            break;

        case 2:
        	break;
        }
        // Contact is tested after drawing and only in mode 0, so a breaking or removed object
        // cannot hit the player again.
        if(mode != 2 && mode != 1)
            checkPlayerCollision(graphics);
    }

    private void drawStationary(Graphics graphics)
    {
        // Kind 4 is positioned with scrollX, while the other kinds use game.savedScroll.
        if(kind == 4)
        {
        	graphics.setColor(0, 0, 0);
            graphics.drawImage(game.game.itemImages[kind], (offsetX + game.scrollX), offsetY, Graphics.TOP | Graphics.LEFT);
        } else
        if(kind == 5)
        {
            // Draws a 3 by 2 stack of image 3, left-aligned. With a 20-pixel tile and X of 100,
            // the columns start at 80, 100 and 120, and the upper row sits one tile above the
            // ground row.
            offsetY = (game.height - GameCanvas.margin) - game.game.itemImages[3].getHeight();
            graphics.drawImage(game.game.itemImages[3], (offsetX + game.savedScroll) - game.game.itemImages[3].getWidth(), offsetY, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(game.game.itemImages[3], offsetX + game.savedScroll, offsetY, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(game.game.itemImages[3], (offsetX + game.savedScroll) + game.game.itemImages[3].getWidth(), offsetY, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(game.game.itemImages[3], (offsetX + game.savedScroll) - game.game.itemImages[3].getWidth(), offsetY - game.game.itemImages[3].getHeight(), Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(game.game.itemImages[3], offsetX + game.savedScroll, offsetY - game.game.itemImages[3].getHeight(), Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(game.game.itemImages[3], (offsetX + game.savedScroll) + game.game.itemImages[3].getWidth(), offsetY - game.game.itemImages[3].getHeight(), Graphics.TOP | Graphics.LEFT);
        } else
        {
            // Recomputes the top every frame so the image rests on the ground line.
            offsetY = (game.height - GameCanvas.margin) - game.game.itemImages[kind].getHeight();
            graphics.drawImage(game.game.itemImages[kind], offsetX + game.savedScroll, offsetY, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * Ticks 0 to 8 form three 3-tick phases. Kinds 0 and 1 show the drum or boxes image; other
     * kinds step through enemyBulletDeath[3][0..2]. The drum sound plays on each tick of the first
     * phase.
     */
    private void drawAnimated(Graphics graphics)
    {
        // Kind 2's top becomes the ground line plus its own image height minus the height of hero
        // frame 0, e.g. 300 + 20 - 60 = 260.
        if(kind == 2)
            offsetY = ((game.height - GameCanvas.margin) + game.game.itemImages[kind].getHeight()) - game.game.hulkFrames[0].getHeight();
        if(phaseCounter >= 0 && phaseCounter <= 2)
        {
            if(HulkCanvas.soundOn == 1) 	
                game.game.sounds.playHitDrum();
            switch(kind)
            {
            case 0:
                offsetY = (game.height - GameCanvas.margin) - game.game.drum1Image.getHeight();
                graphics.drawImage(game.game.drum1Image, offsetX + game.scrollX, offsetY, Graphics.TOP | Graphics.HCENTER);
                break;

            case 1:
                offsetY = (game.height - GameCanvas.margin) - game.game.boxesImage.getHeight();
                graphics.drawImage(game.game.boxesImage, offsetX + game.scrollX, offsetY, Graphics.TOP | Graphics.HCENTER);
                break;

            default:
                graphics.drawImage(game.game.enemyBulletDeath[3][0], offsetX + game.scrollX, offsetY, Graphics.TOP | Graphics.HCENTER);
                break;
            }
        } else
        if(phaseCounter >= 3 && phaseCounter <= 5)
        {
            switch(kind)
            {
            case 0:
                offsetY = (game.height - GameCanvas.margin) - game.game.drum1Image.getHeight();
                graphics.drawImage(game.game.drum1Image, offsetX + game.scrollX, offsetY, Graphics.TOP | Graphics.HCENTER);
                break;

            case 1:
                offsetY = (game.height - GameCanvas.margin) - game.game.boxesImage.getHeight();
                graphics.drawImage(game.game.boxesImage, offsetX + game.scrollX, offsetY, Graphics.TOP | Graphics.HCENTER);
                break;

            default:
                graphics.drawImage(game.game.enemyBulletDeath[3][1], offsetX + game.scrollX, offsetY, Graphics.TOP | Graphics.HCENTER);
                break;
            }
        } else
        if(phaseCounter >= 6 && phaseCounter <= 8)
        {
            switch(kind)
            {
            case 0:
                offsetY = (game.height - GameCanvas.margin) - game.game.drum1Image.getHeight();
                graphics.drawImage(game.game.drum1Image, offsetX + game.scrollX, offsetY, Graphics.TOP | Graphics.HCENTER);
                break;

            case 1:
                offsetY = (game.height - GameCanvas.margin) - game.game.boxesImage.getHeight();
                graphics.drawImage(game.game.boxesImage, offsetX + game.scrollX, offsetY, Graphics.TOP | Graphics.HCENTER);
                break;

            default:
                graphics.drawImage(game.game.enemyBulletDeath[3][2], offsetX + game.scrollX, offsetY, Graphics.TOP | Graphics.HCENTER);
                break;
            }
        } else
        if(phaseCounter >= 9 && phaseCounter <= 14)
        {
            // With a pending replacement, ticks 9 to 14 already show the new kind in its rest
            // position. Without one, the sprite is removed at tick 9.
            if(triggered)
            {
                kind = nextKind;
                if(kind == 5)
                {
                    offsetY = (game.height - GameCanvas.margin) - game.game.itemImages[3].getHeight();
                    graphics.drawImage(game.game.itemImages[3], (offsetX + game.savedScroll) - game.game.itemImages[3].getWidth(), offsetY, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(game.game.itemImages[3], offsetX + game.savedScroll, offsetY, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(game.game.itemImages[3], (offsetX + game.savedScroll) + game.game.itemImages[3].getWidth(), offsetY, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(game.game.itemImages[3], (offsetX + game.savedScroll) - game.game.itemImages[3].getWidth(), offsetY - game.game.itemImages[3].getHeight(), Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(game.game.itemImages[3], offsetX + game.savedScroll, offsetY - game.game.itemImages[3].getHeight(), Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(game.game.itemImages[3], (offsetX + game.savedScroll) + game.game.itemImages[3].getWidth(), offsetY - game.game.itemImages[3].getHeight(), Graphics.TOP | Graphics.LEFT);
                } else
                {
                    offsetY = (game.height - GameCanvas.margin) - game.game.itemImages[kind].getHeight();
                    graphics.drawImage(game.game.itemImages[kind], offsetX + game.savedScroll, offsetY, Graphics.TOP | Graphics.HCENTER);
                }
            } else
            {
                mode = 2;
            }
        } else
        if(phaseCounter >= 15)
            if(triggered)
            {
                // At tick 15 the replacement becomes a normal object in mode 0, so contact checks
                // resume on the next draw.
                mode = 0;
                kind = nextKind;
                // The hit box follows the replacement's image, as the constructor picks it.
                image = game.game.itemImages[kind == 5 ? 3 : kind];
                triggered = false;
            } else
            {
                mode = 2;
            }
        phaseCounter++;
    }

    /**
     * Sets state 4 on an unfinished shooter of kind 0 to 4 whose posX lies within 22 pixels of
     * this object's horizontal centre, whichever direction it has. scrollX is added to both sides
     * and cancels out. With offsetX 100 and a 40-pixel image the centre is 120, so posX 140 gives
     * 20 and marks the shooter.
     */
    private void markNearby(ShooterSprite shooterSprite)
    {
        if(!shooterSprite.finished && (shooterSprite.kind == 0 || shooterSprite.kind == 1 || shooterSprite.kind == 2 || shooterSprite.kind == 3 || shooterSprite.kind == 4))
        {
            if(shooterSprite.direction == 0)
            {
                if(Math.abs((offsetX + game.scrollX) + game.game.itemImages[kind].getWidth() / 2 - (shooterSprite.posX + game.scrollX)) <= 22)
                    shooterSprite.state = 4;
            } else
            if(Math.abs((offsetX + game.scrollX) + game.game.itemImages[kind].getWidth() / 2 - (shooterSprite.posX + game.scrollX)) <= 22)
                shooterSprite.state = 4;
        }
    }

    public void checkPlayerCollision(Graphics g)
    {
        // The player box is as wide as the current frame, centred on hero.x, and runs from baseY
        // down the frame height.
        int rectX = game.hero.x - game.game.hulkFrames[game.hero.frameIndex].getWidth() / 2;
        int rectY = game.hero.baseY;
        int rectWidth = game.game.hulkFrames[game.hero.frameIndex].getWidth();
        int rectHeight = game.game.hulkFrames[game.hero.frameIndex].getHeight();
        // A leap against kind 0 or 1 extends the player box 10 pixels downward.
        if(CharacterAnimator.state == CharacterAnimator.STATE_LEAP && (kind == 0 || kind == 1))
            rectHeight += 10;
        int mapX = 0;
        int mapY = offsetY;

        // Kind 4 never reaches the box test. It marks the shooters stored under LEFT and RIGHT
        // when they are near it. When the player is within 20 pixels of its centre and not
        // leaping, it zeroes dropY, locks input and starts closing the curtain.
        if(kind == 4)
        {
            mapX = offsetX + game.scrollX;
            
        	markNearby((ShooterSprite)game.spawnManager.sprites.get("LEFT"));
        	markNearby((ShooterSprite)game.spawnManager.sprites.get("RIGHT"));

            if(Math.abs(game.hero.x - (mapX + game.game.itemImages[kind].getWidth() / 2)) <= 20 && CharacterAnimator.state != CharacterAnimator.STATE_LEAP)
            {
                game.dropY = 0;
                GameCanvas.inputLocked = true;
                game.curtainClosing = true;
            }
            return;
        }
        
        int itemWidth;
        int itemHeight;
        if(kind == 5)
        {
            // Kind 5's hit box covers the drawn stack: it starts one tile left of X and one tile
            // above the bottom row, and is three tiles wide and two tiles high.
            mapX = (offsetX + game.savedScroll) - game.game.itemImages[3].getWidth();
            mapY = offsetY - game.game.itemImages[3].getHeight();
            itemWidth = game.game.itemImages[3].getWidth() * 3;
            itemHeight = game.game.itemImages[3].getHeight() * 2;
        } else
        {
            // Other kinds use a box the size of image, centred on the drawn position and topped at
            // offsetY.
            mapX = (offsetX + game.savedScroll) - image.getWidth() / 2;
            itemWidth = image.getWidth();
            itemHeight = image.getHeight();
        }

        Rect hulkRect = new Rect(rectX, rectY, rectWidth, rectHeight);
        Rect itemRect = new Rect(mapX, mapY, itemWidth, itemHeight);

        if(hulkRect.intersects(itemRect, 0))
        {
            switch(kind)
            {
            case 0:
            case 1:
                // While in state 4 or 22 the obstacle breaks. Otherwise the view is shifted away
                // by |scrollX - game.savedScroll| and the state returns to 0.
                if(CharacterAnimator.state == CharacterAnimator.STATE_LEAP || CharacterAnimator.state == CharacterAnimator.STATE_SMASH)
                {
                    phaseCounter = 0;
                    mode = 1;
                } else
                if(game.hero.x > offsetX + game.scrollX)
                {
                    // E.g. scrollX 50 and savedScroll 44 with the player right of the object gives
                    // 50 - 6 = 44.
                    game.scrollX -= Math.abs(game.scrollX - game.savedScroll);
                    CharacterAnimator.state = CharacterAnimator.STATE_IDLE;
                } else
                if(game.hero.x < offsetX + game.scrollX)
                {
                    game.scrollX += Math.abs(game.scrollX - game.savedScroll);
                    CharacterAnimator.state = CharacterAnimator.STATE_IDLE;
                }
                // When hero.x equals the object's screen x, neither shift runs and the state is
                // left unchanged.
                break;

            // Costs 10 health. Mode 1 stops further contact checks, so the cost applies once.
            case 2:
                phaseCounter = 0;
                game.hero.health -= 10;
                CharacterAnimator.state = CharacterAnimator.STATE_IDLE;
                mode = 1;
                break;

            case 3:
                // Heals 2 up to 100, so at 99 health the result 101 is capped to 100. It restarts
                // the canvas flash through flashCounter and blinking, and mode 2 removes the item
                // so it is collected once.
                game.hero.health += 2;
                game.flashCounter = 0;

                game.blinking = true;

                if(game.hero.health >= 100)
                    game.hero.health = 100;

                mode = 2;
                break;

            case 4:
                game.hero.health = 0;
                break;

            case 5:
                // Same heal and removal as kind 3, but it resets blinkCounter and sets
                // HulkCanvas.exitRequested.
                game.hero.health += 2;
                if(game.hero.health >= 100)
                    game.hero.health = 100;
                mode = 2;
                game.blinkCounter = 0;
                HulkCanvas.exitRequested = true;
                break;
            }
        }
    }

}
