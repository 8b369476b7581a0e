// Stand-in for the Moku SDK's exception (com.fendasz.moku.planet.exception.MokuException): plain.
package com.fendasz.moku.planet.exception;

public class MokuException extends Exception {
    public MokuException(String message) {
        super(message);
    }
}
