package com.amazon.content.utils.validation;

/**
 * A class with which you can validate values passed into functions, and throw a custom type of
 * exception if there is a validation error.
 * <p>
 * Pass validation parameters as the parameter name first and the value second.
 *
 * @param <T> The type of exception that is thrown.
 */
public final class Validator<T extends Exception> {

    /**
     * {@link Validator} is stateless, thus can be effectively shared.
     */
    private static final Validator<IllegalArgumentException> SINGLETON =
            new Validator<IllegalArgumentException>(new DefaultExceptionFactory());

    /**
     * Builds the exception that is thrown when a validation fails.
     */
    public interface ExceptionFactory<S extends Exception> {

        /**
         * Invoked whenever a parameter validation fails.
         *
         * @param reason A descriptive explanation as to why validation failed.
         * @return The exception to be thrown.
         */
        S build(String reason);
    }

    /**
     * The default {@link ExceptionFactory}, which builds {@link IllegalArgumentException}s.
     */
    private static class DefaultExceptionFactory implements ExceptionFactory<IllegalArgumentException> {

        /**
         * {@inheritDoc}
         */
        @Override
        public IllegalArgumentException build(final String reason) {
            return new IllegalArgumentException(reason);
        }
    }

    /**
     * This factory will build the exception upon validation failure.
     */
    private final ExceptionFactory<T> mExceptionFactory;

    /**
     * A single private constructor.
     *
     * @param exceptionFactory A factory to return exceptions as soon as validation fails.
     */
    private Validator(final ExceptionFactory<T> exceptionFactory) {
        mExceptionFactory = exceptionFactory;
    }

    /**
     * Returns the shared Validator that throws {@link IllegalArgumentException}s.
     *
     * @return The singleton Validator.
     */
    public static Validator<IllegalArgumentException> get() {
        // Every call returns the same instance; its only state is the final factory.
        return SINGLETON;
    }

    /**
     * Creates a new Validator. The same instance can be safely shared between mechanisms that
     * define their own exceptions.
     *
     * @param <S>              The type of exception to be thrown.
     * @param exceptionFactory Creates the exceptions to be thrown whenever validation fails.
     * @return A new {@link Validator} instance.
     */
    public static <S extends Exception> Validator<S> get(final ExceptionFactory<S> exceptionFactory) {
        // Unlike get(), each call creates a new instance.
        return new Validator<S>(exceptionFactory);
    }

    /**
     * @param parameterName  The parameter name to be included in the exception's message.
     * @param parameterValue May or may not be null.
     * @return This instance, which supports the invocation chain. If a parameter validation fails,
     * further ones are not attempted.
     * @throws T If the parameter value is null.
     */
    public Validator<T> notNull(final String parameterName,
                                final Object parameterValue) throws T {
        if (parameterValue == null) {
            // Whatever the factory returns is thrown; if it returns null, the throw raises a
            // NullPointerException instead.
            throw mExceptionFactory.build(String.format("%s must not be null", parameterName));
        }

        return this;
    }

    /**
     * @param parameterName  The parameter name to be included in the exception's message.
     * @param parameterValue May or may not be null or empty.
     * @return This instance, which supports the invocation chain. If a parameter validation fails,
     * further ones are not attempted.
     * @throws T If the parameter value is null or empty.
     */
    public Validator<T> notNullOrEmpty(final String parameterName,
                                       final String parameterValue) throws T {
        // This check must come first, or the isEmpty call below would throw a NullPointerException
        // instead of the factory's exception.
        notNull(parameterName, parameterValue);

        // Only zero length fails, so a whitespace-only value such as " " passes.
        if (parameterValue.isEmpty()) {
            throw mExceptionFactory.build(String.format("%s must not be empty", parameterName));
        }

        return this;
    }

    /**
     * @param parameterName  The parameter name to be included in the exception's message.
     * @param parameterValue May or may not be negative.
     * @return This instance, which supports the invocation chain. If a parameter validation fails,
     * further ones are not attempted.
     * @throws T If the parameter value is negative.
     */
    public Validator<T> notNegative(final String parameterName,
                                    final int parameterValue) throws T {
        // Zero passes this check, unlike positive().
        if (parameterValue < 0) {
            throw mExceptionFactory.build(String.format("%s must not be negative", parameterName));
        }

        return this;
    }

    /**
     * @param parameterName  The parameter name to be included in the exception's message.
     * @param parameterValue May or may not be positive.
     * @return This instance, which supports the invocation chain. If a parameter validation fails,
     * further ones are not attempted.
     * @throws T If the parameter value is zero or negative.
     */
    public Validator<T> positive(final String parameterName,
                                 final int parameterValue) throws T {
        // Zero is rejected here, unlike notNegative().
        if (parameterValue <= 0) {
            throw mExceptionFactory.build(String.format("%s must be greater than 0", parameterName));
        }

        return this;
    }

    /**
     * @param parameterName  The parameter name to be included in the exception's message.
     * @param parameterValue May or may not have elements.
     * @return This instance, which supports the invocation chain. If a parameter validation fails,
     * further ones are not attempted.
     * @throws T If the parameter value is null or empty.
     */
    public <S> Validator<T> notNullOrEmpty(final String parameterName,
                                           final S[] parameterValue) throws T {
        notNull(parameterName, parameterValue);

        // Only the length is checked, so an array holding only nulls, such as {null}, passes.
        if (parameterValue.length == 0) {
            throw mExceptionFactory.build(String.format("%s must not be empty", parameterName));
        }

        return this;
    }
}
