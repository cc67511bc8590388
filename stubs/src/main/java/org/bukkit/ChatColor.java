// Stand-in for the Bukkit server API: the chat colours used, each written as § and its code.
package org.bukkit;

public enum ChatColor {
  GOLD('6'), DARK_RED('4'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e');

  private final char code;

  ChatColor(char code) { this.code = code; }

  @Override
  public String toString() { return "\u00a7" + code; }
}
