// Stand-in for the Bukkit server API: how a configuration is saved.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
  private final YamlConfiguration config;

  YamlConfigurationOptions(YamlConfiguration config) { this.config = config; }

  public YamlConfigurationOptions header(String header) {
    config.header = header;
    return this;
  }

  /** Defaults are kept with the values, so they are always saved. */
  public YamlConfigurationOptions copyDefaults(boolean copy) { return this; }
}
