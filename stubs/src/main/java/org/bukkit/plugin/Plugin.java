// Stand-in for the Bukkit server API: a plugin as the server and bStats see it.
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {
  Logger getLogger();
  PluginDescriptionFile getDescription();
}
