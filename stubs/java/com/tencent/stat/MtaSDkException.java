// Stand-in for Tencent MTA's MtaSDkException: thrown when analytics cannot start (never, here).
package com.tencent.stat;

public class MtaSDkException extends Exception {

    public MtaSDkException(String message) {
        super(message);
    }
}
