// Stand-in for the Bukkit server API: a flat configuration of keys and values, saved as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {
  /**
   * Keys are flat, so a dotted path is one whole key, unlike Bukkit, which reads a.b as b inside
   * section a.
   */
  protected final Map<String, Object> values = new LinkedHashMap<>();
  protected String header;

  public boolean isSet(String path) { return values.containsKey(path); }
  public void addDefault(String path, Object value) { values.putIfAbsent(path, value); }
  public boolean getBoolean(String path) { return getBoolean(path, false); }

  public boolean getBoolean(String path, boolean def) {
    return values.get(path) instanceof Boolean ? (Boolean) values.get(path) : def;
  }

  public String getString(String path) { return values.get(path) == null ? null : values.get(path).toString(); }

  public void save(File file) throws IOException {
    file.getParentFile().mkdirs();
    DumperOptions options = new DumperOptions();
    options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    try (Writer out = Files.newBufferedWriter(file.toPath())) {
      if (header != null) {
        out.write("# " + header.replace("\n", "\n# ") + "\n");
      }
      new Yaml(options).dump(values, out);
    }
  }
}
