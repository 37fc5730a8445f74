package app.detail;

/** A detail entry; the cast screen keeps a field of this type. */
public class Detail {
}
