package xyz.brasatro.commandalert;

import org.bukkit.ChatColor;

public class Utils {
	/**
	 * Prefixes the message and substitutes $p, $k, then $c, so that a typed command stays as it was;
	 * a null value for any of these becomes empty text. A null message returns null.
	 */
	public static String generateString(String message, ChatColor color, String command, String player, String key) {
		MainClass.logger.info("2");
		if(message == null) {
			return null;
		}
		String ret = String.format("%s[CommandAlert] %s%s",
				ChatColor.AQUA.toString(),
				color.toString(),
				message
				).replace("$p", player != null ? player : "").replace("$k", key != null ? key : "").replace("$c", command != null ? command : "");
		MainClass.logger.info(ret);
		return ret;
	}
	
	private static String generateString(String message, ChatColor color, String command, String player) {
		return generateString(message, color, command, player, null);
	}
	
	public static String getString(String key, ChatColor color, String command, String player) {
		MainClass.logger.info("1");
		String ret = generateString(MainClass.strings.getString(key), color != null ? color : ChatColor.RED, command, player);
		if(ret == null) {
			MainClass.logger.info("3");
			// When the key is missing, the null_string text is shown, with $k set to the missing key.
			return generateString(MainClass.strings.getString("null_string"), ChatColor.RED, null, null, key);
		}
		MainClass.logger.info("4");
		MainClass.logger.info(ret);
		return ret;
	}
	
	public static String getString(String key, ChatColor color) {
		return getString(key, color, null, null);
	}
	
	public static String getString(String key) {
		return getString(key, null, null, null);
	}
}
