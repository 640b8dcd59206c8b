/*
 * Defines a class with no fields or methods beyond an empty public constructor.
 */
package com.torretra.hodicloud.bluetooth;

public class BleProtocolFrame {

    public BleProtocolFrame() {
    }

}
