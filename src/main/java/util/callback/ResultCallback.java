package util.callback;

public interface ResultCallback
{
    void onResult(ValueSupplier result);
}
