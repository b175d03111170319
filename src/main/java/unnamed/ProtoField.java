package unnamed;

/**
 * Gives the tag number and the integer encoding of one field. intEncoding defaults to DEFAULT.
 */
public @interface ProtoField {

  /** Field tag. */
  int tag();

  /** How integer values of the field are encoded. */
  IntEncoding intEncoding() default IntEncoding.DEFAULT;

  enum IntEncoding {
    DEFAULT,

    SIGNED,

    FIXED,
  }
}
