// Stand-in for the Bukkit server API: a plugin's base class, with its data folder, files and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
  private final Server server = Bukkit.getServer();
  private final PluginDescriptionFile description = server.description;
  private final File dataFolder = new File(server.folder, "plugins/" + description.getName());
  private final Logger logger = Logger.getLogger(description.getName());
  private FileConfiguration config;
  private boolean enabled;

  public void onEnable() {}

  /**
   * Passing false only clears the flag, unlike Bukkit, which calls onDisable.
   */
  public final void setEnabled(boolean enabled) {
    this.enabled = enabled;
    if (enabled) {
      onEnable();
    }
  }

  public boolean isEnabled() { return enabled; }
  public Server getServer() { return server; }
  public File getDataFolder() { return dataFolder; }
  public Command getCommand(String name) { return server.getPluginCommand(name); }
  @Override
  public Logger getLogger() { return logger; }
  @Override
  public PluginDescriptionFile getDescription() { return description; }

  public FileConfiguration getConfig() {
    if (config == null) {
      reloadConfig();
    }
    return config;
  }

  /**
   * Unlike Bukkit, this sets no defaults from the bundled config.yml, so only the keys in the
   * saved file are read.
   */
  public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }

  public void saveDefaultConfig() {
    if (!new File(dataFolder, "config.yml").exists()) {
      saveResource("config.yml", false);
    }
  }

  /** Copies the plugin's resource into the data folder; an existing file is kept unless replace. */
  public void saveResource(String name, boolean replace) {
    File file = new File(dataFolder, name);
    try (InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
      if (in == null) {
        throw new IllegalArgumentException("The plugin has no resource " + name);
      }
      if (file.exists() && !replace) {
        logger.warning("Not saving " + file + ": it already exists");
        return;
      }
      file.getParentFile().mkdirs();
      Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      logger.severe("Could not save " + file + ": " + e);
    }
  }
}
