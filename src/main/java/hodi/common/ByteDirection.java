package hodi.common;

/**
 Byte order of a number that is split into a high byte and a low byte.
 {@link #LowByteInFront} The low byte comes first.
 {@link #HighByteInFront} The high byte comes first.
*/
public enum ByteDirection {
    LowByteInFront(0),
    HighByteInFront(1);
    private int _value;
    private ByteDirection(int value) {
        _value = value;
        }
    public int getValue() {
        return _value;
        }
        /**
        根据类型的数值返回类型的实例
        @param value 类型数字值*/
        public static ByteDirection valueof(int value) {
        // Every value other than 0 maps to HighByteInFront, so an unknown value never fails.
        return value == 0 ? LowByteInFront : HighByteInFront;
        }
}
