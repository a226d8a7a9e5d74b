package app;

/** The hexagram text store; the liuyao screen only declares a field of this type. */
public class YaoDatabase {
}
