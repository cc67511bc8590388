/*
 * Builds chat messages from strings.yml. getString looks up a key, adds an aqua "[CommandAlert]"
 * prefix followed by the given colour (red when null), and fills in the placeholders. A missing
 * key falls back to the null_string message, with $k set to that key. Utils.strings must be loaded
 * before any call.
 */
package xyz.brasatro.commandalert;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class Utils {

  public static FileConfiguration strings;
  // $c = command
  // $p = player
  // $k = key
  public static String generateString(String format, ChatColor color, String command, String player, String key) {
    // A null format means the key was missing, and getString checks for that.
    if (format == null) {
      return null;
    }
    // $c is replaced last, so a "$p" or "$k" typed inside the command text stays as typed.
    return String.format("%s[CommandAlert] %s%s",ChatColor.AQUA.toString(), color.toString(), format)
            .replace("$p", (player != null ? player : ""))
            .replace("$k", (key != null ? key : ""))
            .replace("$c",  (command != null ? command : ""));
  }
  private static String generateString(String format, ChatColor color, String command, String player) {
    return generateString(format, color, command, player, null);
  }
  public static String getString(String key, ChatColor color, String command, String player) {
    // Example: key "alert" with text "$p ran $c", colour GOLD, command "/spawn" and player "Steve"
    // gives an aqua "[CommandAlert] " followed by a gold "Steve ran /spawn".
    String ret = generateString(strings.getString(key),(color != null ? color : ChatColor.RED), command, player);
    if (ret != null) {
      return ret;
    } else {
      // If null_string is missing as well, this returns null.
      return generateString(strings.getString("null_string"),ChatColor.RED,null,null, key);
    }
  }
  public static String getString(String key, ChatColor color) {
    return Utils.getString(key, color,null,null);
  }
  public static String getString(String key) {
    return Utils.getString(key, null, null, null);
  }
}
