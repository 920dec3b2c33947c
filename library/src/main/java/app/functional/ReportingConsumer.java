/*
 * A ResultConsumer whose behavior is fixed by the kind given at construction. Kind 0 drops every
 * value and prints as EmptyConsumer. Any other kind treats the value as a Throwable and reports it
 * to ErrorLog wrapped in a WrappedException.
 */
package app.functional;

import callback.ResultConsumer;

import errors.ErrorLog;

import exceptions.WrappedException;

public final class ReportingConsumer implements ResultConsumer {
    public final int kind;

    public ReportingConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return "EmptyConsumer";
            default:
                return super.toString();
        }
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                // empty consumer: ignores the value
                break;
            }
            default: {
                // A null value is still reported, with a null message and a new
                // NullPointerException as cause. A non-null value must be a Throwable, or the cast
                // throws ClassCastException.
                ErrorLog.report(new WrappedException(
                        value != null ? ((Throwable) value).getMessage() : null,
                        value != null ? (Throwable) value : new NullPointerException()));
                break;
            }
        }
    }
}
