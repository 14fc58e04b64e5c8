/**
 * One coloured rectangle of a level's background, in world x and screen y. copies extra copies
 * are drawn by GameCanvas.drawBackground.
 */
class Block {
    int id, x, y, width, height, copies, red, green, blue;

    public Block(int id, int x, int y, int width, int height, int copies, int red, int green, int blue) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.copies = copies;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
