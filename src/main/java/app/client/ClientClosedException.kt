package app.client

/**
 * Thrown when the client has already been closed; [cause] is the optional underlying failure.
 */
public class ClientClosedException(override val cause: Throwable? = null) :
    IllegalStateException("Client already closed")
