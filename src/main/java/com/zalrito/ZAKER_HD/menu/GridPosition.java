/*
 * Mutable pair of grid coordinates, x and y, set at construction.
 */
package com.zalrito.ZAKER_HD.menu;

public final class GridPosition {
  public int x = 0;
  public int y = 0;

  public GridPosition(int x2, int y2) {
    this.x = x2;
    this.y = y2;
  }
}
