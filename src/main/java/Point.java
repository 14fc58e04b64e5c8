/**
 * A plain pair of int coordinates, x and y, with no behaviour.
 */
class Point {
    int x, y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
