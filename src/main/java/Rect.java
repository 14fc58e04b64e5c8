class Rect {
  int x, y, width, height;

  public Rect(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    }

  /**
   * inset shrinks this rectangle inward on every side. r's left corners are shifted right by 2.
   * Edges count as inside. Only r's corners are tested, so an r that encloses this without a
   * corner inside returns false.
   */
  public boolean intersects(Rect r, int inset) {
    Point p1 = new Point(this.x + inset, this.y + inset),
        p2 = new Point(this.x + this.width - inset, this.y + inset),
        p3 = new Point(this.x + inset, this.y + this.height - inset),
        p4 = new Point(this.x + this.width - inset, this.y + this.height - inset);
    Point p5 = new Point(r.x + 2, r.y),
        p6 = new Point(r.x + r.width, r.y),
        p7 = new Point(r.x + 2, r.y + r.height),
        p8 = new Point(r.x + r.width, r.y + r.height);

    // true when any corner of r lies inside this rectangle
    if (p1.x <= p5.x && p1.y <= p5.y && p4.x >= p5.x && p4.y >= p5.y) {
      return true;
      }
    else {
      if (p1.x <= p6.x && p1.y <= p6.y && p4.x >= p6.x && p4.y >= p6.y) return true;
      else {
        if (p1.x <= p7.x && p1.y <= p7.y && p4.x >= p7.x && p4.y >= p7.y) return true;
        else {
          if (p1.x <= p8.x && p1.y <= p8.y && p4.x >= p8.x && p4.y >= p8.y) return true;
          }
        }
      }
    return false;
    }
  }
