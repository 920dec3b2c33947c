package util.callback;

public interface ValueSupplier
{
    Object get();
}
