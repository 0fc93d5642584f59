package com.lorlatec.webservices;

/**
 * A response handed to an {@link ApiListener}.
 */
public class NeverSkipHttpResponse {
}
