/*
 * Holds a reference to one MenuBlock, fixed at construction.
 */
package com.zalrito.ZAKER_HD.menu;

public final class MenuBlockWrapper {
  final MenuBlock block;

  public MenuBlockWrapper(MenuBlock menuBlock) {
    this.block = menuBlock;
  }
}
