package unnamed;

/**
 * Has no members; package-private, so only this package can instantiate it.
 */
final class Constants2 {}
