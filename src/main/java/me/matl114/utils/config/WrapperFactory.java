package me.matl114.utils.config;

import java.util.function.Function;

/** Turns an A into a B and back; wrap throws PARSE_FAILURE for an A that is no B. */
public interface WrapperFactory<A, B> {
    RuntimeException PARSE_FAILURE = new IllegalArgumentException("cannot parse");

    B wrap(A value);

    A unwrap(B value);

    static <A, B> WrapperFactory<A, B> of(Function<A, B> wrap, Function<B, A> unwrap) {
        return new WrapperFactory<>() {
            @Override
            public B wrap(A value) {
                return wrap.apply(value);
            }

            @Override
            public A unwrap(B value) {
                return unwrap.apply(value);
            }
        };
    }
}
