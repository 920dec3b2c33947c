/*
 * A Callable that returns one of four ResultSource singletons chosen by kind. Kinds 1, 2 and 3 map
 * to FirstResult, SecondResult and ThirdResult, and any other kind, such as 0 or a negative
 * number, maps to DefaultResult. Every branch of call delegates to resolveSource, so both return
 * the same instance for a given kind.
 */
package app.functional;

import java.util.concurrent.Callable;

import source.ResultSource;

public final class SourceCallable implements Callable {
    public final int kind;

    public SourceCallable(int kind) {
        this.kind = kind;
    }

    public final ResultSource resolveSource() {
        switch (kind) {
            case 1:
                return results.FirstResult.INSTANCE;
            case 2:
                return results.SecondResult.INSTANCE;
            case 3:
                return results.ThirdResult.INSTANCE;
            default:
                return results.DefaultResult.INSTANCE;
        }
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 1: {
                return resolveSource();
            }
            case 2: {
                return resolveSource();
            }
            case 3: {
                return resolveSource();
            }
            default:
                return resolveSource();
        }
    }
}
