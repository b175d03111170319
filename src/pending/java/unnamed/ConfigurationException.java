/*
 * Parser exception built from a message alone, with the other superclass arguments fixed.
 */
package unnamed;

public final class ConfigurationException extends ParserException {

  public ConfigurationException(String message) {
    super(message, null, false, 1);
  }
}
