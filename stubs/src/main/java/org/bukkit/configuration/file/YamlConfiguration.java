// Stand-in for the Bukkit server API: a configuration read from a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
  /** A missing or unreadable file gives an empty configuration. */
  public static YamlConfiguration loadConfiguration(File file) {
    YamlConfiguration config = new YamlConfiguration();
    try (Reader in = Files.newBufferedReader(file.toPath())) {
      Map<String, Object> loaded = new Yaml().load(in);
      config.values.putAll(loaded);
    } catch (Exception e) {
      // left empty
    }
    return config;
  }

  public YamlConfigurationOptions options() { return new YamlConfigurationOptions(this); }
}
