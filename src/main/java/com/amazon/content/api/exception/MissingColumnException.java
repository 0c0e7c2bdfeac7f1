package com.amazon.content.api.exception;

/**
 * Class representing an error in parsing a Card for a StructuredContent Card
 */
public class MissingColumnException extends Exception {

    public MissingColumnException() {
        super();
    }

    public MissingColumnException(String reason) {
        super(reason);
    }

}
