package app.support;

/** The type with only one value: the Unit object. */
public final class UnitValue {
    
    public static final UnitValue instance = new UnitValue();

    @Override
    public String toString() { return "kotlin.Unit"; }

    /**
     * Private constructor keeps instance the only value of this type.
     */
    private UnitValue() {}
}
