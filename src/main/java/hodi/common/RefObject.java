/*
 * A mutable holder that lets a method pass back a replaced value.
 */
package hodi.common;

/**
 把引用传到函数中使用.
 */
public final class RefObject<T>
{
    public T argvalue;
    public RefObject(T refarg)
    {
        argvalue = refarg;
    }
}
