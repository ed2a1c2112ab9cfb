package com.sysania.haidai.sample.domain.exception;

/**
 * Wrapper around Exceptions used to manage errors in the Data, Domain and Presentation layers.
 */
public interface ErrorBundle {

    /**
     * Underlying cause carried alongside the message text.
     */
    public Exception getException();

    public String getErrorMessage();
}
